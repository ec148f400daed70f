/*
 * Opens the album edit screen by passing the AlbumEditNavArg object itself to the host controller
 * as a typed route.
 */
package org.welraria.mobile.tree.ui.memories.albums.edit

import albumeditnav.AlbumEditNavArg
import androidx.navigation.NavHostController
import navigation.NavigationContract

class AlbumEditNavigationContract(
    navHostController: NavHostController
) : NavigationContract<AlbumEditNavArg>(navHostController) {

    override fun navigate(arg: AlbumEditNavArg) {
        navHostController.navigate(arg)
    }
}
