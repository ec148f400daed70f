/*
 * Opens the memory selection screen by building a string route whose query parameters come partly
 * from MemorySelectArgs and partly from fixed values.
 */
package org.welraria.mobile.tree.ui.memories.select

import androidx.navigation.NavHostController
import navigation.MemorySelectArgs
import navigation.NavigationContract
import route.RouteUtils

class MemorySelectContract(
    navHostController: NavHostController,
) : NavigationContract<MemorySelectArgs>(navHostController) {

    override fun navigate(arg: MemorySelectArgs) {
        // Every map key matches a placeholder in the template; syncedOnly, showVisibility and
        // isPersonOfFocusVisibleToAll are fixed at false here rather than read from arg, and null
        // navOptions leaves default navigation options.
        navHostController.navigate(
            RouteUtils.buildRoute(
                "memory/select?maxNumArg={maxNumArg}&memoryType={memoryType}&artifactType={artifactType}&thumbnailsOnly={thumbnailsOnly}&syncedOnly={syncedOnly}&pid={pid}&showVisibility={showVisibility}&isPersonOfFocusVisibleToAll={isPersonOfFocusVisibleToAll}",
                mapOf(
                    "maxNumArg" to arg.maxNumArg,
                    "memoryType" to arg.memoryType,
                    "artifactType" to arg.artifactType,
                    "thumbnailsOnly" to arg.thumbnailsOnly,
                    "syncedOnly" to false,
                    "pid" to arg.pid,
                    "showVisibility" to false,
                    "isPersonOfFocusVisibleToAll" to false
                )
            ),
            navOptions = null
        )
    }
}
