/*
 * Declares a Retrofit call that sends a person's source entity reference by HTTP PUT and returns
 * the bare response without a body.
 */
package org.welraria.mobile.data

import org.welraria.mobile.domain.sources.SourceEntityRef
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path

interface SourcesClient {

    /**
     * Error HTTP statuses come back inside Response rather than being thrown, so callers must
     * check isSuccessful themselves.
     */
    @PUT("/service/mobile/api/v1/tf/person/{personId}/entityref/{entityRefId}")
    suspend fun updateSourceEntityRef(@Path("personId") personId: String, @Path("entityRefId") entityRefId: String, @Body body: SourceEntityRef): Response<Unit>

}
