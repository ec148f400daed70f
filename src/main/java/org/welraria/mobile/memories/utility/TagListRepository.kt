/*
 * Keeps a local database of memory tags and tagged persons in step with the server and with the
 * user's pending edits. Server data comes in through fetchTaggedPersons and fetchMemoryTags, is
 * converted by the adapters and written through the two DAOs, and each tag is linked to a local
 * person row. User edits are held as a status number on each tag, using the values listed on
 * changedCountLiveData. syncChanges moves pending statuses to the ones getSyncableCount counts and
 * starts the sync worker, while undoChanges rolls pending edits back.
 */
package org.welraria.mobile.memories.utility

import android.content.Context
import android.util.Log
import android.util.SparseLongArray
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import java.util.Date
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.data.persistence.memories.utility.MemoryTagEntity
import org.welraria.data.persistence.memories.utility.MemoryTagsDao
import org.welraria.data.persistence.memories.utility.PersonMemoriesTag
import org.welraria.data.persistence.memories.utility.TaggedPersonDao
import org.welraria.data.persistence.memories.utility.TaggedPersonEntity
import org.welraria.mobile.artifact.ArtifactRepository
import org.welraria.mobile.context.AppConfig
import org.welraria.mobile.data.CachedPersonClient
import org.welraria.mobile.data.FSMemoriesClient
import org.welraria.mobile.data.FSPersonClient
import org.welraria.mobile.database.AppDatabase
import org.welraria.mobile.domain.GenderType
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.domain.PersonVitals
import org.welraria.mobile.domain.PhotoTag
import org.welraria.mobile.domain.TaggedPerson
import org.welraria.mobile.portrait.repository.PortraitRepository
import org.welraria.mobile.security.FSUser
import org.welraria.mobile.utility.FSLog
import org.welraria.mobile.utility.FsUtil
import org.welraria.mobile.worker.SyncTagsWorker
import org.welraria.shared.constants.memories.ArtifactCategory
import org.welraria.shared.constants.memories.ArtifactType
import org.welraria.shared.utility.AppExecutors

/**
 * The injected coroutine context is used only by fetchMemoryTags and defaults to the IO
 * dispatcher, so tests can pass their own.
 */
class TagListRepository
@JvmOverloads constructor(
    internal val context: Context,
    internal val executors: AppExecutors = AppExecutors(),
    private val coroutineContext: CoroutineContext = Dispatchers.IO
) {

    internal val portraitRepository = PortraitRepository(context, executors)
    // Both DAOs come from the same AppDatabase.getInstance call with the same context and
    // executors.
    internal val memoryTagsDao: MemoryTagsDao = AppDatabase.getInstance(context, executors).memoryTagsDao()
    private val taggedPersonDao: TaggedPersonDao = AppDatabase.getInstance(context, executors).taggedPersonDao()
    internal val memoriesClient: FSMemoriesClient = FSMemoriesClient.getInstance(context)
    private val fsPersonClient: FSPersonClient = FSPersonClient.getInstance(context)
    private val cachedPersonClient: CachedPersonClient = CachedPersonClient.getInstance(context)

    // Set to true at the start of fetchTaggedPersons and back to false in its finally block.
    // postValue is used because that work runs off the main thread.
    val isBusy = MutableLiveData<Boolean>()

    /**
     * Values for sync column
     * 0, no changes
     * 1, permanently delete
     * 2, update(use tag ID)
     * 3, mark for removal
     * 4, add
     * 5, client added
     */
    val changedCountLiveData: LiveData<Int>
        get() = memoryTagsDao.getCountWithStatusLiveData(listOf(5, 4, 3))

    // Counts statuses 2 and 1, which syncChanges produces from 4/5 and 3, so this is the number of
    // edits waiting for the sync worker.
    suspend fun getSyncableCount(): Int {
        return memoryTagsDao.getCountWithStatus(listOf(2, 1))
    }

    // Blocks the calling thread until the suspend count returns, so Java callers can read it
    // synchronously.
    fun getSyncableCountJava(): Int {
        return runBlocking(Dispatchers.Default) {
            getSyncableCount()
        }
    }

    fun getTaggedPersonFilteredLiveData(filter: String): LiveData<List<PersonMemoriesTag.SinglePersonMemoryTag>> {
        val standardizedMemora = FsUtil.standardizePid(filter)
        // The DAO gets both the raw filter and its standardized pid form, so either spelling can
        // match. Each emission is then passed through filterTaggedPersons.
        val filteredLiveData = taggedPersonDao.getTaggedPersonsFilteredLiveData(filter, standardizedMemora)
        return filteredLiveData.map { persons -> filterTaggedPersons(persons) }
    }

    suspend fun getLegacyPersonId(personaId: Int?): String? {
        // Returns null both when no person has this persona id and when the row has no legacy id.
        return taggedPersonDao.getPersonByPersonaId(personaId)?.legacyPersonId
    }

    suspend fun getMemoryTags(memId: ArtifactId.Server?): List<MemoryTagEntity> {
        return memoryTagsDao.getMemoryTagsById(memId?.value)
    }

    suspend fun insertPerson(person: TaggedPersonEntity, memory: Memory? = null, localTagId: Int? = null): Long? {
        // A tag is built only when a memory is given, with status 5 (client added) and the current
        // time. Without a memory, the DAO gets a null tag and only the person is inserted.
        val tag: MemoryTagEntity? = memory?.let {
            MemoryTagAdapter.toMemoryTagEntity(
                    person,
                    it,
                    5,
                    Date().time,
                    0L,
                    localTagId = localTagId)
        }
        return memoryTagsDao.insertPerson(taggedPersonDao, person, tag)
    }

    fun getTaggedCount(memId: ArtifactId.Server?): Flow<Int> {
        return memoryTagsDao.getTaggedCount(memId?.value)
    }

    data class TaggedPersonWithGender(val person: TaggedPerson, val genderType: GenderType)

    // Runs on the Default dispatcher. Any exception is logged and swallowed, and isBusy is cleared
    // in every case.
    suspend fun fetchTaggedPersons() = withContext(Dispatchers.Default) {
        try {
            isBusy.postValue(true)
            val tagResults = fsPersonClient.getTaggedPersons(FSUser.getInstance(context).cisId)
            val taggedPersonList = mutableListOf<TaggedPersonWithGender>()
            tagResults.forEach {
                // Each launch is a child of the withContext scope, so this function does not
                // return until every detail update finishes. The updates may still be running
                // while insertTaggedPeople executes.
                launch { it.updateTaggedPersonDetails(this@TagListRepository) }
                // Gender comes from the cached person record when one exists and falls back to
                // UNKNOWN otherwise.
                taggedPersonList.add(TaggedPersonWithGender(it,
                        cachedPersonClient.getItem(it.legacyPersonId)?.gender?.type
                                ?: GenderType.UNKNOWN))
            }
            insertTaggedPeople(taggedPersonList)
        } catch (e: Exception) {
            FSLog.e(LOG_TAG, "Unable to load tagged persons from cloud", e)
        } finally {
            isBusy.postValue(false)
        }
    }

    /**
     * Inserts all the tagged persons in the list passed in argument into the DB
     * @return false if an insertion failed with an exception.
     */
    private suspend fun insertTaggedPeople(taggedPersonList: List<TaggedPersonWithGender>): Boolean {
        try {
            taggedPersonList.forEach {
                // Each person is stored with status 0 (no changes) and stamped with the current
                // time.
                val personEntity: TaggedPersonEntity = TaggedPersonAdapter.toTaggedPersonEntity(it.person,
                        0, Date().time, it.genderType)

                // A null id stops the remaining insertions
                val localPersonId = taggedPersonDao.insertOrUpdateTaggedPerson(personEntity) ?: return true

                // Points existing tags that carry this person's server id at the new or updated
                // local row.
                memoryTagsDao.updateLocalPersonId(it.person.id, localPersonId)
            }
        } catch (e: Exception) {
            // Any exception stops the loop, so persons already written stay in the database.
            Log.e(LOG_TAG, "Unable to insert or update tagged people", e)
            return false
        }

        return true
    }

    suspend fun fetchMemoryTags(memId: ArtifactId.Server) {
        withContext(coroutineContext) {
            // fetchMemoryTagsWork receives this repository, so the work it does can come back
            // through the internal members, such as insertMemoryTags.
            fetchMemoryTagsWork(memId, this@TagListRepository)
        }
    }

    @WorkerThread
    internal suspend fun insertMemoryTags(memId: ArtifactId.Server, tagsList: List<PhotoTag>?) {
        // Tags contributed by the signed-in user are skipped and tags with no persona id are
        // dropped. The rest become a map from persona id to cached vitals, and a value may be
        // null. A null tag list yields an empty map.
        val personVitals: Map<String, PersonVitals?> = tagsList?.filter {
            it.contributorCisUserId != FSUser.getInstance(context).authenticatedUserCisId }
                ?.mapNotNull { photoTag ->
                    photoTag.personaId?.let {
                        // Only the first pid returned for the persona is used, and no pid means a
                        // lookup with null.
                        val pid: String? = memoriesClient.fetchPidForPersona(it)?.firstOrNull()
                        val personVitals: PersonVitals? = cachedPersonClient.getItem(pid)
                        personVitals?.let { withContext(Dispatchers.IO) { fillMissingVitals(this@TagListRepository, it) } }
                        Pair(it, personVitals)
                    }
                }?.toMap() ?: emptyMap()
        insertPhotoTags(memId, tagsList, personVitals)
    }

    private suspend fun insertPhotoTags(memId: ArtifactId.Server, tags: List<PhotoTag>?, personVitals: Map<String, PersonVitals?>) {
        // Maps persona id to local person row id. For example, a person with personaId 42 and _id
        // 7 gives 42 → 7.
        val photoPersonIdMap = SparseLongArray()
        taggedPersonDao.getTaggedPersons().forEach {
            it.personaId?.let { personaId -> photoPersonIdMap.put(personaId, it._id) }
        }

        // This memory's rows are cleared through deleteSyncedById before the server tags are
        // written back.
        memoryTagsDao.deleteSyncedById(memId.value)
        tags?.forEach {
            // SparseLongArray returns 0, not null, for a key it does not hold, so an unknown
            // taggedPersonId gives localPersonId 0 rather than null.
            val localPersonId: Long? = it.taggedPersonId?.let { personId -> photoPersonIdMap[personId] }
            val memoryEntity: MemoryTagEntity = MemoryTagAdapter.toMemoryTagEntity(it, memId,
                    it.category.name, localPersonId ?: 0, Date().time)
            val vitals: PersonVitals? = it.personaId?.let { personaId -> personVitals[personaId] }
            // The person row found or created for the tag replaces its local person id before the
            // upsert, so every stored tag points at a person row.
            memoryEntity.localPersonId = insertOrUpdateFromTag(localPersonId, memoryEntity, vitals)
            memoryTagsDao.upsert(memoryEntity)
        }
    }

    // Looks the person up by local row id first, then by the tag's persona id. If neither finds a
    // row, a new person is inserted with UNKNOWN gender and its new id is returned.
    private suspend fun insertOrUpdateFromTag(localPersonId: Long?, tag: MemoryTagEntity, vitals: PersonVitals?): Long {
        var taggedPerson: TaggedPersonEntity? = null
        if (localPersonId != null) {
            taggedPerson = taggedPersonDao.getTaggedPersonById(localPersonId)
        }
        if (taggedPerson == null) {
            taggedPerson = taggedPersonDao.getPersonByPersonaId(tag.personaId)
        }
        return if (taggedPerson == null) {
            val entity: TaggedPersonEntity = TaggedPersonAdapter.toTaggedPersonEntity(tag, vitals, Date().time, GenderType.UNKNOWN)
            taggedPersonDao.insert(entity)
        } else {
            // Contributor ids and status already on the person win, and the tag's values fill them
            // only when they are null. The editable flag always comes from the tag.
            val contributorPatronId = taggedPerson.contributorPatronId ?: tag.contributorPatronId
            val contributorCisId = taggedPerson.contributorCisUserId ?: tag.contributorCisUserId
            val editableByCaller = tag.isEditableByCaller
            val status = taggedPerson.status ?: tag.status

            taggedPersonDao.updateFromMemoryTag(taggedPerson._id, contributorPatronId, contributorCisId, editableByCaller, status)
            taggedPerson._id
        }
    }

    suspend fun insertVitals(vitals: List<PersonVitals>) {
        // Each vitals record is converted and upserted, and the returned ids are ignored.
        vitals.forEach {
            val entity: TaggedPersonEntity = TaggedPersonAdapter.toTaggedPersonEntity(it)
            taggedPersonDao.insertOrUpdateTaggedPerson(entity)
        }
    }

    @WorkerThread
    suspend fun syncChanges(memId: ArtifactId.Server?) {
        // With a null memory, nothing changes and no worker is started.
        if (memId == null) return

        memoryTagsDao.getMemoryTagsById(memId.value).forEach {
            when (it.status) {
                0, 1, 2 -> return@forEach
                // Mark for removal (3) becomes permanently delete (1).
                3 -> {
                    memoryTagsDao.updateTagStatus(it._id, 1)
                    return@forEach
                }
                // Added tags (4 and 5) become update (2). Statuses 0, 1, 2 and unknown values are
                // left as they are.
                4, 5 -> {
                    memoryTagsDao.updateTagStatus(it._id, 2)
                    return@forEach
                }
                else -> return@forEach
            }
        }
        // The worker is started after the loop, even when no tag changed status.
        SyncTagsWorker.beginUniqueWork(context)
    }

    @WorkerThread
    suspend fun undoChanges(memId: ArtifactId.Server?) {
        if (memId == null) return

        memoryTagsDao.getMemoryTagsById(memId.value).forEach {
            // Unchanged tags (0) stay. A tag marked for removal (3) goes back to 0, which restores
            // it. Every other status, including 1, 2, 4 and 5, is deleted.
            when (it.status) {
                0 -> return@forEach
                3 -> {
                    memoryTagsDao.updateTagStatus(it._id, 0)
                    return@forEach
                }
                else -> {
                    memoryTagsDao.removeTagById(it._id)
                    return@forEach
                }
            }
        }
    }

    suspend fun updateMemoryTag(personMemoryTag: PersonMemoriesTag.SinglePersonMemoryTag, category: ArtifactCategory? = null) {
        personMemoryTag.memoryTag?.let {
            // A localTagId of 0 means the tag has no local predecessor, so it goes straight to
            // insertOrUpdateTag.
            if (it.localTagId != 0) {
                // A change is being made to a local tag - delete the previous local tag first.
                val previousTag = memoryTagsDao.getMemoryTagByLocalTagId(it.localTagId)
                previousTag?.let {
                    // The old tag's person is passed to deleteIfNewPersona before the old tag row
                    // itself is removed. This way the edit replaces the old row instead of leaving
                    // two.
                    taggedPersonDao.deleteIfNewPersona(it.localPersonId)
                    memoryTagsDao.removeTagById(it._id)
                }
            }
            memoryTagsDao.insertOrUpdateTag(it)
        }
        personMemoryTag.taggedPerson.legacyPersonId?.let { pid ->
            if (AppConfig.simpleAppName == "FS-Android-Tree" && category != null) {
                expireCacheDataMemoriesForPerson(category, pid)
            }
        }
    }

    private suspend fun expireCacheDataMemoriesForPerson(artifactCategory: ArtifactCategory, pid: String) {

        // Any category other than image, audio or PDF is treated as a story.
        val artifactType: ArtifactType = when(artifactCategory) {
            ArtifactCategory.IMAGE -> ArtifactType.PHOTO
            ArtifactCategory.AUDIO -> ArtifactType.AUDIO
            ArtifactCategory.PDF -> ArtifactType.PDF
            else -> ArtifactType.STORY
        }

        ArtifactRepository.getInstance(context).expireListsByPersonId(pid, false, artifactType)
    }

    suspend fun updatePhotoTagByServerId(photoTagId: Int, x: Double, y: Double, tagWidth: Double, tagHeight: Double) {
        // The region is written together with category IMAGE and status 2 (update), so the sync
        // worker picks up the moved tag.
        memoryTagsDao.updateRegionByServerId(photoTagId, x, y, tagWidth, tagHeight, ArtifactCategory.IMAGE.name, 2)
    }

    suspend fun updatePhotoTagByLocalId(localTagId: Int, x: Double, y: Double, tagWidth: Double, tagHeight: Double) {
        memoryTagsDao.updateRegionByLocalId(localTagId, x, y, tagWidth, tagHeight, ArtifactCategory.IMAGE.name, 2)
    }

    suspend fun updateTagStatus(photoTagId: Long, status: Int) {
        // Only tags in the IMAGE category are matched.
        memoryTagsDao.updateTagStatusByPhotoTagId(photoTagId, status, ArtifactCategory.IMAGE.name)
    }

    suspend fun updateTagStatusByLocalId(localTagId: Int, status: Int) {
        // Does nothing when no tag has this local id.
        memoryTagsDao.getMemoryTagByLocalTagId(localTagId)?.let { memoryTagsDao.updateTagStatus(it._id, status) }
    }

    fun updateMemoryId(newId: Long, oldId: Long, category: ArtifactCategory) {
        memoryTagsDao.updateTagMemoryIdJava(newId, oldId, category.name)
    }

    @WorkerThread
    fun expireSyncedTaggedPeople() {
        // Only persons with status 0 are expired.
        taggedPersonDao.expireForStatus(0)
    }

    @WorkerThread
    suspend fun clearAllButUnsynced() {
        // All persons are deleted, while tags are kept when deleteAllButUnsynced spares them.
        taggedPersonDao.deleteAll()
        memoryTagsDao.deleteAllButUnsynced()
    }

    @WorkerThread
    fun expireTagsByMemoryId(memId: ArtifactId.Server) {
        memoryTagsDao.expireByMemId(memId.value)
    }

    @WorkerThread
    fun expireTags() {
        taggedPersonDao.expireAll()
        memoryTagsDao.expireAll()
    }

    @WorkerThread
    suspend fun cleanTags(memoryId: ArtifactId.Server?) {
        // Returns early for a null memory or when the memory has no edits. Otherwise the memory's
        // tags are cleared and fetched again from the server.
        if (memoryId == null || memoryTagsDao.editsCountForMemory(memoryId.value) <= 0) return
        memoryTagsDao.deleteAllButUnsyncedForMemId(memoryId.value)

        fetchMemoryTags(memoryId)
    }

    @WorkerThread
    suspend fun removeTag(memoryId: ArtifactId.Server, tagId: Int) {
        // The DAO decides, from the memory id and tag id, whether to delete the row or mark it for
        // deletion.
        memoryTagsDao.removeTagOrSetToDelete(memoryId.value, tagId)
    }

    companion object {
        /**
         * Interpolates the companion object's toString() into the tag text.
         */
        val LOG_TAG: String = "FS Android - $Companion"
    }
}
