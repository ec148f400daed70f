package org.welraria.mobile.memories.find

/**
 * Shared string keys; every reader and writer must use identical text.
 */
const val MEMORIES_FIND_FRAGMENT_TAG = "MEMORIES_FIND_FRAGMENT_TAG"
const val SEARCH_CRITERIA = "SEARCH_CRITERIA"
const val SHOW_SEARCH_OPTIONS = "SHOW_SEARCH_OPTIONS"
