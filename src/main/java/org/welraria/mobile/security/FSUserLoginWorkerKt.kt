/*
 * Builds the one-time request for the login worker but does not enqueue it; it runs only once the
 * device has a network connection.
 */
@file:JvmName("FSUserLoginWorkerKt")

package org.welraria.mobile.security

import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder

fun fsUserLoginWorkRequest(): OneTimeWorkRequest =
    OneTimeWorkRequestBuilder<FSUserLoginWorker>()
            .setConstraints(
                Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            ).build()
