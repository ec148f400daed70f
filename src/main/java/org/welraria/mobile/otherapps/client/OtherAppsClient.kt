/*
 * Retrofit interface that fetches the featured-app list for the given path value.
 */
package org.welraria.mobile.otherapps.client

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface OtherAppsClient {

    @GET("/service/mobile/api/v1/featured-apps/android/{app}")
    fun getOtherApps(@Path("app") app: String): Call<Apps>

}
