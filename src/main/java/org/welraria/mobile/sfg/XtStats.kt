/*
 * Holds activity and message counters, an earliest-activity value and a list of created people as
 * one immutable value, with zero or empty defaults.
 */
package org.welraria.mobile.sfg

/**
 * Every field is stored as given, so nothing here keeps totalMessageCount equal to the sum of the
 * per-type message counts.
 */
data class XtStats(
    val uploadedPhotoCount: Int = 0,
    val indexedRecordsCount: Int = 0,
    val reviewedRecordsCount: Int = 0,
    val createdPersonCount: Int = 0,
    val attachedSourceCount: Int = 0,
    val totalActivityCount: Int = 0,
    val totalMessageCount: Int = 0,
    val groupMessageCount: Int = 0,
    val taskMessageCount: Int = 0,
    val userMessageCount: Int = 0,
    val activityMessageCount: Int = 0,
    val reservationsCount: Int = 0,
    val earliestActivity: Long = 0,
    val peopleCreated: List<String> = emptyList()
)
