/*
 * Declares the Retrofit endpoints for contributor opt-in status, pending invites, relationship
 * paths and contributor user lookups. The opt-in calls return Call objects that the caller must
 * execute or enqueue. The others are suspend functions returning Response, so callers check the
 * HTTP status themselves. Each path starts with a slash, so Retrofit resolves it from the host
 * root of the base URL.
 */
package org.welraria.mobile.contributor

import org.welraria.mobile.domain.RelationshipPath
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * REST interface class defining each of the Contributor related APIs
 */
interface ContributorClient {

    /**
     * All three opt-in endpoints share this path and differ only by verb: GET reads the status,
     * POST opts in and DELETE opts out.
     */
    @GET("/service/mobile/api/v1/user-relationship/ft/contributor/optin")
    fun getContributorOptedIn(@Query("cisId") cisId: String): Call<ContributorOptInOutData>

    @POST("/service/mobile/api/v1/user-relationship/ft/contributor/optin")
    fun contributorOptIn(@Query("cisId") cisId: String): Call<ContributorOptInOutData>

    @DELETE("/service/mobile/api/v1/user-relationship/ft/contributor/optin")
    fun contributorOptOut(@Query("cisId") cisId: String): Call<ContributorOptInOutData>

    @GET("/service/mobile/api/v1/user-relationship/ft/contributor/relationship")
    suspend fun getRelationshipByContributor(@Query("contributorId") contributorId: String, @Query("showPortraits") showPortraits: Boolean): Response<RelationshipPath>

    /**
     * Response<Unit> discards any body, so success shows only in the status code.
     */
    @PUT("/service/mobile/api/v1/user-relationship/ft/contributor/invite/pending")
    suspend fun setInvitePendingCisId(@Query("cisId") cisId:String): Response<Unit>

    @GET("/service/mobile/api/v1/contributor/user/{cisId}")
    suspend fun getContributorUser(@Path("cisId") cisId:String):Response<ContributorUserData>

    /**
     * The includePathForCloseRelatives flag is fixed in the path, so every call sends it as true.
     */
    @GET("/service/mobile/api/v1/contributor/{contributorId}?includePathForCloseRelatives=true")
    suspend fun getContributorUserByContributor(@Path("contributorId") contributorId:String):Response<ContributorUserData>

    @GET("/service/mobile/api/v1/artifact/contributor/{artifactPatronId}?includePathForCloseRelatives=true")
    suspend fun getContributorUserByPatron(@Path("artifactPatronId") artifactPatronId:Long):Response<ContributorUserData>

}
