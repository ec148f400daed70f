/*
 * Exposes the comments and the comment count for one server artifact, both driven by
 * artifactIdLiveData: setting an id there switches both streams to the repository's data for that
 * id. Writes go through saveComment and deleteComment, each of which hands the repository call to
 * a coroutine on the IO dispatcher.
 */
package org.welraria.mobile.memories.client

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.mobile.extensions.application
import org.welraria.mobile.security.FSUser
import org.welraria.shared.utility.AppExecutors

/**
 * A view model for comments.
 */
class CommentViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Nothing loads until a value is set here, and every new value re-points both derived streams.
     */
    val artifactIdLiveData = MutableLiveData<ArtifactId.Server>()

    /**
     * switchMap drops the previous artifact's source, and each emitted list is turned into domain
     * comments built from each comment paired with its contributor.
     */
    val commentsLiveData = artifactIdLiveData.switchMap { artifactId ->
        commentRepository.commentLiveData(artifactId).map {
            it.map { entity ->
                CommentAdapter.toDomainFromEntity(entity.commentEntity, entity.contributorEntity)
            }
        }
    }

    val commentCountLiveData = artifactIdLiveData.switchMap { artifactId ->
        commentRepository.commentCountLiveData(artifactId)
    }

    /**
     * Both switchMap properties use this only inside their lambdas, which run after construction
     * once an id arrives.
     */
    private val commentRepository = CommentRepository(application, AppExecutors())

    fun saveComment(id: ArtifactId.Server, text: String) {
        // The scope is created fresh, so the save is not cancelled when the view model is cleared.
        CoroutineScope(Dispatchers.IO).launch {
            val fsUser = FSUser.getInstance(application)
            // The author id is the current user's authenticatedUserCisId.
            val comment = Comment(id, text, fsUser.authenticatedUserCisId)
            commentRepository.createComment(comment, fsUser)
        }
    }

    /**
     * Deletes a comment.
     */
    fun deleteComment(comment: Comment) {
        // If no server id can be built from comment.artifactId, the delete is skipped silently.
        val artifactId = ArtifactId.Server(comment.artifactId) ?: return
        CoroutineScope(Dispatchers.IO).launch {
            commentRepository.deleteComment(comment.commentId, artifactId)
        }
    }
}
