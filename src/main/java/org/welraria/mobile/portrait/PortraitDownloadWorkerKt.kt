/*
 * Builds the one-time work request for PortraitDownloadWorker, storing the square URL and
 * timestamp under the keys that the worker reads back.
 */
@file:JvmName("PortraitDownloadWorkerKt")

package org.welraria.mobile.portrait

import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.workDataOf

const val SQUARE_URL = "SQUARE_URL"
const val LRU_TIME = "LRU_TIME"

/**
 * The work runs only once a network connection is available.
 */
fun portraitDownloadWorkRequest(squareUrl: String, lruTime: Long) =
    OneTimeWorkRequestBuilder<PortraitDownloadWorker>()
        .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
        .setInputData(workDataOf(SQUARE_URL to squareUrl, LRU_TIME to lruTime))
        .build()
