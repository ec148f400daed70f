/*
 * Declares the HTTP endpoints that Retrofit turns into suspend calls for two portrait stores. The
 * first is the user-portrait artifact storage, keyed by filename, artifact id or cisId. The second
 * is the per-person portrait resource, keyed by pid. Every call returns a Response, so HTTP error
 * statuses reach the caller as values rather than as exceptions.
 */
package org.welraria.mobile.portrait.client

import okhttp3.RequestBody

import org.welraria.mobile.portrait.model.ArtifactMeta
import org.welraria.mobile.portrait.model.ProfilePortraitDto

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Used by the first four endpoints, each of which puts the same API version path in front of it.
 */
private const val USER_PROFILE_PATH = "/artifacts/storage/user-portrait"

interface PortraitClient {
    @POST("/service/mobile/api/v1$USER_PROFILE_PATH")
    suspend fun createOrReplaceProfilePortrait(@Body body: RequestBody): Response<Unit>

    /**
     * The path segment is named filename but is filled from serverId.
     */
    @DELETE("/service/mobile/api/v1$USER_PROFILE_PATH/{filename}")
    suspend fun deleteProfilePortrait(@Path("filename") serverId: String): Response<Unit>

    @PUT("/service/mobile/api/v1$USER_PROFILE_PATH/{artifactId}")
    suspend fun updateProfilePortrait(@Path("artifactId") artifactId: String,
                              @Body body: ArtifactMeta):
            Response<Unit>

    @GET("/service/mobile/api/v1$USER_PROFILE_PATH")
    suspend fun getProfilePortrait(@Query("cisId") cisId: String): Response<ProfilePortraitDto>

    @POST("/service/mobile/api/v1/tps/persons/{pid}/portrait")
    suspend fun createPortrait(@Path("pid") pid: String, @Body setPortraitModel: SetPortraitModel): Response<PortraitModel>

    @GET("/service/mobile/api/v1/tps/persons/{pid}/portrait")
    suspend fun readPortrait(@Path("pid") pid: String): Response<PortraitModel>

    /**
     * Uses the same POST route and body as createPortrait; only the method name differs.
     */
    @POST("/service/mobile/api/v1/tps/persons/{pid}/portrait")
    suspend fun updatePortrait(@Path("pid") pid: String, @Body setPortraitModel: SetPortraitModel): Response<PortraitModel>

    @DELETE("/service/mobile/api/v1/tps/persons/{pid}/portrait")
    suspend fun deletePortrait(@Path("pid") pid: String): Response<Unit>

    @GET("/service/mobile/api/v1/tps/persons/{pid}/lastPublicEvent")
    suspend fun readLastPublicEvent(@Path("pid") pid: String): Response<LastPublicEventModel>
}
