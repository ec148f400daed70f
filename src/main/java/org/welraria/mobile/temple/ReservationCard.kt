/*
 * Models a reservation card that is loaded from JSON or from the local database and is converted
 * back into the database form. The secondary constructor builds a card from a stored entity, and
 * toEntity reverses this once the caller supplies the related Person objects. The assignment type
 * is kept as a raw string and read through an enum-typed property. The expanded and selected
 * fields hold per-instance state outside the constructor.
 */
package org.welraria.mobile.temple

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.welraria.data.persistence.temple.FullReservationCardEntity
import org.welraria.mobile.person.Person
import org.welraria.mobile.person.PersonAdapter
import org.welraria.shared.constants.temple.AssignmentType

/**
 * Kotlin data class equality, hashCode and copy cover only these constructor properties, so
 * expanded, selected and sortKey never affect whether two cards compare equal.
 */
data class ReservationCard(
    val id: String?,
    val rtoId: String?,
    val cardType: String,
    val rollupStatus: String,
    val personId: String,
    val parent1Id: String?,
    val parent2Id: String?,
    val spouseId: String?,
    val ordinances: List<Ordinance2>?,
    /**
     * Must be the name of one of the AssignmentType enum values, e.g. "POTENTIAL".
     */
    @SerializedName("assignmentType") private var _assignmentType: String?,
    var printable: Boolean,
    val reservable: Boolean,
    val unReservable: Boolean,
    val templeShareable: Boolean,
    val familyGroupShareable: Boolean,
    val unShareable: Boolean,
    val transferable: Boolean,
    val reserveDate: String?,
    val reserveTime: Long,
    val expirationDate: String?,
    val expirationTime: Long,
    val sharedWithTempleTime: Long,
    val completionTime: Long,
    val localizedTemple: String?,
    val messages: List<Message>?,
    val pendingTransfer: PendingTransfer?,
    val reservationDetails: Ordinance2.ReservationDetails?,
    val secondaryReservationDetails: Ordinance2.ReservationDetails?,
    val dependentCard: String?,
    val mustPrintWith: List<String>?,
    val hasRelationship: Boolean?,
    val relationshipDescription: String?,
) {
    @Expose(serialize = false)
    var expanded: Boolean = false

    @Expose(serialize = false)
    var selected: Boolean = false

    val sortKey = 0

    // Unknown or missing values fall back to POTENTIAL
    var assignmentType: AssignmentType
        get() = AssignmentType.entries.firstOrNull { it.name == _assignmentType } ?: AssignmentType.POTENTIAL
        set(value) { _assignmentType = value.name }

    /**
     * Returns true when transferable is true, or when printable and unReservable are both true.
     */
    val isMessageShareable: Boolean
        get() {
            // For example, printable=true, unReservable=false and transferable=false give false,
            // while transferable=true gives true whatever the other two flags are.
            return (printable && unReservable) || transferable
        }

    /**
     * Only the card row and its ordinances carry over from the stored entity. rtoId,
     * localizedTemple, messages, pendingTransfer, both reservation details, dependentCard and
     * mustPrintWith become null, completionTime becomes 0 and hasRelationship becomes false. A
     * null stored assignment type reads back as POTENTIAL.
     */
    constructor(entity: FullReservationCardEntity)
            : this(
        id = entity.card.id,
        rtoId = null,
        cardType = entity.card.cardType,
        rollupStatus = entity.card.rollupStatus,
        personId = entity.card.personId,
        parent1Id = entity.card.parent1Id,
        parent2Id = entity.card.parent2Id,
        spouseId = entity.card.spouseId,
        ordinances = entity.ordinances.map { Ordinance2(it) },
        _assignmentType = entity.card.assignmentType?.type,
        printable = entity.card.printable,
        reservable = entity.card.reservable,
        unReservable = entity.card.unReservable,
        templeShareable = entity.card.templeShareable,
        familyGroupShareable = entity.card.familyGroupShareable,
        unShareable = entity.card.unShareable,
        transferable = entity.card.transferable,
        reserveDate = entity.card.reserveDate,
        reserveTime = entity.card.reserveTime,
        expirationDate = entity.card.expirationDate,
        expirationTime = entity.card.expirationTime,
        sharedWithTempleTime = entity.card.sharedWithTempleTime,
        completionTime = 0,
        localizedTemple = null,
        messages = null,
        pendingTransfer = null,
        reservationDetails = null,
        secondaryReservationDetails = null,
        dependentCard = null,
        mustPrintWith = null,
        hasRelationship = false,
        relationshipDescription = null,
    )

    data class Message(
        val type: String?,
        val title: String?,
        val description: String?
    )

    /**
     * timestamp is the only property here that cannot be null.
     */
    data class PendingTransfer(
        val batchId: String?,
        val timestamp: String,
        val date: String?,
        val comparableDate: String?,
        val expirationDate: String?,
        val expirationTime: Long,
        val expirationComparableDate: String?,
        val receiveUrl: String?,
        val sharedUsingMobile: Boolean,
        val to: String?,
        val email: String?
    )

    /**
     * The card stores only person IDs, so the caller passes the Person objects, and each null
     * spouse or parent leaves its slot in the result null.
     */
    fun toEntity(person: Person, spouse: Person?, parent1: Person?, parent2: Person?): FullReservationCardEntity {
        val reservationCard = OrdinanceAdapter.toReservationCardEntity(this)
        val personEntity = PersonAdapter.toEntity(person)
        val spouseEntity = spouse?.let { PersonAdapter.toEntity(it) }
        val parent1Entity = parent1?.let { PersonAdapter.toEntity(it) }
        val parent2Entity = parent2?.let { PersonAdapter.toEntity(it) }
        // A null ordinance list becomes an empty list, so the built entity always has a non-null
        // ordinances list.
        val ordinancesEntities = ordinances?.map { it.toOrdinanceWithReasonsEntity() } ?: emptyList()

        return FullReservationCardEntity(
            card = reservationCard,
            person = personEntity,
            spouse = spouseEntity,
            parent1 = parent1Entity,
            parent2 = parent2Entity,
            ordinances = ordinancesEntities
        )
    }
}
