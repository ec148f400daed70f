/*
 * Models one activity alert that Jackson builds from a JSON payload and that plain setters can
 * also fill. setAlertType narrows the type to four recognised values. setContext then parses a
 * JSON string into the AlertContext implementation that matches that type, so alertType must be
 * set before context. For artifact alerts, the "version" value found in the JSON chooses the
 * context class. getArtifactId and getAnalyticsTypeValue read from the resulting context and give
 * -1 or "unknown" when no context is set.
 */
package org.welraria.mobile.domain.alerts;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.welraria.mobile.utility.MapperWrapper;
import org.welraria.shared.constants.memories.ArtifactCategory;
import org.welraria.shared.constants.memories.ArtifactContentCategory;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ActivityAlert {

    private long _id;
    private long alertId;
    private String link;
    private String userId;
    private String applicationId;
    private String creationTime;
    private String updateTime;
    private String alertType;
    private String status;
    private String resourceUri;
    private AlertContext context;
    private String contextMediaType;
    /**
     * Its accessors are also excluded from JSON, so a parsed alert starts as not viewed.
     */
    private boolean isViewed = false;

    @JsonIgnore
    public long getId() {
        return _id;
    }

    @JsonIgnore
    public void setId(long id) {
        this._id = id;
    }

    @JsonIgnore
    public boolean isViewed() {
        return isViewed;
    }

    @JsonIgnore
    public void setViewed(boolean viewed) {
        isViewed = viewed;
    }

    @JsonProperty("id")
    public long getAlertId() {
        return alertId;
    }

    @JsonProperty("id")
    public void setAlertId(long alertId) {
        this.alertId = alertId;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * On output, the stored href string is written under "links".
     */
    @JsonProperty("links")
    public String getLink() {
        return this.link;
    }

    /**
     * Jackson routes the JSON "links" array here and only the first entry's "href" is kept, so
     * [{"href":"a"},{"href":"b"}] stores "a". A null or empty array leaves link unchanged.
     */
    @JsonProperty("links")
    public void parseLink(List<Map<String, Object>> links) {
        if (links != null && links.size() > 0) {
            Map<String, Object> linkMap = links.get(0);
            link = (String) linkMap.get("href");
        }
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getAlertType() {
        return alertType;
    }

    public void setAlertType(String alertType) {
        // Any value outside these four cases is stored as an empty string, which sends setContext
        // to the UnknownContext branch.
        switch (alertType) {
            case "artifact-attached":
            case "artifact.added":
            case "source-attached":
            case "namesReady-possibleDuplicates":
                this.alertType = alertType;
                break;
            default:
                this.alertType = "";
                break;
        }
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @JsonProperty("resourceURI")
    public String getResourceUri() {
        return resourceUri;
    }

    @JsonProperty("resourceURI")
    public void setResourceUri(String resourceUri) {
        this.resourceUri = resourceUri;
    }

    public AlertContext getContext() {
        return context;
    }

    /**
     * Parses jsonContext and picks the context class by switching on the current alertType, so
     * setAlertType has to run first.
     */
    public void setContext(String jsonContext) {
        ObjectMapper mapper = MapperWrapper.getInstance();
        JsonNode node;
        try {
            node = mapper.readTree(jsonContext);

            switch (this.alertType) {
                case "artifact-attached":
                case "artifact.added":
                    context = mapArtifactContext(node, mapper);
                    break;
                case "namesReady-possibleDuplicates":
                    context = mapper.treeToValue(node, OpportunityAlertContext.class);
                    break;
                case "source-attached":
                    context = mapper.treeToValue(node, SourceAlertContext.class);
                    break;
                default:
                    context = new UnknownContext();
                    break;
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    private AlertContext mapArtifactContext(JsonNode jsonContext, ObjectMapper mapper) throws JsonProcessingException {
        AlertContext artifactAlertContext;
        // findValue searches the whole tree, nested objects included, and returns the first
        // "version" field it meets.
        JsonNode version = jsonContext.findValue("version");
        if (version != null) {
            // asInt gives 0 for a non-numeric value, so such input lands in the default branch
            // without a report. For example, 3 maps to ArtifactAlertContext and 4 to
            // ArtifactAlertContextV4. A 2 maps to ArtifactAlertContext silently, while a 7 maps
            // there after a report.
            switch (version.asInt()) {
                case ArtifactAlertContext.VERSION:
                    artifactAlertContext = mapper.treeToValue(jsonContext, ArtifactAlertContext.class);
                    break;
                case 4:
                    artifactAlertContext = mapper.treeToValue(jsonContext, ArtifactAlertContextV4.class);
                    break;
                // add additional supported versions here to use the updated class
                default:
                    // unsupported version; report versions newer than 4 and fall back to the base context class
                    if (version.asInt() > 4) {
                        FirebaseCrashlytics
                                .getInstance()
                                .recordException(
                                        new Error("Artifact context version > 4 encountered from Alert Service a.k.a. Sam Sample")
                                );
                    }

                    artifactAlertContext = mapper.treeToValue(jsonContext, ArtifactAlertContext.class);
            }
        } else {
            // no version present; parse as the base context class
            artifactAlertContext = mapper.treeToValue(jsonContext, ArtifactAlertContext.class);
        }

        return artifactAlertContext;
    }

    public String getContextMediaType() {
        return contextMediaType;
    }

    public void setContextMediaType(String contextMediaType) {
        this.contextMediaType = contextMediaType;
    }

    /**
     * -1 means no context was parsed, whereas the non-artifact context classes return 0.
     */
    public long getArtifactId() {
        if (context != null) {
            return context.getArtifactId();
        }
        return -1;
    }

    /**
     * Return the value which should be communicated in Google Analytics events that relate to this alert.
     *
     * @return "photo", "audio", "story" or "unknown" depending on the alert context's artifact category
     */
    public String getAnalyticsTypeValue() {
        String analyticsType = "unknown";

        ActivityAlert alert = this;
        AlertContext alertContext = alert.getContext();
        if (alertContext != null) {
            ArtifactCategory artifactCategory = alertContext.getArtifactCategory();
            ArtifactContentCategory artifactContentCategory = alertContext.getArtifactContentCategory();
            if (artifactCategory != null) {
                // The photo test runs first, so a PHOTO content category wins over the category:
                // AUDIO plus PHOTO gives "photo". A null artifactCategory yields "unknown" even
                // with PHOTO content.
                if (ArtifactCategory.IMAGE.equals(artifactCategory)
                        || (artifactContentCategory != null && artifactContentCategory.equals(ArtifactContentCategory.PHOTO))
                        ) {
                    analyticsType = "photo";
                } else if (ArtifactCategory.AUDIO.equals(artifactCategory)) {
                    analyticsType = "audio";
                } else if (ArtifactCategory.STORY.equals(artifactCategory)
                        || ArtifactCategory.TEXT.equals(artifactCategory)) {
                    analyticsType = "story";
                }
            }
        }

        return analyticsType;
    }
}
