/*
 * Reads cached sources for a person, merges offline queued source changes into a list of source
 * descriptions, and converts between Source objects and QueuedSource rows in both directions. The
 * queued rows come from QueuedSourceDao through a cursor, become Source objects through
 * convertQueuedSourceToSource, and are then applied to the caller's list by their operation. The
 * two clients are fetched again from their own getInstance on every access, while the DAO is
 * fetched once when the manager is built. Callers get the manager through the companion singleton,
 * which is keyed on the application context.
 */
package org.welraria.mobile.manager

import android.content.Context
import kotlin.io.use
import org.apache.commons.lang3.StringUtils
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.mobile.SingletonHolder
import org.welraria.mobile.artifact.ArtifactRepository
import org.welraria.mobile.artifact.asMemory
import org.welraria.mobile.data.ApiResponse
import org.welraria.mobile.data.CachedSourcesClient
import org.welraria.mobile.data.FSSourcesClient
import org.welraria.mobile.data.db.QueuedSourceDao
import org.welraria.mobile.domain.Attribution
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.domain.SourceEvent
import org.welraria.mobile.domain.db.QueuedSource
import org.welraria.mobile.domain.sources.Source
import org.welraria.mobile.domain.sources.SourceDescription
import org.welraria.mobile.domain.sources.SourceReference
import org.welraria.mobile.domain.sources.Sources
import org.welraria.mobile.extensions.indexOfOrNull
import org.welraria.mobile.security.FSUser

class SourceManager private constructor(private val context: Context) {
    /**
     * This getter runs on every access, so each use calls FSSourcesClient.getInstance(context)
     * instead of keeping a reference.
     */
    private val fsSourcesClient: FSSourcesClient
        get() = FSSourcesClient.getInstance(context)
    private val cachedSourcesClient: CachedSourcesClient
        get() = CachedSourcesClient.getInstance(context)
    private val queuedSourceDao = QueuedSourceDao.getInstance(context)

    /**
     * Returns null when nothing is cached for pid; otherwise sorts the returned object's
     * description list in place before handing it back.
     */
    fun getSourcesForPid(pid: String?): Sources? =
        cachedSourcesClient.getItem(pid)?.apply {
            sourceDescriptions?.sortWith(SourceDescription.sourceComparator)
        }

    /**
     * Returns null without calling the client when descriptionId is null; the client receives the
     * whole description, not just the id.
     */
    fun dismissUnfinishedAttachment(sourceDescription: SourceDescription): ApiResponse? =
        sourceDescription.descriptionId?.let { descriptionId ->
            fsSourcesClient.dismissUnfinishedAttachmentsForSource(sourceDescription)
        }

    /**
     * Mutates the caller's list by applying each queued operation for pid in cursor order: ADD
     * prepends, DETACH and DELETE remove the first equal element, and EDIT acts only on an element
     * already present. Null or unknown operations are ignored. The final stable sort decides the
     * order, so the insert position only breaks ties between equal elements.
     */
    fun addAndRemoveQueuedSourceDescriptionsForPid(pid: String?, sourceDescriptions: ArrayList<SourceDescription>) {
        // use closes the cursor even if a conversion throws partway through the loop.
        queuedSourceDao.getQueuedSourcesForPerson(pid, true).use { cursor ->
            while (cursor.hasNext()) {
                val queuedSource = cursor.next() as QueuedSource
                val userSource = convertQueuedSourceToSource(context, queuedSource)
                val sourceDescription = userSource.sourceDescription
                queuedSource.operation?.let { operation ->
                    when(operation) {
                        "ADD" -> sourceDescriptions.add(0, sourceDescription)
                        "DETACH", "DELETE" -> sourceDescriptions.remove(sourceDescription)
                        "EDIT" -> sourceDescriptions.indexOfOrNull(sourceDescription)?.let {
                            sourceDescriptions.remove(sourceDescription)
                            sourceDescriptions.add(sourceDescription)
                        }
                    }
                }
            }
        }
        sourceDescriptions.sortWith(SourceDescription.sourceComparator)
    }

    /**
     * Mirrors convertQueuedSourceToSource. reason is set only when the reference has an
     * attribution, and the event fields only when the description has a source event; operation is
     * left for the caller to set.
     */
    fun convertSourceToQueuedSource(source: Source): QueuedSource {
        val sourceDescription = source.sourceDescription
        val sourceReference = source.sourceReference

        return QueuedSource().apply {
            sourceReference.attribution?.let { attribution ->
                reason = attribution.changeMessage
            }
            citation = sourceDescription.citation
            id = sourceDescription.id
            note = sourceDescription.note
            changeReason = sourceDescription.changeReason

            // Source reference fields
            sourceId = sourceReference.sourceId
            sourceTags = sourceReference.tagsAsStrings
            affectedConclusionIds = sourceReference.conclusionsAsStrings

            // Source description fields
            queuedPhotoId = sourceDescription.queuedPhotoId
            srcDescId = sourceDescription.descriptionId
            title = sourceDescription.getTitle()
            // Stores about as url, while the reverse conversion builds about from qs.buildUrl().
            url = sourceDescription.about
            sourceDescription.getSourceEvent()?.let { sourceEvent ->
                eventDate = sourceEvent.eventDate
                eventDisplayDate = sourceEvent.displayDate
            }
            sourceType = sourceDescription.resourceType
        }

    }

    fun getQueuedPhotoMemoryForSource(sourceDescription: SourceDescription?): Memory? {
        sourceDescription?.takeIf { it.isSourceQueued }?.let { sourceDescription ->
            val queuedPhotoId = sourceDescription.queuedPhotoId
            val entity = ArtifactRepository.getInstance(context).selectArtifactJava(ArtifactId.Local(queuedPhotoId), false)
            return entity?.asMemory()?.let { memory ->
                if (memory.filePath == null && memory.url != null && memory.url.startsWith("file://")) {
                    memory.copy(filePath = memory.url.substring(7))
                } else {
                    memory
                }
            }
        }
        return null
    }

    fun removeQueuedSource(queuedSourceId: Long): Boolean {
        return queuedSourceDao.delete(queuedSourceId)
    }

    /**
     * Deletes rows one at a time by id while the cursor is still open over them.
     */
    fun deleteAllQueuedSources() {
        queuedSourceDao.getQueuedSources().use { cursor ->
            while (cursor.hasNext()) {
                val queuedSource = cursor.next() as QueuedSource
                queuedSourceDao.delete(queuedSource.id)
            }
        }
    }

    companion object: SingletonHolder<SourceManager, Context>(::SourceManager) {
        @JvmStatic
        override fun getInstance(arg: Context): SourceManager {
            return super.getInstance(arg.applicationContext)
        }

        @JvmStatic
        fun convertQueuedSourceToSource(context: Context, qs: QueuedSource): Source {
            val sourceDescription = SourceDescription()
            val sourceReference = SourceReference()

            if (StringUtils.isNotBlank(qs.reason)) {
                val attribution = Attribution().apply {
                    changeMessage = qs.reason
                    contributorResourceId = FSUser.getInstance(context).cisId
                    // The modified stamp is the current epoch milliseconds at conversion time,
                    // written as a decimal string.
                    modified = "${System.currentTimeMillis()}"
                }
                sourceReference.attribution = attribution
            }
            sourceReference.sourceId = qs.sourceId
            sourceReference.setSourceTagsFromStrings(qs.sourceTags)
            sourceReference.setSourceConclusionsFromStrings(qs.affectedConclusionIds)
            sourceDescription.id = qs.id
            sourceDescription.descriptionId = qs.srcDescId
            sourceDescription.setTitle(qs.title)
            sourceDescription.about = qs.buildUrl()
            sourceDescription.citation = qs.citation
            sourceDescription.note = qs.note
            sourceDescription.changeReason = qs.changeReason
            sourceDescription.queuedPhotoId = qs.queuedPhotoId
            sourceDescription.isSourceQueued = true
            sourceDescription.resourceType = qs.sourceType
            if (StringUtils.isNotBlank(qs.eventDate)) {
                sourceDescription.setSourceEvent(SourceEvent().apply {
                    eventDate = qs.eventDate
                    displayDate = qs.eventDisplayDate
                })
            }
            return Source(sourceDescription, sourceReference)
        }
    }
}
