/*
 * Groups a user's id with their message folder summaries, empty by default.
 */
package org.welraria.mobile.messages

data class FolderSummaries(
        val userId: String,
        val folderSummaries: List<FolderSummary> = listOf()
)
