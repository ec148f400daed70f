/*
 * Declares Retrofit GET endpoints that load a tree person with relationships, or a parent-child
 * relationship, by id. Each id is substituted into its URL path and returned as an unexecuted
 * Call.
 */
package org.welraria.mobile.data

import org.welraria.mobile.domain.tf.ParentChildRelationship
import org.welraria.mobile.domain.tf.PersonWithRelationships
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface FamilyClient {

    @GET("/service/mobile/api/v1/tree/person/{pid}")
    fun getPerson(
        @Path(
            value = "pid"
        ) personId: String?
    ): Call<PersonWithRelationships?>

    @GET("/service/mobile/api/v1/tf/parentchild/{relationshipId}")
    fun getParentChildRelationship(
        @Path(value = "relationshipId") relationshipId: String?): Call<ParentChildRelationship?>
}
