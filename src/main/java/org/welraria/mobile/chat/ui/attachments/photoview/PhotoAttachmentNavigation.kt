package org.welraria.mobile.chat.ui.attachments.photoview

import android.net.Uri
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.google.accompanist.navigation.animation.composable

private const val PHOTO_ROUTE = "photo"
internal const val SERVER_FILE_PATH = "server_file_path"

@OptIn(ExperimentalAnimationApi::class)
internal fun NavGraphBuilder.addPhotoAttachmentViewer(
    onBackPress: () -> Unit
) {
    composable(
        route = "$PHOTO_ROUTE/{$SERVER_FILE_PATH}"
    ) {
        PhotoAttachmentViewer(onBackPress = onBackPress)
    }
}

fun NavController.navigateToPhotoViewer(path: String) {
    // The path is encoded before it goes into the route, so a "/" inside it still matches
    // the single {server_file_path} segment.
    navigate(route = "$PHOTO_ROUTE/${Uri.encode(path)}")
}
