/*
 * Cache entry wrapping the photo tag list of one memory; photoTags stays null until a list is set.
 */
package org.welraria.mobile.domain

import org.welraria.mobile.caching.ACacheItem

/**
 * The photo tags of one memory, cached under the memory id.
 */
class MemoryTagList : ACacheItem() {
    var photoTags: List<PhotoTag>? = null
}
