/*
 * Models one relationship between two persons, read from JSON by Jackson, with Gson mapping the id
 * field. The two person references reduce to their resourceId strings. Ordering uses the explicit
 * sort key when either side has one; otherwise it uses the first parseable normalized fact date.
 * Equality compares id, type, both pids and facts, while the hash uses only id and pids, all of
 * which equals also compares.
 */
package org.welraria.mobile.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.welraria.mobile.utility.EqualityHelper;
import org.welraria.mobile.utility.HashCodeHelper;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Relationship implements Serializable, Comparable<Relationship> {
    public static final String COUPLE_TYPE = "http://gedcomx.org/Couple";
    public static final String ASSOCIATION_TYPE = "Simulated.ASSOCIATION_TYPE";
    public static final String PARENT_CHILD_TYPE = "http://gedcomx.org/ParentChild";
    public static final String NO_COUPLE_TYPE = "NoCouple";

    /**
     * Transient, so Java serialization leaves it out; it also takes no part in equals or hashCode.
     */
    private transient long id;

    // ID of this relationship
    @SerializedName("id")
    private String relationshipId;

    @JsonProperty("id")
    public void setRelationshipId(String relationshipId) {
        this.relationshipId = relationshipId;
    }

    public String getRelationshipId() {
        return relationshipId;
    }
    
    // Related pid 1 and 2
    private String pid1;
    private String pid2;

    /**
     * The pid accessors are hidden from Jackson; the pids are filled only from the person1 and
     * person2 nodes.
     */
    @JsonIgnore
    public String getPid1() {
        return pid1;
    }

    @JsonIgnore
    public void setPid1(String pid1) {
        this.pid1 = pid1;
    }

    @JsonIgnore
    public String getPid2() {
        return pid2;
    }

    @JsonIgnore
    public void setPid2(String pid2) {
        this.pid2 = pid2;
    }

    @JsonProperty("person1")
    public void parsePerson1(JsonNode person1) {
        this.pid1 = parsePidFromPersonNode(person1);
    }

    @JsonProperty("person2")
    public void parsePerson2(JsonNode person2) {
        this.pid2 = parsePidFromPersonNode(person2);
    }

    /**
     * Returns null when the node has no resourceId, or when resourceId is not a text node, since
     * textValue gives null then.
     */
    private String parsePidFromPersonNode(JsonNode person) {
        String pid = null;
        JsonNode resourceIdNode = person.get("resourceId");
        if (resourceIdNode != null) {
            pid = resourceIdNode.textValue();
        }
        return pid;
    }

    // Explicit sort order used by compareTo; 0 means unset
    private int sortKey;

    public int getSortKey() {
        return sortKey;
    }

    @JsonProperty("sortKey")
    public void setSortKey(int sortKey) {
        this.sortKey = sortKey;
    }

    private String type;

    public String getType() {
        return type;
    }

    @JsonProperty("type")
    public void setType(String type) {
        this.type = type;
    }

    // List of facts
    private List<Fact> facts;

    public List<Fact> getFacts() {
        return facts;
    }

    @JsonProperty("facts")
    public void setFacts(List<Fact> facts) {
        this.facts = facts;
    }
    
    /**
     * Set id
     *
     * @param id - long
     */
    public void setId(final long id) {
        this.id = id;
    }

    /**
     * Gets the other pid by determining if the supplied is pid1 and returns pid2 or vice
     * versa. If it doesn't match pid1 it returns pid1.
     *
     * @param pid the known pid
     * @return the other pid of this relationship
     */
    public String getOtherPid(final String pid) {
        // A null pid throws NullPointerException. A pid that matches neither side returns pid1:
        // with pid1 "A" and pid2 "B", "B" gives "A" and "C" also gives "A".
        return pid.equals(this.pid1) ? this.pid2 : this.pid1;
    }

    @Override
    public int compareTo(Relationship another) {
        if (sortKey == 0 && another.sortKey == 0) {
            // Compare the dates based on this information
            return (int) (extractDate(this.facts) - extractDate(another.facts));
        } else {
            // An unset key is treated as the largest value, so keyed items sort first. For
            // example, keys 3 and 0 give 3 - MAX_VALUE, which is negative.
            int thisKey = (sortKey == 0) ? Integer.MAX_VALUE : sortKey;
            int thatKey = (another.sortKey == 0) ? Integer.MAX_VALUE : another.sortKey;
            return thisKey - thatKey;
        }
    }

    /**
     * Walks the facts in order and returns the first normalized "value" that parses as "dd MMMM
     * yyyy" in US English, e.g. "12 March 1850". Returns 0 when none parses.
     */
    private long extractDate(final List<Fact> inFacts) {
        long date = 0;
        if (inFacts != null && !inFacts.isEmpty()) {
            for (Fact fact : inFacts) {
                Map<String, Object> dates = fact.getDates();
                if (dates != null) {
                    // Unchecked cast: "normalized" must hold a list of string maps, or iteration
                    // throws ClassCastException.
                    List<Map<String, String>> normalized = (List<Map<String, String>>) dates.get("normalized");
                    if (normalized != null && normalized.size() > 0) {
                        for (Map<String, String> normVals : normalized) {
                            Set<String> keys = normVals.keySet();
                            for (String key : keys) {
                                if (key.equals("value")) {
                                    String normDate = normVals.get(key);
                                    if (normDate != null) {
                                        Date parsedDate = null;
                                        try {
                                            // A new formatter per parse keeps the non-thread-safe
                                            // SimpleDateFormat from being shared.
                                            SimpleDateFormat format = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
                                            parsedDate = format.parse(normDate);
                                        } catch (ParseException e) {
                                        }

                                        if (parsedDate != null) {
                                            date = parsedDate.getTime();
                                            // Scales milliseconds down by a million, so one day of
                                            // 86,400,000 ms becomes 86 units.
                                            date /= 1000000L;
                                            return date;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return date;
    }

    @Override
    public boolean equals(Object inOtherObject) {
        boolean result = false;
        if (this == inOtherObject) {
            result = true;
        } else if (!(inOtherObject instanceof Relationship)) {
            result = false;
        } else { 
            final Relationship that = (Relationship) inOtherObject;
            // Neither sortKey nor the transient id takes part in equality.
            Object[] p1 = {this.relationshipId, this.type, this.pid1, this.pid2, this.facts};
            Object[] p2 = {that.relationshipId, that.type, that.pid1, that.pid2, that.facts};
            result = EqualityHelper.equivalent(p1, p2);
        }

        return result;        
    }

    @Override
    public int hashCode() {
        Object[] values = {this.relationshipId, this.pid1, this.pid2};
        return HashCodeHelper.generate(values);
    }    
}
