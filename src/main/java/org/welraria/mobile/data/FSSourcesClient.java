/*
 * Reads, creates, edits and removes the sources attached to a person, using the HTTP helpers
 * inherited from AbstractClient and a shared ObjectMapper. retrieveSources GETs a person's sources
 * and joins the person's source references with the top-level source descriptions into one Sources
 * object. Creating or editing a source takes two calls in order: the description is sent first in
 * the source service's own JSON format, then postSourceReference attaches it to the person in
 * GedcomX form, which needs the description ID from the first step. Results come back as
 * ApiResponse objects or a SourceResponse pair, with failures logged and left null.
 */
package org.welraria.mobile.data;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.exc.UnrecognizedPropertyException;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.FSSharedAppObjects;
import org.welraria.mobile.domain.SourceEvent;
import org.welraria.mobile.domain.sources.Source;
import org.welraria.mobile.domain.sources.SourceConclusion;
import org.welraria.mobile.domain.sources.SourceDescription;
import org.welraria.mobile.domain.sources.SourceReference;
import org.welraria.mobile.domain.sources.SourceTag;
import org.welraria.mobile.domain.sources.Sources;
import org.welraria.mobile.exception.LoginFailureException;
import org.welraria.mobile.exception.NoNetworkException;
import org.welraria.mobile.exception.SessionExpiredException;
import org.welraria.mobile.utility.FSLog;
import org.welraria.mobile.utility.UrlUtil;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FSSourcesClient extends AbstractClient {
    /**
     * Resource type strings; in this class only USER_UPLOADED changes how request JSON is built.
     */
    public static final String SOURCE_IGI_TYPE = "IGI";
    public static final String SOURCE_USER_UPLOADED_TYPE = "USER_UPLOADED";
    public static final String SOURCE_FS_READONLY_TYPE = "FSREADONLY";
    public static final String SOURCE_DEFAULT_TYPE = "DEFAULT";
    private final String LOG_TAG = "FS Android - " + FSSourcesClient.class.toString();
    /**
     * A weak reference lets the instance be garbage collected once unused; getInstance then
     * creates a new one.
     */
    private static WeakReference<FSSourcesClient> singleton = new WeakReference<>(null);
    private final ObjectMapper mapper;

    private FSSourcesClient(Context context) {
        super(context);
        mapper = FSSharedAppObjects.getInstance().getObjectMapper();
    }

    /**
     * Synchronized so concurrent callers cannot create two instances; only the first caller's
     * Context is used until the instance is collected.
     */
    public static synchronized FSSourcesClient getInstance(Context context) {
        FSSourcesClient instance;
        if ((instance = singleton.get()) == null) {
            instance = new FSSourcesClient(context);
            singleton = new WeakReference<>(instance);
        }
        return instance;
    }

    /**
     * Returns null for a null response, a non-204 response without a body, a body lacking either
     * "sourceDescriptions" or "person", or a parse error.
     */
    Sources retrieveSources(String inPid) {
        ApiResponse r = getSourcesApiResponse(inPid);
        Sources sources = null;
        if (r != null) {
            // A 204 No Content means the person has no sources, so an empty Sources for the pid is
            // returned instead of null.
            if (r.getStatusCode() == HttpURLConnection.HTTP_NO_CONTENT) {
                return Sources.createBlankSources(inPid);
            } else {
                if (ApiResponse.responseHasBody(r)) {
                    try {
                        JsonNode root = mapper.readTree(r.getResponseBody());
                        JsonNode sourcesDescriptionsNode = root.get("sourceDescriptions");
                        ArrayList<SourceDescription> descriptions;
                        if (sourcesDescriptionsNode != null) {
                            // The person object itself is mapped as Sources; its references and
                            // the separate description array are joined below.
                            JsonNode sourcesNode = root.get("person");
                            if (sourcesNode != null) {
                                sources = mapper.treeToValue(sourcesNode, Sources.class);
                                if (sources != null) {
                                    // The descriptions node is serialized back to a string and
                                    // read again with a TypeReference so the generic ArrayList
                                    // element type survives erasure.
                                    descriptions = mapper.readValue(sourcesDescriptionsNode.toString(), new TypeReference<ArrayList<SourceDescription>>() {
                                    });
                                    sources.setSourceDescriptions(descriptions);
                                    if (sources.getSourceReferences() != null) {
                                        // Sort keys are 1-based in the order the server listed the
                                        // references: three references get 1, 2 and 3.
                                        int sortKey = 0;
                                        for (SourceReference sourceReference : sources.getSourceReferences()) {
                                            sortKey += 1;
                                            sourceReference.setSortKey(sortKey);
                                            final String sourceDescNoFragment = sourceReference.getDescription();
                                            // A reference names its description as a local
                                            // fragment; the leading "#" is stripped, so "#abc" is
                                            // stored as "abc".
                                            if ((sourceDescNoFragment != null) && sourceDescNoFragment.startsWith("#")) {
                                                sourceReference.setDescription(sourceDescNoFragment.substring(1));
                                            }
                                        }
                                    }
                                    return sources;
                                }
                            }
                        }
                    } catch (UnrecognizedPropertyException e) {
                        // Caught before IOException because it is a subclass of it; both catches
                        // fall through to return null.
                        Log.e(LOG_TAG, "Error parsing the JSON, a property exists in the JSON, but not in the POJO", e);
                    } catch (IOException e) {
                        Log.e(LOG_TAG, "Error parsing the JSON object for the sources", e);
                    }
                }
            }
        }
        return null;
    }

    /**
     * deleteSourceReferenceFromPerson
     *
     * Remove a Source Reference from a Person profile by given Source Reference ID and person ID.
     * This call is removing just the Attached Source, not the Source Description.
     *
     */
    public ApiResponse deleteSourceReferenceFromPerson(final String inPid, final String inSourceReferenceId, String inReason) {
        ApiResponse response = null;

        try {
            Map<String, String> headers = new HashMap<>();
            // The reason header is sent only for a non-blank reason, encoded as UTF-8 by UrlUtil.
            if (StringUtils.isNotBlank(inReason)) {
                headers.put("X-Reason", UrlUtil.encodeUtf8(inReason));
            }
            headers.put("Content-Type", "application/x-gedcomx-v1+json");
            class UrlFactory implements IURLFactory {
                @Override
                public String buildURL(String inSessionId) {
                    return getMobileApiBaseUrl() + "/platform/tree/persons/" + inPid + "/source-references/" + inSourceReferenceId;
                }
            }
            // DELETE to the reference URL removes only the attachment to the person, not the
            // description.
            response = sessionRejuvenatingDeleteHttpResponse(
                    new UrlFactory(), null, headers);
        } catch (Exception ex) {
            Log.e(LOG_TAG, "Error deleting source reference", ex);
        }
        return response;
    }

    /**
     * Create a new Source description where it is possible the description may only have a
     * description ID. This is a 2 step approach to creating a new source. First the source
     * description information is POSTed. Second the returned source description ID is added
     * to the source and it is POSTed to the person endpoint to create a new Attached Source.
     *
     * @param pid - the PID of the person
     * @param source - the source POJO with all data in it.
     * @return SourceResponse
     */
    public SourceResponse createSourceForPerson(String pid, Source source) {
        // A null description makes the JSON builder throw inside the try; the catch-all logs it
        // and both fields of the response stay null.
        SourceDescription sourceDescription = source.getSourceDescription();
        ApiResponse r;
        SourceResponse response = new SourceResponse();
        try {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            String jsonReqBody = buildSourceDescriptionJson(sourceDescription);
            class UrlFactory implements IURLFactory {
                @Override
                public String buildURL(String inSessionId) {
                    return getMobileApiBaseUrl() + "/source-links/source";
                }
            }
            r = sessionRejuvenatingPostHttpResponse(new UrlFactory(), headers, jsonReqBody);
            // Without a body neither field is set and the reference step is skipped.
            if (ApiResponse.responseHasBody(r)) {
                FSLog.d(LOG_TAG, "Added source");
                response.sourceResponse = r;
                JsonNode root = mapper.readTree(r.getResponseBody());
                JsonNode descriptionIdNode = root.get("id");
                // The server's id is written back into the caller's SourceDescription;
                // postSourceReference reads it from there and skips its POST when it is still
                // empty.
                if (descriptionIdNode != null) {
                    sourceDescription.setDescriptionId(descriptionIdNode.asText());
                }
                response.referenceResponse = postSourceReference(source, pid);
            }
        } catch (LoginFailureException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        } catch (Exception ex) {
            Log.e(LOG_TAG, "Error POSTING to /platform/sources/description endpoint", ex);
        }
        return response;
    }

    /**
     * Modify an existing source description in the case where the description may have only the source
     * description id. This uses the two-step approach to editing of a citation (source). First
     * we hit the Source service endpoint to edit the citation's information.  Second we hit the
     * Person service endpoint to edit the source-reference information.
     *
     * @param pid - person ID
     * @param source - new edited Source POJO
     * @return SourceResponse
     */
    public SourceResponse modifySource(String pid, final Source source) {
        SourceDescription sourceDescription = source.getSourceDescription();
        ApiResponse r;
        SourceResponse response = new SourceResponse();
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");

            // The reason is encoded with encodeURIComponent here, while the delete methods use
            // encodeUtf8.
            if (sourceDescription.getChangeReason() != null) {
                headers.put("X-Reason", UrlUtil.encodeURIComponent(sourceDescription.getChangeReason()));
            }
            String jsonReqBody = buildSourceDescriptionJson(sourceDescription);
            class UrlFactory implements IURLFactory {
                @Override
                public String buildURL(String inSessionId) {
                    // The description ID is read from the Source each time the URL is built, not
                    // when the factory is created.
                    return getMobileApiBaseUrl() + "/source-links/source/" + source.getSourceDescription().getDescriptionId();
                }
            }
            r = sessionRejuvenatingPutHttpResponse(new UrlFactory(), headers, jsonReqBody);
            response.sourceResponse = r;
            // The reference is posted after the PUT whatever status the PUT returned; only an
            // exception stops it.
            response.referenceResponse = postSourceReference(source, pid);
        } catch (Exception ex) {
            Log.e(LOG_TAG, "Error modifying source description", ex);
        }
        return response;
    }

    /*
     * JSON of the source description format accepted by the Source service endpoint.
     * NOTE: this is DIFFERENT than the GedcomX JSON format.
     *
     * {
     *   "citation": "Citation string.",
     *   "uri": { "uri": "https://photos.example/artifacts/123456789" },
     *   "title": "Source title.",
     *   "notes": "Source notes.",
     *   "sourceType": "USER_UPLOADED",
     *   "event": { "eventDate": "02/03/1992" }
     * }
     */
    static String buildSourceDescriptionJson(final SourceDescription sourceDescription) throws JSONException {
        // Null citation, uri, title and notes become empty strings, so those keys are always
        // present in the output.
        JSONObject sourceDescJson = new JSONObject();
        String citation = sourceDescription.getCitation();
        citation = citation == null ? "" : citation;
        sourceDescJson.put("citation", citation);
        JSONObject fsPhotoUriJson = new JSONObject();
        String uri = sourceDescription.getAbout() == null ? "" : sourceDescription.getAbout();
        // For user-uploaded sources the stored URL is replaced by the photo base URI plus the
        // artifact ID parsed from it; other types send the URL unchanged.
        if (StringUtils.isNotBlank(uri) && SOURCE_USER_UPLOADED_TYPE.equals(sourceDescription.getResourceType())) {
            int artifactId = sourceDescription.parseArtifactIdFromUrl(uri);
            uri = SourceDescription.getFSPhotoSourceBaseUri() + artifactId;
        }
        fsPhotoUriJson.put("uri", uri);
        sourceDescJson.put("uri", fsPhotoUriJson);
        String description = sourceDescription.getTitle() == null ? "" : sourceDescription.getTitle();
        sourceDescJson.put("title", description);
        String notes = sourceDescription.getNote() == null ? "" : sourceDescription.getNote();
        sourceDescJson.put("notes", notes);

        // A null resource type leaves the key out, because org.json's put removes a key whose
        // value is null.
        sourceDescJson.put("sourceType", sourceDescription.getResourceType());

        SourceEvent sourceEvent = sourceDescription.getSourceEvent();
        JSONObject sourceEventJson = new JSONObject();
        // With no event the date is an empty string; an event whose date is null leaves
        // "eventDate" out, for the same reason as sourceType.
        String eventDate = sourceEvent != null ? sourceEvent.getEventDate() : "";
        sourceEventJson.put("eventDate", eventDate);

        sourceDescJson.put("event", sourceEventJson);
        return sourceDescJson.toString();
    }

    /**
     * Dismiss an unfinished attachment that has been dismissed by the user
     *
     * @param sourceDescription -  The sourceDescription
     * @return ApiResponse
     */
    public ApiResponse dismissUnfinishedAttachmentsForSource(final SourceDescription sourceDescription) {
        // PUTs to the same URL that modifySource uses, but with a body that only identifies the
        // source and sets the dismissal flag; returns null if building or sending throws.
        ApiResponse r = null;
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            String jsonReqBody = buildDismissUAJson(sourceDescription);
            class UrlFactory implements IURLFactory {
                @Override
                public String buildURL(String inSessionId) {
                    return getMobileApiBaseUrl() + "/source-links/source/" + sourceDescription.getDescriptionId();
                }
            }
            r = sessionRejuvenatingPutHttpResponse(new UrlFactory(), headers, jsonReqBody);
        } catch (Exception ex) {
            Log.e(LOG_TAG, "Error dismissing Unfinished Attachment", ex);
        }
        return r;
    }

    /**
     * Sends the id, the uri rewritten the same way as in buildSourceDescriptionJson, and a true
     * flag; nothing else from the description is included.
     */
    private static String buildDismissUAJson(final SourceDescription sourceDescription) throws JSONException {
        JSONObject sourceDescJson = new JSONObject();
        sourceDescJson.put("id", sourceDescription.getDescriptionId());
        JSONObject fsPhotoUriJson = new JSONObject();
        String uri = sourceDescription.getAbout() == null ? "" : sourceDescription.getAbout();
        if (StringUtils.isNotBlank(uri) && SOURCE_USER_UPLOADED_TYPE.equals(sourceDescription.getResourceType())) {
            int artifactId = sourceDescription.parseArtifactIdFromUrl(uri);
            uri = SourceDescription.getFSPhotoSourceBaseUri() + artifactId;
        }
        fsPhotoUriJson.put("uri", uri);
        sourceDescJson.put("uri", fsPhotoUriJson);
        sourceDescJson.put("maaiHintDismissed", true);
        return sourceDescJson.toString();
    }

    /*
     * Attaches the source to the person as a source reference. The reference's
     * description field does not contain the actual description, but a URL
     * pointing to the source description.
     */
    private ApiResponse postSourceReference(Source source, String pid) {
        SourceDescription sourceDescription = source.getSourceDescription();
        ApiResponse r = null;
        // Returns null without any request when the description is missing, has no ID yet, or pid
        // is empty.
        if (sourceDescription != null && StringUtils.isNotEmpty(sourceDescription.getDescriptionId()) && StringUtils.isNotEmpty(pid)) {
            try {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-gedcomx-v1+json");

                String jsonReqBody = buildAddSourceReferenceJson(source);

                class UrlFactory implements IURLFactory {
                    /**
                     * The factory stores pid in its own field rather than capturing the parameter;
                     * both hold the same value.
                     */
                    final String pid;

                    UrlFactory(String pid) {
                        this.pid = pid;
                    }

                    @Override
                    public String buildURL(String inSessionId) {
                        // The reference is POSTed to the person URL; the body carries it inside
                        // persons[0].sources.
                        return getMobileApiBaseUrl() + "/platform/tree/persons/" + this.pid;
                    }
                }
                r = sessionRejuvenatingPostHttpResponse(new UrlFactory(pid), headers, jsonReqBody);
            } catch (LoginFailureException e) {
                Log.e(LOG_TAG, e.getMessage(), e);
            } catch (Exception ex) {
                Log.e(LOG_TAG, "Error POSTING to /platform/tree/persons/{pid}/source-references endpoint", ex);
            }
        }
        return r;
    }

    /**
     * Null gives an empty array; each tag becomes an object with its type under "resource".
     */
    private JSONArray mapSourceTags(List<SourceTag> inSourceTagList) throws JSONException {
        JSONArray jsonArr = new JSONArray();
        if (inSourceTagList == null) {
            return jsonArr;
        }
        for (SourceTag sourceTag : inSourceTagList) {
            JSONObject eachTag = new JSONObject();
            eachTag.put("resource", sourceTag.getType());
            jsonArr.put(eachTag);
        }

        return jsonArr;
    }

    /**
     * Null gives an empty array; otherwise a flat array of conclusion IDs in list order.
     */
    private JSONArray mapSourceConclusions(List<SourceConclusion> inSourceConclusions) throws JSONException {
        JSONArray jsonArr = new JSONArray();
        if (inSourceConclusions == null) {
            return jsonArr;
        }
        for (SourceConclusion sourceConclusion : inSourceConclusions) {
            jsonArr.put(sourceConclusion.getConclusionId());
        }
        return jsonArr;
    }

    /**
     * Builds {"persons":[{"sources":[ref]}]} holding exactly one reference. getSourceReference()
     * must be non-null; a null throws here and is caught by postSourceReference.
     */
    private String buildAddSourceReferenceJson(Source source) throws JSONException {
        SourceDescription sourceDescription = source.getSourceDescription();
        SourceReference sourceReference = source.getSourceReference();
        JSONObject json = new JSONObject();
        JSONArray persons = new JSONArray();

        JSONObject person = new JSONObject();
        JSONArray sources = new JSONArray();
        JSONObject sourcesObj = new JSONObject();

        JSONObject attribution = new JSONObject();
        // Attribution is included only when a non-blank change message exists.
        if (sourceReference.getAttribution() != null && StringUtils.isNotBlank(sourceReference.getAttribution().getChangeMessage())) {
            attribution.put("changeMessage", sourceReference.getAttribution().getChangeMessage());
            sourcesObj.put("attribution", attribution);
        }

        // A null source ID leaves "id" out, since org.json drops null values.
        sourcesObj.put("id", sourceReference.getSourceId());
        sourcesObj.put("tags", mapSourceTags(sourceReference.getSourceTags()));
        sourcesObj.put("affectedConclusionIds", mapSourceConclusions(sourceReference.getAffectedConclusionIds()));
        // The description is a URL to the description resource built from getBaseUrl, not the
        // mobile API base used for the requests themselves.
        sourcesObj.put("description", getBaseUrl() + "/platform/sources/descriptions/" + sourceDescription.getDescriptionId());

        sources.put(sourcesObj);
        person.put("sources", sources);
        persons.put(person);
        json.put("persons", persons);
        return json.toString();
    }

    /**
     * Get the source citations for that was associated with the person
     *
     * @return ApiResponse
     */
    private ApiResponse getSourcesApiResponse(final String inPid) {
        ApiResponse response = null;
        try {
            class UrlFactory implements IURLFactory {
                @Override
                public String buildURL(String argUnused) {
                    // The local factory captures inPid and ignores its argument.
                    return getMobileApiBaseUrl() + "/person/" + inPid + "/sources";
                }
            }
            // An empty header map and a null body make this a plain GET; every exception below
            // leaves response null.
            response = sessionRejuvenatingGetHttpResponse(new UrlFactory(), new HashMap<>(), null);
        } catch (NoNetworkException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        } catch (LoginFailureException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        } catch (SessionExpiredException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        } catch (MalformedURLException e) {
            Log.e(LOG_TAG, "Malformed URL Exception thrown by " +
                    "sessionRejuvenatingGetHttpResponse(...) in getSourcesApiResponse(...)", e);
        } catch (IOException e) {
            Log.e(LOG_TAG, "Error accessing person endpoint", e);
        } catch (Exception e ) {
            Log.e(LOG_TAG, "Some other exception thrown by " +
                    "sessionRejuvenatingGetHttpResponse(...) in getSourcesApiResponse(...)", e);
        }
        return response;
    }

    /**
     * Pairs the two steps' results: sourceResponse from the description call, referenceResponse
     * from postSourceReference, each null when its step did not run or threw.
     */
    public static class SourceResponse {
        public ApiResponse sourceResponse;
        public ApiResponse referenceResponse;
    }
}
