/*
 * Opens the profile edit screen; the Unit argument is ignored.
 */
package org.welraria.mobile.tree.ui.settings.profile.edit

import androidx.navigation.NavHostController
import navigation.NavigationContract

class EditProfileSettingResultContract(
    navHostController: NavHostController,
) : NavigationContract<Unit>(navHostController) {
    override fun navigate(arg: Unit) {
        navHostController.navigate("edit-profile/") {
            // Reuses an edit-profile screen already on top rather than stacking another.
            launchSingleTop = true
        }
    }
}
