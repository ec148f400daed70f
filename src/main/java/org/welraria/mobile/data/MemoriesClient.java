/*
 * Declares Retrofit endpoints for the artifact manager API: listing a patron's artifacts,
 * tombstones and albums; deleting or restoring tombstones; tombstoning or posting artifacts; and
 * creating, editing, deleting and filling albums. Each method returns a Retrofit Call, which sends
 * its request only when executed or enqueued. Request bodies and responses go through whatever
 * converter the Retrofit instance is built with.
 */
package org.welraria.mobile.data;

import java.util.Map;

import org.welraria.mobile.domain.Album;
import org.welraria.mobile.domain.Memory;
import org.welraria.mobile.domain.response.AlbumItemListResponse;
import org.welraria.mobile.domain.response.AlbumListResponse;
import org.welraria.mobile.domain.response.ArtifactListResponse;
import org.welraria.mobile.domain.response.TombstoneListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface MemoriesClient {

    /**
     * Each entry of the parameters map becomes one query-string pair, while cisId fills the path
     * segment.
     */
    @GET("/mobile/api/v1/artifactmanager/patrons/{cisId}/artifacts")
    Call<ArtifactListResponse> getPatronArtifacts(@Path("cisId") String cisId, @QueryMap Map<String, String> parameters);

    @GET("/mobile/api/v1/artifactmanager/patrons/{cisId}/tombstones")
    Call<TombstoneListResponse> getPatronTombstones(@Path("cisId") String cisId);

    /**
     * Void calls carry no response body, so callers read success from the HTTP status alone.
     */
    @DELETE("/mobile/api/v1/artifactmanager/tombstones/{tombstoneId}")
    Call<Void> deleteTombstone(@Path("tombstoneId") long tombstoneId);

    @POST("/mobile/api/v1/artifactmanager/tombstones/{tombstoneId}/restore")
    Call<Void> restoreTombstone(@Path("tombstoneId") long tombstoneId);

    @DELETE("/mobile/api/v1/artifactmanager/artifacts/{artifactId}")
    Call<Void> tombstoneArtifact(@Path("artifactId") long artifactId);

    @POST("/mobile/api/v1/artifactmanager/artifacts/{artifactId}")
    Call<Memory> archiveArtifact(@Path("artifactId") long artifactId, @Body Memory memory);

    @GET("/mobile/api/v1/artifactmanager/patrons/{cisId}/albums")
    Call<AlbumListResponse> getPatronAlbums(@Path("cisId") String cisId);

    @POST("/mobile/api/v1/artifactmanager/albums")
    Call<Album> createAlbum(@Body Album album);

    /**
     * The album id travels in the path separately from the body, so callers must pass it alongside
     * the album.
     */
    @POST("/mobile/api/v1/artifactmanager/albums/{albumId}")
    Call<Album> editAlbum(@Body Album album, @Path("albumId") long id);

    /**
     * The boolean is sent as the query pair allowNonEmpty=true or allowNonEmpty=false.
     */
    @DELETE("/mobile/api/v1/artifactmanager/albums/{albumId}")
    Call<Void> deleteAlbum(@Path("albumId") long id, @Query("allowNonEmpty") boolean allowNonEmpty);

    /**
     * Adding and removing an album item share this path and differ only by POST versus DELETE.
     */
    @POST("/mobile/api/v1/artifactmanager/albums/{albumId}/artifacts/{artifactId}")
    Call<Void> addArtifactToAlbum(@Path("albumId") long albumId, @Path("artifactId") long artifactId);

    @DELETE("/mobile/api/v1/artifactmanager/albums/{albumId}/artifacts/{artifactId}")
    Call<Void> removeArtifactFromAlbum(@Path("albumId") long albumId, @Path("artifactId") long artifactId);

    @GET("/mobile/api/v1/artifactmanager/albums/{albumId}/artifacts")
    Call<AlbumItemListResponse> getAlbumArtifacts(@Path("albumId") long id);

}
