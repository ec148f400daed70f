/*
 * Holds a Gson-mapped card summary whose two raw fields are exposed through typed properties:
 * templePersons never returns null, and reserveOrigin turns the stored string into a
 * ReservationOrigin.
 */
package org.welraria.mobile.temple

import com.google.gson.annotations.SerializedName

import org.welraria.mobile.person.Person

data class CardList(
    val personalCardCount : Int,
    val personalCardLimit : Int,
    val templeSharedCardCount : Int,
    val completedCardCount : Int,
    var reservationCards : List<ReservationCard>,
    var sharedToGroupCards : List<ReservationCard>?,
    val persons : MutableList<Person>,
    @SerializedName("templePersons") private var _templePersons : List<Person>?,
    var groupId : String?,
    @SerializedName("reserveOrigin") var _reserveOrigin: String? = null
) {

    var templePersons : List<Person>
        get() = _templePersons ?: listOf()
        set(value) { _templePersons = value }

    /**
     * Matching is exact on the enum name; a null or unknown string yields null, and assigning null
     * clears the stored string.
     */
    var reserveOrigin : ReservationOrigin?
        get() = ReservationOrigin.values().firstOrNull { it.name == _reserveOrigin }
        set(value) { _reserveOrigin = value?.name }
}
