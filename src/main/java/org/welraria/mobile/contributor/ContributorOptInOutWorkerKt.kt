/*
 * Holds the input-data keys read by ContributorOptInOutWorker and a helper that enqueues that
 * worker as one-time work. The work runs only when the network is connected.
 */
@file:JvmName("ContributorOptInOutWorkerKt")

package org.welraria.mobile.contributor

import android.content.Context

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf

const val CONTRIBUTOR_OPT_IN_OUT_WORKER_ID = "CONTRIBUTOR_OPT_IN_OUT_WORKER_ID"
const val USER_CHANGED = "USER_CHANGED"
const val OPT_IN_OUT_VALUE = "OPT_IN_OUT_VALUE"
const val OPT_IN_SOURCE = "OPT_IN_SOURCE"

/**
 * userChanged picks the worker's branch: false re-reads server state, true sends
 * optInPreferenceValue as opt-in or opt-out.
 */
fun contributorOptInOutWorkRequest(context: Context, userChanged: Boolean, optInPreferenceValue: Boolean, optInSource: String = "settings") {
    val opt = OneTimeWorkRequestBuilder<ContributorOptInOutWorker>()
        .setConstraints(
            Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
        )
        .setInputData(
            workDataOf(
                USER_CHANGED to userChanged,
                OPT_IN_OUT_VALUE to optInPreferenceValue,
                OPT_IN_SOURCE to optInSource
            )
        )
        .build()

    // REPLACE cancels any pending or running request under this unique name, so only the most
    // recent opt choice is carried out.
    WorkManager.getInstance(context).enqueueUniqueWork(CONTRIBUTOR_OPT_IN_OUT_WORKER_ID, ExistingWorkPolicy.REPLACE, opt)
}
