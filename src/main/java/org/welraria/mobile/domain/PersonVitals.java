/*
 * Summary of one person's vitals: identity, display strings, life events, names, gender and access
 * flags. It is filled from Jackson JSON, from Gson, or from match results. Setting facts sorts
 * them and copies birth, christening, death and burial date and place into plain fields. The names
 * setter picks the preferred name that the given-name and surname accessors read and write. The
 * pid travels as "id" in both JSON libraries, and compareTo orders people by sort key with missing
 * keys last.
 */
package org.welraria.mobile.domain;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.text.StringEscapeUtils;
import org.welraria.mobile.caching.ACacheItem;
import org.welraria.mobile.portrait.model.Portrait;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.utility.EqualityHelper;
import org.welraria.mobile.utility.HashCodeHelper;

/**
 * Unknown JSON properties are skipped, so extra fields in the input do not fail Jackson parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PersonVitals extends ACacheItem implements Comparable<PersonVitals> {

    public static final String MALE_GENDER_CODE = "M";
    public static final String FEMALE_GENDER_CODE = "F";

    /**
     * Filled only from the "display" data. Its accessors are package-private.
     */
    private String descendancyNumber;
    private String lifespan;
    /**
     * Starts false from the constructor. Only mapMatchResultToPersonVitals derives it from data.
     */
    private boolean living;
    private boolean visibleToAll;
    private boolean readOnly;
    private String displayName;


    /**
     * The four date and place pairs below are overwritten by processFacts whenever facts are set.
     * The deserializer also overwrites birth and death from the display object.
     */
    private String birthDate;
    private String birthPlace;

    private String christeningDate;
    private String christeningPlace;

    private String deathDate;
    private String deathPlace;

    private String burialDate;
    private String burialPlace;

    private String sortKey;
    /**
     * Gson reads and writes this field under "id". The getter and setter carry the same name for
     * Jackson, so both libraries use one key.
     */
    @SerializedName("id")
    private String pid = null;

    private List<Fact> facts;

    private Gender gender;
    private Portrait portrait;
    private String displayGender;  // Pulled out of the display object
    private List<Name> names;
    /**
     * Once setNames finds a preferred entry, this points at that element of names, so setGivenName
     * and setSurName change that list element. Otherwise it is the placeholder made in the
     * constructor.
     */
    private Name preferredName;
    private boolean sparse;

    /**
     * The collections and preferred name start non-null, so getFacts, getNames and the name
     * accessors work before any data arrives. visibleToAll starts true, while living and readOnly
     * start false.
     */
    public PersonVitals() {
        super();

        facts = new ArrayList<>();
        names = new ArrayList<>();

        lifespan = null;
        living = false;
        visibleToAll = true;
        readOnly = false;
        displayName = null;

        preferredName = new Name();
        preferredName.setPreferred(true);

        gender = new Gender();
    }

    /**
     * Copies every vital field from a match result. The lifespan passes through setLifeSpan, so
     * its HTML entities are decoded.
     */
    public static PersonVitals mapMatchResultToPersonVitals(MatchResults.MatchResult matchResult) {
        PersonVitals personVitals = new PersonVitals();

        personVitals.setPid(matchResult.getId());
        personVitals.setDisplayName(matchResult.getDisplayName());
        personVitals.setLifeSpan(matchResult.getLifespan());

        Gender gender = Gender.createInstanceFromString(matchResult.getGender());
        personVitals.setGender(gender);

        personVitals.setBirthDate(matchResult.getBirthDate());
        personVitals.setBirthPlace(matchResult.getBirthPlace());

        personVitals.setDeathDate(matchResult.getDeathDate());
        personVitals.setDeathPlace(matchResult.getDeathPlace());

        personVitals.setChristeningDate(matchResult.getChristeningDate());
        personVitals.setChristeningPlace(matchResult.getChristeningPlace());

        personVitals.setBurialDate(matchResult.getBurialDate());
        personVitals.setBurialPlace(matchResult.getBurialPlace());

        // Living is inferred only from missing death data: both death date and death place must be
        // blank. A result with only a death place "X" counts as deceased.
        boolean isLiving = StringUtils.isBlank(matchResult.getDeathDate()) && StringUtils.isBlank(matchResult.getDeathPlace());
        personVitals.setLiving(isLiving);

        return personVitals;
    }

    /**
     * Lighter mapping that copies only id, name, lifespan and gender. Living stays at its false
     * default and all event fields stay null.
     */
    public static PersonVitals mapMatchPersonToPersonVitals(MatchResults.MatchResult.MatchPerson matchPerson) {
        PersonVitals personVitals = new PersonVitals();

        personVitals.setPid(matchPerson.getId());
        personVitals.setDisplayName(matchPerson.getDisplayName());
        personVitals.setLifeSpan(matchPerson.getLifespan());

        Gender gender = Gender.createInstanceFromString(matchPerson.getGender());
        personVitals.setGender(gender);

        return personVitals;
    }

    /**
     * Returns null when facts already hold a death-typed fact. Otherwise it builds a new death
     * fact whose value is the localized living or deceased string, chosen by isLiving. The new
     * fact is only returned, not added to facts, so each call builds a fresh one.
     */
    public Fact makeMissingDeathFact(Context context) {
        boolean hasDeath = false;
        // getFacts returns a copy, so this local list never changes the stored facts.
        List<Fact> facts = getFacts();
        if (facts != null) {
            for (Fact fact : facts) {
                if ("http://gedcomx.org/Death".equals(fact.getType())) {
                    hasDeath = true;
                    break;
                }
            }
        }

        Fact deathFact = null;
        if (!hasDeath) {
            deathFact = new Fact();
            deathFact.setType("http://gedcomx.org/Death");
            String value = context.getResources().getString(isLiving() ? R.string.value_living : R.string.value_deceased);
            deathFact.setValue(value);
        }

        return deathFact;
    }

    /**
     * The cache id inherited from ACacheItem is kept out of JSON, because "id" carries the pid.
     */
    @JsonIgnore
    @Override
    public long getId() {
        return id;
    }

    @JsonIgnore
    @Override
    public void setId(long inId) {
        this.id = inId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String inDisplayName) {
        displayName = inDisplayName;
    }

    /**
     * Uses the full text of the preferred name's primary form. It falls back to displayName when
     * there is no preferred name, no primary form, or the full text is blank, so it may still
     * return null.
     */
    @JsonIgnore
    public String getSinotypicSafeDisplayName() {
        String safeDisplayName = null;
        if ((getPreferredName() != null)) {
            NameForm primaryNameForm = getPreferredName().getPrimary();
            if (primaryNameForm != null) {
                String fullTextCode = primaryNameForm.getFullText();
                if (StringUtils.isNotBlank(fullTextCode)) {
                    safeDisplayName = fullTextCode;
                }
            }
        }

        if (safeDisplayName == null) {
            safeDisplayName = getDisplayName();
        }

        return safeDisplayName;
    }

    /**
     * These package-private accessors let PersonVitalsDeserializer, which is in the same package,
     * fill the value.
     */
    @JsonIgnore String getDescendancyNumber() {
        return descendancyNumber;
    }

    @JsonIgnore
    void setDescendancyNumber(String descendancyNumber) {
        this.descendancyNumber = descendancyNumber;
    }

    public boolean isLiving() {
        return living;
    }

    public void setLiving(boolean inLiving) {
        living = inLiving;
    }

    public boolean isVisibleToAll() {
        return visibleToAll;
    }

    public void setVisibleToAll(boolean inVisibleToAll) {
        visibleToAll = inVisibleToAll;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean inReadOnly) {
        readOnly = inReadOnly;
    }

    /**
     * Jackson hands the "personInfo" array here. readOnly takes the value of each entry that has a
     * readOnly key, so the last such entry wins. Null entries are skipped, and a value that cannot
     * be read as a boolean gives false.
     */
    @JsonProperty("personInfo")
    public void parseJsonPersonInfoProperty(ArrayNode infoArrayNode) {

        for (JsonNode oneInfoNode : infoArrayNode) {
            if (oneInfoNode != null) {
                JsonNode readOnlyNode = oneInfoNode.get("readOnly");
                if (readOnlyNode != null) {
                    readOnly = readOnlyNode.asBoolean(false);
                }
            }
        }

    }

    public String getGivenName() {
        return preferredName.getGivenName();
    }

    /**
     * Writes the given name into the parts map of the preferred name's primary form under the
     * Given key, and rejects null with IllegalArgumentException. Storing the map back with
     * setPartsMap keeps the change even if getPartsMap hands out a copy.
     */
    public void setGivenName(String inGivenName) {
        if (inGivenName == null) {
            throw new IllegalArgumentException("inGivenName parameter cannot be null");
        }

        NameForm primaryNameForm = preferredName.getPrimary();
        Map<String, String> partsMap = primaryNameForm.getPartsMap();
        partsMap.put("http://gedcomx.org/Given", inGivenName);
        primaryNameForm.setPartsMap(partsMap);
    }

    public String getSurName() {
        return preferredName.getSurname();
    }

    /**
     * Same pattern as setGivenName, but under the Surname key.
     */
    public void setSurName(String inSurName) {
        if (inSurName == null) {
            throw new IllegalArgumentException("inSurname parameter cannot be null");
        }

        NameForm primaryNameForm = preferredName.getPrimary();
        Map<String, String> partsMap = primaryNameForm.getPartsMap();
        partsMap.put("http://gedcomx.org/Surname", inSurName);
        primaryNameForm.setPartsMap(partsMap);
    }

    /**
     * Returns a copy, so callers cannot change the stored list.
     */
    public List<Name> getNames() {
        return new ArrayList<>(names);
    }

    /**
     * Stores the list itself and scans it for preferred entries, and the last preferred one wins.
     * If none is preferred, the previous preferredName stays, which may be the constructor's
     * placeholder. A null list fails in the loop.
     */
    @JsonProperty("names")
    public void setNames(List<Name> inNames) {
        names = inNames;

        for (Name oneName : inNames) {
            if (oneName.isPreferred()) {
                preferredName = oneName;
            }
        }
    }

    @JsonIgnore
    public Name getPreferredName() {
        return preferredName;
    }

    @JsonProperty("id")
    public String getPid() {
        return pid;
    }

    @JsonProperty("id")
    public void setPid(String inPid) {
        pid = inPid;
    }

    @JsonIgnore
    public String getDisplayGender() {
        return displayGender;
    }

    public void setDisplayGender(String inDisplayGender) {
        displayGender = inDisplayGender;
    }

    /**
     * Reads the code from the gender's type, not from displayGender.
     */
    @JsonIgnore
    public String getGenderCode() {
        return gender.getType().getCode();
    }

    @JsonProperty("gender")
    public Gender getGender() {
        return gender;
    }

    @JsonProperty("gender")
    public void setGender(Gender inGender) {
        gender = inGender;
    }

    /**
     * Jackson passes the "display" object as a map. Each value is cast to String, so a non-string
     * value throws ClassCastException, and a missing key sets the field to null. The lifespan is
     * assigned directly here, without the HTML decoding that setLifeSpan applies.
     */
    @JsonProperty("display")
    public void parseJsonDisplayProperty(Map<String, Object> inDisplay) {
        displayGender = (String) inDisplay.get("gender");
        lifespan = (String) inDisplay.get("lifespan");
        displayName = (String) inDisplay.get("name");
        descendancyNumber = (String) inDisplay.get("descendancyNumber");
    }

    public String getLifeSpan() {
        return lifespan;
    }

    /**
     * HTML entities are decoded, for example "1850&ndash;1900" becomes "1850–1900".
     */
    public void setLifeSpan(String inLifeSpan) {
        lifespan = StringEscapeUtils.unescapeHtml4(inLifeSpan);
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String inBirthDate) {
        this.birthDate = inBirthDate;
    }

    public String getBirthPlace() {
        return birthPlace;
    }

    public void setBirthPlace(String inBirthPlace) {
        this.birthPlace = inBirthPlace;
    }

    public String getChristeningDate() {
        return christeningDate;
    }

    public void setChristeningDate(String inChristeningDate) {
        this.christeningDate = inChristeningDate;
    }

    public String getChristeningPlace() {
        return christeningPlace;
    }

    public void setChristeningPlace(String inChristeningPlace) {
        this.christeningPlace = inChristeningPlace;
    }

    public String getDeathDate() {
        return deathDate;
    }

    public void setDeathDate(String inDeathDate) {
        this.deathDate = inDeathDate;
    }

    public String getDeathPlace() {
        return deathPlace;
    }

    public void setDeathPlace(String inDeathPlace) {
        this.deathPlace = inDeathPlace;
    }

    public String getBurialDate() {
        return burialDate;
    }

    public void setBurialDate(String inBurialDate) {
        this.burialDate = inBurialDate;
    }

    public String getBurialPlace() {
        return burialPlace;
    }

    public void setBurialPlace(String inBurialPlace) {
        this.burialPlace = inBurialPlace;
    }

    /**
     * Returns a copy, so callers cannot reorder or change the stored, sorted list.
     */
    @JsonProperty("facts")
    public List<Fact> getFacts() {
        return new ArrayList<>(facts);
    }

    /**
     * Sorts a copy of the incoming facts with FactComparator and stores the result as a new list.
     * It then runs processFacts so the event fields match the sorted facts. The caller's list is
     * left untouched.
     */
    @JsonProperty("facts")
    public void setFacts(List<Fact> inFacts) {
        Fact[] factArray = inFacts.toArray(new Fact[0]);
        Arrays.sort(factArray, new FactComparator());
        facts = new ArrayList<>(Arrays.asList(factArray));
        processFacts();
    }

    public boolean isSparse() {
        return sparse;
    }

    public void setSparse(boolean sparse) {
        this.sparse = sparse;
    }

    @JsonProperty("sortKey")
    public String getSortKey() {
        return sortKey;
    }

    @JsonProperty("sortKey")
    public void setSortKey(String inSortKey) {
        sortKey = inSortKey;
    }

    @JsonIgnore
    public Portrait getPortrait() {
        return portrait;
    }

    @JsonIgnore
    public void setPortrait(Portrait inPortrait) {
        portrait = inPortrait;
    }

    /**
     * Runs the inherited check, then compares nearly every field through EqualityHelper. sortKey,
     * portrait and sparse are not compared. hashCode uses pid and displayName, and both are
     * compared here.
     */
    @Override
    public boolean equals(Object inOtherObject) {
        boolean result;

        // Check for the same object
        if (this == inOtherObject) {
            result = true;

        } else if (!(inOtherObject instanceof PersonVitals)) {
            result = false;

        } else {
            PersonVitals otherPersonVitals = (PersonVitals) inOtherObject;

            boolean abstractNotEquals = abstractNotEquals(otherPersonVitals);
            if (abstractNotEquals) {
                result = false;
            } else {
                Object[] obj1 = {pid, gender, displayGender, lifespan, living, visibleToAll, readOnly,
                        displayName, birthDate, birthPlace, christeningDate, christeningPlace,
                        deathDate, deathPlace, burialDate, burialPlace, facts, names, preferredName,
                        descendancyNumber};
                Object[] obj2 = {otherPersonVitals.pid, otherPersonVitals.gender, otherPersonVitals.displayGender,
                        otherPersonVitals.lifespan, otherPersonVitals.living, otherPersonVitals.visibleToAll,
                        otherPersonVitals.readOnly, otherPersonVitals.displayName, otherPersonVitals.birthDate,
                        otherPersonVitals.birthPlace, otherPersonVitals.christeningDate,
                        otherPersonVitals.christeningPlace, otherPersonVitals.deathDate, otherPersonVitals.deathPlace,
                        otherPersonVitals.burialDate, otherPersonVitals.burialPlace, otherPersonVitals.facts,
                        otherPersonVitals.names, otherPersonVitals.preferredName,
                        otherPersonVitals.descendancyNumber};
                result = EqualityHelper.equivalent(obj1, obj2);
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        final Object[] objects = new Object[]{pid, displayName};

        return HashCodeHelper.generate(objects);
    }

    /**
     * Walks the sorted facts and copies date and place for four event types, ignoring all other
     * types. When two facts share a type, the later one in sorted order overwrites the earlier. A
     * fact with a null type throws NullPointerException from the string switch.
     */
    private void processFacts() {
        for (Fact nextFact : facts) {
            String factType = nextFact.getType();
            switch (factType) {
                case "http://gedcomx.org/Birth": {
                    setBirthDate(nextFact.getFormattedOriginalDate());
                    setBirthPlace(nextFact.getOriginalPlace());
                    break;
                }
                case "http://gedcomx.org/Christening": {
                    setChristeningDate(nextFact.getFormattedOriginalDate());
                    setChristeningPlace(nextFact.getOriginalPlace());
                    break;
                }
                case "http://gedcomx.org/Death": {
                    setDeathDate(nextFact.getFormattedOriginalDate());
                    setDeathPlace(nextFact.getOriginalPlace());
                    break;
                }
                case "http://gedcomx.org/Burial": {
                    setBurialDate(nextFact.getFormattedOriginalDate());
                    setBurialPlace(nextFact.getOriginalPlace());
                    break;
                }
            }
        }
    }

    /**
     * Orders people by sortKey using natural String order, and puts a person with no sort key
     * after one that has a key. Two missing keys compare equal. For example, "A1" vs null gives
     * -1, null vs "A1" gives 1, and "A1" vs "B2" gives a negative number.
     */
    @Override
    public int compareTo(PersonVitals another) {
        String mySortKey = getSortKey();
        String thatSortKey = another.getSortKey();

        int result;

        // The exclusive-or is true only when exactly one key is null.
        boolean oneNull = ((mySortKey == null) ^ (thatSortKey == null));
        if (oneNull) {
            // One sortKey is null - the null one goes last
            if (mySortKey != null) {
                result = -1;
            } else {
                result = 1;
            }
        } else {
            // Both sortKeys are NOT null (or both are null)
            if (mySortKey == null) {
                // Both sortKeys are null
                result = 0;
            } else {
                // Both sortKeys are not null
                result = mySortKey.compareTo(thatSortKey);
            }
        }

        return result;
    }

}
