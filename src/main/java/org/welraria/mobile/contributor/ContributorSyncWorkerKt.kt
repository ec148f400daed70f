/*
 * Builds and enqueues one-time work for ContributorSyncWorker, passing the lookup kind and its
 * value as input data under the keys declared here. The worker reads these same keys, so the
 * INPUT_* type names sent by callers must match the cases the worker handles, or the request does
 * nothing.
 */
@file:JvmName("ContributorSyncWorkerKt")

package org.welraria.mobile.contributor

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf

/**
 * Unique work name shared by every contributor sync request, so they all form one chain.
 */
const val CONTRIBUTOR_SYNC_WORKER_ID = "CONTRIBUTOR_SYNC_WORKER_ID"

const val INPUT_CONTRIBUTOR_ID = "INPUT_CONTRIBUTOR_ID"
const val INPUT_CIS_ID = "INPUT_CIS_ID"
const val INPUT_ARTIFACT_PATRON_ID = "INPUT_ARTIFACT_PATRON_ID"

const val CONTRIBUTOR_INPUT_TYPE = "CONTRIBUTOR_INPUT_TYPE"
const val CONTRIBUTOR_INPUT_VALUE = "CONTRIBUTOR_INPUT_VALUE"

/**
 * enqueues a work request for the contributor sync worker
 */
fun enqueueContributorSyncWorker(context: Context, inputType: String, inputValue: String) {
    // The work waits until the device has a connected network.
    val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

    val syncWorkRequestBuilder = OneTimeWorkRequest
            .Builder(ContributorSyncWorker::class.java)
            .setConstraints(constraints)

    val inputData = workDataOf(CONTRIBUTOR_INPUT_TYPE to inputType, CONTRIBUTOR_INPUT_VALUE to inputValue)
    syncWorkRequestBuilder.setInputData(inputData)

    // APPEND queues this request after any pending work under the same name, so requests run one
    // after another in order instead of replacing each other.
    WorkManager.getInstance(context)
            .enqueueUniqueWork(
                    CONTRIBUTOR_SYNC_WORKER_ID,
                    ExistingWorkPolicy.APPEND,
                    syncWorkRequestBuilder.build()
            )
}
