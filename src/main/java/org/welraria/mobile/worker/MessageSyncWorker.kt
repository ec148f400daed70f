/*
 * Runs one background sync job chosen by its input data. sync() reads the WORK_TYPE integer and
 * routes to a thread, message, abuse-report or count handler, and each of these calls a
 * MessagesRepository made for this worker instance. The thread and message handlers branch further
 * on workerAction. The report and count handlers read their arguments straight from inputData.
 * Unknown types and unhandled actions return true without touching the repository.
 */
package org.welraria.mobile.worker

import android.content.Context
import androidx.work.WorkerParameters
import org.welraria.mobile.messages.MessagesRepository
import org.welraria.shared.utility.AppExecutors

class MessageSyncWorker(
    applicationContext: Context,
    params: WorkerParameters
) : SyncCoroutineWorkerAbstract(applicationContext, params) {
    /**
     * Built fresh for each worker instance, so this field shares no repository object between
     * separate runs.
     */
    private val messagesRepository: MessagesRepository = MessagesRepository(applicationContext, AppExecutors())

    override suspend fun sync(): Boolean {
        // A missing WORK_TYPE yields -1, which matches no constant and falls to else, so the job
        // reports true.
        return when (inputData.getInt(WORK_TYPE, -1)) {
            THREAD_SYNC_WORK -> doThreadSync()
            // When ARTIFACT_ID is absent, getString returns null and that null is passed on as the
            // thread id.
            MESSAGE_SYNC_WORK -> doMessageSync(inputData.getString("ARTIFACT_ID"))
            REPORT_ABUSE -> doReportAbuse(inputData.getString("ARTIFACT_ID"))
            MESSAGE_COUNT -> doCountSync()
            else -> true
        }
    }

    private suspend fun doThreadSync(): Boolean {
        // Only FETCH passes the force-refresh flag; the other three actions sync pending local
        // changes without it.
        return when (workerAction) {
            WorkerAction.FETCH -> messagesRepository.syncFetchThreads(dataForceRefresh)
            WorkerAction.ADD -> messagesRepository.syncNewThreads()
            WorkerAction.DELETE -> messagesRepository.syncDeleteThreads()
            WorkerAction.EDIT -> messagesRepository.syncEditThreads()
            else -> true
        }
    }

    private suspend fun doMessageSync(threadId: String?): Boolean {
        return when (workerAction) {
            WorkerAction.FETCH -> messagesRepository.syncFetchMessages(threadId, dataForceRefresh)
            WorkerAction.ADD -> messagesRepository.syncNewMessages()
            else -> true
        }
    }

    private suspend fun doReportAbuse(artifactId: String?): Boolean {
        // Without an artifact id the report is skipped and the job still returns true.
        if (artifactId == null) return true
        return messagesRepository.reportAbuse(
            applicationContext,
            artifactId,
            inputData.getStringArray(INPUT_THREAD_SUMMARY_PARTICIPANT_IDS),
            inputData.getString(INPUT_THREAD_SUMMARY_SUBJECT),
            inputData.getString(INPUT_THREAD_SUMMARY_ABOUT),
            inputData.getString(INPUT_THREAD_SUMMARY_ABOUT_URL),
            inputData.getString(INPUT_MESSAGE)
        )
    }

    private suspend fun doCountSync(): Boolean {
        // Reads the force flag directly from input data, defaulting to false when the key was
        // never set.
        return messagesRepository.expireAllAndUpdateCount(inputData.getBoolean("DATA_FORCE_REFRESH", false))
    }

    companion object {
        /**
         * These integers are the WORK_TYPE values the request builders store, and they are also
         * concatenated into unique work names.
         */
        const val THREAD_SYNC_WORK = 0
        const val MESSAGE_SYNC_WORK = 1
        const val REPORT_ABUSE = 2
        const val MESSAGE_COUNT = 3
        const val INPUT_THREAD_SUMMARY_PARTICIPANT_IDS = "INPUT_THREAD_SUMMARY_PARTICIPANT_IDS"
        const val INPUT_THREAD_SUMMARY_SUBJECT = "INPUT_THREAD_SUMMARY_SUBJECT"
        const val INPUT_THREAD_SUMMARY_ABOUT = "INPUT_THREAD_SUMMARY_ABOUT"
        const val INPUT_THREAD_SUMMARY_ABOUT_URL = "INPUT_THREAD_SUMMARY_ABOUT_URL"
        const val INPUT_MESSAGE = "INPUT_MESSAGE"
        const val WORK_TYPE = "WORK_TYPE"
        const val MESSAGE_SYNC_WORKER_ID = "MessageSyncWorker.ID"
    }
}
