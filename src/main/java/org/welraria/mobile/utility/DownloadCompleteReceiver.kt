/*
 * Waits for the DownloadManager completion broadcast for one download id, reads that download's
 * row, and reports the result to a weakly held callback. On success it can also start a MediaStore
 * copy in the background and open the file in a PDF viewer, as the DownloadRequest specifies.
 * downloadId must be set to the enqueued id before the broadcast arrives, because only a matching
 * id is handled.
 */
package org.welraria.mobile.utility

import android.app.DownloadManager
import android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE
import android.app.DownloadManager.COLUMN_LOCAL_URI
import android.app.DownloadManager.COLUMN_REASON
import android.app.DownloadManager.COLUMN_STATUS
import android.app.DownloadManager.EXTRA_DOWNLOAD_ID
import android.app.DownloadManager.STATUS_SUCCESSFUL
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.net.toUri
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.welraria.mobile.shared.R

class DownloadCompleteReceiver(
    val request: DownloadRequest,
    callback: DownloadCallbacks?,
    var downloadId: Long = 0
) : BroadcastReceiver() {
    /**
     * Held weakly so the receiver does not keep the caller alive; if the callback has been
     * collected, the response is silently dropped.
     */
    private val callback: WeakReference<DownloadCallbacks> = WeakReference(callback)
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) return
        if (intent == null) return

        //check if the broadcast message is for our enqueued download
        val id = intent.getLongExtra(EXTRA_DOWNLOAD_ID, -1)
        if (ACTION_DOWNLOAD_COMPLETE == intent.action && downloadId == id) {
            // Unregistered on the first matching broadcast, so each receiver reports at most once.
            context.unregisterReceiver(this)
            val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val query = DownloadManager.Query()
            query.setFilterById(downloadId)
            // The cursor is closed by use; a null cursor means no callback is made.
            manager.query(query)?.use {cursor ->
                if (cursor.moveToFirst()) {
                    val localFileName = cursor.getString(cursor.getColumnIndex(COLUMN_LOCAL_URI))

                    var localUri: Uri? = null

                    localFileName?.let { fileName ->
                        localUri = fileName.toUri()
                    }
                    val reasonColumnIndex = cursor.getColumnIndex(COLUMN_REASON)
                    val reason: Int? = if (cursor.isNull(reasonColumnIndex)) {
                        null
                    } else {
                        cursor.getInt(reasonColumnIndex)
                    }

                    return@use if (STATUS_SUCCESSFUL == cursor.getInt(cursor.getColumnIndex(COLUMN_STATUS))) {
                        if (request.copyToMediaStore) {
                            // The copy runs on the IO dispatcher without being awaited, so the
                            // callback can fire before it finishes. It is skipped when the local
                            // Uri is null.
                            GlobalScope.launch(Dispatchers.IO) {
                                localUri?.let { copyToMediaStore(it, context) }
                            }
                        }
                        if (request.launchPdfViewer && localUri != null) {
                            PDFUtil.launchPDF(
                                context,
                                localUri!!,
                                context.getString(R.string.no_pdf_viewer_found)
                            )
                        }
                        DownloadResponse(
                            downloadId,
                            request.requestUrl,
                            localUri,
                            reason,
                            true
                        )
                    } else {
                        DownloadResponse(
                            downloadId,
                            request.requestUrl,
                            localUri,
                            reason,
                            false
                        )
                    }
                } else {
                    //We can't find the download.
                    //Should this register a failure? And if so how can we figure out the URI
                    return@use DownloadResponse(downloadId, request.requestUrl,null, null)
                }
            }?.let { response ->
                callback.get()?.onDownloadFinished(response)
            }
        }
    }
}
