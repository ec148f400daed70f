/*
 * Declares the Retrofit endpoints for pedigree data: one expands ancestry for a pair of parents,
 * and the other fetches a person's pedigree portrait. Both are suspend calls that return the raw
 * Response, so callers must check the status and body themselves. Any null query argument is left
 * out of the request.
 */
package org.welraria.mobile.pedigree

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit client interface for Pedigree
 *
 */
interface PedigreeClient {

    /**
     * Gets the pedigree expansion for the given pair of parents
     */
    @GET("/service/mobile/api/v1/pedigree/ancestry/portrait/expand")
    suspend fun getPedigreeExpansion(
        @Query("parent1Id") parent1Id: String?,
        @Query("parent2Id") parent2Id: String?,
        @Query("includeCountries") includeCountries: Boolean? = null,
        @Query("includeRecordHints") includeRecordHints: Boolean? = null,
        @Query("includeTempleStatus") includeTempleStatus: Boolean? = null,
        @Query("includePossibleDuplicates") includePossibleDuplicates: Boolean? = null,
        @Query("excludeSharedReady") excludeSharedReady: Boolean? = null,
        @Header("X-FS-Feature-Tag") featureTagHeader: String = "return.reserved.shared.ready.rollup.status"
    ): Response<PedigreeExpansion>

    /**
     * Requests 4 generations unless the caller passes another count. When the caller gives no
     * header value, the feature-tag header is sent with its default string.
     */
    @GET("/service/mobile/api/v1/pedigree/ancestry/{person_id}/portrait")
    suspend fun getPedigreeForPerson(
        @Path("person_id") pid: String,
        @Query("numGenerations") numGenerations: Int = 4,
        @Query("includeCountries") includeCountries: Boolean? = null,
        @Query("includeRecordHints") includeRecordHints: Boolean? = null,
        @Query("includeTempleStatus") includeTempleStatus: Boolean? = null,
        @Query("includePossibleDuplicates") includePossibleDuplicates: Boolean? = null,
        @Query("excludeSharedReady") excludeSharedReady: Boolean? = null,
        @Header("X-FS-Feature-Tag") featureTagHeader: String = "return.reserved.shared.ready.rollup.status"
    ): Response<Pedigree>
}
