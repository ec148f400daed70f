/*
 * Registers the chat compose destination in a navigation graph. Each route argument gets a default
 * taken from the supplied ChatUserMessage, so the screen can open as a start destination without
 * any values in the route. The destination renders ComposeChatScreen and passes it the three
 * callbacks unchanged.
 */
package org.welraria.mobile.chat.ui.compose

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument

import com.google.accompanist.navigation.animation.composable

import org.welraria.mobile.chat.ui.attachments.ArtifactAttachment

/**
 * Route pattern used here and as the host's start destination; each braced name must match a
 * navArgument name below.
 */
const val COMPOSE_CHAT_DESTINATION =
    "chat/compose?cisId={cisId}" +
    "contact_name={contact_name}" +
    "message={message}" +
    "about_text={about_text}" +
    "about_url={about_url}" +
    "isRelationshipViewInvite={isRelationshipViewInvite}"

@OptIn(ExperimentalAnimationApi::class)
fun NavGraphBuilder.addComposeChatScreen(
    userMessage: ChatUserMessage,
    onBackPress: () -> Unit,
    onClickAttachment: (ArtifactAttachment) -> Unit,
    onClickPerson: (String) -> Unit,
) {
    composable(
        COMPOSE_CHAT_DESTINATION,
        arguments = listOf(
            navArgument("cisId") {
                // No type is set, so the navigation library infers it from this default value.
                defaultValue = userMessage.cisId
            },
            navArgument("contact_name") {
                defaultValue = userMessage.name
            },
            navArgument("message") {
                defaultValue = userMessage.message
                // Marked nullable so that a null default from userMessage is accepted.
                nullable = true
            },
            navArgument("about_text") {
                defaultValue = userMessage.aboutText
                nullable = true
            },
            navArgument("about_url") {
                defaultValue = userMessage.aboutUrl
                nullable = true
            },
            navArgument("isRelationshipViewInvite") {
                type = NavType.BoolType
                defaultValue = userMessage.isRelationshipViewInvite
            }

        )
    ) {
        ComposeChatScreen(
            onBackPress = onBackPress,
            onClickAttachment = onClickAttachment,
            onClickPerson = onClickPerson
        )
    }
}
