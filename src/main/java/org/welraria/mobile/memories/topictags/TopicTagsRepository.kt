/*
 * Keeps an artifact's topic tags in the local Room database in step with a remote tag service
 * reached through a Retrofit client. Stored tags and counts are exposed as LiveData or Flow.
 * Prefix suggestions and artifact searches call the service and return its status code with an
 * optional body. Local edits are written to the database first and a work request is scheduled.
 * The two sync methods then push the marked rows to the server and either reconcile or remove
 * them, returning false when a pass stops on an error.
 */
package org.welraria.mobile.memories.topictags

import android.content.Context
import android.text.format.DateUtils
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import kotlinx.coroutines.flow.Flow
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.data.persistence.memories.topictags.TopicTagEntity
import org.welraria.mobile.data.RetrofitClientGenerator
import org.welraria.mobile.database.AppDatabase
import org.welraria.mobile.extensions.getStackTraceAsString
import org.welraria.mobile.memories.find.FindArtifactsResult
import org.welraria.mobile.shared.R
import org.welraria.shared.constants.persistence.SyncStatus
import org.welraria.shared.utility.AppExecutors

/**
 * Repository that handles working with [TopicTagEntity] objects.
 */
class TopicTagsRepository(val context: Context, executors: AppExecutors) {

    val db = AppDatabase.getInstance(
        context,
        executors
    )

    /**
     * Each network method calls this instead of holding a client in a field.
     */
    private fun getTopicTagsClient(): TopicTagsClient {
        return RetrofitClientGenerator.getInstance(context)
            .createGsonClient(TopicTagsClient::class.java)
    }

    fun expireTopicTags(id: ArtifactId.Server) {
        db.topicTagsDao().expireByArtifactId(id.value)
    }

    fun expireTopicTags() {
        db.topicTagsDao().expireAll()
    }

    fun deleteTopicTags() {
        db.topicTagsDao().deleteAll()
    }

    /**
     * A null artifact id is passed straight to the DAO query.
     */
    fun topicTagsCountLiveData(id: ArtifactId.Server?): LiveData<Int> =
        db.topicTagsDao().getCountByArtifactId(id?.value)

    fun topicTagsCountFlow(id: ArtifactId.Server?): Flow<Int> =
        db.topicTagsDao().getCountByArtifactIdFlow(id?.value)

    suspend fun getPrefixTopicTags(prefix: String): PrefixTopicTags {
        return try {
            val response = getTopicTagsClient().getPrefixTopicTags(prefix)
            PrefixTopicTags(response.code(), response.body()?.topic)
        } catch (ex: Throwable) {
            Log.e(TopicTagsRepository::class.simpleName, ex.getStackTraceAsString())
            // Any thrown error, such as a network or parsing failure, is reported as code 501 with
            // a null topic list, so callers get a result instead of an exception.
            PrefixTopicTags(501, null)
        }
    }


    suspend fun search(searchText: String, isTopicTagSearch: Boolean) : FindArtifactsResult
    {
        return try {
            // The page size is read from an integer resource on every search.
            val pageSize = context.resources.getInteger(R.integer.memories_find_paging_size)

            // The flag picks the tag endpoint; otherwise the same text goes to the free-text
            // endpoint.
            val response = when {
                isTopicTagSearch -> getTopicTagsClient().getArtifactsByTopicTags(searchText, pageSize)
                else -> getTopicTagsClient().getArtifactsByText(searchText, pageSize)
            }

            FindArtifactsResult(response.code(), response.body())
        }
        catch (ex: Throwable) {
            Log.e(TopicTagsRepository::class.simpleName, ex.getStackTraceAsString())
            FindArtifactsResult(501, null)
        }
    }

    suspend fun searchNextPage(nextPageUrl: String): FindArtifactsResult
    {
        return try {
            // The URL is sent as given, with no page size.
            val response = getTopicTagsClient().getArtifactsByNextPage(nextPageUrl)
            FindArtifactsResult(response.code(), response.body())
        }
        catch (ex: Throwable) {
            Log.e(TopicTagsRepository::class.simpleName, ex.getStackTraceAsString())
            FindArtifactsResult(501, null)
        }
    }

    fun topicTagsLiveData(id: ArtifactId.Server?): LiveData<List<TopicTag>> =
        db.topicTagsDao().getByArtifactId(id?.value).map { it.map { topicTagEntity -> TopicTag(topicTagEntity) } }


    suspend fun updateTopicTagsByArtifactId(id: ArtifactId.Server) {
        val topicTagEntity = db.topicTagsDao().getFirstByArtifactId(id.value)
        // Refresh when the artifact has no rows or the first row is over seven days old. For
        // example, an lruTime eight days back gives 691,200,000 ms, which is more than
        // 604,800,000, so it fetches; six days back keeps the stored tags.
        if (topicTagEntity == null || System.currentTimeMillis() - topicTagEntity.lruTime > DateUtils.DAY_IN_MILLIS * 7) {
            try {
                val response = getTopicTagsClient().getTopicTags(id.value)
                // On a non-success response or a missing body, the stored rows stay untouched.
                if (!response.isSuccessful) {
                    return
                }

                val responseData = response.body() ?: return

                // Old rows are deleted only after a usable body arrives, so a failed request keeps
                // the current tags.
                db.topicTagsDao().delete(id.value)

                responseData.topic.forEach { topicTagsData ->
                    db.topicTagsDao().upsert(
                            TopicTagsAdapter.toTopicTagEntity(
                                    id,
                                    topicTagsData
                            )
                    )
                }
            }
            catch (ex : Exception) {
                ex.printStackTrace()
            }
        }
    }

    suspend fun syncNewTopicTags() : Boolean {
        // A null list from the DAO skips the loop, and the method returns true.
        db.topicTagsDao().getBySyncStatus(SyncStatus.NEW)?.forEach {
            try {
                val response = getTopicTagsClient().addTopicTagToArtifact(
                    it.name,
                    TopicTagRequestData(arrayOf(it.artifactId))
                )
                when (response.isSuccessful) {
                    // The local row, keyed by its id and artifactId, takes the server's id and
                    // name with the current time. A success with no body updates nothing, and the
                    // loop goes on.
                    true-> response.body()?.also { response ->
                        db.topicTagsDao().update(
                            it.id, it.artifactId,
                            response.topic.id, response.topic.name,
                            System.currentTimeMillis()
                        )
                    }
                    else-> {
                        // A rejected tag is dropped locally and the sync pass ends
                        db.topicTagsDao().delete(it)
                        return true
                    }
                }
            } catch (ex: Exception) {
                // The pass stops at the first exception, and the remaining NEW rows are left for a
                // later run.
                return false
            }
        }
        return true
    }

    suspend fun syncDeleteTopicTags() : Boolean {
        db.topicTagsDao().getBySyncStatus(SyncStatus.DELETE)?.forEach {
            try {
                val response = getTopicTagsClient().removeTopicTagFromArtifact(it.name, it.artifactId)
                when (response.isSuccessful) {
                    // A row is removed locally only after the server confirms. A rejection stops
                    // the pass, leaving this row and later ones marked DELETE.
                    true -> db.topicTagsDao().delete(it)
                    else -> return false
                }
            } catch (ex: Exception) {
                return false
            }
        }
        return true
    }

    suspend fun deleteTopicTag(topicTagId: String, id: ArtifactId.Server?) {
        try {
            if (id == null) {
                return;
            }

            val entity = db.topicTagsDao().get(topicTagId, id.value)
                    ?: return

            // A row still marked NEW is removed locally with no server call. Any other row is
            // marked DELETE so that syncDeleteTopicTags can remove it on the server.
            if (entity.syncStatus == SyncStatus.NEW) {
                db.topicTagsDao().delete(entity)
            } else {
                db.topicTagsDao().updateSyncStatus(SyncStatus.DELETE, topicTagId, id.value)

                topicTagsDeleteWorkRequest(context)
            }
        }
        catch (ex : Exception) {
            ex.printStackTrace()
        }
    }

    suspend fun addTopicTag(id: ArtifactId.Server, newTopicTag: String) {
        try {
            // The match ignores case, so adding "Travel" when "travel" exists stores nothing and
            // schedules no work.
            if (db.topicTagsDao().getByArtifactIdAndCaseInsensitiveName(id.value, newTopicTag) != null) {
                return
            }

            val topicTagEntity = TopicTagsAdapter.toTopicTagEntity(id, newTopicTag)
            db.topicTagsDao().upsert(topicTagEntity)

            // Work is scheduled only after the row is stored.
            topicTagsNewWorkRequest(context)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
