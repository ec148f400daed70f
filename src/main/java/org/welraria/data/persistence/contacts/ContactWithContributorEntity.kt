package org.welraria.data.persistence.contacts

import androidx.room.Embedded
import androidx.room.Relation
import org.welraria.data.persistence.contributor.ContributorEntity

/**
 * Represents a contact with its associated contributor entity.
 * This is used to retrieve contacts with their contributor information in a single query.
 */
data class ContactWithContributorEntity(
    @Embedded val contact: ContactEntity,
    @Relation(
        parentColumn = "cisId",
        entityColumn = "cisUserId"
    )
    val contributor: ContributorEntity?
)
