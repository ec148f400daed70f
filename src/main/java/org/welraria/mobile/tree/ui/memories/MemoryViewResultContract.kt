/*
 * Turns each kind of MemoryViewArgs into a memory-viewer route built by MemoryRoutes.memoryRoute
 * and navigates to it through the host controller inherited from NavResultContract.
 */
package org.welraria.mobile.tree.ui.memories

import androidx.navigation.NavHostController
import artifacts.ArtifactType
import artifacts.ArtifactTypeFilter
import memoryviewer.MemoryRoutes
import navcontracts.ArtifactArgs
import navcontracts.ArtifactFlagArgs
import navcontracts.MemoryViewArgs
import navcontracts.NavResultContract
import navcontracts.PhotoViewArgs
import navcontracts.StoryArgs

class MemoryViewResultContract(
    navHostController: NavHostController,
) : NavResultContract<MemoryViewArgs>(navHostController) {
    override fun navigate(arg: MemoryViewArgs) {
        // ArtifactArgs and ArtifactFlagArgs use one artifactId as both the shown and the initial
        // artifact, and use ArtifactTypeFilter.ANY when no filter is given; they differ only in
        // passing timestamp or flag. StoryArgs always opens as PHOTO with the story artifact
        // active, and PhotoViewArgs carries only id and type, leaving the other route parameters
        // at memoryRoute's defaults.
        when (arg) {
            is ArtifactArgs -> navHostController.navigate(
                MemoryRoutes.memoryRoute(
                    artifactId = arg.artifactId,
                    initialArtifactId = arg.artifactId,
                    type = arg.type,
                    filter = arg.filter ?: ArtifactTypeFilter.ANY,
                    timestamp = arg.timestamp,
                ),
            )

            is StoryArgs -> navHostController.navigate(
                MemoryRoutes.memoryRoute(
                    initialArtifactId = arg.initialArtifactId,
                    activeArtifactId = arg.storyArtifactId,
                    type = ArtifactType.PHOTO,
                ),
            )

            is PhotoViewArgs -> navHostController.navigate(
                MemoryRoutes.memoryRoute(
                    artifactId = arg.artifactId,
                    type = arg.type,
                ),
            )

            is ArtifactFlagArgs -> navHostController.navigate(
                MemoryRoutes.memoryRoute(
                    artifactId = arg.artifactId,
                    initialArtifactId = arg.artifactId,
                    type = arg.type,
                    filter = arg.filter ?: ArtifactTypeFilter.ANY,
                    flag = arg.flag,
                ),
            )
        }
    }
}
