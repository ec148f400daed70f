/*
 * Fetches, uploads and updates plain-text story artifacts, using the memory-service request
 * helpers inherited from FSBaseMemoryClient. getInstance hands out one instance per process and
 * holds it weakly, so it can be rebuilt after garbage collection. Reads go through a session-aware
 * GET whose URL factory returns the caller's URL unchanged, and every failure becomes a null
 * result. Uploads and visibility changes are passed to the base class. updateStory sends its own
 * PUT and decodes the artifact that comes back. The base class is given a fixed TEXT artifact
 * category and an UNKNOWN content category.
 */
package org.welraria.mobile.data;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.welraria.mobile.artifact.ArtifactDto;
import org.welraria.mobile.exception.LoginFailureException;
import org.welraria.mobile.exception.NoNetworkException;
import org.welraria.mobile.exception.SessionExpiredException;
import org.welraria.mobile.utility.FSLog;
import org.welraria.mobile.utility.MapperWrapper;
import org.welraria.mobile.utility.ProgressListener;
import org.welraria.shared.constants.memories.ArtifactCategory;
import org.welraria.shared.constants.memories.ArtifactType;

/**
 * Client for storing and retrieving Story data to/from the WelraRia service. This Client provides ability to
 * upload and retrieve data to the /artifacts/ endpoint.
 */
public class FSStoriesClient extends FSBaseMemoryClient {
    /**
     * Held weakly, so the client can be collected once no caller holds it; getInstance then builds
     * a new one.
     */
    private static WeakReference<FSStoriesClient> singleton = new WeakReference<>(null);
    /**
     * Shared Jackson mapper from MapperWrapper, used only by updateStory to decode the PUT
     * response.
     */
    private final ObjectMapper mapper = MapperWrapper.getInstance();
    private final String LOG_TAG = "FS Android - " + FSStoriesClient.class;

    /**
     * Sent as the artifactCategory query value in updateStory and returned to the base class by
     * getArtifactCategory.
     */
    private final ArtifactCategory ARTIFACT_CATEGORY = ArtifactCategory.TEXT;
    private final String CONTENT_CATEGORY = "UNKNOWN";

    private FSStoriesClient(@NonNull final Context context) {
        super(context);
    }

    /**
     * Synchronized so two threads cannot both find the reference empty and create two clients.
     */
    public static synchronized FSStoriesClient getInstance(@NonNull final Context context) {
        FSStoriesClient ref = singleton.get();
        if (ref == null) {
            ref = new FSStoriesClient(context);
            singleton = new WeakReference<>(ref);
        }
        return ref;
    }

    @Override
    public String getContentCategory() {
        return CONTENT_CATEGORY;
    }

    @Override
    public ArtifactCategory getArtifactCategory() {
        return ARTIFACT_CATEGORY;
    }

    /**
     * Method to retrieve a story from the service.
     *
     * @param inURL - URL to story
     * @return - String with story text
     */
    public String retrieveStoryText(@NonNull final String inURL) {
        FSLog.d(LOG_TAG, "About to get story content.");
        final String noStory = null;
        ApiResponse response;
        try {
            //build the URL
            IURLFactory urlFactory = new IURLFactory() {
                // The factory ignores the session ID and returns inURL as given, so the caller
                // must pass a complete story URL.
                @Override
                public String buildURL(@NonNull String inSessionID) {
                    return inURL;
                }
            };

            //make the call
            response = sessionRejuvenatingGetHttpResponse(urlFactory, new HashMap<String, String>(), null);
        } catch (NoNetworkException | LoginFailureException | SessionExpiredException e) {
            // Every catch branch logs the error and sets response to null, so this method never
            // throws; callers see a failure only as a null return.
            FSLog.e(LOG_TAG, e.getMessage(), e);
            response = null;
        } catch (MalformedURLException e) {
            FSLog.e(LOG_TAG, "MalformedURLException exception thrown in call to sessionRejuvenatingGetHttpResponse(...) " +
                    "from retrieveStoryText(...)", e);
            response = null;
        } catch (IOException e) {
            FSLog.e(LOG_TAG, "Error accessing story content endpoint", e);
            response = null;
        } catch (Exception e) {
            FSLog.e(LOG_TAG, "Some exception thrown in call to sessionRejuvenatingGetHttpResponse(...) " +
                    "from retrieveStoryContent(...)", e);
            response = null;
        }
        FSLog.i(LOG_TAG, "Just got story content.");

        //extract the response
        boolean responseHadSuccess;
        String storyText;
        // The body is returned only for a response that responseHasSuccess accepts; any other
        // outcome, including a caught failure, returns null through noStory.
        if (ApiResponse.responseHasSuccess(response)) {
            responseHadSuccess = true;
            storyText = response.getResponseBody();
        } else {
            responseHadSuccess = false;
            storyText = null;
        }
        return responseHadSuccess ? storyText : noStory;
    }

    /**
     * Method to post a story to the service given a file path containing the story.
     *
     * @param filePath - file path to a file containing the story text
     * @param listener - Progress listener to accept updates on transfer progress
     * @param title    - title of the story
     * @return - status info.
     */
    public UploadResponse uploadStoryFromFile(@NonNull final String filePath,
                                              @NonNull final ProgressListener listener,
                                              @NonNull final String title) {
        // Passes the STORY type and a text/plain MIME type; progress reaches listener through the
        // base class.
        return uploadMemoryFromFile(ArtifactType.STORY,
                filePath,
                listener,
                "text/plain",
                title,
                0);
    }

    /**
     * Replaces the text of an existing story by sending it as a plain-text PUT body; network and
     * session exceptions propagate to the caller.
     */
    public UploadResponse updateStory(final long artifactId,
                                      @NonNull final String story) throws Exception {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "text/plain");

        //make the URL
        IURLFactory urlFactory = new IURLFactory() {
            @Override
            public String buildURL(@NonNull String inSessionID) {
                // Locale.US keeps %d as ASCII digits under any device locale; for example,
                // artifactId 42 gives the base URL plus /artifacts/42/files?artifactCategory=
                // followed by the category's string form.
                return String.format(Locale.US,
                        "%s/artifacts/%d/files?artifactCategory=%s",
                        getMemoriesBaseUrl(),
                        artifactId,
                        ARTIFACT_CATEGORY);
            }
        };

        //PUT the call
        ApiResponse apiResponse = sessionRejuvenatingPutHttpResponse(urlFactory, headers, story);
        UploadResponse response = new UploadResponse();
        // On an unsuccessful response, the UploadResponse is returned with its fields untouched.
        if (ApiResponse.responseHasSuccess(apiResponse)) {
            try {
                response.responseCode = apiResponse.getStatusCode();
                // The updated artifact is read from the top-level artifact field of the JSON body
                // and converted to ArtifactDto.
                JsonNode root = mapper.readTree(apiResponse.getResponseBody());
                root = root.get("artifact");
                JavaType type = mapper.getTypeFactory().constructType(ArtifactDto.class);
                response.artifact = mapper.convertValue(root, type);
            } catch (Exception e) {
                FSLog.e(LOG_TAG, "Send file Exception: " + e.getMessage());
                // A parse or conversion failure overwrites the HTTP status set above, so callers
                // can tell an unreadable body apart from a clean success.
                response.responseCode = PROCESSING_EXCEPTION_RESPONSE;
            }
        }
        return response;
    }

    public UploadResponse updateVisibilityOnStory(@NonNull final ArtifactDto artifact) {
        // getVisibility() must not be null here, or the log call throws before the update is sent.
        FSLog.i(LOG_TAG, "Setting story visibility: " + artifact.getVisibility().toString());
        return updateVisibilityOnMemory(artifact);
    }
}
