/*
 * Converts temple-ordinance domain objects into local persistence entities. toEntity flattens an
 * Ordinance2 and its nested primary reservation, secondary reservation and temple details into one
 * flat OrdinanceEntity row, with the secondary reservation in the _2 suffixed columns.
 * toOrdinanceWithReasonEntity builds on toEntity and adds one reason row per display status
 * reason. The list metadata and reservation card conversions stand alone. Three of the conversions
 * stamp createdTime with the wall-clock time of the call, so the stamp records when the row was
 * built, not anything about the ordinance.
 */
package org.welraria.mobile.temple

import org.welraria.data.persistence.temple.OrdinanceDisplayStatusReasonEntity
import org.welraria.data.persistence.temple.OrdinanceEntity
import org.welraria.data.persistence.temple.OrdinanceListMetaDataEntity
import org.welraria.data.persistence.temple.OrdinanceWithReasonsEntity
import org.welraria.data.persistence.temple.ReservationCardEntity
import org.welraria.domain.shared.adapter.DomainAdapter
import org.welraria.mobile.messages.MessageAdapter

/**
 * A stateless singleton: a conversion reads only its argument, apart from the clock and, for
 * cards, a generated id.
 */
object OrdinanceAdapter : DomainAdapter<Ordinance2, Any, OrdinanceEntity> {
    /**
     * Each nested detail object is read with a safe call, so a null object leaves all of its
     * columns null. For example, a null secondaryReservationDetails gives null in all eight _2
     * columns while the primary reservation columns are still filled. Status is stored as its name
     * string rather than the object itself.
     */
    override fun toEntity(domain: Ordinance2): OrdinanceEntity {
        return OrdinanceEntity(
            ordinanceType = domain.ordinanceType,
            status = domain.status.name,
            reservable = domain.reservable,
            unReservable = domain.unReservable,
            printable = domain.printable,
            templeShareable = domain.templeShareable,
            familyGroupShareable = domain.familyGroupShareable,
            unShareable = domain.unShareable,
            transferable = domain.transferable,
            personId = domain.personId,
            spouseId = domain.spouseId,
            parent1Id = domain.parent1Id,
            parent2Id = domain.parent2Id,

            ownerId = domain.reservationDetails?.ownerId,
            ownerContactName = domain.reservationDetails?.ownerContactName,
            reservationDisplayDate = domain.reservationDetails?.reservationDisplayDate,
            reserveTime = domain.reservationDetails?.reserveTime,
            expirationTime = domain.reservationDetails?.expirationTime,
            expirationDisplayDate = domain.reservationDetails?.expirationDisplayDate,
            sharedWithTempleTime = domain.reservationDetails?.sharedWithTempleTime,
            sharedWithTempleDisplayDate = domain.reservationDetails?.sharedWithTempleDisplayDate,
            groupId = domain.reservationDetails?.groupId,

            ownerId_2 = domain.secondaryReservationDetails?.ownerId,
            ownerContactName_2 = domain.secondaryReservationDetails?.ownerContactName,
            reservationDisplayDate_2 = domain.secondaryReservationDetails?.reservationDisplayDate,
            reserveTime_2 = domain.secondaryReservationDetails?.reserveTime,
            expirationTime_2 = domain.secondaryReservationDetails?.expirationTime,
            expirationDisplayDate_2 = domain.secondaryReservationDetails?.expirationDisplayDate,
            sharedWithTempleTime_2 = domain.secondaryReservationDetails?.sharedWithTempleTime,
            sharedWithTempleDisplayDate_2 = domain.secondaryReservationDetails?.sharedWithTempleDisplayDate,

            templeDisplayPlace = domain.templeDetails?.displayPlace,
            templeDisplayDate = domain.templeDetails?.displayDate,
            createdTime = System.currentTimeMillis()
        )
    }

    override fun toDto(domain: Ordinance2): Any {
        TODO("Not yet implemented")
    }

    override fun toEntityFromDto(dto: Any): OrdinanceEntity {
        TODO("Not yet implemented")
    }

    override fun toDomainFromEntity(entity: OrdinanceEntity): Ordinance2 {
        TODO("Not yet implemented")
    }

    override fun toDomainFromDto(dto: Any): Ordinance2 {
        TODO("Not yet implemented")
    }

    /**
     * The rollup status and assignment type are stored in the entity's underscore-prefixed fields.
     * createdTime is taken from the clock, so converting the same list twice gives two different
     * stamps.
     */
    fun toOrdinanceListMetaDataEntity(ordinanceList: OrdinanceList): OrdinanceListMetaDataEntity {
        return OrdinanceListMetaDataEntity(
            personId = ordinanceList.personId,
            _rollupStatus = ordinanceList.rollupStatus,
            _assignmentType = ordinanceList.assignmentType,
            createdTime = System.currentTimeMillis()
        )
    }

    /**
     * The ordinance row comes from toEntity, so it has the same flattened columns and a fresh
     * createdTime.
     */
    fun toOrdinanceWithReasonEntity(ordinance: Ordinance2): OrdinanceWithReasonsEntity {
        // A null reasons list stays null rather than becoming empty, and an empty list stays
        // empty. Every reason row takes the ordinance's _id as its ordinanceId.
        return OrdinanceWithReasonsEntity(
            ordinance = toEntity(ordinance),
            displayStatusReasons = ordinance.displayStatusReasons?.map { reason ->
                OrdinanceDisplayStatusReasonEntity(
                    ordinanceId = ordinance._id,
                    reason = reason
                )
            }
        )
    }

    /**
     * Fields are copied one-to-one under the same names, and no createdTime is set here, unlike
     * the other conversions.
     */
    fun toReservationCardEntity(card: ReservationCard): ReservationCardEntity {
        return ReservationCardEntity(
            id = card.id ?: MessageAdapter.generateRandomString(),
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
            templeShareable = card.templeShareable,
            familyGroupShareable = card.familyGroupShareable,
            unShareable = card.unShareable,
            transferable = card.transferable,
            reserveDate = card.reserveDate,
            reserveTime = card.reserveTime,
            expirationDate = card.expirationDate,
            expirationTime = card.expirationTime,
            sharedWithTempleTime = card.sharedWithTempleTime
        )
    }
}
