/*
 * Declares the Retrofit endpoints for artifacts, tombstones, dates and places, comments and
 * albums, each as a suspend function. Retrofit builds each request from the annotations: {name}
 * segments come from @Path arguments, @Query and @QueryMap add query parameters, and @Body is
 * serialized by the client's converter. Every method returns Response<T>, so an HTTP error status
 * comes back as a value to check with code() or isSuccessful. Connection failures still throw,
 * which is why DatePlaceRepository both checks the status and wraps its calls in try/catch.
 */
package org.welraria.mobile.memories.client

import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.welraria.mobile.artifact.ArtifactDto
import org.welraria.mobile.domain.Album
import org.welraria.mobile.domain.response.AlbumItemListResponse
import org.welraria.mobile.domain.response.AlbumListResponse
import org.welraria.mobile.domain.response.ArtifactListResponse
import org.welraria.mobile.domain.response.TombstoneListResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface MemoriesClient {
    /**
     * Each params entry is appended as a query parameter.
     */
    @GET("/service/mobile/api/v1/artifactmanager/patrons/{cisId}/artifacts")
    suspend fun getPatronArtifacts(
        @Path("cisId") cisId: String,
        @QueryMap params: Map<String, String>
    ): Response<ArtifactListResponse>

    @GET("/service/mobile/api/v1/artifactmanager/patrons/{cisId}/tombstones")
    suspend fun getPatronTombstones(
        @Path("cisId") cisId: String
    ): Response<TombstoneListResponse>

    /**
     * Response<Unit> carries only the status, with no body parsed. archiveArtifact below uses the
     * same path with POST.
     */
    @DELETE("/service/mobile/api/v1/artifactmanager/artifacts/{artifactId}")
    suspend fun tombstoneArtifact(
        @Path("artifactId") artifactId: Long
    ): Response<Unit>

    @POST("/service/mobile/api/v1/artifactmanager/tombstones/{tombstoneId}/restore")
    suspend fun restoreTombstone(
        @Path("tombstoneId") tombstoneId: Long
    ): Response<Unit>

    @DELETE("/service/mobile/api/v1/artifactmanager/tombstones/{tombstoneId}")
    suspend fun deleteTombstone(
        @Path("tombstoneId") tombstoneId: Long
    ): Response<Unit>

    @POST("/service/mobile/api/v1/artifactmanager/artifacts/{artifactId}")
    suspend fun archiveArtifact(
        @Path("artifactId") artifactId: Long,
        @Body artifact: ArtifactDto
    ): Response<ArtifactDto>

    @GET
    suspend fun getArtifact(
        @Url url: String
    ): Response<ResponseBody>

    @GET("/service/mobile/api/v1/artifactmanager/artifacts/{artifactId}/datesplaces/DEFAULT")
    suspend fun getArtifactDatePlace(
        @Path("artifactId") artifactId: Long
    ): Response<DatePlaceModel>

    /**
     * The server answers with the same model type, and DatePlaceRepository copies those fields
     * into its cached row.
     */
    @PUT("/service/mobile/api/v1/artifactmanager/artifacts/{artifactId}/datesplaces/DEFAULT/date")
    suspend fun updateArtifactDate(
        @Path("artifactId") artifactId: Long,
        @Body standardsDateModel: StandardsDateModel
    ): Response<StandardsDateModel>

    @PUT("/service/mobile/api/v1/artifactmanager/artifacts/{artifactId}/datesplaces/DEFAULT/place")
    suspend fun updateArtifactPlace(
        @Path("artifactId") artifactId: Long,
        @Body standardsPlaceModel: StandardsPlaceModel
    ): Response<StandardsPlaceModel>

    @POST("/service/mobile/api/v1/artifactmanager/artifacts/{artifactId}/datesplaces")
    suspend fun createArtifactDatePlace(
        @Path("artifactId") artifactId: Long,
        @Body datePlaceModel: DatePlaceModel
    ): Response<DatePlaceModel>

    @DELETE("/service/mobile/api/v1/artifactmanager/artifacts/{artifactId}/datesplaces/DEFAULT/date")
    suspend fun deleteArtifactDate(
        @Path("artifactId") artifactId: Long
    ): Response<StandardsDateModel>

    @DELETE("/service/mobile/api/v1/artifactmanager/artifacts/{artifactId}/datesplaces/DEFAULT/place")
    suspend fun deleteArtifactPlace(
        @Path("artifactId") artifactId: Long
    ): Response<StandardsPlaceModel>

    @GET("/service/mobile/api/v1/artifactmanager/artifacts/{artifactId}/comments")
    suspend fun getArtifactComments(
        @Path("artifactId") artifactId: Long
    ): Response<CommentsData>

    @POST("/service/mobile/api/v1/artifactmanager/artifacts/{artifactId}/comments")
    suspend fun createArtifactComment(
        @Path("artifactId") artifactId: Long,
        @Body commentsData: CommentData
    ): Response<CommentData>

    @DELETE("/service/mobile/api/v1/artifactmanager/artifacts/{artifactId}/comments/{commentId}")
    suspend fun deleteArtifactComment(
        @Path("artifactId") artifactId: Long,
        @Path("commentId") commentId: String
    ): Response<Unit>

    @POST("/service/mobile/api/v1/artifactmanager/albums")
    suspend fun createAlbum(
        @Body album: Album
    ): Response<Album>

    /**
     * The update is sent as POST to the album's path. The parameter order does not matter, because
     * Retrofit matches each argument by its annotation.
     */
    @POST("/service/mobile/api/v1/artifactmanager/albums/{albumId}")
    suspend fun editAlbum(
        @Body album: Album,
        @Path("albumId") albumId: Long
    ): Response<Album>

    /**
     * Kotlin callers that leave out the flag send includeAssociatedArtifacts=true.
     */
    @GET("/service/mobile/api/v1/artifactmanager/albums/{albumId}/artifacts")
    suspend fun getAlbumArtifacts(
        @Path("albumId") albumId: Long,
        @Query("includeAssociatedArtifacts") includeAssociatedArtifacts: Boolean = true
    ): Response<AlbumItemListResponse>

    @POST("/service/mobile/api/v1/artifactmanager/albums/{albumId}/artifacts/{artifactId}")
    suspend fun addArtifactToAlbum(
        @Path("albumId") albumId: Long,
        @Path("artifactId") artifactId: Long
    ): Response<Unit>

    @GET("/service/mobile/api/v1/artifactmanager/patrons/{cisId}/albums")
    suspend fun getPatronAlbums(@Path("cisId") cisId: String): Response<AlbumListResponse>

    /**
     * allowNonEmpty has no default, so every caller must set it; it is sent as a query parameter.
     */
    @DELETE("/service/mobile/api/v1/artifactmanager/albums/{albumId}")
    suspend fun deleteAlbum(
        @Path("albumId") albumId: Long,
        @Query("allowNonEmpty") allowNonEmpty: Boolean
    ): Response<Unit>

    @DELETE("/service/mobile/api/v1/artifactmanager/albums/{albumId}/artifacts/{artifactId}")
    suspend fun removeArtifactFromAlbum(
        @Path("albumId") albumId: Long,
        @Path("artifactId") artifactId: Long
    ): Response<Unit>

    /**
     * This path sits under a different prefix from the rest. The caller passes Content-Type per
     * call, and Retrofit uses that header value as the media type of the raw body.
     */
    @POST("/service/memories/manager/artifacts/files")
    suspend fun uploadArtifact(
        @QueryMap queryMap : Map<String, String>,
        @Body requestBody: RequestBody,
        @Header("Content-Type") contentType : String
    ): Response<ArtifactDto>


    /**
     * 15 × 1,024 × 1,024 = 15,728,640.
     */
    companion object{
        /**
         * 15 mb in bytes
         */
        const val ARTIFACT_MAX_FILESIZE_IN_BYTES = 15728640
    }
}
