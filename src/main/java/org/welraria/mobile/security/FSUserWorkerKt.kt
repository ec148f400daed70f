@file:JvmName("FSUserWorkerKt")

package org.welraria.mobile.security

import android.content.Context

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf

fun fsUserWorkRequest(context: Context, cisId: String, templePrintContactInfo: Boolean) {
    // Sends one temple contact-info preference for the given user in the background.
    val workRequestBuilder = OneTimeWorkRequestBuilder<FSUserWorker>()

    // set constraints
    val constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()

    // The request waits until a network connection is available.
    workRequestBuilder.setConstraints(constraints)

    // set data
    val workData = workDataOf( CIS_ID to cisId, PRINT_TEMPLE_CONTACT_INFO to templePrintContactInfo)

    workRequestBuilder.setInputData(workData)

    // REPLACE under one unique name drops any pending request, so only the latest preference value
    // is sent.
    val workRequest = workRequestBuilder.build()

    // initiate work request
    WorkManager
        .getInstance(context)
        .enqueueUniqueWork(FS_USER_WORKER_ID, ExistingWorkPolicy.REPLACE, workRequest)
}

/**
 * FSUserWorker reads its input with these keys, so both sides must use the same strings.
 */
const val CIS_ID = "CIS_ID"
const val PRINT_TEMPLE_CONTACT_INFO = "PRINT_TEMPLE_CONTACT_INFO"


const val FS_USER_WORKER_ID = "FS_USER_WORKER_ID"
