/*
 * Declares the Retrofit endpoints for looking up, searching, autocompleting and listing centers.
 * Each one is a suspend call that returns a Response, so callers check success and read the body
 * themselves.
 */
package org.welraria.mobile.centers.clients

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Client for the Family History Center API endpoints
 */
interface HistoryCenterClient {

	@GET("/service/mobile/api/v1/maps/fhc/location/{type}/{id}")
	suspend fun getHistoryCenterById(
		@Path("type") type: String?,
		@Path("id") id: Int
	): Response<FamilyHistoryCenterResponse>

	/**
	 * The bounds string is sent as the extent query parameter, next to the free-text query.
	 */
	@GET("/service/mobile/api/v1/maps/fhc/search")
	suspend fun getCenterSearchResults(
		@Query("extent") bounds: String,
		@Query("query") query: String
	): Response<ArrayList<FamilyHistoryCenterResponse>>

	@GET("/service/mobile/api/v1/maps/fhc/autocomplete")
	suspend fun getAutoCompleteResults(
		@Query("extent") bounds: String,
		@Query("input") input: String
	): Response<Array<HistoryCenterSuggestion>>

	/**
	 * Takes no parameters and fetches the full list in one request.
	 */
	@GET("/service/mobile/api/v1/maps/fhc/location/all/summaries")
	suspend fun getAllHistoryCenters(): Response<ArrayList<FamilyHistoryCenterResponse>>
}
