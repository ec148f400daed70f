/*
 * Retrofit interface on one friends path: GET lists contacts, POST adds one and DELETE removes
 * one, with the friend named by the friendCisId query parameter.
 */
package org.welraria.mobile.contacts

import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

private const val FRIENDS_PATH = "/user/friends"

interface ContactsClient {
    @GET("/service/mobile/api/v1$FRIENDS_PATH")
    suspend fun getContacts(): Response<ContactListDto>

    /**
     * Response<Void> carries only the status, and Retrofit returns non-2xx codes without throwing.
     */
    @POST("/service/mobile/api/v1$FRIENDS_PATH")
    suspend fun addContact(
        @Query("friendCisId") cisId: String
    ): Response<Void>

    @DELETE("/service/mobile/api/v1$FRIENDS_PATH")
    suspend fun removeContact(
        @Query("friendCisId") cisId: String
    ): Response<Void>
}
