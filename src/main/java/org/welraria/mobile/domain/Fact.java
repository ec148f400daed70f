/*
 * Models one genealogical fact or event: a type URI, a free-text value, and date and place maps,
 * serialized under both Jackson and Gson annotations. Dates and places share one map shape: an
 * "original" string, optional "formal" and "description" entries, and a "normalized" list whose
 * first entry's "value" is the standard form. The static buildStandardMap helpers produce that
 * shape, and getStandardValue reads it back. Custom types are stored as the "data:," prefix
 * followed by an encoded title. Type predicates group related types, and ordering is handed to
 * FactComparator, which sorts by type rank and then by sortKey.
 */
package org.welraria.mobile.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.authorities.AuthoritiesSuggestion;
import org.welraria.mobile.utility.DateUtility;
import org.welraria.mobile.utility.EqualityHelper;
import org.welraria.mobile.utility.HashCodeHelper;
import org.welraria.mobile.utility.LocaleHelper;
import org.welraria.mobile.utility.UrlUtil;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Jackson skips unknown JSON properties on reads, so extra fields in incoming data don't fail
 * deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Fact implements Attributable, Comparable<Fact> {

    /**
     * Key of the standard text inside each entry of a "normalized" list.
     */
    public static final String VALUE = "value";

    /**
     * Map key for the place identifier; setPlace trims it to its last segment, and
     * buildNormalizableObject renames it to "id" for place output.
     */
    public static final String PLACE_ID = "description";

    public static final String ORIGINAL = "original";

    /**
     * Date and place maps both keep the entered text under the same "original" key, so ORIGINAL,
     * DATE_ORIGINAL and PLACE_ORIGINAL are interchangeable.
     */
    public static final String DATE_ORIGINAL = "original";
    public static final String PLACE_ORIGINAL = "original";
    public static final String FORMAL = "formal";
    public static final String NORMALIZED = "normalized";
    public static final String DATE_JULIAN_BEGIN = "DATE_JULIAN_BEGIN";
    public static final String DATE_JULIAN_END = "DATE_JULIAN_END";
    /**
     * Year gap used by is110YearsAgo.
     */
    public static final int ONE_HUNDRED_TEN_YEARS = 110;


    public static final String NAME_TYPE = "http://gedcomx.org/Name";
    public static final String ALSO_KNOWN_AS_TYPE = "http://gedcomx.org/AlsoKnownAs";
    public static final String COURTESY_NAME_TYPE = "http://gedcomx.org/CourtesyName";
    public static final String ART_NAME_TYPE = "http://gedcomx.org/ArtName";
    public static final String TABOO_NAME_TYPE = "http://gedcomx.org/TabooName";
    public static final String POSTHUMOUS_NAME_TYPE = "http://gedcomx.org/PosthumousName";
    public static final String BIRTH_NAME_TYPE = "http://gedcomx.org/BirthName";
    public static final String MARRIED_NAME_TYPE = "http://gedcomx.org/MarriedName";
    public static final String NICKNAME_TYPE = "http://gedcomx.org/Nickname";
    public static final String UNKNOWN_TYPE = "http://welraria.org/v1/Unknown";
    /**
     * Types for which isNameType returns true, matched exactly and case-sensitively.
     */
    private final String[] nameTypes = {
	    ALSO_KNOWN_AS_TYPE,
	    COURTESY_NAME_TYPE,
	    ART_NAME_TYPE,
	    TABOO_NAME_TYPE,
	    POSTHUMOUS_NAME_TYPE,
	    BIRTH_NAME_TYPE,
	    MARRIED_NAME_TYPE,
	    NICKNAME_TYPE,
	    UNKNOWN_TYPE
    };

    //fact types
    public static final String ADOPTIVE_PARENT_TYPE = "http://gedcomx.org/AdoptiveParent";
    public static final String AFFILIATION_TYPE = "http://welraria.org/v1/Affiliation";
    public static final String ANNULMENT_TYPE = "http://gedcomx.org/Annulment";
    public static final String APPRENTICE_TO_MASTER_TYPE = "http://welraria.org/v1/Apprenticeship";
    public static final String BAR_MITZVAH_TYPE = "http://gedcomx.org/BarMitzvah";
    public static final String BAT_MITZVAH_TYPE = "http://gedcomx.org/BatMitzvah";
    public static final String BIOLOGICAL_PARENT_TYPE = "http://gedcomx.org/BiologicalParent";
    public static final String BIRTH_TYPE = "http://gedcomx.org/Birth";
    public static final String BURIAL_TYPE = "http://gedcomx.org/Burial";
    public static final String CASTE_NAME_TYPE = "http://gedcomx.org/Caste";
    public static final String CENSUS_TYPE = "http://gedcomx.org/Census";
    public static final String CHRISTENING_TYPE = "http://gedcomx.org/Christening";
    public static final String CLAN_NAME_TYPE = "http://gedcomx.org/Clan";
    public static final String COMMON_LAW_MARRIAGE_TYPE = "http://gedcomx.org/CommonLawMarriage";
    public static final String COUPLE_NEVER_HAD_CHILDREN_TYPE = "http://welraria.org/v1/CoupleNeverHadChildren";
    public static final String CREMATION_TYPE = "http://gedcomx.org/Cremation";
    public static final String DEATH_TYPE = "http://gedcomx.org/Death";
    public static final String DIVORCE_TYPE = "http://gedcomx.org/Divorce";
    public static final String EMANCIPATION_TYPE = "http://welraria.org/v1/Emancipation";
    public static final String EMPLOYER_TO_EMPLOYEE_TYPE = "http://welraria.org/v1/Employment";
    public static final String ENSLAVEMENT_TYPE = "http://welraria.org/v1/Enslavement";
    public static final String FOSTER_PARENT_TYPE = "http://gedcomx.org/FosterParent";
    public static final String GENDER_TYPE = "http://gedcomx.org/Gender";
    public static final String GODPARENT_TO_GODCHILD_TYPE = "http://welraria.org/v1/Godparenthood";
    public static final String GUARDIAN_PARENT_TYPE = "http://gedcomx.org/GuardianParent";
    public static final String HEAD_OF_HOUSEHOLD_TO_OCCUPANT_TYPE = "http://welraria.org/v1/Household";
    public static final String IMMIGRATION_TYPE = "http://gedcomx.org/Immigration";
    public static final String LIFE_SKETCH_TYPE = "http://welraria.org/v1/LifeSketch";
    public static final String LIVED_TOGETHER_TYPE = "http://welraria.org/v1/LivedTogether";
    public static final String MARRIAGE_TYPE = "http://gedcomx.org/Marriage";
    public static final String MILITARY_SERVICE_TYPE = "http://gedcomx.org/MilitaryService";
    public static final String NATIONAL_IDENTIFICATION_TYPE = "http://gedcomx.org/NationalId";
    public static final String NATIONAL_ORIGIN_TYPE = "http://gedcomx.org/Nationality";
    public static final String NATURALIZATION_TYPE = "http://gedcomx.org/Naturalization";
    public static final String NEIGHBOR_TO_NEIGHBOR_TYPE = "http://welraria.org/v1/Neighborhood";
    public static final String NO_CHILDREN_TYPE = "http://welraria.org/v1/NoChildren";
    public static final String NO_COUPLE_RELATIONSHIPS_TYPE = "http://welraria.org/v1/NoCoupleRelationships";
    public static final String OBITUARY_TYPE = "http://gedcomx.org/Obituary";
    public static final String OCCUPATION_TYPE = "http://gedcomx.org/Occupation";
    public static final String PHYSICAL_DESCRIPTION_TYPE = "http://gedcomx.org/PhysicalDescription";
    public static final String RACE_TYPE = "http://gedcomx.org/Ethnicity";
    public static final String RELATIVE_TO_RELATIVE_TYPE = "http://welraria.org/v1/Relation";
    public static final String RELIGIOUS_AFFILIATION_TYPE = "http://gedcomx.org/Religion";
    public static final String RESIDENCE_TYPE = "http://gedcomx.org/Residence";
    public static final String STEP_PARENT_TYPE = "http://gedcomx.org/StepParent";
    public static final String STILLBORN_TYPE = "http://gedcomx.org/Stillbirth";
    public static final String TITLE_OF_NOBILITY_TYPE = "http://welraria.org/v1/TitleOfNobility";
    public static final String TRIBE_NAME_TYPE = "http://welraria.org/v1/TribeName";
    /**
     * Prefix marking a user-titled type; it is six characters long, which is why getCustomTitle
     * strips exactly six characters before decoding.
     */
    public static final String CUSTOM_PREFIX = "data:,";
    public static final String CUSTOM_EVENT_TYPE = "data:CustomEvent";
    public static final String CUSTOM_FACT_TYPE = "data:CustomFact";
    public static final String USER_DEFINED_TYPE = "USER_DEFINED";

    private static final long serialVersionUID = 1L;

    private boolean primary = false;
    /**
     * Local identifier kept out of serialization: Gson skips it as transient and Jackson ignores
     * its getter. It is separate from factId, which is the field written as "id".
     */
    private transient long id;

    @SerializedName("id")
    private String factId = "";

    private String type = "";

    private String value = "";

    @SerializedName("date")
    private Map<String, Object> dates = new HashMap<String, Object>();

    private Map<String, Object> place = new HashMap<String, Object>();

    private Attribution attribution = new Attribution();


    /**
     * Second type string that getUserDefinedTitle decodes the same way as a custom type.
     */
    public String userDefinedType = null;

    public Integer generation = null;

    /**
     * Tie-breaker among facts of the same type rank in FactComparator; lower values sort first.
     */
    private int sortKey;

    public Fact() {

    }

    /**
     * Copies the scalar fields but shares the same dates and place map instances with the source,
     * so changing one of those maps through either fact affects both. The attribution is rebuilt
     * through its copy constructor, and a null attribution stays null.
     */
    public Fact(Fact fact) {
	this.primary = fact.primary;
	this.id = fact.id;
	this.factId = fact.factId;
	this.type = fact.type;
	this.dates = fact.dates;
	this.place = fact.place;
	this.value = fact.value;
	this.sortKey = fact.sortKey;
	this.userDefinedType = fact.userDefinedType;
	this.attribution = fact.attribution != null ? new Attribution(fact.attribution) : null;
    }

    @JsonIgnore
    public long getId() {
	return this.id;
    }

    public void setId(long id) {
	this.id = id;
    }

    public boolean isPrimary() {
	return primary;
    }

    public void setPrimary(boolean primary) {
	this.primary = primary;
    }

    @JsonProperty("id")
    public String getFactId() {
	return factId;
    }

    public void setFactId(String factId) {
	this.factId = factId;
    }

    public String getType() {
	return type;
    }

    /**
     * Assumes type is non-null; the field starts as "" but setType accepts null.
     */
    public boolean isCustomType() {
	return type.startsWith(CUSTOM_PREFIX);
    }

    /**
     * Collapses every user-titled type into the single custom-event category and leaves all other
     * types unchanged.
     */
    public String getCategoryType() {
	if (type.startsWith(CUSTOM_PREFIX)) {
	    return CUSTOM_EVENT_TYPE;
	}
	return type;
    }

    public String getUserDefinedTitle() {
	return getCustomTitle(userDefinedType);
    }

    public String getCustomTitle() {
	return getCustomTitle(type);
    }

    /**
     * Strips the six-character "data:," prefix and URL-decodes the rest, so "data:,My%20Event"
     * yields "My Event". If decoding throws, the stack trace is printed and the still-encoded
     * remainder is returned. Null or non-prefixed input gives "".
     */
    public String getCustomTitle(String typeString) {
	if (typeString != null && typeString.startsWith(CUSTOM_PREFIX)) {
	    String decoded = typeString.substring(6);
	    try {
		decoded = URLDecoder.decode(decoded, "utf-8");
	    } catch (UnsupportedEncodingException e) {
		e.printStackTrace();
	    }
	    return decoded;
	}
	return "";
    }

    public void setCustomTitle(String title) {
	// Overwrites any existing type, so afterwards isCustomType is true and getCategoryType reports
	// the custom-event category.
	this.type = CUSTOM_PREFIX + UrlUtil.encodeURIComponent(title);
    }

    public String getSimpleType() {
	if (this.type == null) {
	    return null;
	}
	// For a type ending in "/Birth" the result is "Birth". A type without "/" gives -1 here, so
	// substring(0) returns the whole string.
	int slashPos = this.type.lastIndexOf("/");
	return this.type.substring(slashPos + 1);
    }

    public void setType(String type) {
	this.type = type;
    }

    public String getValue() {
	return value;
    }

    public void setValue(String value) {
	this.value = value;
    }

    /**
     * Returns a fresh shallow copy and never null, so callers can add or remove keys without
     * changing this fact; nested values such as the normalized list are still shared.
     */
    @JsonProperty("date")
    public Map<String, Object> getDates() {
	if (this.dates == null) {
	    return new HashMap<String, Object>();
	} else {
	    return new HashMap<String, Object>(this.dates);
	}
    }

    @JsonProperty("date")
    public void setDates(Map<String, Object> dates) {
	this.dates = dates;
    }

    /**
     * Reads the "original" entry, which must be a String, and reformats it for the current
     * two-letter language; returns "" when there is no date map or no such entry.
     */
    public String getFormattedOriginalDate() {
	if (dates != null && dates.containsKey(DATE_ORIGINAL)) {
	    //date defined
	    String date = (String) dates.get(DATE_ORIGINAL);
	    date = DateUtility.normalizeDateFormat(date, LocaleHelper.getLanguage2());
	    return date;
	}
	//no date
	return "";
    }


    @JsonProperty("place")
    public Map<String, Object> getPlace() {
	// Same copy-on-read rule as getDates: the result is never null and its top-level keys are
	// detached from the stored map.
	if (place == null) {
	    return new HashMap<String, Object>();
	} else {
	    return new HashMap<String, Object>(place);
	}
    }

    @JsonProperty("place")
    public void setPlace(Map<String, Object> place) {
	// Trims the place id inside the caller's map before keeping it, so the map passed in is itself
	// modified and then held by reference.
	if (place != null) {
	    String id = (String) place.get(PLACE_ID);
	    if (id != null) {
		// "#123" becomes "123", and an id ending in "/places/123" becomes "123". An id without a
		// slash, or whose only slash is at index 0, is kept unchanged.
		if (id.startsWith("#")) {
		    //set just the place id number, not the #
		    place.put(Fact.PLACE_ID, id.substring(1));
		} else {
		    //find short id number from full place id url
		    int pos = id.lastIndexOf("/");
		    if (pos > 0) {
			//set just the place id number, not the prefix with its url
			place.put(Fact.PLACE_ID, id.substring(pos + 1));
		    }
		}
	    }
	}
	this.place = place;
    }

    public String getOriginalPlace() {
	if (place != null && place.containsKey(Fact.PLACE_ORIGINAL)) {
	    return (String) place.get(Fact.PLACE_ORIGINAL);
	} else {
	    return "";
	}
    }

    public String getPlaceId() {
	if (place != null && place.containsKey(Fact.PLACE_ID)) {
	    return (String) place.get(Fact.PLACE_ID);
	} else {
	    return null;
	}
    }

    public String getStandardDate() {
	return getStandardValue(dates);
    }

    public String getStandardPlace() {
	return getStandardValue(place);
    }

    /**
     * Reads the shape built by buildStandardMap: the "value" of the first element in the
     * "normalized" list, ignoring later elements. Returns "" when the map, the list or the value
     * is absent, or when the list is empty.
     */
    public static String getStandardValue(Map<String, Object> map) {
	if (map != null && map.containsKey(Fact.NORMALIZED)) {
	    List<Map<String, Object>> norm = (List<Map<String, Object>>) map.get(Fact.NORMALIZED);

	    if (norm != null && norm.size() > 0) {
		Map<String, Object> normal = norm.get(0);
		if (normal.containsKey(Fact.VALUE)) {
		    return (String) normal.get(Fact.VALUE);
		}
	    }
	}
	return "";
    }

    /**
     * Either argument may be null, and its entry is then left out; for example ("abc", null)
     * yields only an "original" entry, so getStandardValue on the result returns "".
     */
    public static Map<String, Object> buildStandardMap(String original, String standard) {
	Map<String, Object> map = new HashMap<String, Object>();
	if (original != null) {
	    map.put(Fact.ORIGINAL, original);
	}
	if (standard != null) {
	    Map<String, Object> normMap = new HashMap<String, Object>();
	    normMap.put(Fact.VALUE, standard);

	    List<Map<String, Object>> normList = new ArrayList<Map<String, Object>>();
	    normList.add(normMap);

	    map.put(Fact.NORMALIZED, normList);
	}

	return map;
    }

    public static Map<String, Object> buildEmptyStandardMap() {
	return new HashMap<String, Object>();
    }

    /**
     * Builds the map for a chosen suggestion. Its formal date and id are added only when not
     * blank, while the normalized list always gets one entry with the suggestion's value, even if
     * that value is null.
     */
    public static Map<String, Object> buildStandardMap(AuthoritiesSuggestion suggestion, String original) {
	Map<String, Object> map = new HashMap<String, Object>();
	if (original != null) {
	    map.put(Fact.ORIGINAL, original);
	}
	if (suggestion != null) {
	    if (StringUtils.isNotBlank(suggestion.getFormalDate())) {
		map.put(Fact.FORMAL, suggestion.getFormalDate());
	    }
	    if (StringUtils.isNotBlank(suggestion.getId())) {
		map.put(Fact.PLACE_ID, suggestion.getId());
	    }
	    Map<String, Object> normMap = new HashMap<String, Object>();
	    normMap.put(Fact.VALUE, suggestion.getValue());

	    List<Map<String, Object>> normList = new ArrayList<Map<String, Object>>();
	    normList.add(normMap);

	    map.put(Fact.NORMALIZED, normList);
	}

	return map;
    }

    /**
     * Puts the place code under the same "description" key that setPlace and getPlaceId use.
     */
    public static Map<String, Object> buildStandardMap(String original, String standard, String placeCode) {
	Map<String, Object> map = buildStandardMap(original, standard);
	if (placeCode != null) {
	    map.put(Fact.PLACE_ID, placeCode);
	}

	return map;
    }

    @Override
    @JsonProperty("attribution")
    public Attribution getAttribution() {
	return attribution;
    }

    /**
     * Substitutes an empty Attribution for null, so getAttribution returns non-null after any call
     * here.
     */
    public void setAttribution(Attribution attribution) {
	if (attribution != null) {
	    this.attribution = attribution;
	} else {
	    this.attribution = new Attribution();
	}
    }

    public Integer getGeneration() {
	return generation;
    }

    public void setGeneration(Integer generation) {
	this.generation = generation;
    }

    @JsonProperty("sortKey")
    public int getSortKey() {
	return sortKey;
    }

    @JsonProperty("sortKey")
    public void setSortKey(int sortKey) {
	this.sortKey = sortKey;
    }

    /**
     * Works on the copy returned by getPlace, so the stored place map is left untouched.
     */
    public JSONObject buildPlaceTfJsonObject() throws JSONException {
	return buildNormalizableObject(getPlace(), true);
    }

    public JSONObject buildDatesJsonObject() throws JSONException {
	return buildNormalizableObject(getDates(), false);
    }

    /**
     * Copies the normalized list entry by entry into a JSON array, keyed "names" in place mode and
     * "normalized" otherwise, and leaves it out when empty. Every other entry is cast to String
     * and written only when not blank; in place mode "description" is renamed "id". Output key
     * order follows HashMap iteration.
     */
    private JSONObject buildNormalizableObject(Map<String, Object> map, boolean placeMode) throws JSONException {
	JSONObject json = new JSONObject();

	Set<String> fieldNames = map.keySet();
	for (String key : fieldNames) {

	    if (key.equals(Fact.NORMALIZED)) {
		List<Map<String, String>> normalizeds = (List<Map<String, String>>) map.get(NORMALIZED);
		if (normalizeds != null && normalizeds.size() > 0) {
		    JSONArray normArray = new JSONArray();
		    for (Map<String, String> normModel : normalizeds) {
			JSONObject normaObject = new JSONObject();
			Set<String> keysNorm = normModel.keySet();
			for (String keyNorm : keysNorm) {
			    normaObject.put(keyNorm, normModel.get(keyNorm));
			}
			normArray.put(normaObject);
		    }
		    String normKey = key;
		    if (placeMode) {
			//rename normalized to names for place object
			normKey = "names";
		    }
		    json.put(normKey, normArray);
		}
	    } else {
		String value = (String) map.get(key);
		if (StringUtils.isNotBlank(value)) {
		    String normKey = key;
		    if (placeMode && key.equals(Fact.PLACE_ID)) {
			//rename description to id for place object
			normKey = "id";
		    }
		    json.put(normKey, value);
		}
	    }
	}

	return json;
    }

    public boolean isVital() {
	return type != null && (
		type.equals(Fact.BIRTH_TYPE) ||
			type.equals(Fact.DEATH_TYPE) ||
			type.equals(Fact.CHRISTENING_TYPE) ||
			type.equals(Fact.BURIAL_TYPE));
    }

    public boolean isDeathLike() {
	return type != null && (
		type.equals(Fact.DEATH_TYPE) ||
			type.equals(Fact.CREMATION_TYPE) ||
			type.equals(Fact.BURIAL_TYPE));
    }

    public boolean isBirthLike() {
	return type != null && (
		type.equals(Fact.BIRTH_TYPE) ||
			type.equals(Fact.CHRISTENING_TYPE));
    }

    public boolean isResidence() {
	return type != null && (
		type.equals(Fact.RESIDENCE_TYPE) ||
			type.equals(Fact.CENSUS_TYPE));
    }

    public boolean isMarriageLike() {
	return type != null && (
		type.equals(Fact.MARRIAGE_TYPE) ||
			type.equals(Fact.COMMON_LAW_MARRIAGE_TYPE));
    }

    public boolean isDivorceLike() {
	return type != null && (
		type.equals(Fact.DIVORCE_TYPE) ||
			type.equals(Fact.ANNULMENT_TYPE));
    }

    /**
     * Takes the year from the formatted original date and is true only when the current year is
     * strictly greater than that year plus 110, so a fact exactly 110 years old does not count; a
     * blank date gives false.
     */
    public boolean is110YearsAgo() {
	boolean is110 = false;
	if (StringUtils.isNotBlank(this.getFormattedOriginalDate())) {
	    int year = DateUtility.extractYear(this.getFormattedOriginalDate());
	    Calendar calendar = Calendar.getInstance();
	    int currentYear = calendar.get(Calendar.YEAR);
	    if (currentYear > (year + ONE_HUNDRED_TEN_YEARS)) {
		is110 = true;
	    }
	}
	return is110;
    }


    /**
     * Returns the first fact whose type equals the given one, or null for a null list or no match.
     * The type must be non-null because equals is called on it.
     */
    public static Fact findFactByType(List<Fact> facts, String type) {
	if (facts != null) {
	    for (Fact fact : facts) {
		if (type.equals(fact.getType())) {
		    return fact;
		}
	    }
	}
	return null;
    }

    @Override
    public int compareTo(Fact another) {
	return FactComparator.compareFacts(this, another);
    }

    /**
     * Compares primary, factId, type, dates, place, value and attribution; id, sortKey, generation
     * and userDefinedType do not affect equality.
     */
    @Override
    public boolean equals(Object inOtherObject) {
	if (this == inOtherObject) {
	    return true;
	} else if (inOtherObject instanceof Fact) {
	    Fact o = (Fact) inOtherObject;
	    return EqualityHelper.equivalent(
		    new Object[] {
			    this.primary,
			    this.factId,
			    this.type,
			    this.dates,
			    this.place,
			    this.value,
			    this.attribution
		    },
		    new Object[] {
			    o.primary,
			    o.factId,
			    o.type,
			    o.dates,
			    o.place,
			    o.value,
			    o.attribution
		    }
		    );
	} else {
	    return false;
	}
    }

    /**
     * Hashes only factId and value, both of which equals also compares, so equal facts always hash
     * alike.
     */
    @Override
    public int hashCode() {
	return HashCodeHelper.generate(
		new Object[] {
			this.factId,
			this.value
		}
		);
    }

    public boolean isNameType() {
	for (String type : nameTypes) {
	    if (type.equals(this.type)) {
		return true;
	    }
	}
	return false;
    }

    @Override
    public String toString() {
	// Renders as (value,date,place) using the formatted original date and the original place, each
	// "" when absent.
	return "(" + value + "," + getFormattedOriginalDate() + "," + getOriginalPlace() + ")";
    }
}
