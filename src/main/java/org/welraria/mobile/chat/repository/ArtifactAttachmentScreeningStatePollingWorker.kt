/*
 * Background job that checks one chat attachment's screening state and asks WorkManager to run it
 * again until the state is APPROVED or RESTRICTED. The artifact id comes from the input data under
 * the "artifactId" key. A missing or blank id ends the work as a failure, and an attachment that
 * is not found counts as not yet final.
 */
package org.welraria.mobile.chat.repository

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import org.welraria.mobile.chat.ui.attachments.ArtifactAttachment
import org.welraria.mobile.extensions.equalsAny
import org.welraria.shared.constants.memories.ArtifactScreeningState

class ArtifactAttachmentScreeningStatePollingWorker(
    applicationContext: Context,
    params: WorkerParameters,
) :
    CoroutineWorker(applicationContext, params) {
    val artifactId = params.inputData.getString("artifactId")

    override suspend fun doWork(): Result {
        artifactId?.let { artifactId ->
            if (artifactId.isBlank()) {
                return Result.failure()
            }
            val chatRepository = ChatRepo(applicationContext)

            val attachment: ArtifactAttachment? = chatRepository.getChatAttachment(artifactId)

            // Keep polling until screening has reached a final state
            return if (
                attachment == null ||
                !attachment.screeningState.equalsAny(
                    ArtifactScreeningState.APPROVED,
                    ArtifactScreeningState.RESTRICTED
                )
            ) {
                // Retrying hands the next attempt to WorkManager, which waits for the backoff
                // delay set when the request was built.
                Result.retry()
            } else {
                Result.success()
            }
        }

        return Result.failure()
    }
}
