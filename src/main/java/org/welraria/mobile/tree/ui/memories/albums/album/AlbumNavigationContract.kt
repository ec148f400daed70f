/*
 * Sends the host controller to the album screen, handing over the AlbumNavArg object itself as the
 * typed route.
 */
package org.welraria.mobile.tree.ui.memories.albums.album

import albumnav.AlbumNavArg
import androidx.navigation.NavHostController
import navigation.NavigationContract

class AlbumNavigationContract(
    navHostController: NavHostController
) : NavigationContract<AlbumNavArg>(navHostController) {

    override fun navigate(arg: AlbumNavArg) {
        navHostController.navigate(arg)
    }
}
