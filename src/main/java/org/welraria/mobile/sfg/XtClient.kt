/*
 * Declares the Retrofit endpoints for groups, their members, messages and photos, and a user's
 * contribution history. Every path starts with a slash, so Retrofit resolves it against the host
 * of the base URL. Each method returns an unexecuted Call, which the caller must run with execute
 * or enqueue. Responses map onto the Xt data classes; Call<Void> endpoints report only the HTTP
 * status.
 */
package org.welraria.mobile.sfg

import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface XtClient {

    @GET("/service/mobile/api/v1/xt/groups/prototype/invite")
    fun isUserWhitelisted(): Call<XtPrototype>

    /**
     * Shares its path with getAllGroups, but this one parses XtGroups; getAllGroups fixes
     * listAllGroups=true in its URL and parses XtExpandedGroups instead.
     */
    @GET("/service/mobile/api/v1/xt/groups")
    fun getGroups(@Query("listAllGroups") listAllGroups: Boolean = false): Call<XtGroups>

    @GET("/service/mobile/api/v1/xt/groups?listAllGroups=true")
    fun getAllGroups(): Call<XtExpandedGroups>

    /**
     * Uses the admin-delete path, which is separate from the member-side leaveGroup.
     */
    @DELETE("/service/mobile/api/v1/xt/groups/{groupId}/admin-delete")
    fun deleteGroup(@Path("groupId") groupId: String): Call<Void>

    @GET("/service/mobile/api/v1/xt/groups/{groupId}")
    fun getGroup(@Path("groupId") groupId: String): Call<XtExpandedGroup>

    @POST("/service/mobile/api/v1/xt/groups")
    fun createGroup(@Body xtGroup: XtGroup): Call<Void>

    @PUT("/service/mobile/api/v1/xt/groups/{groupId}")
    fun updateGroup(@Path("groupId") groupId: String, @Body xtGroup: XtGroup): Call<Void>

    /**
     * Both ids go in the path and the new role goes in the request body.
     */
    @POST("/service/mobile/api/v1/xt/groups/{groupId}/member/{cisId}/role")
    fun setGroupRole(@Path("groupId") groupId: String, @Path("cisId") cisId: String, @Body role: XtRole): Call<Void>

    @GET("/service/mobile/api/v1/xt/groups/{groupId}/messages/all")
    fun getGroupMessages(@Path("groupId") groupId: String): Call<XtFeed>

    @POST("/service/mobile/api/v1/xt/groups/{groupId}/messages")
    fun createGroupMessage(@Path("groupId") groupId: String, @Body xtMessage: XtMessage): Call<XtMessage>

    /**
     * messageId is an Int here, while groupId stays a String.
     */
    @PUT("/service/mobile/api/v1/xt/groups/{groupId}/messages/{messageId}")
    fun updateGroupMessage(@Path("groupId") groupId: String, @Path("messageId") messageId: Int, @Body message: XtMessage): Call<XtMessage>

    /**
     * Unlike the other deletes, this one parses a body into XtMessage.
     */
    @DELETE("/service/mobile/api/v1/xt/groups/{groupId}/messages/{messageId}")
    fun deleteGroupMessage(@Path("groupId") groupId: String, @Path("messageId") messageId: Int): Call<XtMessage>

    /**
     * The contentType argument is sent as the Content-Type header alongside the raw RequestBody,
     * so the two must match.
     */
    @POST("/service/mobile/api/v1/xt/groups/{groupId}/photos")
    fun uploadGroupPhoto(@Path("groupId") groupId: String, @Body requestBody: RequestBody, @Header("Content-Type") contentType: String): Call<Void>

    @DELETE("/service/mobile/api/v1/xt/groups/{groupId}/photos/{photoId}")
    fun deleteGroupPhoto(@Path("groupId") groupId: String, @Path("photoId") photoId: String): Call<Void>

    /**
     * A plain joinGroup(groupId) call sends setUserRoleToPending=true.
     */
    @PUT("/service/mobile/api/v1/xt/groups/{groupId}/join")
    fun joinGroup(@Path("groupId") groupId: String, @Query("setUserRoleToPending") setUserRoleToPending: Boolean = true): Call<Void>

    @DELETE("/service/mobile/api/v1/xt/groups/{groupId}/leave")
    fun leaveGroup(@Path("groupId") groupId: String): Call<Void>

    /**
     * cisId goes in the query string, not in the path.
     */
    @GET("/service/mobile/api/v1/xt/contribution-history")
    fun getUserContributions(@Query("cisId") cisId: String): Call<XtContributions>

    /**
     * Sends no body; the group and message ids alone pick the message to copy.
     */
    @PUT("/service/mobile/api/v1/xt/groups/{groupId}/messages/{messageId}/save-to-gallery")
    fun copyMessageToMemory(@Path("groupId") groupId: String, @Path("messageId") messageId: Int): Call<Void>

}
