/*
 * Declares the Retrofit endpoints for the memories topic-tag service. They cover reading an
 * artifact's tags, looking up tags by prefix, adding and removing a tag, and finding artifacts by
 * tags, by search text or by a follow-up page URL. Every method is a suspend function that returns
 * the raw Response, so callers must check the HTTP status themselves.
 */
package org.welraria.mobile.memories.topictags

import java.util.Calendar
import java.util.TimeZone
import org.welraria.mobile.memories.find.FindArtifactsData
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Keeps Kotlin from adding wildcards to the generic types in the Java signatures, so Retrofit sees
 * the exact Response types.
 */
@JvmSuppressWildcards
interface TopicTagsClient {

    @GET("/service/mobile/api/v1/memories/memtts/topictags/{artifactId}/topics")
    suspend fun getTopicTags(@Path("artifactId") artifactId: Long): Response<TopicTagsListData>

    /**
     * The "_" query parameter defaults to the current UTC time in milliseconds, read at each call,
     * so two lookups of the same prefix send different URLs.
     */
    @GET("/service/mobile/api/v1/memories/memtts/topictags/{prefix}/prefix")
    suspend fun getPrefixTopicTags(
        @Path("prefix") prefix: String,
        @retrofit2.http.Query(value = "_")
        currentUTCTime: Long = Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis
    ): Response<TopicTagsListData>

    /**
     * The tag text goes in the path and the request body carries the rest; it gets the same
     * per-call "_" timestamp parameter as the prefix lookup.
     */
    @POST("/service/mobile/api/v1/memories/memtts/topictags/{topicTag}")
    suspend fun addTopicTagToArtifact(
        @Path("topicTag") topicTag: String,
        @Body topicTagRequest: TopicTagRequestData,
        @retrofit2.http.Query(value = "_") currentUTCTime: Long = Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis
    ): Response<TopicTagResultData>

    /**
     * The tag id is a String here, while the artifact id is a Long.
     */
    @DELETE("/service/mobile/api/v1/memories/memtts/topictags/{topicTagId}/{artifactId}")
    suspend fun removeTopicTagFromArtifact(@Path("topicTagId") topicTagId: String, @Path("artifactId") artifactId: Long): Response<TopicTagData>

    @GET("/service/mobile/api/v1/memories/topictags/artifacts")
    suspend fun getArtifactsByTopicTags(@Query("topics") topics: String, @Query("pageSize") pageSize: Int): Response<FindArtifactsData>

    @GET("/service/mobile/api/v1/memories/search/artifacts")
    suspend fun getArtifactsByText(@Query("searchTerms") searchTerms: String, @Query("pageSize") pageSize: Int): Response<FindArtifactsData>

    @GET
    suspend fun getArtifactsByNextPage(@Url url: String): Response<FindArtifactsData>
}
