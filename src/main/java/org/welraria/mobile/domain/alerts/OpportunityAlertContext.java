/*
 * Context for a possible-duplicates alert, keeping only the person ID read from the JSON "data"
 * object. The artifact getters return 0 or null. toJsonString rebuilds a small JSON with an empty
 * "context" object and a "data" object holding that ID.
 */
package org.welraria.mobile.domain.alerts;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

import org.welraria.shared.constants.memories.ArtifactCategory;
import org.welraria.shared.constants.memories.ArtifactContentCategory;
import org.json.JSONException;
import org.json.JSONObject;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OpportunityAlertContext implements AlertContext {
    private static final String CONTEXT = "context";
    private static final String DATA = "data";
    private static final String PERSON_ID = "personId";
    private static final int VERSION = 1;

    private String treePersonId;

    @Override
    public long getArtifactId() {
        return 0;
    }

    @Override
    public String getTreePersonId() {
        return treePersonId;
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
        JSONObject alertContext = new JSONObject();
        try {
            alertContext.put(CONTEXT, new JSONObject());
            JSONObject dataNode = new JSONObject();
            // org.json drops a key put with a null value, so a null treePersonId produces
            // "data":{}.
            dataNode.put(PERSON_ID, treePersonId);

            alertContext.put(DATA, dataNode);
        } catch (JSONException jsone) {
            jsone.printStackTrace();
        }
        return alertContext.toString();
    }

    @JsonProperty("data")
    public void parseData(Map<String, Object> data) {
        if (data != null && data.containsKey(PERSON_ID)) {
            treePersonId = (String) data.get(PERSON_ID);
        } else {
            treePersonId = "";
        }
    }

    @Override
    @JsonIgnore
    public int getVersion() {
        return VERSION;
    }
}
