/*
 * Holds a person summary for the history list, built from PersonVitals or from a feed Entry, with
 * portrait and lruTime left mutable.
 */
package org.welraria.mobile.data

import org.welraria.mobile.domain.Gender
import org.welraria.mobile.domain.GenderType
import org.welraria.mobile.domain.PersonVitals
import org.welraria.mobile.portrait.model.Portrait

data class HistoryItem(
    val pid: String,
    val displayName: String,
    val gender: Gender,
    val lifeSpan: String,
    var portrait: Portrait?,
    val lastUpdated: Long,
    var lruTime: Long) {

    /**
     * Both lastUpdated and lruTime are set to the current time.
     */
    constructor(model: PersonVitals) : this(
        model.pid,
        model.displayName,
        model.gender,
        model.lifeSpan,
        model.portrait,
        System.currentTimeMillis(),
        System.currentTimeMillis())

    /**
     * Reads only persons[0], so it throws if content is null or the list is empty. It leaves
     * portrait null and keeps the entry's update time as lastUpdated.
     */
    constructor(entry: Entry) : this(
        entry.content!!.gedcomx.persons[0].id,
        entry.content.gedcomx.persons[0].display.name,
        Gender.createInstanceForType(GenderType.fromTypeString(entry.content.gedcomx.persons[0].gender.type)),
        entry.content.gedcomx.persons[0].display.lifespan,
        null,
        entry.updated,
        System.currentTimeMillis())
}
