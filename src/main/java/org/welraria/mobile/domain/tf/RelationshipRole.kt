/*
 * The two relationship roles, which Gson reads and writes as "person1" and "person2".
 */
package org.welraria.mobile.domain.tf

import com.google.gson.annotations.SerializedName

enum class RelationshipRole {
    @SerializedName("person1")
    PERSON_1,

    @SerializedName("person2")
    PERSON_2
}
