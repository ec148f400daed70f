/*
 * Subclass whose only change is reporting version 4 through getVersion.
 */
package org.welraria.mobile.domain.alerts;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The version 4 artifact alert context. It carries the same fields as version 3; only the version
 * it reports differs. Unknown fields are ignored, as in the base class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArtifactAlertContextV4 extends ArtifactAlertContext {
    public static final int VERSION = 4;

    /**
     * JsonIgnore keeps the version out of the JSON in both directions, so it comes from the class,
     * not from the payload.
     */
    @Override
    @JsonIgnore
    public int getVersion() {
        return VERSION;
    }
}
