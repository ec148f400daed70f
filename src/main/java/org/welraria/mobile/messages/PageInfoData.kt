/*
 * Holds paging metadata for a list response; sort order defaults to "DESC".
 */
package org.welraria.mobile.messages

data class PageInfoData (
  val pageNumber: Int = 0,
  val totalPages: Int = 0,
  val pageSize: Int = 0,
  val totalElements: Int = 0,
  val sortedOrder: String = "DESC"
)
