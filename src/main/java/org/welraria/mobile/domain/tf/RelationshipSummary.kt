/*
 * Relationship summary read by Gson: parent1Id also accepts husbandId or fatherId, and parent2Id
 * accepts wifeId or motherId, while readOnly and canUserEdit start as false and true.
 */
package org.welraria.mobile.domain.tf

import com.google.gson.annotations.SerializedName

class RelationshipSummary {
    var id: String? = null

    @SerializedName("parent1Id", alternate = ["husbandId", "fatherId"])
    var parent1Id: String? = null

    @SerializedName("parent2Id", alternate = ["wifeId", "motherId"])
    var parent2Id: String? = null
    var childId: String? = null
    var readOnly: Boolean? = false
    var canUserEdit: Boolean? = true
    var personPerspective: PersonPerspective? = null
}
