/*
 * Holds one written form of a name: a language tag, a map from GedcomX part-type URI to value, and
 * an ordering of part types taken from Name's templates when the language is set. getFullText
 * joins the parts in that ordering and caches the result, so lang and the parts should be set
 * before its first call. Jackson fills the parts from the "parts" array through setNameParts.
 */
package org.welraria.mobile.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.welraria.mobile.utility.EqualityHelper;
import org.welraria.mobile.utility.HashCodeHelper;

/**
 * This class is intended to match the GedcomX NameForms tag.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NameForm implements Serializable {
    private static final long serialVersionUID = 1;

    private int id;
    private String lang = "";
    private boolean primary = false;
    private Map<String, String> partsMap = new HashMap<String, String>();
    private String fullText;
    private String[] ordering;

    public void setId(int id) {
        this.id = id;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(final String inLang) {
        if (inLang !=null) {
            lang = inLang;
            // A null tag is ignored, keeping the old lang and ordering. Any non-null tag gets an
            // ordering, even an unknown one, since unknown tags fall back to T_OTHER.
            this.ordering = Name.langToNameOrder(lang);
        }
    }

    public String getFullText() {
        // Once set or built, fullText is returned unchanged even if lang or parts change later;
        // setFullText(null) forces a rebuild. Without an ordering the result is "", and that is
        // cached. Example: lang "es" gives Prefix, Given, Surname, Suffix; with Given "Ana" and
        // Surname "Silva" the builder holds "Ana Silva " and trim yields "Ana Silva".
        if (fullText!=null) {
            return fullText;
        }
        // Build and cache the full text from the parts in the language's order
        StringBuilder builder = new StringBuilder();
        if (ordering!=null) {
            for (String part : ordering) {
                if (partsMap.containsKey(part)) {
                    builder.append(partsMap.get(part)).append(" ");
                }
            }
        }
        fullText = builder.toString().trim();
        return fullText;
    }

    public void setFullText(String fullText) {
        this.fullText = fullText;
    }

    @JsonIgnore
    public boolean getPrimary() {
        return primary;
    }

    @JsonIgnore
    public void setPrimary(final boolean isPrimary) {
        this.primary = isPrimary;
    }

    @JsonProperty("parts")
    public void setNameParts(List<NamePart> inPartsList) {

        // Adds to the existing map rather than replacing it, and a repeated type keeps its last
        // value. A null list throws NullPointerException. A cached fullText is not cleared.
        for (NamePart part : inPartsList) {
            partsMap.put(part.getType(), part.getValue());
        }
    }

    @JsonIgnore
    public Map<String, String> getPartsMap(){
        return partsMap;
    }

    @JsonIgnore
    public void setPartsMap(Map<String, String> outPartsMap){
        this.partsMap = outPartsMap;
    }

    public void setOrdering(String[] inOrdering) {
        this.ordering = inOrdering;
    }

    @Override
    public boolean equals(Object inOtherObject) {
        if (this == inOtherObject) {
            return true;
        }

        if (!(inOtherObject instanceof NameForm)) {
            return false;
        }

        // ordering and id are left out, so forms with the same data but different orderings
        // compare equal.
        final Object[] ourValues = {
            lang,
            fullText,
            primary,
            partsMap
        };

        NameForm other = (NameForm) inOtherObject;

        final Object[] theirValues = {
            other.lang,
            other.fullText,
            other.primary,
            other.partsMap
        };

        // A null on our side matches only a null on theirs. Other values go to EqualityHelper
        // field by field, and the loop stops at the first mismatch.
        for (int i = 0; i < ourValues.length; i++) {
            Object ours = ourValues[i];
            Object theirs = theirValues[i];
            if (ours == null) {
                if (theirs != null) {
                    return false;
                }
            } else if (!EqualityHelper.equivalent(ours, theirs)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        return HashCodeHelper.generate(lang, fullText);
    }
}
