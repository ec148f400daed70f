/*
 * Retrofit endpoint for the refresh; Response exposes status code and body.
 */
package org.welraria.mobile.consultant

import retrofit2.Response
import retrofit2.http.GET

interface ConsultantsClient {
    @GET("/service/mobile/api/v1/help/local-info/resources")
    suspend fun getFamilyHistoryLocalInfo(): Response<ConsultantsResponse>
}
