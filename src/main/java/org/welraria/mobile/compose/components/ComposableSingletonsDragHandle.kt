/*
 * Keeps one shared lambda that draws DragHandle with its defaults, readable through the field or
 * an internal getter.
 */
package org.welraria.mobile.compose.components

import androidx.compose.runtime.Composable

@Suppress("kotlin:S125", "kotlin:S1192")
object `ComposableSingletons$DragHandleKt` {
    @JvmField
    @Suppress("FunctionName")
    var lambda_1: @Composable () -> Unit = {
        DragHandle()
    }

    internal fun getLambda_1(): @Composable () -> Unit = lambda_1
}
