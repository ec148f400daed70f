package org.welraria.mobile.memories

/**
 * Saved values are looked up by these strings, so renaming one drops previously stored values.
 */
private const val FILTER_SS_KEY: String = "FILTER_SS_KEY"
private const val SELECTION_STATE_SS_KEY: String = "SELECTION_STATE_SS_KEY"
