/*
 * Cache entry holding a story memory's text; story stays null until set.
 */
package org.welraria.mobile.domain

import org.welraria.mobile.caching.ACacheItem

/**
 * The text body of a story memory, as cached by the story content tiers.
 */
class StoryContent : ACacheItem() {
    var story: String? = null
}
