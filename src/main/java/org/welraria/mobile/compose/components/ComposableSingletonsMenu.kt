/*
 * Holds a shared lambda that draws the popup menu icon; the null content description leaves the
 * icon without an accessibility label.
 */
package org.welraria.mobile.compose.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import org.welraria.mobile.shared.R

object `ComposableSingletons$MenuKt` {
    @JvmField
    @Suppress("FunctionName")
    var lambda_1: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.popup_menu), null)
    }

    internal fun getLambda_1(): @Composable () -> Unit = lambda_1
}
