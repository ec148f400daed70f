/*
 * Holds an audio clip's remote url and local file name as mutable fields on an ACacheItem; both
 * start null.
 */
package org.welraria.mobile.domain

import org.welraria.mobile.caching.ACacheItem

/**
 * An audio memory's clip: url is where it is downloaded from, fileName the local copy in the
 * memory external files directory.
 */
class AudioContent : ACacheItem() {
    var url: String? = null
    var fileName: String? = null
}
