/*
 * Retrofit interface with two suspend calls. One asks the server to rotate an artifact's image, by
 * 90 degrees unless given another value. The other fetches a processing instruction by id.
 */
package org.welraria.mobile.memories.client

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface RotationClient {

    /**
     * Rotate image right
     */
    @POST("/service/mobile/api/v1/memories/artifacts/{artifactId}/transform")
    suspend fun rotateRight(@Path("artifactId") artifactId: Long,
                                   @Query("relativeRotation")  rot: Int = 90): Response<Unit>


    /**
     * Get transform complete
     */
    @GET("/service/mobile/api/v1/memories/processing/instructions/{id}")
    suspend fun getRotateComplete(@Path("id") id: Long): Response<Unit>

}
