/*
 * Kinds of feed entry. isUserMessage is true only for MESSAGE and TASK. isNewMessageType is true
 * only for the three USER_ACTIVITY_ subtypes, not for plain USER_ACTIVITY.
 */
package org.welraria.mobile.sfg

enum class XtMessageTypes {
    CREATED_GROUP,
    JOINED_GROUP,
    ATTACHED_MEMORY,
    ATTACHED_SOURCE,
    ADDED_PERSON,
    MESSAGE,
    TASK,
    USER_ACTIVITY,
    USER_ACTIVITY_INDEXING,
    USER_ACTIVITY_TREE,
    USER_ACTIVITY_MEMORIES;

    val isUserMessage: Boolean
        get() = this == MESSAGE || this == TASK

    val isNewMessageType: Boolean
        get() = this == USER_ACTIVITY_INDEXING ||
                this == USER_ACTIVITY_MEMORIES ||
                this == USER_ACTIVITY_TREE
}
