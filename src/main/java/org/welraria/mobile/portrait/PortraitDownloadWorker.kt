/*
 * Starts a background Glide load of a portrait image from the URL in the worker's input data, on
 * the IO dispatcher, then reports success.
 */
package org.welraria.mobile.portrait

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.bumptech.glide.signature.ObjectKey
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import org.welraria.mobile.utility.GlideApp

class PortraitDownloadWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override val coroutineContext: CoroutineDispatcher = Dispatchers.IO

    override suspend fun doWork(): Result = coroutineScope {
        GlideApp.with(applicationContext)
            .load(inputData.getString(SQUARE_URL))
            .signature(ObjectKey(inputData.getLong(LRU_TIME, 0L)))
            .submit(200, 200)
        Result.success()
    }
}
