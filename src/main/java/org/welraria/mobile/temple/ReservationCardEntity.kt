/*
 * Stores a flat, storable copy of a reservation card: who it concerns, its status, what actions it
 * allows, and its reserve, expiry and sharing times. The secondary constructor builds it from a
 * ReservationCard, so a card never lacks an id here.
 */
package org.welraria.mobile.temple

import org.welraria.mobile.messages.generateRandomString

/**
 * Only assignmentType and printable are var, so these are the sole fields that can change after
 * construction; every other field keeps its built value.
 */
data class ReservationCardEntity(
    val id: String,//Each card is assigned a unique number
    val cardType: String,
    val rollupStatus: String,
    val personId: String,
    val parent1Id: String?,
    val parent2Id: String?,
    val spouseId: String?,
    var assignmentType: AssignmentType?,
    var printable: Boolean,
    val reservable: Boolean,
    val unReservable: Boolean,
    val shareable: Boolean,
    val unShareable: Boolean,
    val transferable: Boolean,
    val reserveDate: String?,
    val reserveTime: Long,
    val expirationDate: String?,
    val expirationTime: Long,
    val sharedWithTempleTime: Long,
) {

    /**
     * Copies each field one for one, except that shareable is read from card.templeShareable, and
     * id takes card.id whenever that is non-null.
     */
    constructor(card: ReservationCard) : this (
        id = card.id ?: generateRandomString(), //if the card has no ID yet then generate a random one.
        cardType = card.cardType,
        rollupStatus = card.rollupStatus,
        personId = card.personId,
        parent1Id = card.parent1Id,
        parent2Id = card.parent2Id,
        spouseId = card.spouseId,
        assignmentType = card.assignmentType,
        printable = card.printable,
        reservable = card.reservable,
        unReservable = card.unReservable,
        shareable = card.templeShareable,
        unShareable = card.unShareable,
        transferable = card.transferable,
        reserveDate = card.reserveDate,
        reserveTime = card.reserveTime,
        expirationDate = card.expirationDate,
        expirationTime = card.expirationTime,
        sharedWithTempleTime = card.sharedWithTempleTime
    )
}
