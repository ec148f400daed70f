/*
 * Gson response wrapper mapping the JSON key album onto a list of albums.
 */
package org.welraria.mobile.domain.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.welraria.mobile.domain.Album;

public class AlbumListResponse {
    @SerializedName("album")
    public List<Album> albumList;
}
