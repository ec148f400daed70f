/*
 * Display modes for the reaction pop-up, from hidden to showing reaction details.
 */
package org.welraria.mobile.compose.components

enum class ReactionPopUpState {
    HIDDEN, SHOWN, SHOWN_WITH_REACTION_DETAILS
}
