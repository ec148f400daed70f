/*
 * Cache entry pairing a PDF memory's remote address with its local file name; both stay null until
 * set.
 */
package org.welraria.mobile.domain

import org.welraria.mobile.caching.ACacheItem

/**
 * A PDF memory's file: url is where it is downloaded from, fileName the local copy in the
 * memory external files directory.
 */
class PdfContent : ACacheItem() {
    var url: String? = null
    var fileName: String? = null
}
