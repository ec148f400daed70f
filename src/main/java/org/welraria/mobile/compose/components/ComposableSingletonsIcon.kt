/*
 * Holds three shared composable lambdas with empty bodies, so calling any of them emits no UI;
 * each field has a matching internal getter that returns its current value.
 */
package org.welraria.mobile.compose.components

import androidx.compose.runtime.Composable

object `ComposableSingletons$IconKt` {
    @JvmField
    @Suppress("FunctionName")
    var lambda_1: @Composable () -> Unit = {
    }

    @JvmField
    @Suppress("FunctionName")
    var lambda_2: @Composable () -> Unit = {
    }

    @JvmField
    @Suppress("FunctionName")
    var lambda_3: @Composable () -> Unit = {
    }

    internal fun getLambda_1(): @Composable () -> Unit = lambda_1

    internal fun getLambda_2(): @Composable () -> Unit = lambda_2

    internal fun getLambda_3(): @Composable () -> Unit = lambda_3
}
