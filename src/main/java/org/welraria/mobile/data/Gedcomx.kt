/*
 * Carries the person list whose first entry HistoryItem reads.
 */
package org.welraria.mobile.data

data class Gedcomx(val persons: List<Person>)
