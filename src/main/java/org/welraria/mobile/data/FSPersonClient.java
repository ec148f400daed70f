/*
 * Wraps the person, name, watch and change-history endpoints of the tree API behind one client.
 * Each method builds a request body with org.json (or sends none), wraps the target URL in a local
 * IURLFactory, and passes both to the inherited sessionRejuvenating GET, POST, PUT or DELETE
 * helpers. Responses come back as ApiResponse objects, or are parsed with the shared Jackson
 * ObjectMapper into PersonVitals, Follow or TaggedPerson. Most public methods log any exception
 * and return null or false, so callers treat those values as failure; getTaggedPersons instead
 * lets exceptions reach the caller. Instances are handed out through getInstance, which caches one
 * behind a weak reference.
 */
package org.welraria.mobile.data;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.exc.UnrecognizedPropertyException;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.type.CollectionType;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.FSSharedAppObjects;
import org.welraria.mobile.domain.Fact;
import org.welraria.mobile.domain.Follow;
import org.welraria.mobile.domain.Gender;
import org.welraria.mobile.domain.GenderType;
import org.welraria.mobile.domain.Name;
import org.welraria.mobile.domain.NameForm;
import org.welraria.mobile.domain.PersonVitals;
import org.welraria.mobile.domain.TaggedPerson;
import org.welraria.mobile.exception.LoginFailureException;
import org.welraria.mobile.exception.NoNetworkException;
import org.welraria.mobile.exception.SessionExpiredException;
import org.welraria.mobile.security.FSUser;
import org.welraria.mobile.utility.LocaleHelper;
import org.welraria.mobile.utility.UrlUtil;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles person calls to the WelraRia API. Singleton.
 *
 */

public class FSPersonClient extends AbstractClient {

    /**
     * Concatenating a Class object uses its toString, so the tag reads "FS Android - class
     * org.welraria.mobile.data.FSPersonClient".
     */
    private final String LOG_TAG = "FS Android - " + FSPersonClient.class;
    /**
     * The cache holds the client weakly: once no caller keeps a strong reference, the garbage
     * collector may clear it, and the next getInstance call then builds a new client.
     */
    private static WeakReference<FSPersonClient> singleton = new WeakReference<FSPersonClient>(null);
    /**
     * Holds the application context rather than the one passed in; it is used to look up FSUser
     * for the session id and the watcher cis id.
     */
    private final Context mContext;
    /**
     * Jackson mapper taken from FSSharedAppObjects when the client is constructed; every response
     * parse in this class goes through it, while request bodies are built with org.json.
     */
    private final ObjectMapper mapper = FSSharedAppObjects.getInstance().getObjectMapper();
    /**
     * Read once at construction, so a later language change only reaches the add-person URL after
     * a new client is created.
     */
    private final String userLanguage = LocaleHelper.getLanguage();

    public FSPersonClient(Context context) {
        super(context);
        mContext = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads cannot both find the cache empty and each build a client.
     * Returns the cached client while the weak reference still holds one; otherwise it constructs
     * a client from the given context and replaces the reference. The context passed on a later
     * call is ignored while a cached client exists.
     */
    public static synchronized FSPersonClient getInstance(Context context) {
        FSPersonClient serv = singleton.get();
        if (serv != null) {
            return  serv;
        }
        serv = new FSPersonClient(context);
        singleton = new WeakReference<FSPersonClient>(serv);
        return serv;
    }

    /**
     * Fetches the person through getPersonApiResponse, maps the first element of the "persons"
     * array onto PersonVitals and stamps it with the current time as its fetch time. Returns null
     * when the pid is blank, the request fails, the response has no body or the JSON cannot be
     * mapped.
     */
    public PersonVitals retrievePersonVitals(final String pid) {

        PersonVitals vitals = null;
        ApiResponse resp = getPersonApiResponse(pid);
        if (ApiResponse.responseHasBody(resp)) {
            try {
                JsonNode node = mapper.readTree(resp.getResponseBody());
                // Only the first person is used; any further entries in the array are ignored.
                node = node.get("persons").get(0);
                vitals = mapper.treeToValue(node, PersonVitals.class);
                if (vitals != null) {
                    vitals.setFetchTime(new Date());
                }
            } catch(UnrecognizedPropertyException up) {
                Log.e(LOG_TAG, "Error parsing the JSON, a property exists in the JSON, but not in the POJO", up);
            }  catch (IOException e) {
                Log.e(LOG_TAG, "Error parsing the JSON object for the person", e);
                vitals = null;
            }
        }

        return vitals;
    }

    /**
     * Returns null without sending a request when the pid is null, empty or whitespace. It also
     * returns null when the call throws, after logging the exception.
     */
    private ApiResponse getPersonApiResponse(final String inPid) {
        ApiResponse response = null;

        // Make the API call
        try {
            if (StringUtils.isNotBlank(inPid)) {
                // Local class capturing inPid. The session id handed to buildURL is not used, so
                // every call yields the same URL, e.g. base + "/platform/tree/persons/ABCD-123".
                class UrlFactory implements IURLFactory {
                    @Override
                    public String buildURL(String inSessionId) {
                        return getMobileApiBaseUrl() + "/platform/tree/persons/" + inPid;
                    }
                }

                response = sessionRejuvenatingGetHttpResponse(new UrlFactory(), new HashMap<String, String>(), null);
            }
        } catch (final NoNetworkException | LoginFailureException | SessionExpiredException e1) {
            Log.e(LOG_TAG, e1.getMessage(), e1);
        } catch (MalformedURLException e2) {
            Log.e(LOG_TAG, "Malformed URL Exception thrown by sessionRejuvenatingGetHttpResponse(...) in getPersonApiResponse(...)", e2);
        } catch (IOException e3) {
            Log.e(LOG_TAG, "Error accessing person endpoint", e3);
        } catch(Exception ex) {
            Log.e(LOG_TAG, "Some other exception thrown by sessionRejuvenatingGetHttpResponse(...) in getPersonApiResponse(...)", ex);
        }
        return response;
    }

    /**
     * The method that does the work to create a new http request with the passed in name for the given pid. Returns
     * an {@link ApiResponse} that will contain the raw json of what the API returns or null if there was an error.
     *
     * @param pid
     * @return
     */
    public ApiResponse addAlternateName(final String pid, final Name name) {
        ApiResponse response = null;
        try {
            class UrlFactory implements IURLFactory {
                @Override
                public String buildURL(String inSessionId) {
                    return getMobileApiBaseUrl() + "/tree-data/person/" + pid + "/conclusion";
                }
            }

            // The body comes from buildJsonObjectFromName, so the name's preferred flag decides
            // whether it is sent as NAME or ALTERNATE_NAME. No extra headers are passed, and any
            // exception leaves the response null.
            String jsonString = buildJsonFromName(name);
            response = sessionRejuvenatingPostHttpResponse(new UrlFactory(), null, jsonString);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error adding name to person", e);
        }
        return response;
    }

    /**
     * Updates the passed in name for the given pid with a PUT to the tree-data endpoint.
     *
     * @param pid
     * @param name
     * @return
     */
    public ApiResponse updatePersonName(final String pid, final Name name) {
        ApiResponse response = null;
        try {
            class UrlFactory implements IURLFactory {
                @Override
                public String buildURL(String inSessionId) {
                    // The name id is read when the URL is built and is also written into the
                    // body's "id" field, so both refer to the same existing name conclusion.
                    return getMobileApiBaseUrl() + "/tree-data/person/" + pid + "/conclusion/" + name.getNameId();
                }
            }

            String jsonString = buildJsonFromName(name);
            // Any exception, whether from building the body or from the PUT itself, is logged and
            // turns into a null return.
            response = sessionRejuvenatingPutHttpResponse(new UrlFactory(), null, jsonString);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error updating person", e);
        }
        return response;
    }

    /**
     * Builds a json String representation from an
     * {@link org.welraria.mobile.domain.Name}
     *
     * @param inName is the object to be formatted
     * @return representation of the passed in object as json
     * @see {@link #buildJsonObjectFromName(Name)}
     * @throws JSONException if there is a problem parsing the Name object.
     */
    private String buildJsonFromName(Name inName) throws JSONException {
        return buildJsonObjectFromName(inName).toString();
    }

    /**
     * Builds a {@link JSONObject} from an
     * {@link org.welraria.mobile.domain.Name} for use with tree-data
     *
     * @param inName
     * @return
     * @throws JSONException
     */
    private JSONObject buildJsonObjectFromName(Name inName) throws JSONException {
        JSONObject nameJSON = new JSONObject();
        // A preferred name is sent with type "NAME" and any other with "ALTERNATE_NAME"; the same
        // flag is repeated in details.preferredName.
        nameJSON.put("type", inName.isPreferred() ? "NAME" : "ALTERNATE_NAME");
        nameJSON.put("id", inName.getNameId());
        // Requires getAttribution() to be non-null; its change message becomes the justification
        // sent with the edit.
        nameJSON.put("justification", inName.getAttribution().getChangeMessage());

        JSONObject details = new JSONObject();
        // Sent as the string "true" or "false", not as a JSON boolean.
        details.put("preferredName", Boolean.toString(inName.isPreferred()));
        details.put("detailsType", "NameDetails");
        details.put("nameType", convertNameTypeToTreeDataName(inName.getType()));

        JSONArray forms = new JSONArray();
        // Each NameForm becomes one object keyed by the server labels from getNamePartLabel. For
        // instance, parts {Given URI: "Ann", Surname URI: "Lee", unsupported URI: "X"} yield
        // {"givenPart":"Ann","familyPart":"Lee"}, because unsupported types map to null and are
        // dropped.
        for (NameForm form : inName.getNameForms()) {
            Map<String, String> dataMap = form.getPartsMap();
            JSONObject nameForm = new JSONObject();
            for (String name : dataMap.keySet()) {
                String namePartName = getNamePartLabel(name);
                if (namePartName != null) {
                    nameForm.put(namePartName, dataMap.get(name));
                }
            }
            forms.put(nameForm);
        }
        details.put("nameForms", forms);

        nameJSON.put("details", details);

        return nameJSON;
    }

    /**
     * Conversion method to convert the types passed in via the Name object to the expected types from the
     * tree-data API.
     *
     * @param type
     * @return
     */
    private String convertNameTypeToTreeDataName(String type) {
        switch (type) {
            case "http://gedcomx.org/ArtName":
                return "ART";
            case "http://gedcomx.org/PosthumousName":
                return "POSTHUMOUS";
            case "http://gedcomx.org/CourtesyName":
                return "COURTESY";
            case "http://gedcomx.org/AlsoKnownAs":
                return "AKA";
            case "http://gedcomx.org/MarriedName":
                return "MARRIED";
            case "http://gedcomx.org/Nickname":
                return "NICK";
            case "http://gedcomx.org/TabooName":
                return "TABOO";
            case "http://welraria.org/v1/Unknown":
                return "UNKNOWN";
            default:
                return "BIRTH";
        }
    }

    /**
     * This converts the type constants from the Name object to a label that the server can understand.
     * Unsupported part types map to null and are not sent.
     *
     * @param type
     * @return
     */
    private String getNamePartLabel(String type) {
        if ("http://gedcomx.org/Prefix".equals(type)) {
            return "prefixPart";
        } else if ("http://gedcomx.org/Given".equals(type)) {
            return "givenPart";
        } else if ("http://gedcomx.org/Surname".equals(type)) {
            return "familyPart";
        } else if ("http://gedcomx.org/Suffix".equals(type)) {
            return "suffixPart";
        } else if ("lang".equals(type)) {
            return type;
        } else {
            return null;
        }
    }

    /**
     * This method adds a new person to the tree.
     * @param name
     * @param gender
     * @param birthFact can be null.
     * @param deathFact can be null
     * @param deceased true if the person is deceased
     * @return the response, or null if there was an error
     */
    public ApiResponse addNewPerson(Name name, GenderType gender, Fact birthFact, Fact deathFact, boolean deceased) {
        ApiResponse response = null;
        try {
            // The body is built before anything else, so a null gender or a name without
            // attribution fails here and no request is sent.
            final String jsonPersonString = buildJsonPersonStringForAdd(name, gender, birthFact, deathFact, deceased);
            final Map<String, String> headers = new HashMap<>();
            // The session id is read once here, whereas the URL factory below reads the cis id
            // each time buildURL runs.
            headers.put("Cookie", "fssessionid=" + FSUser.getInstance(mContext).getSessionId());
            class UrlFactory implements IURLFactory {
                @Override
                public String buildURL(String inSessionId) {
                    // text%2Fplain is the URL-encoded form of "text/plain"; locale is the language
                    // captured at construction, and watcher is the current user's cis id.
                    return getMobileApiBaseUrl() + "/tree-data/person?dataFormat=text%2Fplain&locale=" + userLanguage +
                            "&watcher=" + FSUser.getInstance(mContext).getCisId();
                }
            }

            response = sessionRejuvenatingPostHttpResponse(new UrlFactory(), headers, jsonPersonString);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error adding person", e);
        }

        return response;
    }

    /**
     * Builds the json string necessary to add a person to the tree
     *
     * @param name
     * @param gender
     * @param birthFact can be null.
     * @param deathFact can be null.
     * @param deceased true if the person is deceased
     * @return
     * @throws JSONException
     */
    private String buildJsonPersonStringForAdd(Name name, GenderType gender, Fact birthFact, Fact deathFact, boolean deceased) throws JSONException {
        final JSONObject personJson = new JSONObject();

        // All four conclusions are always present. A missing birth or death fact still produces an
        // object with empty date and place text.
        personJson.put("nameConclusion", buildJsonObjectFromName(name));
        personJson.put("genderConclusion", buildTreeDataGenderJson(gender));
        personJson.put("deathConclusion", buildTreeDataDeathConclusionObj(deathFact, deceased));
        personJson.put("birthConclusion", buildTreeDataBirthConclusionObj(birthFact));
        return personJson.toString();
    }

    private JSONObject buildTreeDataDeathConclusionObj(Fact deathFact, boolean deceased) throws JSONException {
        final JSONObject conclusion = new JSONObject();
        conclusion.put("type", "DEATH");
        final JSONObject details = new JSONObject();
        details.put("type", "DEATH");
        details.put("detailsType", "EventDetails");
        // True whenever a death fact exists, even if deceased is false, so passing a death fact
        // alone marks the person deceased; with no fact, the flag follows deceased.
        details.put("deceasedFlag", deathFact != null || deceased);
        details.put("date", buildTreeDataDateObj(deathFact));
        details.put("place", buildTreeDataPlaceObj(deathFact));
        conclusion.put("details", details);
        return conclusion;
    }

    private JSONObject buildTreeDataBirthConclusionObj(Fact birthFact) throws JSONException {
        final JSONObject conclusion = new JSONObject();
        conclusion.put("type", "BIRTH");
        final JSONObject details = new JSONObject();
        details.put("type", "BIRTH");
        details.put("detailsType", "EventDetails");
        details.put("date", buildTreeDataDateObj(birthFact));
        details.put("place", buildTreeDataPlaceObj(birthFact));
        conclusion.put("details", details);
        return conclusion;
    }

    /**
     * Missing values are sent as empty strings rather than omitted. The exception is formalText,
     * which is only added when the fact has a dates map.
     */
    private JSONObject buildTreeDataDateObj(Fact fact) throws JSONException{
        final JSONObject date = new JSONObject();
        String normalizedDate = "";
        String originalDate = "";

        if (fact == null || fact.getDates() == null) {
            // In org.json, putting a null value removes the key, so julianDateRange is left out
            // here rather than sent as JSON null.
            date.put("julianDateRange", null);
            date.put("normalizedText", normalizedDate);
            date.put("originalText", originalDate);
        } else {
            final Map<String, Object> dates = fact.getDates();
            // Fact.getStandardValue supplies the normalized text; a null result keeps the empty
            // default.
            String normalizedDateTemp = Fact.getStandardValue(dates);
            if (normalizedDateTemp != null) {
                normalizedDate = normalizedDateTemp;
            }
            // The casts expect Strings under "original" and "formal" and Integers under the Julian
            // keys. Any other type throws ClassCastException, which ends in the public caller's
            // catch.
            String originalDateTemp = (String) dates.get("original");
            if (originalDateTemp != null) {
                originalDate = originalDateTemp;
            }
            String formalDate = (String) dates.get("formal");
            if (formalDate == null) {
                formalDate = "";
            }
            Integer rangeStart = (Integer) dates.get("DATE_JULIAN_BEGIN");
            Integer rangeEnd = (Integer) dates.get("DATE_JULIAN_END");
            JSONObject julianDateRange = null;
            // The range is only sent when both ends are known
            if (rangeStart != null && rangeEnd != null) {
                julianDateRange = new JSONObject();
                julianDateRange.put("earliestDay", rangeStart);
                julianDateRange.put("latestDay", rangeEnd);
            }
            // For example, begin 2415021 and end 2415385 give
            // {"earliestDay":2415021,"latestDay":2415385}. If either end is missing, the null
            // value removes the key as described above.
            date.put("julianDateRange", julianDateRange);
            date.put("normalizedText", normalizedDate);
            date.put("originalText", originalDate);
            date.put("formalText", formalDate);
        }
        return date;
    }

    private JSONObject buildTreeDataPlaceObj(Fact fact) throws JSONException {
        final JSONObject place = new JSONObject();
        String normalizedPlace = "";
        String originalPlace = "";
        if (fact != null && fact.getPlace() != null) {
            final Map<String, Object> factPlace = fact.getPlace();
            String normalizedPlaceTemp = Fact.getStandardValue(factPlace);
            if (normalizedPlaceTemp != null) {
                normalizedPlace = normalizedPlaceTemp;
            }
            String originalPlaceTemp = (String) factPlace.get("original");
            if (originalPlaceTemp != null) {
                originalPlace = originalPlaceTemp;
            }
            // A non-blank place description is sent as the place id; otherwise only the two text
            // fields are sent.
            String placeId = (String) factPlace.get("description");
            if (StringUtils.isNotBlank(placeId)) {
                place.put("id", placeId);
            }
        }
        place.put("normalizedText", normalizedPlace);
        place.put("originalText", originalPlace);
        return place;
    }

    /**
     * Builds the json for tree data for gender.
     *
     * @param gender
     * @return
     * @throws JSONException
     */
    private JSONObject buildTreeDataGenderJson(GenderType gender) throws JSONException {
        final JSONObject genderObj = new JSONObject();
        genderObj.put("type", "GENDER");
        final JSONObject detailsObj = new JSONObject();
        detailsObj.put("detailsType", "GenderDetails");
        // Switch expression on the enum: a null gender throws NullPointerException, and every
        // value other than MALE and FEMALE is sent as "UNKNOWN".
        final String genderString = switch(gender) {
            case MALE -> "MALE";
            case FEMALE -> "FEMALE";
            default -> "UNKNOWN";
        };
        detailsObj.put("gender", genderString);
        genderObj.put("details", detailsObj);
        return genderObj;
    }

    /**
     * Deletes the person with a DELETE to the persons endpoint. A non-blank reason is sent as a
     * UTF-8 encoded X-Reason header. Returns the response, or null after logging if anything
     * throws.
     */
    public ApiResponse deletePerson(final String pid, final String reason) {
        ApiResponse response = null;
        try {
            Map<String, String> headers = new HashMap<>();
            if (!StringUtils.isBlank(reason)) {
                headers.put("X-Reason", UrlUtil.encodeUtf8(reason));
            }
            headers.put("Content-Type", "application/x-gedcomx-v1+json");
            class UrlFactory implements IURLFactory {
                @Override
                public String buildURL(String inSessionId) {
                    return getMobileApiBaseUrl() + "/platform/tree/persons/" + pid;
                }
            }

            response = sessionRejuvenatingDeleteHttpResponse(new UrlFactory(), null, headers);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error deleting person", e);
        }
        return response;
    }

    /**
     * Deletes one conclusion of the person, addressed by the fact id. The fact's change message,
     * if present and not blank, is sent as the encoded X-Reason header. A null fact throws inside
     * the try and yields null.
     */
    public ApiResponse deletePersonFact(final String pid, final Fact fact) {
        ApiResponse response = null;
        try {
            Map<String, String> headers = new HashMap<>();

            if (fact.getAttribution() != null && !StringUtils.isBlank(fact.getAttribution().getChangeMessage())) {
                headers.put("X-Reason", UrlUtil.encodeUtf8(fact.getAttribution().getChangeMessage()));
            }
            headers.put("Content-Type", "application/x-gedcomx-v1+json");

            class UrlFactory implements IURLFactory {
                @Override
                public String buildURL(String inSessionId) {
                    return getMobileApiBaseUrl() + "/platform/tree/persons/" + pid + "/conclusions/" + fact.getFactId();
                }
            }

            response = sessionRejuvenatingDeleteHttpResponse(new UrlFactory(), null, headers);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error deleting person fact", e);
        }
        return response;
    }

    /**
     * Same request shape as deletePersonFact, except the conclusion id is the name id and the
     * reason comes from the name's attribution.
     */
    public ApiResponse deletePersonName(final String pid, final Name name) {
        ApiResponse response = null;
        try {
            Map<String, String> headers = new HashMap<>();
            if (name.getAttribution() != null && !StringUtils.isBlank(name.getAttribution().getChangeMessage())) {
                headers.put("X-Reason", UrlUtil.encodeUtf8(name.getAttribution().getChangeMessage()));
            }
            headers.put("Content-Type", "application/x-gedcomx-v1+json");
            class UrlFactory implements IURLFactory {
                @Override
                public String buildURL(String inSessionId) {
                    return getMobileApiBaseUrl() + "/platform/tree/persons/" + pid + "/conclusions/" + name.getNameId();
                }
            }

            response = sessionRejuvenatingDeleteHttpResponse(new UrlFactory(), null, headers);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error deleting person name", e);
        }
        return response;
    }

    /**
     * Unlike the other calls, this one declares Exception and catches nothing, so network, session
     * and parse failures reach the caller. Only status 200 is parsed; any other status yields an
     * empty list.
     */
    public List<TaggedPerson> getTaggedPersons(final String cisId) throws Exception {
        Map<String, String> headers = new HashMap<>();
        headers.put("ct.references.read", "true");
        class UrlFactory implements IURLFactory {
            @Override
            public String buildURL(String inSessionId) {
                // Built on the memories base URL rather than the mobile API base, and asks for at
                // most 1000 records.
                return getMemoriesBaseUrl() + "/patrons/" +cisId + "/taggedPersons?includeSoi=false&includeOwnerTreeInfo=true&maxRecords=1000&includePortraitArtifact=true";
            }
        }
        ApiResponse response = sessionRejuvenatingGetHttpResponse(new UrlFactory(), null, headers);
        if (response.getStatusCode() == 200) {
            // The "taggedPerson" array is converted in one step into a List of TaggedPerson, using
            // a collection type from the mapper's type factory.
            ArrayNode arrayNode = (ArrayNode)mapper.readTree(response.getResponseBody()).get("taggedPerson");
            CollectionType listType = mapper.getTypeFactory().constructCollectionType(List.class, TaggedPerson.class);
            return mapper.convertValue(arrayNode, listType);
        }
        return new ArrayList<>();
    }

    /**
     * Builds a gender-change body aimed at the person's existing gender conclusion id and posts it
     * through updatePerson. Returns null if building the body throws, for instance when the vitals
     * carry no gender; request failures also come back as null from updatePerson.
     */
    public ApiResponse updatePersonGender(final PersonVitals personVitals, GenderType gender, String message) {
        try {
            String json = buildUpdateGenderJson(personVitals.getGender(), gender, message);
            return updatePerson(personVitals.getPid(), json);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error updating gender", e);
        }
        return null;
    }

    /**
     * Updates the person with the given pid by posting the passed in json.
     *
     * @param pid
     * @param json
     * @return
     */
    private ApiResponse updatePerson(final String pid, String json) {
        ApiResponse response = null;
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/x-gedcomx-v1+json");
            class UrlFactory implements IURLFactory {
                @Override
                public String buildURL(String inSessionId) {
                    return getMobileApiBaseUrl() + "/platform/tree/persons/" + pid;
                }
            }

            // POSTs to the same persons/{pid} URL that deletePerson sends its DELETE to, with the
            // gedcomx content type; any exception is logged and gives null.
            response = sessionRejuvenatingPostHttpResponse(new UrlFactory(), headers, json);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error updating person", e);
        }
        return response;
    }

    /**
     * Produces {"persons":[{"gender":{"attribution":{"changeMessage":...},"type":...,"id":...}}]},
     * where type comes from the new GenderType and id from the existing Gender conclusion.
     */
    private String buildUpdateGenderJson(Gender gender, GenderType value, String changeMessage) throws JSONException {
        JSONObject genderJson = new JSONObject();
        JSONArray persons = new JSONArray();

        JSONObject person = new JSONObject();
        JSONObject attribution = new JSONObject();
        JSONObject genderChangeObj = new JSONObject();

        attribution.put("changeMessage", changeMessage);
        genderChangeObj.put("attribution", attribution);
        genderChangeObj.put("type", value.getType());
        genderChangeObj.put("id", gender.getConclusionId());

        person.put("gender", genderChangeObj);
        persons.put(person);

        genderJson.put("persons", persons);

        return genderJson.toString();
    }

    /**
     * The method that does the work to determine if the person with the passed in pid is currently being
     * watched by the authenticated user.
     *
     * @param pid
     * @return true if the person is being followed (watched), false if not and null if the person cannot be
     *         followed or there was a problem with the fetch (network or server).
     */
    public Boolean isPersonWatched(final String pid) {
        // Collapses the Follow into three states: null when the fetch fails or the person is not
        // followable, otherwise the following flag.
        Follow follow = fetchFollowResponse(pid);

        if (follow == null) {
            return null;
        }

        if (!follow.getFollowable()) {
            return null;
        }

        return follow.getFollowing();
    }

    /**
     * Fetches the Follow object / response from the server for the passed in pid to determine the
     * ability to follow the person and whether it's already being followed.
     *
     * @param pid
     * @return
     */
    public Follow fetchFollowResponse(final String pid) {
        try {
            class UrlFactory implements IURLFactory {
                @Override
                public String buildURL(String inSessionId) {
                    // Formatting with Locale.US keeps the result independent of the device locale.
                    return String.format(Locale.US, "%s/watch/followers/CURRENT/watches/%s/status", getMobileApiBaseUrl(), pid);
                }
            }

            ApiResponse response = sessionRejuvenatingGetHttpResponse(new UrlFactory(), null, null);

            // Any response that hasSuccessCode rejects falls through to the null return, the same
            // as an exception.
            if (BaseApiResponseKt.hasSuccessCode(response)) {
                JsonNode rootNode = mapper.readTree(response.getResponseBody());
                return mapper.treeToValue(rootNode, Follow.class);
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error getting watch", e);
        }

        return null;
    }

    /**
     * Handles the grunt work for adding a watch relationship to the passed in pid via POST.
     *
     * @param pid
     * @return the response, or null if there was an error
     */
    public ApiResponse addWatchToPerson(final String pid) {
        ApiResponse response = null;
        try {
            class UrlFactory implements IURLFactory {
                @Override
                public String buildURL(String inSessionId) {
                    return getMobileApiBaseUrl() + "/watch/followers/CURRENT/watches";
                }
            }

            // The body is {"personId": pid}, built by buildJsonFromPid.
            String jsonString = buildJsonFromPid(pid);
            response = sessionRejuvenatingPostHttpResponse(new UrlFactory(), null, jsonString);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error adding watch", e);
        }
        return response;
    }

    /**
     * Builds a json String representation from the passed in pid for
     * use in the watch request.
     *
     * @param pid is the pid to be used when adding the watch
     * @return  the json object as a string
     */
    private String buildJsonFromPid(String pid) {
        // A JSONException is logged rather than thrown, so a string is always returned. With a
        // null pid, org.json drops the key and "{}" is returned.
        JSONObject pidJSON = new JSONObject();
        try {
            pidJSON.put("personId", pid);
        } catch (JSONException je) {
            Log.e(LOG_TAG, je.getMessage());
        }
        return pidJSON.toString();
    }

    /**
     * The method that does the work to have the user no longer watch the given person.
     *
     * @param pid Person ID for the person whose watch we should remove
     * @return ApiResponse with the response, or null if there was an error
     */
    public ApiResponse removeWatchFromPerson(final String pid) {
        ApiResponse response = null;
        try {
            class UrlFactory implements IURLFactory {
                @Override
                public String buildURL(String inSessionId) {
                    // Removal is keyed by a personId query parameter on the collection URL, with
                    // no request body and no headers.
                    return getMobileApiBaseUrl() + "/watch/followers/CURRENT/watches?personId=" + pid;
                }
            }

            response = sessionRejuvenatingDeleteHttpResponse(new UrlFactory(), null, null);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error removing watch", e);
        }
        return response;
    }

    /**
     * This method will iterate through the changes for a particular pid and determine if the given
     * agent is the only contributor to the changes.
     *
     * @param pid The pid that we will check for changes
     * @param agentId The id of the agent to look for in the contributor uris
     * @return true if the agent is the only contributor, false if they are not
     */
    public boolean isAgentOnlyContributor(final String pid, final String agentId) {
        // Page size for the change history; later pages are followed through next links until a
        // page has none.
        final int MAX_COUNT = 20;
        ApiResponse response = null;
        try {
            class UrlFactory implements IURLFactory {
                @Override
                public String buildURL(String inSessionId) {
                    return String.format(Locale.US, "%s/platform/tree/persons/%s/changes?count=%d", getMobileApiBaseUrl(), pid, MAX_COUNT);
                }
            }

            response = sessionRejuvenatingGetHttpResponse(new UrlFactory(), new HashMap<String, String>(), null);
        } catch (Exception e1) {
            Log.e(LOG_TAG, e1.getMessage(), e1);
            // A failure before the first page arrives returns false, the same answer as finding
            // another contributor.
            return false;
        }

        // Each pass handles one page. The loop ends with true when a page has no entries or no
        // next link, or when a fetched page has no body. It ends with false as soon as a
        // contributor uri lacks agentId or any fetch or parse fails.
        while(ApiResponse.responseHasBody(response)) {
            try {
                JsonNode node = mapper.readTree(response.getResponseBody());
                JsonNode links = null;
                JsonNode anchor = null;
                String nextUrl = null;
                if (node != null) {
                    // findValue searches the node and its descendants and returns the first match,
                    // so the next href comes from the first "links" object found anywhere in the
                    // page.
                    links = node.findValue("links");
                    if (links != null) {
                        anchor = links.findValue("next");
                        if (anchor != null) {
                            anchor = anchor.findValue("href");
                            if (anchor != null) {
                                nextUrl = anchor.asText();
                            }
                        }
                    }
                    ArrayNode entries = (ArrayNode) node.findValue("entries");
                    if (entries == null || entries.size() == 0) {
                        return true;
                    }

                    for (int i = 0; i < entries.size(); i++) {
                        JsonNode entry = entries.get(i);
                        ArrayNode contributors = (ArrayNode) entry.findValue("contributors");
                        if (contributors != null) {
                            for (int j = 0; j < contributors.size(); j++) {
                                JsonNode contributor = contributors.get(j);
                                // A contributor counts as the agent when its uri contains agentId
                                // as a substring; for example, agentId "A1" matches a uri ending
                                // in "/A1". Entries without contributors are skipped.
                                String uri = contributor.findValue("uri").asText();
                                if (!uri.contains(agentId)) {
                                    return false;
                                }
                            }
                        }
                    }
                }
                if (nextUrl == null) {
                    return true;
                }
                try {
                    final String finalNextUrl = nextUrl;
                    // Returns the server's next href verbatim, so later pages use the absolute URL
                    // from the response instead of the base URL.
                    class UrlFactoryNext implements IURLFactory {
                        private String next;
                        private UrlFactoryNext(String next) {
                            this.next = next;
                        }
                        @Override
                        public String buildURL(String inSessionId) {
                            return next;
                        }
                    }

                    response = sessionRejuvenatingGetHttpResponse(new UrlFactoryNext(finalNextUrl), new HashMap<String, String>(), null);
                } catch (Exception e1) {
                    Log.e(LOG_TAG, e1.getMessage(), e1);
                    response = null;
                    return false;
                }

            } catch (UnrecognizedPropertyException up) {
                Log.e(LOG_TAG, "Error parsing the JSON, a property exists in the JSON, but not in the POJO", up);
                return false;
            } catch (IOException e) {
                Log.e(LOG_TAG, "Error parsing the JSON object for the person", e);
                return false;
            }
        }
        return true;
    }
}
