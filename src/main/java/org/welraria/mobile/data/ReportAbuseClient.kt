package org.welraria.mobile.data

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Message and memory reports return nullable blocking Calls. Chat reports suspend and return a
 * Response.
 */
interface ReportAbuseClient {
    /**
     * The thread id is sent in the path. The body may be null.
     */
    @POST("/service/mobile/api/v1/support/issue/report-abuse/message/{thread_id}")
    fun reportMessageAbuse(@Path("thread_id") thread_id: String, @Body body: ReportMessageAbuseBody?): Call<ReportMessageAbuseResponse?>?

    @POST("/service/mobile/api/v1/support/issue/report-abuse/memory/{memory_id}")
    fun reportMemoryAbuse(@Path("memory_id") memory_id: String, @Body body: ReportMemoryAbuseBody?): Call<ReportMemoryAbuseResponse?>?

    /**
     * Reports a chat message for abuse.
     *
     * @param channelId is the parent channel id
     * @param body is the body of the report abuse call, which includes
     * the context of the message being reported.
     */
    @POST("/service/mobile/api/v1/support/issue/report-abuse/chat/{channelId}")
    suspend fun reportChatAbuse(
        @Path("channelId") channelId: String,
        @Body body: ReportChatAbuseBody,
    ): Response<ReportMessageAbuseResponse?>
}
