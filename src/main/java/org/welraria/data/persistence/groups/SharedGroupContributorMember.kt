/*
 * Room relation result pairing a shared group member row with the contributor whose
 * CONTRIBUTOR_CIS matches the member's MEMBER_CIS_ID; contributorEntity is null when none matches.
 */
package org.welraria.data.persistence.groups

import androidx.room.Embedded
import androidx.room.Relation
import org.welraria.data.persistence.contributor.ContributorEntity

data class SharedGroupContributorMember (
    @Embedded
    val sharedGroupMemberEntity: SharedGroupMemberEntity,

    @Relation(
        parentColumn = SharedGroupMemberEntity.MEMBER_CIS_ID,
        entityColumn = ContributorEntity.CONTRIBUTOR_CIS
    )
    val contributorEntity: ContributorEntity?
)
