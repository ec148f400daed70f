/*
 * Retrofit endpoints for reading threads, messages, contacts and folders, and for posting messages
 * and threads. The paths begin with a slash, so Retrofit resolves them against the host root of
 * the base URL. Most calls are suspend functions that return a Response, so callers must check for
 * success themselves. postNewMessage instead returns a Call, which sends nothing until it is
 * executed or enqueued.
 */
package org.welraria.mobile.messages

import kotlin.Unit
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.Call

interface MessagesClient {

    /**
     * Leaving out pageSize asks for up to MAX_THREADS (50) summaries, and getUserThreadSummaries
     * uses the same default.
     */
    @GET("/service/mobile/api/v1/fs-messages/users/{cisId}/notifications/threads")
    suspend fun getUserNotificationThreadSummaries(
        @Path("cisId") cisId: String,
        @Query("pageSize") pageSize: Int = MAX_THREADS
    ): Response<ThreadSummariesData>

    @GET("/service/mobile/api/v1/messaging/users/{cisId}/threads")
    suspend fun getUserThreadSummaries(
        @Path("cisId") cisId: String,
        @Query("pageSize") pageSize: Int = MAX_THREADS
    ): Response<ThreadSummariesData>

    @GET("/service/mobile/api/v1/messaging/users/{cisId}/contacts")
    suspend fun getUserContacts(
        @Path("cisId") cisId: String
    ): Response<MessageContactsDto>

    @POST("/service/mobile/api/v1/fs-messages/threads/{threadId}/messages")
    fun postNewMessage(@Path("threadId") threadId: String, @Body message: Message): Call<Void>

    @POST("/service/mobile/api/v1/fs-messages/threads")
    suspend fun postNewThread(@Body threadData: ThreadData): Response<Unit>

    /**
     * By default this requests up to MAX_MESSAGES (100) messages, sorted "DESC".
     */
    @GET("/service/mobile/api/v1/messaging/threads/{threadId}/messages")
    suspend fun getThreadMessages(
        @Path("threadId") threadId: String,
        @Query("pageSize") pageSize: Int = MAX_MESSAGES,
        @Query("sort") sort: String = SORT_DESC
    ): Response<ThreadMessagesData>

    @PUT("/service/mobile/api/v1/fs-messages/threads/{threadId}/users/{cisId}/state")
    suspend fun updateThreadState(
        @Path("threadId") threadId: String,
        @Path("cisId") cisId: String,
        @Body status: ThreadState
    ): Response<Boolean>

    @GET("/service/mobile/api/v1/messaging/users/{cisId}/folders/summaries")
    suspend fun getUserFolderSummaries(
        @Path("cisId") cisId: String
    ): Response<FolderSummaries>
}
