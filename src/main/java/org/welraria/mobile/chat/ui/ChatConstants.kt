/*
 * Shared constants for the chat UI: keys for channel query filters, custom channel and message
 * extra data, service types and system-message fields, plus one attachment limit and one id
 * prefix. Other code refers to the Kotlin names, but the string values are the keys themselves, so
 * editing a value changes the key while renaming only touches callers.
 */
package org.welraria.mobile.chat.ui

// Query filters
internal const val MEMBER_FILTER = "members"
internal const val TYPE_FILTER = "type"
/**
 * Holds the same "id" string as the public ID constant below.
 */
internal const val ID_FILTER = "id"
internal const val HIDDEN_FILTER = "hidden"
internal const val MUTED_FILTER = "muted"
internal const val MEMBER_COUNT_FILTER = "member_count"
internal const val NAME_FILTER = "name"

/**
 * Unlike the internal keys above, this and the other constants without internal are visible
 * outside the module.
 */
const val MESSAGE_TYPE_REGULAR = "regular"
const val ID = "id"

// Service types
const val SERVICE_TYPE = "serviceType"
const val SERVICE_TYPE_ARTIFACT = "ARTIFACT_STORE"
const val SERVICE_TYPE_MEMORY = "MEMORY_ARTIFACT"
const val SERVICE_TYPE_ABOUT = "ABOUT"

internal const val ABOUT_LINK = "filename"
internal const val ABOUT_TEXT = "data"
internal const val SFG_TYPE = "group_managed_service"

internal const val ATTACHMENT_INDEX = "attachmentIndex"

internal const val THREAD_PARENT_CHANNEL_ID = "fs_parent_channel_cid"
internal const val THREAD_PARENT_MESSAGE_ID = "fs_parent_message_id"


const val FAMILY_SEARCH_USER_ID = "family_search_message-sender"
internal const val MAX_ATTACHMENTS = 3
internal const val THREAD_MESSAGE_ID_PREFIX = "tc:"

// System Messages DataType
internal const val INVITED_TO_CHAT = "INVITED_TO_CHAT"
internal const val JOINED_CHAT = "JOINED_CHAT"
internal const val LEFT_CHAT = "LEFT_CHAT"

internal const val SYSTEM_MESSAGE_INVITER = "inviter"
internal const val SYSTEM_MESSAGE_INVITEE = "invitee"
/**
 * Holds the same "name" string as NAME_FILTER.
 */
internal const val SYSTEM_MESSAGE_NAME = "name"

internal const val CHANNEL_AS_HEADER = "IS_HEADER"

const val JOIN_CHANNELS_KEY = "joinsChannels"
const val USER_CHANNELS_KEY = "userChannels"

// Channel custom static data
internal const val TEXT_UPDATED_AT = "message_text_updated_at"
internal const val FS_CREATED_BY_STREAM_ID = "fs_created_by_stream_id"
internal const val FS_CIS_ID = "fs_cis_id"
internal const val FS_TYPE = "fs_type"
/**
 * The value has no fs_ prefix, unlike most of its neighbours.
 */
internal const val FS_DESCRIPTION = "description"
internal const val FS_PUBLIC = "fs_public"
internal const val FS_SUPPORT = "fs_support"
internal const val FS_ROOTSTECH = "fs_rootstech"
internal const val FS_HELPER_CONNECT = "fs_helper_connect"
internal const val FS_MANAGED = "fs_managed"
internal const val FS_VENDOR = "fs_vendor"
internal const val FS_THREAD = "fs_thread"
internal const val FS_SESSION = "fs_session"
internal const val FS_DIRECT = "fs_direct" // DirectChat
internal const val FS_MANAGED_TYPE = "fs_managed_type"
internal const val FS_MANAGED_ID = "fs_managed_id"
internal const val FS_IMAGE_ICON = "fs_image_icon"
/**
 * The value is "text_edited", without the fs_ prefix its name suggests.
 */
internal const val FS_TEXT_EDITED = "text_edited"
const val FS_MESSAGE_DELETED = "fs_message_deleted"
/**
 * Holds the same "type" string as TYPE_FILTER, not the prefixed value of FS_TYPE.
 */
internal const val FS_TYPE_TYPE = "type"

// Channel Query extra data
internal const val LOADING = "loading"
internal const val CREATED_AT = "created_at"
internal const val HAS_UNREAD = "has_unread"
internal const val LAST_UPDATED = "last_updated"
internal const val DELETED_REPLY_COUNT = "deleted_reply_count"
