/*
 * Packs a user id and a print preference into input data and enqueues the preference worker so
 * that it runs once a network is available.
 */
@file:JvmName("FSUserTemplePreferenceWorkerKt")

package org.welraria.mobile.security

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

// FS_USER_WORKER_ID, PRINT_TEMPLE_CONTACT_INFO and CIS_ID are declared once, in FSUserWorkerKt.kt.

fun fsUserTemplePreferenceWorkRequest(context: Context, cisId: String, templePrintContactInfo: Boolean) {

    // These keys must match the ones the worker reads back.
    val data = Data.Builder()
        .put(CIS_ID, cisId)
        .put(PRINT_TEMPLE_CONTACT_INFO, templePrintContactInfo)
        .build()

    val oneTimeRequest =
        OneTimeWorkRequestBuilder<FSUserTemplePreferenceWorker>()
        .setConstraints(
            Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        ).setInputData(data).build()

    // REPLACE cancels any unfinished work under the same unique name. For example, if the
    // preference is toggled twice before a network is available, only the second value is sent.
    WorkManager.getInstance(context)
        .enqueueUniqueWork(FS_USER_WORKER_ID,
            ExistingWorkPolicy.REPLACE, oneTimeRequest)
}
