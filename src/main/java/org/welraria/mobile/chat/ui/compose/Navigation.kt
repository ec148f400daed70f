/*
 * Hosts the chat compose screen and a photo viewer in one animated navigation graph that starts at
 * the compose route. Attachment clicks are split here: memories and links go out through
 * handleAttachment, while other attachments that have a file name push the photo viewer. The photo
 * viewer's back action returns with navigateUp on the same navController. Every transition lasts
 * NAVIGATION_ANIMATION_DURATION: a push slides the new screen in and fades the old one out, and a
 * pop fades the previous screen in and slides the leaving one out.
 */
package org.welraria.mobile.chat.ui.compose

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

import com.google.accompanist.navigation.animation.AnimatedNavHost
import com.google.accompanist.navigation.animation.rememberAnimatedNavController

import org.welraria.mobile.chat.ui.attachments.ArtifactAttachment
import org.welraria.mobile.chat.ui.attachments.photoview.addPhotoAttachmentViewer
import org.welraria.mobile.chat.ui.attachments.photoview.navigateToPhotoViewer

/**
 * Length in milliseconds of each tween used by the transition helpers below.
 */
const val NAVIGATION_ANIMATION_DURATION = 250

@OptIn(ExperimentalAnimationApi::class)
@Composable
fun Navigation(
    userMessage: ChatUserMessage,
    onBackPress: () -> Unit,
    handleAttachment: (ArtifactAttachment) -> Unit,
    onClickPerson: (String) -> Unit
) {
    // Remembered so the controller and its back stack survive recomposition.
    val navController = rememberAnimatedNavController()

    AnimatedNavHost(
        navController = navController,
        startDestination = COMPOSE_CHAT_DESTINATION,
        enterTransition = { navSlideIn() },
        popEnterTransition = { navFadeIn() },
        exitTransition = { navFadeOut() },
        popExitTransition = { navSlideOut() }
    ) {
        addComposeChatScreen(
            userMessage = userMessage,
            onClickPerson = onClickPerson,
            onBackPress = onBackPress,
            onClickAttachment = {
                if (it.isMemory || it.isLink()) {
                    handleAttachment(it)
                } else {
                    // viewer is for photos only
                    it.fileName?.let { fileName ->
                        navController.navigateToPhotoViewer(fileName)
                    }
                }
            },
        )
        addPhotoAttachmentViewer {
            navController.navigateUp()
        }
    }
}

fun navFadeOut(): ExitTransition {
    return fadeOut(
        animationSpec = tween(NAVIGATION_ANIMATION_DURATION)
    )
}

fun navFadeIn(): EnterTransition {
    return fadeIn(
        animationSpec = tween(NAVIGATION_ANIMATION_DURATION)
    )
}

/**
 * SlideDirection.Start moves content toward the start edge, so the entering screen arrives from
 * the end side.
 */
fun <T> AnimatedContentTransitionScope<T>.navSlideIn(): EnterTransition {
    return slideIntoContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Start,
        animationSpec = tween(NAVIGATION_ANIMATION_DURATION)
    )
}

fun <T> AnimatedContentTransitionScope<T>.navSlideOut(): ExitTransition {
    return slideOutOfContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.End,
        animationSpec = tween(NAVIGATION_ANIMATION_DURATION)
    )
}
