/*
 * Collects view model usernames into the login screen's username field.
 */
package org.welraria.mobile.ui.activity

internal suspend fun LoginActivity.collectNewUserName() {
    viewModel.newUserName.collect(NewUserNameCollector(this))
}
