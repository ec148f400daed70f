/*
 * Fetches and deletes single source descriptions over HTTP through the request helpers inherited
 * from AbstractClient. getInstance hands out one shared instance held by a weak reference.
 * retrieveSourceDescription calls getSourceDescriptionApiResponse, which builds the description
 * URL in a local IURLFactory and sends a GET, then maps the first entry of the
 * "sourceDescriptions" array with the shared ObjectMapper. deleteSourceDescription sends a DELETE
 * to the same URL path with an optional reason header. Every failure is logged and becomes a null
 * result rather than an exception reaching the caller.
 */
package org.welraria.mobile.data;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.exc.UnrecognizedPropertyException;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.FSSharedAppObjects;
import org.welraria.mobile.domain.sources.SourceDescription;
import org.welraria.mobile.exception.LoginFailureException;
import org.welraria.mobile.exception.NoNetworkException;
import org.welraria.mobile.exception.SessionExpiredException;
import org.welraria.mobile.utility.UrlUtil;

/**
 * Source Description Client
 *
 */

public class FSSourceDescriptionClient extends AbstractClient {
    /**
     * Class.toString() prefixes the name with "class ", so every tag reads "FS Android - class
     * org.welraria...".
     */
    private final String LOG_TAG = "FS Android - " + FSSourceDescriptionClient.class.toString();
    /**
     * A weak reference lets the instance be garbage collected once no caller holds it; getInstance
     * then builds a fresh one.
     */
    private static WeakReference<FSSourceDescriptionClient> singleton =
            new WeakReference<>(null);
    /**
     * Taken from FSSharedAppObjects at construction, so every parse uses the app-wide mapper
     * configuration.
     */
    private final ObjectMapper mapper;

    private FSSourceDescriptionClient(Context context) {
        super(context);
        mapper = FSSharedAppObjects.getInstance().getObjectMapper();
    }

    /**
     * Synchronized so two threads cannot both see a cleared reference and create separate
     * instances. Only the Context of the call that creates the instance reaches the constructor;
     * later calls' contexts are ignored until the instance is collected.
     */
    @SuppressWarnings("WeakerAccess")
    public static synchronized FSSourceDescriptionClient getInstance(Context context) {
        FSSourceDescriptionClient instance;
        if ((instance = singleton.get()) == null) {
            instance = new FSSourceDescriptionClient(context);
            singleton = new WeakReference<>(instance);
        }
        return instance;
    }

    /**
     * Returns null when there is no response or body, when the array is missing or empty, or when
     * parsing fails, so callers must handle null.
     */
    SourceDescription retrieveSourceDescription(String sourceDescriptionId) {
        ApiResponse apiResponse = getSourceDescriptionApiResponse(sourceDescriptionId);
        SourceDescription sourceDescription = null;
        if (ApiResponse.responseHasBody(apiResponse)) {
            try {
                /*
                 * Only the object at index 0 of the "sourceDescriptions" array is mapped,
                 * since a single SourceDescription is being retrieved.
                 */

                JsonNode root = mapper.readTree(apiResponse.getResponseBody());
                // path() yields a missing node instead of null when the key is absent, and get(0)
                // on a missing node or an empty array returns null, so the check below covers both
                // cases.
                JsonNode sourceDescriptionNode = root.path("sourceDescriptions").get(0);
                if(sourceDescriptionNode != null) {
                    sourceDescription = mapper.treeToValue(sourceDescriptionNode, SourceDescription.class);
                }
            } catch (UnrecognizedPropertyException e) {
                // Caught before IOException because it is a subclass of it; sourceDescription is
                // still null here, so this path also returns null.
                Log.e(LOG_TAG, "Error parsing the JSON, a property exists in the JSON, but not in the POJO", e);
            } catch (IOException e) {
                Log.e(LOG_TAG, "Error parsing the JSON object for the sources", e);
                return null;
            }
        }
        return sourceDescription;
    }

    /**
     * Retrieves the source description for the given source description id from the Mobile API.
     * This is retrieving a single source description/Attached Source.
     *
     * @param inSourceDescId - Source Description Id
     * @return ApiResponse
     */
    private ApiResponse getSourceDescriptionApiResponse(final String inSourceDescId) {
        ApiResponse response = null;
        try {
            // The local factory captures inSourceDescId and ignores its argument, so the URL is
            // the same whatever the helper passes in.
            class UrlFactory implements IURLFactory {
                @Override
                public String buildURL(String argUnused) {
                    return getMobileApiBaseUrl() + "/platform/sources/descriptions/" + inSourceDescId;
                }
            }
            // An empty header map and a null body make this a plain GET.
            response = sessionRejuvenatingGetHttpResponse(new UrlFactory(), new HashMap<>(), null);
        } catch (NoNetworkException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        } catch (LoginFailureException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        } catch (SessionExpiredException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        } catch (MalformedURLException e) {
            // MalformedURLException extends IOException, so this catch has to stay ahead of the
            // IOException one or the code will not compile.
            Log.e(LOG_TAG, "Malformed URL Exception thrown by " +
                    "sessionRejuvenatingGetHttpResponse(...) in getSourceDescriptionApiResponse(...)", e);
        } catch (IOException e) {
            Log.e(LOG_TAG, "Error accessing person endpoint", e);
        } catch (Exception e ) {
            // The catch-all keeps any other failure from reaching the caller; response stays null.
            Log.e(LOG_TAG, "Some other exception thrown by " +
                    "sessionRejuvenatingGetHttpResponse(...) in getSourceDescriptionApiResponse(...)", e);
        }
        return response;
    }

    /**
     * deleteSourcesDescription
     *
     * Delete a standalone Source Description by its description ID.
     *
     */
    public ApiResponse deleteSourceDescription(final String inDescId, String inReason) {
        ApiResponse response = null;

        try {
            Map<String, String> headers = new HashMap<>();
            // The reason header is added only for a non-blank reason, and its value is encoded as
            // UTF-8 by UrlUtil first.
            if (StringUtils.isNotBlank(inReason)) {
                headers.put("X-Reason", UrlUtil.encodeUtf8(inReason));
            }
            headers.put("Content-Type", "application/x-gedcomx-v1+json");
            class UrlFactory implements IURLFactory {
                @Override
                public String buildURL(String inSessionId) {
                    return getMobileApiBaseUrl() + "/platform/sources/descriptions/" + inDescId;
                }
            }
            // DELETE with no body; any exception, including one from encoding the reason, leaves
            // response null.
            response = sessionRejuvenatingDeleteHttpResponse(
                    new UrlFactory(), null, headers);
        } catch (Exception ex) {
            Log.e(LOG_TAG, "Error deleting source description", ex);
        }
        return response;
    }
}
