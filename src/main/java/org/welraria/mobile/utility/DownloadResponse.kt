/*
 * Result handed to DownloadCallbacks; isSuccessful defaults to false when omitted.
 */
package org.welraria.mobile.utility

import android.net.Uri

data class DownloadResponse(val downloadId: Long, val requestUrl: String,  val destinationUri: Uri?, val reason: Int?, val isSuccessful: Boolean = false)
