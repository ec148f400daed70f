/*
 * Builds the polling worker for one artifact as unique work named after that artifact's id, so
 * each attachment gets its own chain. Each run requires a network connection and receives the id
 * as input data. Retries wait a linearly growing delay based on 15 seconds: the third retry waits
 * about 45 seconds.
 */
@file:JvmName("ArtifactAttachmentScreeningStatePollingWorkerKt")

package org.welraria.mobile.chat.repository

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkContinuation
import androidx.work.WorkManager
import androidx.work.workDataOf
import java.util.concurrent.TimeUnit

private const val WORK_NAME = "ArtifactAttachmentScreeningStatePollingWorker"
/**
 * Must match the key the worker reads from its input data.
 */
private const val ARTIFACT_ID = "artifactId"

/**
 * Only a continuation is returned, and nothing runs until the caller calls enqueue() on it.
 */
fun Context.pollScreeningStateForArtifactAttachment(artifactId: String): WorkContinuation =
    WorkManager
        .getInstance(this)
        .beginUniqueWork(
            "$WORK_NAME:$artifactId",
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            OneTimeWorkRequestBuilder<ArtifactAttachmentScreeningStatePollingWorker>()
                .setConstraints(
                    Constraints
                        .Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                ).setInputData(workDataOf(ARTIFACT_ID to artifactId))
                .setBackoffCriteria(BackoffPolicy.LINEAR, 15, TimeUnit.SECONDS)
                .build()
        )
