/*
 * Opens the edit screen for one account setting, built as a string route with one path
 * placeholder.
 */
package org.welraria.mobile.tree.ui.settings.account

import accountsettings.AccountSettingsArg
import androidx.navigation.NavHostController
import navigation.NavigationContract
import route.RouteUtils

class EditAccountSettingResultContract(
    navHostController: NavHostController,
) : NavigationContract<AccountSettingsArg>(navHostController) {
    override fun navigate(arg: AccountSettingsArg) {
        // The whole arg fills the placeholder, so its text form decides the path segment.
        navHostController.navigate(
            RouteUtils.buildRoute(
                "edit-account-settings/{accountSettingsCategory}",
                mapOf("accountSettingsCategory" to arg)
            ),
            navOptions = null
        )
    }
}
