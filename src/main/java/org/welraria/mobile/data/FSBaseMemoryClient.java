package org.welraria.mobile.data;

import android.content.Context;
import android.graphics.RectF;
import android.util.Log;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.artifact.ArtifactDto;
import org.welraria.mobile.artifact.AssociatedArtifactList;
import org.welraria.mobile.domain.PhotoTag;
import org.welraria.mobile.exception.LoginFailureException;
import org.welraria.mobile.exception.NoNetworkException;
import org.welraria.mobile.exception.SessionExpiredException;
import org.welraria.mobile.security.FSUser;
import org.welraria.mobile.utility.FSLog;
import org.welraria.mobile.utility.LocaleHelper;
import org.welraria.mobile.utility.MapperWrapper;
import org.welraria.mobile.utility.ProgressListener;
import org.welraria.mobile.utility.UrlUtil;
import org.welraria.shared.constants.memories.ArtifactCategory;
import org.welraria.shared.constants.memories.ArtifactScreeningState;
import org.welraria.shared.constants.memories.ArtifactType;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * Abstract base class for Memory clients.
 */
public abstract class FSBaseMemoryClient extends AbstractClient {

    /**
     * One shared mapper instance is used for all parsing in this client.
     */
    ObjectMapper mapper = MapperWrapper.getInstance();

    private final String LOG_TAG = "FS Android - " + String.valueOf(FSBaseMemoryClient.class);

    /**
     * These are negative so they can never collide with an HTTP status code, and
     * UploadResponse.isSuccess() is false for them.
     */
    public static final int ILLEGAL_IMAGE_FORMAT_RESPONSE = -1;
    public static final int ILLEGAL_FILE_SIZE_RESPONSE = -2;
    public static final int PROCESSING_EXCEPTION_RESPONSE = -3;

    /**
     * HTTP 409 Conflict, which the upload treats as a duplicate of an existing file.
     */
    public static final int DUPLICATE_UPLOAD_RESPONSE = 409;

    public static final String IMAGE_PROCESSED_STATE = "PROCESSED";

    /**
     * Create an instance of this abstract class.  Used by class constructors in subclasses.
     *
     * @param context     The context of client creation.
     */
    FSBaseMemoryClient(Context context) {
        super(context);
    }

    /**
     * Execute API call to retrieve JSON formatted list of Memories for an individual using the Memories web service.
     *
     * @param pid                           The person whose Memories are requested
     * @param includeAssociatedArtifacts    true to include associated artifacts in the response.
     * @return  List of ArtifactDto objects representing persisted Memory (someone had to click an upload button).
     */
    public List<ArtifactDto> retrieveMemoryListForPerson(String pid, boolean includeAssociatedArtifacts) {

        // Specify HTTP Headers
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", "application/json");

        // Initialize response object.
        ApiResponse response = null;

        FSLog.d(LOG_TAG, "About to get memory list.");
        try {
            // A blank pid sends no request, so the response stays null and the method returns
            // null.
            if (!StringUtils.isBlank(pid)) {
                response = sessionRejuvenatingGetHttpResponse(new IURLFactory() {
                    @Override
                    public String buildURL(String inSessionID) {
                        // %b writes the flag as "true" or "false". The category comes from the
                        // subclass.
                        return String.format(
                                "%s/persons/personsByTreePersonId/%s/artifacts?sessionId=%s&artifactCategory=%s&community=true&includeAssociatedArtifacts=%b",
                                getMemoriesBaseUrl(),
                                pid, inSessionID, getArtifactCategory(),
                                includeAssociatedArtifacts);
                    }
                },
                        new HashMap<String, String>(), headers);
            }
        } catch (NoNetworkException | LoginFailureException | SessionExpiredException e) {
            FSLog.e(LOG_TAG, e.getMessage(), e);
        } catch (Exception e) {
            FSLog.e(LOG_TAG, "Some exception thrown in call to sessionRejuvenatingGetHttpResponse(...)", e);
        }
        FSLog.i(LOG_TAG, "Just got memory list.");
        List<ArtifactDto> artifacts = null;
        // A null result means no body or a parse failure. An empty list means the body had no
        // "artifact" array or every item was filtered out.
        boolean responseHasBody = ApiResponse.responseHasBody(response);
        // Parse the response body to extract JSON formatted list of Memories that were returned.
        if (responseHasBody) {
            try {
                JsonNode root = mapper.readTree(response.getResponseBody());
                JsonNode artifactNode = root.get("artifact");
                artifacts = new ArrayList<ArtifactDto>();

                buildMemoriesList(includeAssociatedArtifacts, artifactNode, artifacts);
                // Reverse the order returned by the service.
                Collections.reverse(artifacts);

            } catch (IOException e) {
                FSLog.e(LOG_TAG, "Memories extraction failed.  Couldn't parse response");
                Log.e(LOG_TAG, "Memories extraction failed.  Couldn't parse response", e );
                return null;
            } catch (IllegalArgumentException e) {
                FirebaseCrashlytics.getInstance().log("Couldn't convertValue for Memory type: " + ArtifactDto.class + ", inPid:" + pid);
                FirebaseCrashlytics.getInstance().recordException(e);
                FSLog.e(LOG_TAG, "Memories extraction failed IAE.  Couldn't parse response");
                android.util.Log.e(LOG_TAG, "Memories extraction failed IAE.  Couldn't parse response", e );
                return null;
            }
        }
        // Return either the Memories from the response or null.
        return responseHasBody ? artifacts : null;
    }

    /**
     * Converts each element of the "artifact" array and appends it to artifacts. A null node
     * leaves the list unchanged.
     */
    private void buildMemoriesList(boolean includeAssociatedArtifacts, JsonNode artifactNode, List<ArtifactDto> artifacts) {
        if (artifactNode != null) {
            for (int i = 0; i < artifactNode.size(); ++i) {
                JsonNode artifactJsonNode = artifactNode.get(i);
                ArtifactDto artifact = mapper.convertValue(artifactJsonNode, ArtifactDto.class);

                // Associated artifacts are attached before the screening filter, so an item that
                // is filtered out still had them parsed.
                if (includeAssociatedArtifacts) {
                    buildMemoryWithAssociatedArtifacts(artifact, artifactJsonNode);
                }

                // Restricted or unscreened memories are only listed when the caller may edit them.
                if ((artifact.getScreeningState() == ArtifactScreeningState.RESTRICTED || artifact.getScreeningState() == ArtifactScreeningState.UNSCREENED)   && !artifact.getEditableByCaller()){
                        continue;
                } else {
                    artifacts.add(artifact);
                }
            }
        }
    }

    /**
     * Returns whether the memory is tagged to the provided person.
     * @param artifactId        The ID of the memory
     * @param personPid          The platform ID of the person
     * @return boolean          True if the memory is tagged to the person. False if otherwise.
     */
    public boolean memoryIsTaggedToPerson(long artifactId, String personPid) {
        // Any failure to fetch the list returns false, which the caller cannot tell apart from
        // "not tagged".
        List<ArtifactDto> memories = retrieveMemoryListForPerson(personPid, false);
        if (memories != null) {
            for (ArtifactDto memory : memories) {
                // Only the first page returned by the person query is searched. Associated
                // artifacts are not requested.
                if (memory.getId() == artifactId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Execute API call to retrieve a single Memory using the Memories web service.
     *
     * @param artifactID    Requested artifact id.
     * @return  ArtifactDto object representing the persisted Memory, or null if it couldn't be retrieved.
     */
    public ArtifactDto retrieveMemoryById(long artifactID, final boolean includeAssociatedArtifacts) {

        // Specify HTTP Headers
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("X-FS-Feature-Tag", "ct.references.read");

        // Initialize response object.
        ApiResponse response = null;
        final long id = artifactID;

        try {
            response = sessionRejuvenatingGetHttpResponse(new IURLFactory() {
                @Override
                public String buildURL(String inSessionID) {
                    // The associated-artifacts parameter is added only when requested, so the
                    // default request omits it.
                    if (includeAssociatedArtifacts) {
                        return getMemoriesBaseUrl() + "/artifacts/" + id + "?includeAssociatedArtifacts=true&sessionId=" + inSessionID;
                    }
                    else {
                        return getMemoriesBaseUrl() + "/artifacts/" + id + "?sessionId=" + inSessionID;
                    }

                }
            },
                    new HashMap<String, String>(), headers);
        } catch (NoNetworkException | LoginFailureException | SessionExpiredException e) {
            FSLog.e(LOG_TAG, e.getMessage(), e);
        } catch (Exception e) {
            FSLog.e(LOG_TAG, "Some exception thrown in call to sessionRejuvenatingGetHttpResponse(...) from " +
                    "retrieveMemoryById(...)", e);
        }
        FSLog.i(LOG_TAG, "Just got Memory.");
        ArtifactDto retrievedArtifact = null;
        boolean responseHasBody = ApiResponse.responseHasBody(response);
        // Parse the response body to extract the JSON formatted Memory that was returned.
        if (responseHasBody) {
            try {
                JsonNode artifactJsonNode = mapper.readTree(response.getResponseBody());
                retrievedArtifact = mapper.convertValue(artifactJsonNode, ArtifactDto.class);

                if (includeAssociatedArtifacts) {
                    buildMemoryWithAssociatedArtifacts(retrievedArtifact, artifactJsonNode);
                }

            } catch (IOException e) {
                FSLog.e(LOG_TAG, "Memory extraction failed.  Couldn't parse response");
                android.util.Log.e(LOG_TAG, "Memory extraction failed.  Couldn't parse response", e );
                return null;
            }
        }
        // Return either the Memory from the response or null.
        return responseHasBody ? retrievedArtifact : null;
    }

    /**
     * Attaches the list found at associatedArtifacts.artifact. If either level is missing, the
     * artifact is left unchanged.
     */
    protected void buildMemoryWithAssociatedArtifacts(ArtifactDto retrievedArtifact, JsonNode artifactJsonNode) {
        JsonNode associatedArtifactsJsonNode = artifactJsonNode.get("associatedArtifacts");
        if (associatedArtifactsJsonNode != null) {
            JsonNode artifactNode = associatedArtifactsJsonNode.get("artifact");
            if (artifactNode != null) {
                CollectionType javaType = mapper.getTypeFactory().constructCollectionType(List.class, ArtifactDto.class);
                List<ArtifactDto> artifactList = mapper.convertValue(artifactNode, javaType);
                AssociatedArtifactList associatedArtifacts = new AssociatedArtifactList(artifactList);
                retrievedArtifact.setAssociatedArtifacts(associatedArtifacts);
            }
        }
    }

    public boolean userHasUploadedMemories() {
        // Asks for at most one record in any category, since only existence matters. A null
        // result, whether from no CIS id or a failure, counts as false.
        List<ArtifactDto> memories = getUserMemoryUploads(1, null, false);
        if (memories != null && memories.size() > 0)
            return true;
        else
            return false;
    }

    /**
     * Fetches the signed-in user's own uploads. It returns null without a request when the user
     * has no CIS id. maxRecords of 0 or less omits the limit, and a null category omits the
     * filter.
     */
    public List<ArtifactDto> getUserMemoryUploads(final int maxRecords, final ArtifactCategory artifactCategory, final boolean includeAssociatedArtifacts) {

        // Specify HTTP Headers
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", "application/json");

        // Initialize response object.
        ApiResponse response = null;

        FSLog.d(LOG_TAG, "About to check user memory uploads.");
        try {
            // A blank CIS id returns null before any request, which callers treat the same as a
            // failed call.
            if (StringUtils.isBlank(FSUser.getInstance(mContext).getCisId())) {
                return null;
            }

            response = sessionRejuvenatingGetHttpResponse(new IURLFactory() {
                @Override
                public String buildURL(String inSessionID) {
                    String url = getMemoriesBaseUrl() + "/patrons/" + FSUser.getInstance(mContext).getCisId() + "/artifacts?sessionId=" + inSessionID;
                    if (artifactCategory != null) {
                        url += "&artifactCategory=" + artifactCategory.name();
                    }
                    // The limit is sent only when positive.
                    if (maxRecords > 0) {
                        url += "&maxRecords=" + maxRecords;
                    }
                    if (includeAssociatedArtifacts) {
                        url += "&includeAssociatedArtifacts=true";
                    }
                    return url;
                }
            },
                    new HashMap<String, String>(), headers);
        } catch (NoNetworkException | LoginFailureException | SessionExpiredException e) {
            FSLog.e(LOG_TAG, e.getMessage(), e);
        } catch (Exception e) {
            FSLog.e(LOG_TAG, "Some exception thrown in call to sessionRejuvenatingGetHttpResponse(...) from " +
                    "getUserMemoryUploads(...)", e);
        }
        FSLog.i(LOG_TAG, "Just got user memory list.");
        List<ArtifactDto> artifacts = null;
        boolean responseHasBody = ApiResponse.responseHasBody(response);
        // Parse the response body to extract JSON formatted list of Memories that were returned.
        if (responseHasBody) {
            try {
                JsonNode root = mapper.readTree(response.getResponseBody());
                JsonNode artifactNode = root.get("artifact");
                artifacts = new ArrayList<ArtifactDto>();
                // Unlike retrieveMemoryListForPerson, this keeps the order returned by the
                // service.
                buildMemoriesList(includeAssociatedArtifacts, artifactNode, artifacts);

            } catch (IOException e) {
                FSLog.e(LOG_TAG, "Memories extraction failed.  Couldn't parse response");
            } catch (IllegalArgumentException e) {
                FirebaseCrashlytics.getInstance().log("Couldn't convertValue for Memory type: " + artifactCategory + ", cisId:" + FSUser.getInstance(mContext).getCisId() + ", artifactCategory: "+artifactCategory);
                FirebaseCrashlytics.getInstance().recordException(e);
                FSLog.e(LOG_TAG, "Memories extraction failed IAE.  Couldn't parse response");
                android.util.Log.e(LOG_TAG, "Memory extraction failed IAE.  Couldn't parse response", e );
                return null;
            }
        }
        // Return either the Memories from the response or null.
        return responseHasBody ? artifacts : null;
    }

    /*************************************************
     * UPLOAD MEMORY METHODS
     **************************************************/

    /**
     * All methods for a given memory client should overload this template method to specify at a high-level the
     * primary content category that the client class is uploading.
     * @return The content category the derived class is uploading.
     */
    public abstract String getContentCategory();

    /**
     * All methods for a given memory client should overload this template method to specify the artifact category that
     * the derived class is referencing.
     * @return The artifact category the derived class is uploading.
     */
    public abstract ArtifactCategory getArtifactCategory();

    /**
     * Execute API call to upload a local file to the Memories web service.
     *
     * @param artifactType      Artifact type.  This allows us to infer some extra media information for web service.
     * @param filepath          Path where the file is stored on the device.
     * @param progressCB        Listener registered for marshalling upload status updates to displaying views.
     * @param contentType       String representation of the Content-Type for File upload (based on file extension).
     * @return                  Response of performing upload.
     */
    UploadResponse uploadMemoryFromFile(ArtifactType artifactType, final String filepath,
                                        ProgressListener progressCB, String contentType, final String title, final long artifactParentId) {

        final UploadResponse uploadResponse = new UploadResponse();
        uploadResponse.artifact = null;
        uploadResponse.responseCode = 0;

        // Get the file size.
        final File file = new File(filepath);
        long fileSize = file.length();

        // File.length() is 0 for a missing file, so a missing or empty file is rejected unless the
        // type is STORY. Oversized files are rejected before any request is made. Progress is
        // still reported complete, so listeners can finish.
        if((fileSize > getMaxFileSize()) || ((fileSize == 0) && (artifactType != ArtifactType.STORY))) {
            if (progressCB != null) {
                progressCB.updateProgress(100, true);
            }
            uploadResponse.responseCode = ILLEGAL_FILE_SIZE_RESPONSE;
            return uploadResponse;
        }

        // Specify HTTP Headers
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", contentType);
        headers.put("Accept-Language", LocaleHelper.getLanguage());
        headers.put("Content-Length", Long.toString(fileSize));
        headers.put("Accept", "application/json");

        // Initialize response object.
        ApiResponse response = null;

        try {
            response = sessionRejuvenatingPostFileHttpResponse(new IURLFactory() {
                @Override
                public String buildURL(String inSessionID) {
                    File file = new File(filepath);
                    // The file name and title are URL-encoded. The title is omitted when null, and
                    // the parent id is sent only when it is positive.
                    return getMemoriesBaseUrl() + "/artifacts/files?filename=" + UrlUtil.encodeUtf8(file.getName())
                            + "&artifactCategory=" + getArtifactCategory()
                            + (title == null ? "" : "&title=" + UrlUtil.encodeUtf8(title))
                            + (artifactParentId > 0 ? "&artifactParentId=" + artifactParentId : "");
                }
            }, headers, file, progressCB);
        } catch (NoNetworkException | LoginFailureException | SessionExpiredException e) {
            FSLog.e(LOG_TAG, e.getMessage(), e);
        } catch (Exception e) {
            FSLog.e(LOG_TAG, "Some exception thrown in call to sessionRejuvenatingPostFileHttpResponse(...) from " +
                    "uploadMemoryFromFile(...)", e);
        }

        // Parse the response body to extract JSON formatted status about the upload operation.
        if (response != null) {
            // The HTTP status is recorded first, and a later parse failure overwrites it with
            // PROCESSING_EXCEPTION_RESPONSE. If no response comes back, responseCode stays 0 and
            // isSuccess() is false.
            uploadResponse.responseCode = response.getStatusCode();
            if (ApiResponse.responseHasBody(response)) {
                try {
                    JsonNode root = mapper.readTree(response.getResponseBody());
                    JsonNode artifactNode = root.get("artifact");
                    JavaType javaType = mapper.getTypeFactory().constructType(ArtifactDto.class);
                    ArtifactDto artifact = mapper.convertValue(artifactNode, javaType);
                    uploadResponse.artifact = artifact;
                } catch (Exception e) {
                    FSLog.e(LOG_TAG, "Send file Exception: " + e.getMessage());
                    uploadResponse.responseCode = PROCESSING_EXCEPTION_RESPONSE;
                }
            } else if (response.getStatusCode() == DUPLICATE_UPLOAD_RESPONSE) {
                String body = response.getErrorBody();
                Log.d(LOG_TAG, "duplicate response errorBody: " + body);
                if (StringUtils.isNotBlank(body)) {
                    try {
                        JsonNode root = mapper.readTree(body);
                        JsonNode artifactNode = root.get("artifact");
                        ArtifactDto artifact = new ArtifactDto();
                        artifact.setId(artifactNode.get(0).get("id").asLong());
                        uploadResponse.artifact = artifact;
                    } catch (Exception e) {
                        FSLog.e(LOG_TAG, "Send file Exception: " + e.getMessage());
                        uploadResponse.responseCode = PROCESSING_EXCEPTION_RESPONSE;
                    }
                }
            }
        }

        // Progress is reported complete on every path that reaches here, whether the upload
        // succeeded or failed.
        if (progressCB != null) {
            progressCB.updateProgress(100, true);
        }
        return uploadResponse;
    }

    /**
     * Tags the supplied artifactId with the supplied treePersonId
     *
     * @param artifactId        ID of the memory to tag
     * @param treePersonId      The PID of the person to associate with the memory
     * @return Boolean - {@code true} if the tag was added successfully, {@code false} otherwise
     */
    public boolean tagTreePersonToMemory(final long artifactId, final String treePersonId, String title) {

        try {
            // Passing 0 x 0 always makes this a soft tag over the whole image. A null title is
            // sent as an empty string.
            String json = buildTagJson(title, 0, 0);

            // Post the tag to the Memories tags endpoint.
            ApiResponse response = sessionRejuvenatingPostHttpResponse(new IURLFactory() {
                @Override
                public String buildURL(String inSessionID) {
                    return getMemoriesBaseUrl() + "/artifacts/" + artifactId + "/tags?treePersonId=" + treePersonId;
                }
            }, null, json);

            return ApiResponse.responseHasSuccess(response);
        } catch (LoginFailureException e) {
            FSLog.e(LOG_TAG, e.getMessage(), e);
            return false;
        } catch (JSONException e) {
            FSLog.e(LOG_TAG, "Error creating json for tagTreePersonToMemory post request", e);
            return false;
        } catch (Exception e) {
            FSLog.e(LOG_TAG, "Error accessing tags endpoint", e);
            return false;
        }
    }

    /**
     * Tags the supplied artifactId with the supplied treePersonId
     *
     * @param artifactId        ID of the memory to tag
     * @param treePersonId      The PID of the person to associate with the memory
     * @return a PhotoTag object populated with the response returned from the api, or null if a problem occurred.
     */
    public PhotoTag hardTagTreePersonToMemory(final long artifactId, final String treePersonId, final String title, final int imageWidth, final int imageHeight) {

        try {
            String json = buildTagJson(title, imageWidth, imageHeight);

            Log.d(LOG_TAG, "hardTag attempt json:" + json);

            // Tag person to artifact.
            ApiResponse response = sessionRejuvenatingPostHttpResponse(new IURLFactory() {
                @Override
                public String buildURL(String inSessionID) {
                    return getMemoriesBaseUrl() + "/artifacts/" + artifactId + "/tags?treePersonId=" + treePersonId;
                }
            }, null, json);

            // Parse the response body into the created tag.
            PhotoTag hardTag = mapper.readValue(response.getResponseBody(), PhotoTag.class);
            return hardTag;
        } catch (LoginFailureException e) {
            FSLog.e(LOG_TAG, e.getMessage(), e);
        } catch (JSONException e) {
            FSLog.e(LOG_TAG, "Error creating json for hardTagTreePersonToMemory post request", e);
        } catch (Exception e) {
            FSLog.e(LOG_TAG, "Error accessing tags endpoint", e);
        }
        return null;
    }

    private static String buildTagJson(String title, int imageWidth, int imageHeight) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("title", title == null ? "" : title);
        // mapHardTagRect fills the rect with offset and size, which is why right and bottom are
        // written below as "width" and "height".
        RectF rectF = new RectF();
        boolean isHardTag = mapHardTagRect(rectF, imageWidth, imageHeight);
        json.put("x", rectF.left);
        json.put("y", rectF.top);
        json.put("width", rectF.right);
        json.put("height", rectF.bottom);
        // Dimensions of 0 x 0 produce a soft tag covering the whole image, flagged with softTag. A
        // hard tag omits the key entirely.
        if (!isHardTag) {
            json.put("softTag", true);
        }
        return json.toString();
    }

    /**
     * This method returns true if we are hard tagging, otherwise the attempt will fall back to a soft tag at 0,0.
     * @param rectF         Receives the tag position and size as fractions of the image
     * @param imageWidth    Width of the image
     * @param imageHeight   Height of the image
     * @return true if we are hard tagging, otherwise the attempt will fall back to a soft tag at 0,0.
     */
    public static boolean mapHardTagRect(RectF rectF, int imageWidth, int imageHeight) {
        // Computes the largest pixel square in the image as fractions of its size. The rect's
        // right and bottom hold the tag's width and height, not its edges. Portrait or square
        // images get a square at the top, e.g. 600x800 gives (0, 0, 1, 0.75), which is 600x600
        // pixels. Landscape images get a centred square, e.g. 800x600 gives (0.125, 0, 0.75, 1).
        if (imageWidth <= imageHeight || imageWidth == 0) {
            // Only a zero height falls back to the whole image and reports a soft tag. A zero
            // width with a nonzero height still takes the branch below.
            if (imageHeight == 0) {
                rectF.set(0, 0, 1, 1);
                return false;
            }
            rectF.set(0, 0, 1, PhotoTag.validRectFValue((float) imageWidth / imageHeight));
        } else {
            // The left offset is half the unused width, e.g. (800 - 600) / 2 / 800 = 0.125. The
            // width is height / width, e.g. 600 / 800 = 0.75.
            rectF.set(PhotoTag.validRectFValue(((float) imageWidth - imageHeight) / 2 / imageWidth), 0, PhotoTag.validRectFValue((float)imageHeight / imageWidth), 1);
        }
        // Because right holds a width, this keeps offset plus width within 1, so the tag never
        // extends past the image.
        if (rectF.left + rectF.right > 1) {
            rectF.right = 1 - rectF.left;
        }
        if (rectF.top + rectF.bottom > 1) {
            rectF.bottom = 1 - rectF.top;
        }

        return true;
    }

    /**
     * Updates the metadata (title, description and visibility) of the supplied artifact.
     * @param memory    The memory whose metadata will be updated
     * @return          Response of performing upload.
     */
    public UploadResponse updateMetadataOnMemory(final ArtifactDto memory) {

        final UploadResponse uploadResponse = new UploadResponse();
        uploadResponse.artifact = null;
        uploadResponse.responseCode = 0;

        try {

            // Only title, description and visibility are sent. Other fields of the memory are not
            // part of the update.
            JSONStringer jsonData = new JSONStringer();
            jsonData.object();
            jsonData.key("title");
            jsonData.value(memory.getTitle());
            jsonData.key("description");
            jsonData.value(memory.getDescription());
            jsonData.key("visibility");
            jsonData.value(memory.getVisibility());
            // This logs before endObject(), so the logged text is the object still being built.
            FSLog.i(LOG_TAG, "Update Memory Metadata JSON=" + jsonData);

            jsonData.endObject();

            // Post the update object JSON string to the Update Memory endpoint.
            ApiResponse response = sessionRejuvenatingPostHttpResponse(new IURLFactory() {
                @Override
                public String buildURL(String inSessionID) {
                    return getMemoriesBaseUrl() + "/artifacts/" + memory.getId();
                }
            }, null, jsonData.toString());

            // Parse the response body to extract the updated memory.
            uploadResponse.responseCode = response.getStatusCode();
            if (ApiResponse.responseHasBody(response)) {
                JsonNode root = mapper.readTree(response.getResponseBody());
                JavaType javaType = mapper.getTypeFactory().constructType(ArtifactDto.class);
                ArtifactDto artifact = mapper.convertValue(root, javaType);
                uploadResponse.artifact = artifact;
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error updating metadata on memory", e);
        }
        return uploadResponse;
    }

    /**
     * Updates the title of the supplied artifact.
     * @param memory    The memory whose title will be updated
     * @return          Response of performing upload.
     */
    public UploadResponse updateTitleOnMemory(final ArtifactDto memory) {

        final UploadResponse uploadResponse = new UploadResponse();
        uploadResponse.artifact = null;
        uploadResponse.responseCode = 0;

        try {

            JSONStringer jsonData = new JSONStringer();
            jsonData.object();
            jsonData.key("title");
            jsonData.value(memory.getTitle());
            jsonData.endObject();

            // Post the update object JSON string to the Update Memory endpoint.
            ApiResponse response = sessionRejuvenatingPostHttpResponse(new IURLFactory() {
                @Override
                public String buildURL(String inSessionID) {
                    return getMemoriesBaseUrl() + "/artifacts/" + memory.getId();
                }
            }, null, jsonData.toString());

            // Parse the response body to extract the updated memory.
            uploadResponse.responseCode = response.getStatusCode();
            if (ApiResponse.responseHasBody(response)) {
                JsonNode root = mapper.readTree(response.getResponseBody());
                JavaType javaType = mapper.getTypeFactory().constructType(ArtifactDto.class);
                ArtifactDto artifact = mapper.convertValue(root, javaType);
                uploadResponse.artifact = artifact;
            }
        } catch (Exception e) {
            FSLog.e(LOG_TAG, "Error updating memory title", e);
        }
        return uploadResponse;
    }

    /**
     * Updates the visibility of the supplied artifact.
     * @param memory    The memory whose visibility will be updated
     * @return          Response of performing upload.
     */
    public UploadResponse updateVisibilityOnMemory(final ArtifactDto memory) {

        final UploadResponse uploadResponse = new UploadResponse();
        uploadResponse.artifact = null;
        uploadResponse.responseCode = 0;

        try {

            JSONStringer jsonData = new JSONStringer();
            jsonData.object();
            jsonData.key("visibility");
            jsonData.value(memory.getVisibility());
            jsonData.endObject();

            // Post the update object JSON string to the Update Memory endpoint.
            ApiResponse response = sessionRejuvenatingPostHttpResponse(new IURLFactory() {
                @Override
                public String buildURL(String inSessionID) {
                    return getMemoriesBaseUrl() + "/artifacts/" + memory.getId();
                }
            }, null, jsonData.toString());

            // Parse the response body to extract the updated memory.
            uploadResponse.responseCode = response.getStatusCode();
            if (ApiResponse.responseHasBody(response)) {
                JsonNode root = mapper.readTree(response.getResponseBody());
                JavaType javaType = mapper.getTypeFactory().constructType(ArtifactDto.class);
                ArtifactDto artifact = mapper.convertValue(root, javaType);
                uploadResponse.artifact = artifact;
            }
        } catch (Exception e) {
            FSLog.e(LOG_TAG, "Error updating memory visibility", e);
        }
        return uploadResponse;
    }


    /**
     * Remove associated artifacts to this artifact
     * @param artifactId    The ID of the artifact whose associations are being removed.
     * @return Boolean - {@code true} if any association was deleted,
     *         {@code false} otherwise
     */
    public boolean removeAssociatedArtifacts(final long artifactId) throws Exception {
        // Retrieve all the artifacts associated with this artifact
        IURLFactory artifactsStringFactory = new IURLFactory() {
            @Override
            public String buildURL(String inSessionID) {
                return getMemoriesBaseUrl() + "/artifacts/" + artifactId +"/artifacts";
            }
        };

        // Get the data for the existing artifacts
        ApiResponse response = sessionRejuvenatingGetHttpResponse(artifactsStringFactory, null, null);
        boolean responseHasBody = ApiResponse.responseHasBody(response);
        if (responseHasBody) {
            // Set once any association delete succeeds
            boolean anyDeleted = false;
            FSLog.d(LOG_TAG, "get response: "+response.getResponseBody());
            JsonNode root = mapper.readTree(response.getResponseBody());
            JsonNode artifactNodes = root.get("artifact");
            // for each existing artifact remove them
            for(JsonNode artifactNode : (ArrayNode) artifactNodes) {
                FSLog.d(LOG_TAG, "found one artifact"+artifactNode);
                int otherArtifactId = artifactNode.get("id").asInt();
                FSLog.d(LOG_TAG, "found id: "+otherArtifactId);
                // The id is stored in the factory itself, so each delete URL carries the id of the
                // association found in this iteration.
                IURLFactory deleteAssociationFactory = new IURLFactory() {
                    private int otherArtifactId;

                    IURLFactory setOtherArtifactId(final int otherArtifactId) {
                        this.otherArtifactId = otherArtifactId;
                        return this;
                    }

                    @Override
                    public String buildURL(String inSessionID) {
                        return getMemoriesBaseUrl() + "/artifacts/" + artifactId +"/artifacts?otherArtifactId="+otherArtifactId;
                    }
                }.setOtherArtifactId(otherArtifactId);
                response = sessionRejuvenatingDeleteHttpResponse(deleteAssociationFactory, null, null);
                if (ApiResponse.responseHasSuccess(response)) {
                    anyDeleted = true;
                }
            }
            // Returns true when at least one delete succeeded. With no associations at all,
            // nothing is deleted and the result is false.
            return anyDeleted;
        }
        return false;
    }

    /**
     * Make new association from artifactId to otherArtifactId
     * @param artifactId    The ID of the artifact to associate with otherArtifactId
     * @param otherArtifactId   ID the second artifact to associate with the first
     * @param addAsIcon If true sets the other artifact as the main artifact and moves the id of primary to associated.
     * @return Boolean - {@code true} if the association was successful, {@code false} otherwise
     */
    public boolean associateArtifact(final long artifactId, final long otherArtifactId, final boolean addAsIcon) throws Exception {

        boolean status;

        // Post the association to the Memories artifacts endpoint.
        final String json = "";
        // The association is sent as an empty POST body, with all parameters in the URL. Network
        // and login exceptions are not caught and reach the caller.
        ApiResponse response = sessionRejuvenatingPostHttpResponse(new IURLFactory() {
            @Override
            public String buildURL(String inSessionID) {
                return getMemoriesBaseUrl() + "/artifacts/" + artifactId + "/artifacts?otherArtifactId=" + otherArtifactId + "&setAsIcon=" + addAsIcon;
            }
        }, null, json);

        FSLog.d(LOG_TAG, "response = " + response);
        // Report whether the association request succeeded.
        if (ApiResponse.responseHasSuccess(response)) {
            status = true;
        } else {
            // The status is logged as null when no response was received.
            FSLog.e(LOG_TAG, "associateArtifact failed with response: " + (response != null ? response.getStatusCode() : null));
            status = false;
        }

        return status;
    }

    /**
     * Result of an upload or update request.
     */
    public static class UploadResponse {
        public ArtifactDto artifact;
        public int responseCode;

        /**
         * A code of 0 means no response was received, and the negative constants mean a local
         * failure. None of these count as success.
         */
        public boolean isSuccess() {
            return (responseCode >= 200 && responseCode <= 299);
        }
    }

    protected int getMaxFileSize() {
        // 15 * 1024 * 1024 = 15728640 bytes. Subclasses may override this to change the upload
        // limit checked in uploadMemoryFromFile.
        return 15728640; // 15 MB as default
    }
}
