/*
 * Gson response wrapper; the JSON key artifactList holds the nested artifact list.
 */
package org.welraria.mobile.domain.response;

import com.google.gson.annotations.SerializedName;

public class AlbumItemListResponse {
    @SerializedName("artifactList")
    public ArtifactListResponse artifactListResponse;
}
