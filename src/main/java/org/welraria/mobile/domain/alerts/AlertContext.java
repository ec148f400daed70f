package org.welraria.mobile.domain.alerts;

import org.welraria.shared.constants.memories.ArtifactCategory;
import org.welraria.shared.constants.memories.ArtifactContentCategory;

public interface AlertContext {
    /**
     * Gives the ID of the artifact associated with the alert, if any.
     */
    long getArtifactId();

    String getTreePersonId();

    ArtifactCategory getArtifactCategory();

    ArtifactContentCategory getArtifactContentCategory();

    /**
     * Serializes this context to a JSON string.
     */
    String toJsonString();

    /**
     * Schema version of the implementing class; each implementation keeps it out of JSON with
     * JsonIgnore.
     */
    int getVersion();
}
