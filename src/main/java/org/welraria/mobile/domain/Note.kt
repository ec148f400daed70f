package org.welraria.mobile.domain

import java.io.Serializable

/** Represents one note associated with some person in the family tree. */
data class Note(
  @JvmField var id: Int? = 0,
  val noteId: String? = null,
  val value: Value = Value(),
  @get:JvmName("attributionValue") val attribution: Attribution = Attribution(),
  var cautionary: Boolean? = null
) : Attributable, Comparable<Note> {

  /** Java reads the attribution through Attributable. */
  override fun getAttribution(): Attribution = attribution

  data class Value(
    var title: String? = null,
    var text: String? = null
  ) : Serializable

  /** Orders notes by their attribution's modified value; notes without one sort last. */
  override fun compareTo(other: Note): Int {
    val thisModified = attribution.modified
    val thatModified = other.attribution.modified

    return when {
      // An undated note counts as later than any dated one, so undated notes sort last in
      // ascending order. Two undated notes are equal.
      thisModified == null -> if (thatModified == null) 0 else 1
      thatModified == null -> -1
      else -> thisModified.compareTo(thatModified)
    }
  }
}
