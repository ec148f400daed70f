/*
 * Converts entries to items, skipping null content that HistoryItem's constructor would reject.
 */
package org.welraria.mobile.data

data class HistoryModel(
    val entries: List<Entry>)
{
    fun getHistoryItemList(): List<HistoryItem> {
        return entries.filter { it.content != null }.map { HistoryItem(it) }
    }
}
