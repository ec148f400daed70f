/*
 * Moves to the memory visibility screen; the MemoryVisibilityArg object is handed to the host
 * controller as the typed route itself.
 */
package org.welraria.mobile.tree.ui.memories.privacy

import androidx.navigation.NavHostController
import navigation.MemoryVisibilityArg
import navigation.NavigationContract

class MemoryVisibilityContract(
    navHostController: NavHostController
) : NavigationContract<MemoryVisibilityArg>(navHostController) {

    override fun navigate(arg: MemoryVisibilityArg) {
        navHostController.navigate(arg)
    }
}
