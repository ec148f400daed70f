/*
 * Retrofit interface with two suspending GET calls that return the raw Response of a suggestion
 * list, so callers must check for success themselves; includeNoneAboveRow defaults to false.
 */
package org.welraria.mobile.authorities

import java.util.ArrayList

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface AuthoritiesClient {

    @GET("/service/mobile/api/v1/authorities/dates")
    suspend fun getDateSuggestions(@Query("text") name: String,
                                   @Query("includeNoneAboveRow") includeNoneAboveRow: Boolean = false): Response<ArrayList<AuthoritiesSuggestion>>

    /**
     * Unlike the date call, this one sends the search text as the name parameter, not as text.
     */
    @GET("/service/mobile/api/v1/authorities/places")
    suspend fun getPlaceSuggestions(@Query("name") name: String,
                                    @Query("includeNoneAboveRow") includeNoneAboveRow: Boolean = false): Response<ArrayList<AuthoritiesSuggestion>>
}
