package org.welraria.mobile.temple

import org.welraria.data.persistence.temple.OrdinanceDisplayStatusReasonEntity
import org.welraria.data.persistence.temple.OrdinanceEntity
import org.welraria.data.persistence.temple.OrdinanceListMetaDataEntity
import org.welraria.data.persistence.temple.OrdinanceWithReasonsEntity
import org.welraria.data.persistence.temple.ReservationCardEntity
import org.welraria.domain.shared.adapter.DomainAdapter
import org.welraria.mobile.messages.MessageAdapter

/**
 * Converts temple domain objects into persistence entities. Each entity built here is stamped with
 * the time of conversion, not a time carried by the domain object.
 */
object OrdinanceAdapter : DomainAdapter<Ordinance2, Any, OrdinanceEntity> {
    override fun toEntity(domain: Ordinance2): OrdinanceEntity {
        // Status is stored by its enum name, so renaming an enum constant changes what is written.
        // Absent reservation or temple details leave every matching column null, and only the
        // primary reservation keeps a group id.
        return OrdinanceEntity(
            ordinanceType = domain.ordinanceType,
            status = domain.status.name,
            reservable = domain.reservable,
            unReservable = domain.unReservable,
            printable = domain.printable,
            shareToTemple = domain.templeShareable,
            shareToGroup = domain.familyGroupShareable,
            unshareable = domain.unShareable,
            transferable = domain.transferable,
            personId = domain.personId,
            spouseId = domain.spouseId,
            parent1Id = domain.parent1Id,
            parent2Id = domain.parent2Id,

            primaryReservationOwnerId = domain.reservationDetails?.ownerId,
            primaryReservationOwnerContactName = domain.reservationDetails?.ownerContactName,
            primaryReservationDate = domain.reservationDetails?.reservationDisplayDate,
            primaryReservationTime = domain.reservationDetails?.reserveTime,
            primaryReservationExpirationTime = domain.reservationDetails?.expirationTime,
            primaryReservationExpirationDate = domain.reservationDetails?.expirationDisplayDate,
            primaryReservationSharedWithTempleTime = domain.reservationDetails?.sharedWithTempleTime,
            primaryReservationSharedWithTempleDate = domain.reservationDetails?.sharedWithTempleDisplayDate,
            primaryReservationGroupId = domain.reservationDetails?.groupId,

            secondaryReservationOwnerId = domain.secondaryReservationDetails?.ownerId,
            secondaryReservationOwnerContactName = domain.secondaryReservationDetails?.ownerContactName,
            secondaryReservationDate = domain.secondaryReservationDetails?.reservationDisplayDate,
            secondaryReservationTime = domain.secondaryReservationDetails?.reserveTime,
            secondaryReservationExpirationTime = domain.secondaryReservationDetails?.expirationTime,
            secondaryReservationExpirationDate = domain.secondaryReservationDetails?.expirationDisplayDate,
            secondaryReservationSharedWithTempleTime = domain.secondaryReservationDetails?.sharedWithTempleTime,
            secondaryReservationSharedWithTempleDate = domain.secondaryReservationDetails?.sharedWithTempleDisplayDate,

            templeDisplayPlace = domain.templeDetails?.displayPlace,
            templeDisplayDate = domain.templeDetails?.displayDate,
            displayStatusLastUpdatedTimeUTC = System.currentTimeMillis()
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

    fun toOrdinanceListMetaDataEntity(ordinanceList: OrdinanceList): OrdinanceListMetaDataEntity {
        // Stamped with System.currentTimeMillis(), so converting the same list twice yields
        // entities that differ in this field.
        return OrdinanceListMetaDataEntity(
            personId = ordinanceList.personId,
            rollupStatus = ordinanceList.rollupStatus,
            assignmentType = ordinanceList.assignmentType,
            displayStatusLastUpdatedTimeUTC = System.currentTimeMillis()
        )
    }

    fun toOrdinanceWithReasonEntity(ordinance: Ordinance2): OrdinanceWithReasonsEntity {
        // A null reasons list stays null rather than becoming empty, and an empty list stays
        // empty. Every reason row takes the ordinance's _id as its ordinanceMetaDataId.
        return OrdinanceWithReasonsEntity(
            ordinanceEntity = toEntity(ordinance),
            displayStatusReasons = ordinance.displayStatusReasons?.map { reason ->
                OrdinanceDisplayStatusReasonEntity(
                    ordinanceMetaDataId = ordinance._id,
                    displayStatusReason = reason
                )
            }
        )
    }

    fun toReservationCardEntity(card: ReservationCard): ReservationCardEntity {
        // A card without an id gets a freshly generated random one, so converting the same id-less
        // card twice produces two entities with different ids.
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
            shareToTemple = card.templeShareable,
            shareToGroup = card.familyGroupShareable,
            unShareable = card.unShareable,
            transferable = card.transferable,
            reservationDisplayDate = card.reserveDate,
            reservationDisplayTime = card.reserveTime,
            expirationDisplayDate = card.expirationDate,
            expirationDisplayTime = card.expirationTime,
            sharedWithTempleTime = card.sharedWithTempleTime
        )
    }
}
