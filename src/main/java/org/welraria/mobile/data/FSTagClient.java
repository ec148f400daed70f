package org.welraria.mobile.data;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.domain.PersonVitals;
import org.welraria.mobile.domain.PhotoTag;
import org.welraria.mobile.exception.LoginFailureException;
import org.welraria.mobile.exception.NoNetworkException;
import org.welraria.mobile.exception.SessionExpiredException;
import org.welraria.mobile.utility.MapperWrapper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client for storing and retrieving PhotoTag data to/from the WelraRia service.  This Client provides ability to
 * upload and retrieve data to the /artifacts/ endpoint.
 */
public class FSTagClient extends AbstractClient {
    /**
     * Same weak-reference singleton as the other clients. The context is only used on first
     * creation or after collection.
     */
    private static WeakReference<FSTagClient> singleton = new WeakReference<>(null);
    private final String LOG_TAG = "FS Android - " + FSTagClient.class.toString();

    private FSTagClient(@NonNull final Context context) {
        super(context);
    }

    public static synchronized FSTagClient getInstance(@NonNull final Context context) {
        FSTagClient ref = singleton.get();
        if (ref == null) {
            ref = new FSTagClient(context);
            singleton = new WeakReference<>(ref);
        }
        return ref;
    }

    /**
     * Posts the provided PhotoTag to the associated artifact as a new artifact tag.
     *
     * @param photoTag - PhotoTag to post.
     * @return - response of the call, or null if it failed.
     */
    public ApiResponse createNewArtifactTag(@NonNull final PhotoTag photoTag) {

        //build the URL
        IURLFactory urlFactory = new IURLFactory() {
            @Override
            public String buildURL(@NonNull String inSessionID) {
                // Query parameter is added only when a persona id exists. For example, artifact 12
                // with persona "ABC" gives ".../artifacts/12/tags?treePersonId=ABC", and without a
                // persona the URL ends in "/tags".
                String tag = photoTag.getPersonaId() != null ? "?treePersonId=" + photoTag.getPersonaId() : "";
                return String.format("%s/artifacts/%s/tags%s", getMemoriesBaseUrl(), photoTag.getArtifactId(), tag);
            }
        };

        //marshall the result
        ApiResponse creationResponse = null;
        try {
            ObjectMapper mapper = MapperWrapper.getInstance();
            // The whole PhotoTag is serialised as the body. A serialisation failure is caught
            // below and yields null.
            String body = mapper.writeValueAsString(photoTag);
            creationResponse = sessionRejuvenatingPostHttpResponse(urlFactory,
                    null,
                    body);
        } catch (Exception e) {
            // Null means an exception was thrown. A non-success HTTP response is still returned,
            // and callers must check its status.
            Log.e(LOG_TAG, "Error creating PhotoTag", e);
        }

        return creationResponse;
    }

    /**
     * Posts the provided PhotoTag as an update to an existing artifacttag/photo tag.
     *
     * @param photoTag - Photo tag to post.
     * @return - response of the call, or null if it failed.
     */
    public ApiResponse updatePhotoTag(@NonNull final PhotoTag photoTag) {
        //build the URL
        IURLFactory urlFactory = new IURLFactory() {
            @Override
            public String buildURL(@NonNull String inSessionID) {
                // Updates go to /photoTags/{id} rather than the artifact path, using the tag's own
                // id.
                return String.format("%s/photoTags/%s", getMemoriesBaseUrl(), photoTag.getId());
            }
        };

        //marshall the result
        ApiResponse updateResponse = null;
        try {
            ObjectMapper mapper = MapperWrapper.getInstance();
            String body = mapper.writeValueAsString(photoTag);
            // Update uses POST, just as creation does.
            updateResponse = sessionRejuvenatingPostHttpResponse(urlFactory,
                    null,
                    body);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error creating PhotoTag", e);
        }

        return updateResponse;
    }

    /**
     * Deletes the given tag from the associated artifact.
     *
     * @param artifactId - Long artifact id.
     * @param tagId      - Long artifact tag id.
     * @return - response of the call, or null if it failed.
     */
    public ApiResponse deleteArtifactTag(final long artifactId, final long tagId) {
        //build the URL
        IURLFactory urlFactory = new IURLFactory() {
            @Override
            public String buildURL(@NonNull String inSessionID) {
                // Longs format as plain digits, so artifact 5 and tag 9 give
                // ".../artifacts/5/tags/9".
                return String.format("%s/artifacts/%s/tags/%s", getMemoriesBaseUrl(), artifactId, tagId);
            }
        };

        //attempt deletion
        ApiResponse deleteResponse = null;
        try {
            deleteResponse = sessionRejuvenatingDeleteHttpResponse(urlFactory,
                    null, null);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error deleting PhotoTag", e);
        }
        return deleteResponse;
    }

    /**
     * Retrieves the known person from the tree together with their relatives.
     *
     * @param inPid Id of the known person
     * @return List of PersonVitals for the given person and their relatives
     */
    @NonNull
    public ArrayList<PersonVitals> retrievePersonWithRelationships(@NonNull final String inPid) {
        // Never null. The list stays empty for a blank pid, a failed call or unparseable JSON.
        final ArrayList<PersonVitals> result = new ArrayList<>();
        ApiResponse response = null;

        try {
            // A blank pid skips the network entirely, leaving response null.
            if (!StringUtils.isBlank(inPid)) {
                //build the URL
                IURLFactory urlFactory = new IURLFactory() {
                    @Override
                    public String buildURL(@NonNull String ignore) {
                        // Uses the mobile API base rather than the memories base. The session id
                        // is not part of the URL.
                        return String.format("%s/platform/tree/persons/%s?relatives=true",
                                getMobileApiBaseUrl(),
                                inPid);
                    }
                };

                response = sessionRejuvenatingGetHttpResponse(urlFactory, new HashMap<String, String>(), null);
            }
        } catch (NoNetworkException | LoginFailureException | SessionExpiredException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        } catch (MalformedURLException e) {
            Log.e(LOG_TAG, "MalformedURLException exception thrown in call to sessionRejuvenatingGetHttpResponse(...) " +
                    "from retrieveSpouses(...)", e);
        } catch (IOException e) {
            Log.e(LOG_TAG, "Error accessing spouses endpoint", e);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Some exception thrown in call to sessionRejuvenatingGetHttpResponse(...) " +
                    "from retrieveSpouses(...)", e);
        }

        //Pull the vitals array from the JSON, if there is one
        if (ApiResponse.responseHasBody(response)) {
            try {
                ObjectMapper mapper = MapperWrapper.getInstance();
                // org.json pulls out the "persons" array and re-serialises it, so Jackson only
                // sees the list.
                String vitalsArrayString = new JSONObject(response.getResponseBody()).getJSONArray("persons").toString();
                JavaType type = mapper.getTypeFactory().constructCollectionType(List.class, PersonVitals.class);
                // Jackson parse errors are IOExceptions and are caught below. The cast holds
                // because the type was built as List<PersonVitals>.
                result.addAll((Collection<PersonVitals>) mapper.readValue(vitalsArrayString, type));
            } catch (JSONException | IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }
}
