/*
 * Describes a download to enqueue and which follow-up actions run on success.
 */
package org.welraria.mobile.utility

data class DownloadRequest(
    val requestUrl: String,
    val launchPdfViewer: Boolean,
    val copyToMediaStore: Boolean,
    val mediaType: MediaType?
)
