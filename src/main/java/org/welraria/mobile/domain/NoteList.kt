/*
 * Holds notes, their count and a more flag as an ACacheItem; two lists are equal when their pid
 * values match.
 */
package org.welraria.mobile.domain

import org.welraria.mobile.caching.ACacheItem

class NoteList : ACacheItem() {

  // -- Members --

  @JvmField
  var notes : List<Note>? = null

  var notesCount = 0

  @JvmField
  var pid : String? = null

  var hasMore = false
    private set

  // -- Utils --
  override fun equals(inOtherObject: Any?): Boolean {
    return inOtherObject is NoteList && this.pid == inOtherObject.pid
  }
}
