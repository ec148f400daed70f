/*
 * Placeholder context that ActivityAlert creates with new, not through Jackson, for unrecognised
 * alert types. It returns 0 or null for every lookup and "{}" as JSON.
 */
package org.welraria.mobile.domain.alerts;

import com.fasterxml.jackson.annotation.JsonIgnore;

import org.welraria.shared.constants.memories.ArtifactCategory;
import org.welraria.shared.constants.memories.ArtifactContentCategory;

public class UnknownContext implements AlertContext {

    private static final int VERSION = 1;

    @Override
    public long getArtifactId() {
        return 0;
    }

    @Override
    public String getTreePersonId() {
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
        return "{}";
    }

    @Override
    @JsonIgnore
    public int getVersion() {
        return VERSION;
    }
}
