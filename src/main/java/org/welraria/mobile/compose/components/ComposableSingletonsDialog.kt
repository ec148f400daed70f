/*
 * Holds one shared RowScope lambda that shows the cancel string in capitals, reachable by the
 * field or an internal getter.
 */
package org.welraria.mobile.compose.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import java.util.Locale
import org.welraria.mobile.shared.R

object `ComposableSingletons$DialogKt` {
    /**
     * Uppercasing follows the device's default locale; under Turkish, i becomes dotted İ.
     */
    @JvmField
    @Suppress("FunctionName")
    var lambda_1: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.cancel).uppercase(Locale.getDefault()))
    }

    internal fun getLambda_1(): @Composable RowScope.() -> Unit = lambda_1
}
