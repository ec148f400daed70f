/*
 * Background worker that reads an input type and a value from its work data and calls the matching
 * ContributorRepository lookup: by contributor id, by CIS id or by artifact patron id. It reports
 * success in every case, including missing input or an unknown type.
 */
package org.welraria.mobile.contributor

import android.content.Context
import androidx.work.WorkerParameters
import org.welraria.mobile.worker.SyncCoroutineWorkerAbstract
import org.welraria.shared.utility.AppExecutors

class ContributorSyncWorker(applicationContext: Context, params: WorkerParameters) : SyncCoroutineWorkerAbstract(applicationContext, params) {
    override suspend fun sync(): Boolean {
        val appExecutors = AppExecutors()
        val contributorRepository = ContributorRepository(applicationContext, appExecutors)

        // A missing value or type ends the run with true instead of doing a lookup.
        val inputValue = inputData.getString(CONTRIBUTOR_INPUT_VALUE) ?: return true
        val inputType = inputData.getString(CONTRIBUTOR_INPUT_TYPE) ?: return true
        when (inputType) {
            INPUT_CONTRIBUTOR_ID -> contributorRepository.getContributorById(inputValue)
            INPUT_CIS_ID -> contributorRepository.getContributor(inputValue)
            // toLong throws NumberFormatException if the value is not a whole number.
            INPUT_ARTIFACT_PATRON_ID -> contributorRepository.getContributorByArtifactPatronId(inputValue.toLong())
            else -> return true
        }

        return true
    }
}
