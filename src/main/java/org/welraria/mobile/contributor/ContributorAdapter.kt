/*
 * Converts contributor data from several sources into ContributorEntity rows for storage, and
 * turns stored entities back into ContributorModel objects. Server DTOs, message contacts and the
 * signed-in FSUser each have their own entity builder, which fills absent fields with null or
 * false and passes the current time as the last argument. Nested locations are flattened into
 * country and state-or-province columns on the way in and regrouped on the way out. The
 * relationship path is stored as a string that RelationshipElementAdapter writes and reads.
 */
package org.welraria.mobile.contributor

import org.welraria.data.persistence.contributor.ContributorEntity
import org.welraria.domain.shared.adapter.DomainAdapter
import org.welraria.mobile.domain.RelationshipElementAdapter
import org.welraria.mobile.messages.MessageContactsDto
import org.welraria.mobile.security.FSUser

/**
 * Adapter class responsible for transforming between ContributorEntity and ContributorModel and ContributorData
 */
object ContributorAdapter: DomainAdapter<ContributorModel, ContributorData, ContributorEntity> {

    @Deprecated("Won't implement", level = DeprecationLevel.HIDDEN)
    override fun toEntity(domain: ContributorModel): ContributorEntity {
        TODO("Not yet implemented")
    }

    /**
     * Delegates to the two-argument form with no patron id, so entities built through the
     * DomainAdapter interface carry a null patron link.
     */
    override fun toEntityFromDto(dto: ContributorData): ContributorEntity = toEntityFromDto(dto,null)
    fun toEntityFromDto(dto: ContributorData, patronId: Long?): ContributorEntity {
        // A null location yields null in all eight location columns through safe calls. The two
        // positions that toEntityFromMessageContactEntity fills with isFsConsultant and
        // isRecentContact are always false here.
        return ContributorEntity(
            dto.cisId,
            dto.cpUserId,
            patronId,
            dto.contactName,
            dto.email,
            dto.phoneNumber,
            dto.givenName,
            dto.familyName,
            dto.preferredLanguage,
            dto.profileName,
            dto.fullName,
            dto.portraitUrl,
            dto.location?.countryName,
            dto.location?.countryFullName,
            dto.location?.countryLatitude,
            dto.location?.countryLongitude,
            dto.location?.stateOrProvinceName,
            dto.location?.stateOrProvinceFullName,
            dto.location?.stateOrProvinceLatitude,
            dto.location?.stateOrProvinceLongitude,
            dto.optedInToUserRelationship,
            dto.invitePending,
            false,
            false,
            dto.friend,
            dto.relationshipDescription,
            RelationshipElementAdapter.relationshipElementToString(dto.relationshipPath),
            System.currentTimeMillis()
        )
}

    @Deprecated("Won't implement", level = DeprecationLevel.HIDDEN)
    override fun toDomainFromDto(dto: ContributorData): ContributorModel {
        TODO("Not yet implemented")
    }

    /**
     * Regroups the location columns and parses the stored path string back into relationship
     * elements. Given and family name, preferred language, full name and patron id are stored but
     * not carried into the model.
     */
    override fun toDomainFromEntity(entity: ContributorEntity): ContributorModel {
        return ContributorModel(
            entity.cisUserId,
            entity.contributorId,
            entity.contactName,
            entity.profileName,
            entity.email,
            entity.phoneNumber,
            entity.portraitUrl,
            extractContributorLocation(entity),
            entity.optedInToUserRelationship,
            entity.invitePending,
            entity.isContact,
            entity.relationshipDescription,
            RelationshipElementAdapter.stringToRelationshipElement(entity.relationshipPath),
        )
    }

    @Deprecated("Won't implement", level = DeprecationLevel.HIDDEN)
    override fun toDto(domain: ContributorModel): ContributorData {
        TODO("Not yet implemented")
    }

    /**
     * Always builds a ContributorLocation, even when every column is null, so the model gets a
     * holder instead of null.
     */
    private fun extractContributorLocation(entity: ContributorEntity): ContributorLocation {
    return ContributorLocation(
            entity.countryName,
            entity.countryFullName,
            entity.countryLatitude,
            entity.countryLongitude,
            entity.stateOrProvinceName,
            entity.stateOrProvinceFullName,
            entity.stateOrProvinceLatitude,
            entity.stateOrProvinceLongitude
        )
    }

    /**
     * The caller supplies the two flags. Patron id, preferred language, full name and relationship
     * path are left null.
     */
    fun toEntityFromMessageContactEntity(
        contact: MessageContactsDto.Contact,
        isFsConsultant: Boolean,
        isRecentContact: Boolean
    ): ContributorEntity {
        return ContributorEntity(
            contact.id,
            contact.cpUserId,
            null,
            contact.contactName,
            contact.email,
            contact.phoneNumber,
            contact.givenName,
            contact.familyName,
            null,
            contact.profileName,
            null,
            contact.portraitUrl,
            contact.location?.countryName,
            contact.location?.countryFullName,
            contact.location?.countryLatitude,
            contact.location?.countryLongitude,
            contact.location?.stateOrProvinceName,
            contact.location?.stateOrProvinceFullName,
            contact.location?.stateOrProvinceLatitude,
            contact.location?.stateOrProvinceLongitude,
            contact.optedInToUserRelationship,
            contact.invitePending,
            isFsConsultant,
            isRecentContact,
            contact.friend,
            contact.relationshipDescription,
            null,
            System.currentTimeMillis()
        )
    }

    /**
     * The FSUser uid fills the slot that the other builders fill with cpUserId, and every profile,
     * location and relationship field is null or false.
     */
    fun toEntityFromFSUser(fsUser: FSUser) : ContributorEntity {
        return ContributorEntity(
            fsUser.cisId,
            fsUser.uid,
            null,
            fsUser.contactName,
            fsUser.email,
            fsUser.phoneNumber,
            fsUser.givenName,
            fsUser.familyName,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            false,
            false,
            false,
            false,
            false,
            null,
            null,
            System.currentTimeMillis()
        )
    }

    /**
     * Uses the same identity mapping as toEntityFromFSUser; the three boolean fields are false and
     * the other optional fields are null.
     */
    fun toDtoFromFSUser(fsUser: FSUser) : ContributorData {
        return ContributorData(
            fsUser.cisId,
            fsUser.uid,
            fsUser.contactName,
            fsUser.email,
            null,
            fsUser.phoneNumber,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            false,
            false,
            false,
            null,
            null,
        )
    }

    /**
     * Builds a placeholder when only a cisId is known, putting it in both leading identifier
     * slots, with an empty contact name and everything else null or false.
     */
    fun toDtoFromCisId(cisId: String) : ContributorData {
        return ContributorData(
            cisId,
            cisId,
            "",
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            false,
            false,
            false,
            null,
            null
        )
    }

}
