/*
 * Holds one person's source references and source descriptions for caching, filled by Jackson with
 * unknown properties skipped. The JSON property id maps to pid and sources maps to the reference
 * list. createBlankSources gives an instance whose lists are empty rather than null.
 */
package org.welraria.mobile.domain.sources;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

import org.welraria.mobile.caching.ACacheItem;
import org.welraria.mobile.utility.HashCodeHelper;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Sources extends ACacheItem {

    // person id these sources belong to
    private String pid;

    // list of sourceReference
    private ArrayList<SourceReference> sourceReferences;
    private ArrayList<SourceDescription> sourceDescriptions;

    /**
     * Both lists start non-null and empty, so callers can add to them without null checks. An
     * instance built with the plain constructor has null lists.
     */
    public static Sources createBlankSources(String pid){
        Sources result = new Sources();
        result.setPid(pid);
        result.setSourceDescriptions(new ArrayList<SourceDescription>());
        result.setSourceReferences(new ArrayList<SourceReference>());
        return result;
    }

    @JsonProperty("id")
    public String getPid() {
        return pid;
    }

    @JsonProperty("id")
    public void setPid(String pid) {
        this.pid = pid;
    }

    @JsonProperty("sources")
    public ArrayList<SourceReference> getSourceReferences() {
        return sourceReferences;
    }

    @JsonProperty("sources")
    public void setSourceReferences(ArrayList<SourceReference> sourceReferences) {
        this.sourceReferences = sourceReferences;
    }

    public ArrayList<SourceDescription> getSourceDescriptions() {
        return sourceDescriptions;
    }

    public void setSourceDescriptions(ArrayList<SourceDescription> sourceDescriptions) {
        this.sourceDescriptions = sourceDescriptions;
    }

    @Override
    public boolean equals(Object inOtherObject) {
        boolean result = false;
        // Equality is reference identity only; two instances with the same pid and lists are
        // unequal.
        if (inOtherObject instanceof Sources && this == inOtherObject) {
            result = true;
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Hashes the inherited id. Since equal objects are always the same instance, they always
        // share a hash.
        return HashCodeHelper.generate(id);
    }
}
