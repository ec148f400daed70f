/*
 * Retrofit call that fetches FAQ entries as string maps, in the language sent as Accept-Language.
 */
package org.welraria.mobile.faq

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header

interface FaqClient {
    @GET("/service/mobile/api/v1/faq")
    suspend fun getFaq(@Header("Accept-Language") lang: String): Response<List<Map<String, String>>>
}
