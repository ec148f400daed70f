/*
 * Context for a source-attached alert, which carries no fields. Its artifact and person getters
 * return 0 or null, and toJsonString yields an empty JSON object. Unknown JSON properties are
 * ignored, so any payload maps onto it.
 */
package org.welraria.mobile.domain.alerts;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import org.welraria.shared.constants.memories.ArtifactCategory;
import org.welraria.shared.constants.memories.ArtifactContentCategory;
import org.json.JSONObject;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SourceAlertContext implements AlertContext {
    private static final int VERSION = 1;

    @Override
    public long getArtifactId() {
        // Artifact IDs are not supported by source alerts
        return 0;
    }

    @Override
    public String getTreePersonId() {
        // Tree person IDs are not supported by source alerts
        return null;
    }

    @Override
    public ArtifactCategory getArtifactCategory() {
        return null;
    }

    @Override
    public ArtifactContentCategory getArtifactContentCategory() {
        return null;
    }

    @Override
    public String toJsonString() {
        return (new JSONObject()).toString();
    }

    @Override
    @JsonIgnore
    public int getVersion() {
        return VERSION;
    }
}
