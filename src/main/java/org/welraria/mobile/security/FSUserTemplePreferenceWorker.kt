/*
 * Sends the temple contact-info print preference from the work input data to the server. It reads
 * the user id and flag from the input, calls the preference endpoint, and logs any exception
 * before reporting failure.
 */
package org.welraria.mobile.security

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.coroutineScope
import org.welraria.mobile.data.RetrofitClientGenerator

class FSUserTemplePreferenceWorker(appContext: Context, params: WorkerParameters)
    : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result =
        coroutineScope {
            try {

                val fsUserClient =
                    RetrofitClientGenerator.getInstance(applicationContext)
                        .createGsonClient(FSUserClient::class.java)

                // When the flag is missing from the input, it defaults to true.
                val printTemplePreference = inputData.getBoolean(PRINT_TEMPLE_CONTACT_INFO, true)
                val cisId = inputData.getString(CIS_ID)

                // When CIS_ID is absent the request is skipped, but the worker still reports
                // success.
                cisId?.let {
                    val booleanValue = BooleanValue(printTemplePreference)
                    // The returned Response is not inspected, so only an exception thrown by the
                    // call reaches the failure branch.
                    fsUserClient.updateTemplePrintContactInfoPreference(cisId, booleanValue)
                }

                Result.success()

            } catch (exception: Exception) {
                val exceptionString = exception.toString()
                Log.e("updateTempleCardContactInfoPreference failed with exception: ", exceptionString)
                Result.failure()
            }
        }
}
