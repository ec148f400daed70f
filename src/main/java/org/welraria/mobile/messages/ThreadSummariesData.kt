/*
 * Pairs paging metadata with thread summaries, which default to an empty list.
 */
package org.welraria.mobile.messages

data class ThreadSummariesData(
  val page: PageInfoData,
  val userThreadSummaries: List<ThreadSummaryData> = mutableListOf()
)
