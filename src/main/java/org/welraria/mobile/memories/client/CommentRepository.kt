/*
 * Caches comments on server artifacts in the local database and syncs them with a remote comments
 * service through a Retrofit client. The read methods return the DAO's counts and lists as
 * LiveData or Flow. getCommentsByArtifactId refreshes one artifact's comments from the server
 * unless the cached data is less than a week old. createComment and deleteComment change the
 * database first and then enqueue background work. syncNewComments and syncDeleteComment send
 * pending creates and a single deletion to the server and report success as a Boolean.
 */
package org.welraria.mobile.memories.client

import android.content.Context
import androidx.lifecycle.LiveData
import kotlinx.coroutines.flow.Flow
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.data.persistence.comment.CommentWithContributorEntity
import org.welraria.mobile.contributor.ContributorAdapter
import org.welraria.mobile.contributor.ContributorRepository
import org.welraria.mobile.data.RetrofitClientGenerator
import org.welraria.mobile.database.AppDatabase
import org.welraria.mobile.security.FSUser
import org.welraria.mobile.worker.commentDeleteWorkRequest
import org.welraria.mobile.worker.commentNewWorkRequest
import org.welraria.shared.utility.AppExecutors

class CommentRepository(
    val context: Context,
    executors: AppExecutors
){
    val db = AppDatabase.getInstance(context, executors)
    private val contributorRepository = ContributorRepository(context, AppExecutors())

    /**
     * A new client is built from the shared generator on every call, and none is kept in this
     * class.
     */
    private fun getMemoriesClient(): MemoriesClient {
        return RetrofitClientGenerator.getInstance(context).createGsonClient(MemoriesClient::class.java)
    }

    fun deleteComments() {
        db.commentDao().deleteAll()
    }

    fun expireComments(artifactId: ArtifactId.Server)  {
        db.commentDao().expireByArtifactId(artifactId.value)
    }

    fun expireComments()  {
        db.commentDao().expireAll()
    }

    fun commentCountLiveData(artifactId: ArtifactId.Server?): LiveData<Int> = db.commentDao().getCountByArtifactId(artifactId?.value)
    fun commentCountFlow(artifactId: ArtifactId.Server?): Flow<Int> = db.commentDao().getCountByArtifactIdFlow(artifactId?.value)
    fun commentLiveData(artifactId: ArtifactId.Server?): LiveData<List<CommentWithContributorEntity>> = db.commentDao().getByArtifactId(artifactId?.value)

    suspend fun getCommentsByArtifactId(artifactId: ArtifactId.Server) {
        //don't retrieve the data if we have recently updated the data
        val commentEntity = db.commentDao().getFirstByArtifactId(artifactId.value)

        //check if we have retrieved the data from service within the last week
        val lastUpdate = commentEntity?.lruTime
        // 604800000 ms is 7 × 24 × 60 × 60 × 1000, which is one week. Only the first cached row's
        // lruTime is checked. For example, a row refreshed 3 days ago returns here with no network
        // call. With no cached rows, lastUpdate is null and the fetch runs.
        if (lastUpdate != null && (System.currentTimeMillis() - lastUpdate) <= 604800000L) {
            return
        }

        try {
            val response = getMemoriesClient().getArtifactComments(artifactId.value)
            // An unsuccessful response or a null body returns early and leaves the cached comments
            // untouched. Old rows are deleted only after a usable body has arrived.
            val commentsData = if (response.isSuccessful) response.body() ?: return else return

            //clear all the old comments
            db.commentDao().delete(artifactId.value)

            //insert the comments
            commentsData.comment.forEach { commentData ->
                //make sure the contributor is available locally
                contributorRepository.getContributor(commentData.userId);

                //update the comment entity
                val comment = CommentAdapter.toEntityFromDto(commentData, artifactId)
                // Each comment is upserted right after its contributor is fetched. If one fails
                // partway, the old rows are already deleted and only the earlier comments are
                // stored. The catch below only prints the error.
                db.commentDao().upsert(comment)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * One failed comment makes the result false, but the loop still goes through the rest. For
     * example, with three pending comments where the second fails, the first and third are
     * replaced by their server copies and the method returns false.
     */
    suspend fun syncNewComments(): Boolean {
        var success = true

        val newComments = db.commentDao().getNewComments();

        for (newComment in newComments) {
            try {
                val newCommentResponse = getMemoriesClient().createArtifactComment(
                    newComment.artifactId, CommentAdapter.toDtoFromEntity(newComment)
                )

                //if successful, delete the new comment
                if (newCommentResponse.isSuccessful) {
                    //replace the local comment with the one returned by the service
                    db.commentDao().delete(newComment)
                    // The local row was deleted before the body is checked, so a successful
                    // response with a null body leaves no copy of the comment locally.
                    val responseComment = newCommentResponse.body()
                    //add the new comment to the database
                    if (responseComment != null) {
                        val artifactId = ArtifactId.Server(newComment.artifactId)
                        if (artifactId != null) {
                            val commentEntity = CommentAdapter.toEntityFromDto(
                                responseComment, artifactId
                            )

                            db.commentDao().upsert(commentEntity)
                        }
                    }
                } else {
                    success = false
                }
            } catch (e: Exception) {
                success = false
            }
        }
        return success
    }

    suspend fun syncDeleteComment(commentId: String?, artifactId: ArtifactId.Server?): Boolean {
        // A null id leaves nothing to delete on the server, so it counts as success.
        if (commentId == null) {
            return true
        }

        try {
            // An exception, including a null artifactId, or an error response status returns
            // false.
            val response = getMemoriesClient().deleteArtifactComment(artifactId!!.value, commentId)
            return response.isSuccessful
        } catch (e: Exception) {
            return false
        }
    }

    suspend fun createComment(comment: Comment, fsUser: FSUser) {
        //get the contributor and if it is null we save the current user as the contributor
        val contributor = db.contributorDao().getByCisUserId(comment.userId)
        // If no contributor row matches the comment's userId, the signed-in FSUser is stored as a
        // contributor in its place.
        if(contributor == null) {
            val contributorEntity = ContributorAdapter.toEntityFromFSUser(fsUser)
            db.contributorDao().insert(contributorEntity)
        }

        //insert the new comment
        val commentEntity = CommentAdapter.toEntity(comment)

        db.commentDao().upsert(commentEntity)


        // The work is enqueued after the local upsert, so local readers see the comment before the
        // server has it.
        commentNewWorkRequest(context)
    }

    suspend fun deleteComment(commentId: String, artifactId: ArtifactId.Server?) {
        try {
            // A null artifactId throws here and is caught, and the method returns before any
            // delete work is enqueued. A missing row is not an error, and the server delete is
            // still enqueued.
            val comment = db.commentDao().getByIdAndArtifact(commentId, artifactId!!.value)
            if (comment != null) db.commentDao().delete(comment)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        try {
            // A failure to enqueue is only printed, and the local row is already gone by this
            // point.
            commentDeleteWorkRequest(context, commentId, artifactId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
