/*
 * Single callback through which DownloadCompleteReceiver reports a finished download.
 */
package org.welraria.mobile.utility

interface DownloadCallbacks {
    fun onDownloadFinished(response: DownloadResponse?)
}
