package org.welraria.mobile.ui.activity

/**
 * Saved-state keys; renaming one loses state saved under the old name.
 */
private const val SELECTED_MEMORIES_SS_KEY = "SELECTED_MEMORIES_SS_KEY"
private const val MULTISELECT_SS_KEY = "MULTISELECT_SS_KEY"
