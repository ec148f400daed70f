/*
 * Input-data keys that the sync workers write into requests and read back.
 */
@file:JvmName("SyncCoroutineWorkerAbstractKt")

package org.welraria.mobile.worker

const val SYNC = "SYNC"

const val DATA_ID = "ARTIFACT_ID"

const val DATA_FORCE_REFRESH = "DATA_FORCE_REFRESH"
