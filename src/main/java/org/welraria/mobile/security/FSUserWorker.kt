package org.welraria.mobile.security

import android.content.Context
import android.util.Log

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import kotlinx.coroutines.coroutineScope

import org.welraria.mobile.data.RetrofitClientGenerator

class FSUserWorker(applicationContext: Context, params: WorkerParameters) :
    CoroutineWorker(applicationContext, params) {

    override suspend fun doWork(): Result {
        return coroutineScope {
            var success = false

            try {
                val client = RetrofitClientGenerator.getInstance(applicationContext)
                    .createGsonClient(FSUserClient::class.java)

                // A missing flag is read as true.
                val printContactInfoChecked = inputData.getBoolean(PRINT_TEMPLE_CONTACT_INFO, true)
                val cisId = inputData.getString(CIS_ID)
                // Without a cisId nothing is sent, yet the work still reports success.
                if (cisId != null) {
                    client.updateTemplePrintContactInfoPreference(cisId, BooleanValue(printContactInfoChecked))
                }

                success = true
            } catch (e : Exception) {
                Log.e("updateTempleCardContactInfoPreference failed with exception: ", e.toString())
            }
            if (success)
                Result.success()
            else
                Result.failure()
        }
    }
}
