package org.welraria.mobile.chat.client

import kotlin.Unit
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Leading "/" paths resolve from the host root and ignore any path in the base URL. Non-2xx
 * replies come back as a Response, not as exceptions.
 */
interface ChatClient {
    @GET("/service/mobile/api/v1/user/profile/directory/users")
    suspend fun searchUsers(
        @Query("name") name: String
    ): Response<ChatUserSearchResultsDto>

    /**
     * Callers that omit createOrGet send createOrGet=true in the query string.
     */
    @POST("/service/mobile/api/v1/fs-chat/api/v2/channels")
    suspend fun createOrGetChannel(
        @Body channelCreationDto: ChannelCreationDto,
        @Query("createOrGet") createOrGet: Boolean = true
    ): Response<ChannelCidDto>

    /**
     * The reply is plain text and is returned as a String.
     */
    @Headers("accept: text/plain")
    @POST("/service/mobile/api/v1/artifacts/storage/msg-attach")
    suspend fun uploadAttachment(
        @Body body: RequestBody
    ): Response<String>

    @GET("/service/mobile/api/v1/artifacts/storage/msg-attach/info/{attachment_id}")
    suspend fun getAttachment(
        @Path("attachment_id") attachmentId: String
    ): Response<AttachmentDto>

    @POST("/service/mobile/api/v1/fs-chat/api/v2/channels/{cid}/members")
    suspend fun updateChannelMembers(
        @Path("cid") channelId: String,
        @Body memberRequestDto: ChannelMemberRequestDto
    ): Response<Unit>

    @POST("/service/mobile/api/v1/fs-chat/api/v2/users")
    suspend fun postCisIdsForChannelIdAndChatUsers(
        @Body cisIds: CisIdList
    ): Response<ChatUsersResultsDto>

    /**
     * The chat api key and the signed-in user's chat token. A 403 reply means the user may not
     * chat (under 18).
     */
    @GET("/service/mobile/api/v1/fs-chat/api/v2/token")
    suspend fun getChatAuthentication(): Response<ChatAuthenticationDto>

    /**
     * The hosts whose links chat messages may open.
     */
    @GET("/service/mobile/api/v1/fs-chat/api/v2/whitelist")
    suspend fun getChatWhiteList(): Response<Whitelist>

    /**
     * The number of unread chat messages of the signed-in user.
     */
    @GET("/service/mobile/api/v1/fs-chat/api/v2/unread")
    suspend fun getUnreadCount(): Response<UnreadCount>
}
