/*
 * Declares the Retrofit endpoints for login, session refresh, one user preference update and an
 * authorization-code token exchange. Every call is a suspend function, so it has to run inside a
 * coroutine, such as the workers' doWork.
 */
package org.welraria.mobile.security

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface FSUserClient {

    @POST("/service/mobile/api/v1/login?includeScopes=true")
    suspend fun loginUser(@Body requestDto: LoginRequestDto): Response<LoginResponseDto>

    /**
     * Only the status of the returned Response matters here, because the body type is Void.
     */
    @GET("/service/mobile/api/v1/user/session")
    suspend fun rejuvenateUserSessionIfExpired(): Response<Void>

    /**
     * The preference key is fixed in the path, so this call can only change the print-contact-info
     * setting.
     */
    @PUT("/service/mobile/api/v1/fs-user/users/{cisId}/preferences/temple.printContactInfo")
    suspend fun updateTemplePrintContactInfoPreference(@Path("cisId") cisId: String,
                                                @Body value: BooleanValue): Response<Void>

    /**
     * This returns the body type rather than a Response, so Retrofit throws on a non-success
     * status instead of handing it back.
     */
    @POST("/cis-web/oauth2/v3/token?grant_type=authorization_code")
    suspend fun getAccessToken(@Query("client_id") clientId: String,
                               @Query("redirect_uri") redirectUri: String,
                               @Query("code_verifier") codeVerifier: String,
                               @Query("code") code: String): AccessTokenDto
}
