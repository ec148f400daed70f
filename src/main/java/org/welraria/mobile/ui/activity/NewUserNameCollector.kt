/*
 * Writes each non-empty username emitted by the flow into the login screen's username field; empty
 * values are ignored.
 */
package org.welraria.mobile.ui.activity

import kotlinx.coroutines.flow.FlowCollector

internal class NewUserNameCollector(private val activity: LoginActivity) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (value.isNotEmpty()) {
            activity.loginLayout.editMessage.setText(value)
        }
    }
}
