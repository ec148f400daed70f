/*
 * Holds the artifact details of an artifact alert's context, parsed by Jackson with unknown JSON
 * fields ignored. ActivityAlert uses it for version 3, and also for a missing version or any
 * version it does not map to another class. toJsonString turns it back into JSON through the
 * shared mapper.
 */
package org.welraria.mobile.domain.alerts;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import org.welraria.mobile.utility.MapperWrapper;
import org.welraria.shared.constants.memories.ArtifactCategory;
import org.welraria.shared.constants.memories.ArtifactContentCategory;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArtifactAlertContext implements AlertContext {
    /**
     * ActivityAlert matches this value as a case label to choose this class, so changing it
     * changes which payload versions land here.
     */
    public static final int VERSION = 3;

    private long artifactId;
    private String name;
    private String treePersonId;
    private long portraitArtifactId;
    private ArtifactCategory artifactCategory;
    private ArtifactContentCategory artifactContentCategory;
    private String taggedPersonId;
    private String photoTagId;
    private long contributorPatronId;

    @Override
    public long getArtifactId() {
        return artifactId;
    }

    @Override
    public String getTreePersonId() {
        return treePersonId;
    }

    @Override
    public ArtifactCategory getArtifactCategory() {
        return artifactCategory;
    }

    /**
     * Jackson sets the category from its string form. A name that matches no constant becomes
     * UNKNOWN instead of failing the parse. A null name also becomes UNKNOWN.
     */
    public void setArtifactCategory(String type) {
        try {
            this.artifactCategory = ArtifactCategory.valueOf(type);
        } catch (IllegalArgumentException | NullPointerException ex) {
            this.artifactCategory = ArtifactCategory.UNKNOWN;
        }
    }

    @Override
    public ArtifactContentCategory getArtifactContentCategory() {
        return artifactContentCategory;
    }

    public void setArtifactContentCategory(String artifactContentCategory) {
        this.artifactContentCategory = ArtifactContentCategory.fromString(artifactContentCategory);
    }

    @Override
    public String toJsonString() {
        // getVersion carries @JsonIgnore, so the version number does not appear in the JSON
        // produced here.
        return MapperWrapper.getInstance().valueToTree(this).toString();
    }

    @Override
    @JsonIgnore
    public int getVersion() {
        return VERSION;
    }
}
