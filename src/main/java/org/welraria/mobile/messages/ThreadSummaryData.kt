package org.welraria.mobile.messages

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * One thread of a user as the messages service lists it (see ThreadSummariesData). The state is
 * the name of a UserThreadState, e.g. "READ" or "TRASH".
 */
data class ThreadSummaryData(
    val threadId: String,
    val msgType: String?,
    val userThreadState: String?,
    val subject: String?,
    val about: String?,
    val aboutUrl: String?,
    val msgCount: Int = 0,
    val unreadMsgCount: Int = 0,
    val lastModifiedTime: Date?,
    val folderFilter: String?,
    val expireTime: Date?,
    @SerializedName("participantIds")
    private val _participantIds: List<String>? = null
) {
    /**
     * The cisIds of the thread's participants, the user included; empty when the key is absent.
     */
    val participantIds: List<String>
        get() = _participantIds ?: emptyList()
}
