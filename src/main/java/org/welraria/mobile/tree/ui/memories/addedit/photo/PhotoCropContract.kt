/*
 * Navigates to the photo-crop screen by filling a route template with six placeholders from
 * PhotoCropArgs.
 */
package org.welraria.mobile.tree.ui.memories.addedit.photo

import androidx.navigation.NavHostController
import java.net.URLEncoder
import navcontracts.NavResultContract
import navcontracts.PhotoCropArgs
import routes.RouteFormatter

class PhotoCropContract(
    navHostController: NavHostController,
) : NavResultContract<PhotoCropArgs>(navHostController) {
    /**
     * Only filePath is URL-encoded, because a path such as /data/x.jpg would otherwise add route
     * segments; it becomes %2Fdata%2Fx.jpg. The other five values are passed as they are, and the
     * memoryVisibility placeholder takes the args' defaultVisibility.
     */
    override fun navigate(arg: PhotoCropArgs) {
        navHostController.navigate(
            RouteFormatter.format(
                route = "memory/crop/{filePath}/{requestLabel}/{aspectRatio}/{memorySource}/{showVisibility}/{memoryVisibility}",
                args = mapOf(
                    // Falls back to the raw path if encoding fails.
                    "filePath" to runCatching { URLEncoder.encode(arg.filePath, "UTF-8") }
                        .getOrDefault(arg.filePath),
                    "requestLabel" to arg.requestLabel,
                    "aspectRatio" to arg.aspectRatio,
                    "memorySource" to arg.memorySource,
                    "showVisibility" to arg.showVisibility,
                    "memoryVisibility" to arg.defaultVisibility,
                ),
            ),
        )
    }
}
