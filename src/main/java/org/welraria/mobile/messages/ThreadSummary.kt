/*
 * Holds one message thread's summary fields together with its contributors and an optional group
 * name, and is Serializable. It can be built directly or from a stored ThreadSummaryEntity and its
 * ContributorEntity list. The secondary constructor converts each contributor through
 * ContributorAdapter and turns the entity's state enum into its name. The display name comes from
 * getName, which falls back to getNameList. getNameList reads the signed-in user's cisId from
 * FSUser so that user is left out of the list.
 */
package org.welraria.mobile.messages

import android.content.Context
import java.io.Serializable
import java.util.Date
import org.welraria.data.persistence.contributor.ContributorEntity
import org.welraria.data.persistence.messages.ThreadSummaryEntity
import org.welraria.mobile.contributor.ContributorAdapter
import org.welraria.mobile.contributor.ContributorModel
import org.welraria.mobile.security.FSUser
import org.welraria.mobile.shared.R

data class ThreadSummary(
    val threadId: String?,
    val msgType: String?,
    val userThreadState: String?,
    val subject: String?,
    val about: String?,
    val aboutUrl: String?,
    val msgCount: Int,
    val unreadMsgCount: Int,
    val lastModifiedTime: Date?,
    val folderFilter: String?,
    val expireTime: Date?,
    val contributors: List<ContributorModel> = ArrayList(),
    val groupName: String? = null
) : Serializable {
    /**
     * The state is stored as the enum's name string, and it is null when the entity's state is
     * null.
     */
    constructor(threadSummaryEntity: ThreadSummaryEntity, contributors: List<ContributorEntity>, groupName: String? = null) :
            this(
                threadSummaryEntity.threadId,
                threadSummaryEntity.msgType,
                threadSummaryEntity.userThreadState?.name,
                threadSummaryEntity.subject,
                threadSummaryEntity.about,
                threadSummaryEntity.aboutUrl,
                threadSummaryEntity.msgCount,
                threadSummaryEntity.unreadMsgCount,
                threadSummaryEntity.lastModifiedTime,
                threadSummaryEntity.folderFilter,
                threadSummaryEntity.expireTime,
                contributors.map { ContributorAdapter.toDomainFromEntity(it) },
                groupName
            )

    /**
     * Ids come in contributor order and include the current user's own id, unlike getNameList.
     */
    fun getParticipantIds(): Array<String> {
        return contributors.map { contributorModel ->
            contributorModel.cisUserId
        }.toTypedArray()
    }

    fun getName(context: Context): String {
        // A non-null groupName is returned as is, even when it is empty.
        return groupName ?: getNameList(context)
    }

    /**
     * Contributors whose cisUserId differs from the current user's are joined by the localized
     * separator. For example, if the current user is the only contributor, the joined string is
     * empty. The organization name then replaces it only when some contributor's id starts with
     * "cis.wkca.". Otherwise an empty string is returned.
     */
    fun getNameList(context: Context): String {
        val cisId = FSUser.getInstance(context).cisId
        // With no other names to show and an organization contributor present, show the organization name
        return contributors
            .filter { it.cisUserId != cisId }
            .joinToString(context.getString(R.string.list_separator)) { it.contactName }
            .takeUnless { names ->
                names.isEmpty() && contributors.any { it.cisUserId.startsWith("cis.wkca.") }
            }
            ?: context.getString(R.string.organization_name)
    }
}
