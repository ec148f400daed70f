/*
 * Gson response wrapper mapping the JSON key artifact onto a list of artifact DTOs.
 */
package org.welraria.mobile.domain.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.welraria.mobile.artifact.ArtifactDto;

public class ArtifactListResponse {
    @SerializedName("artifact")
    public List<ArtifactDto> artifactList;
}
