/*
 * Holds two shared lambdas that draw the same reply icon labelled with the thread-reply string;
 * each has its own field and getter, so reassigning one leaves the other untouched.
 */
package org.welraria.mobile.compose.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import org.welraria.mobile.shared.R

/**
 * Simple wrapper object to hold constant lambda expressions.
 */
@Suppress("kotlin:S125", "kotlin:S1192")
object `ComposableSingletons$MessageKt` {
    /**
     * The string is passed as the content description, so screen readers announce it.
     */
    @JvmField
    @Suppress("FunctionName")
    var lambda_1: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_reply),
            stringResource(R.string.chat_thread_reply),
        )
    }

    @JvmField
    @Suppress("FunctionName")
    var lambda_2: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_reply),
            stringResource(R.string.chat_thread_reply),
        )
    }

    internal fun getLambda_1(): @Composable () -> Unit = lambda_1

    internal fun getLambda_2(): @Composable () -> Unit = lambda_2
}
