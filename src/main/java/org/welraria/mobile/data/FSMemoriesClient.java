/*
 * Reads memories from the memories service through the base class's session-refreshing GET:
 * artifacts by id, their photo tags, and the tree person ids tied to a persona. getMemoryById and
 * getUnknownMemoryById share getApiResponseForId, which builds the artifact URL and turns request
 * errors into a null response. The first maps the JSON into an ArtifactDto with its associated
 * artifacts, and the second hands back the raw tree. The tag and persona lookups let request and
 * parsing exceptions reach the caller, and return null on any status but 200.
 */
package org.welraria.mobile.data;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.welraria.mobile.artifact.ArtifactDto;
import org.welraria.mobile.domain.PhotoTag;
import org.welraria.mobile.exception.LoginFailureException;
import org.welraria.mobile.exception.NoNetworkException;
import org.welraria.mobile.exception.SessionExpiredException;
import org.welraria.mobile.utility.FSLog;
import org.welraria.mobile.utility.MapperWrapper;
import org.welraria.shared.constants.memories.ArtifactCategory;

public class FSMemoriesClient extends FSBaseMemoryClient {

    private final String LOG_TAG = "FS Android - " + FSMemoriesClient.class.toString();

    // singleton
    private static WeakReference<FSMemoriesClient> singleton = new WeakReference<>(null);

    /**
     * Shared Jackson mapper used for every parse in this class.
     */
    private final ObjectMapper mapper = MapperWrapper.getInstance();

    // This client is not tied to a single content category.
    @Override
    public String getContentCategory() {
        return "";
    }

    // This client handles memories of any artifact category.
    @Override
    public ArtifactCategory getArtifactCategory() {
        return ArtifactCategory.ANY;
    }

    // singleton
    public static synchronized FSMemoriesClient getInstance(final Context context) {
        FSMemoriesClient inst = singleton.get();

        if (inst != null) {
            return inst;
        }

        inst = new FSMemoriesClient(context);
        singleton = new WeakReference<>(inst);

        return inst;
    }

    private FSMemoriesClient(final Context context) {
        super(context);
    }

    public ArtifactDto getMemoryById(final long artifactId) {
        // Always asks for associated artifacts, since they are built into the result below.
        final ApiResponse apiResponse = getApiResponseForId(artifactId, true);
        final ArtifactDto artifactDto;

        if (ApiResponse.responseHasBody(apiResponse)) {
            final String responseBody = apiResponse.getResponseBody();
            try {
                final JsonNode artifactRoot = mapper.readTree(responseBody);
                // The parsed tree is kept, not just the DTO, because it is handed to
                // buildMemoryWithAssociatedArtifacts next.
                artifactDto = mapper.treeToValue(artifactRoot, ArtifactDto.class);

                buildMemoryWithAssociatedArtifacts(artifactDto, artifactRoot);
            } catch (IOException e) {
                e.printStackTrace();
                // Unreadable JSON gives null, the same as a missing response or body.
                return null;
            }

        } else {
            return null;
        }

        return artifactDto;
    }

    public List<PhotoTag> getTagsForMemory( final long memoryId ) throws Exception {
        final ApiResponse tagsResponse = sessionRejuvenatingGetHttpResponse( new IURLFactory() {
            @Override
            public String buildURL( final String session ) {
                // memoryId fills the path, so memory 7 gives <memories base>/artifacts/7/tags.
                return String.format( "%s/artifacts/%s/tags", getMemoriesBaseUrl(), memoryId );
            }
        }, null, null );

        // Only a 200 is parsed; the photoTag array of the body becomes a list of PhotoTag.
        if ( tagsResponse.getStatusCode() == 200 ) {
            final JsonNode root = mapper.readTree( tagsResponse.getResponseBody() );
            final CollectionType collectionType = mapper.getTypeFactory().constructCollectionType( List.class, PhotoTag.class );
            return mapper.convertValue( root.get( "photoTag" ), collectionType );
        } else {
            FSLog.e( LOG_TAG, "Got bad response from api: " + tagsResponse.getStatusCode() );
        }

        return null;
    }

    public List<String> fetchPidForPersona( final String personaId ) throws Exception {
        final ApiResponse personaResponse = sessionRejuvenatingGetHttpResponse( new IURLFactory() {
            @Override
            public String buildURL( final String session ) {
                // For persona P1 this gives <memories
                // base>/personas/P1?includeCommunityTreeInfo=true.
                return String.format( "%s/personas/%s?%s", getMemoriesBaseUrl(), personaId, "includeCommunityTreeInfo=true" );
            }
        }, null, null );

        if ( personaResponse.getStatusCode() == 200 ) {
            final JsonNode root = mapper.readTree( personaResponse.getResponseBody() );
            final CollectionType collectionType = mapper.getTypeFactory().constructCollectionType( List.class, String.class );
            // The treePersonIds array becomes the list of tree person id strings.
            return mapper.convertValue( root.get( "treePersonIds" ), collectionType );
        } else {
            FSLog.e( LOG_TAG, "Got bad response from api: " + personaResponse.getStatusCode() );
        }

        return null;
    }

    /**
     * Returns the parsed response tree unmapped, leaving its interpretation to the caller;
     * deepSearch decides whether associated artifacts are requested.
     */
    public JsonNode getUnknownMemoryById( final long artifactId, final boolean deepSearch ) {
        final ApiResponse response = getApiResponseForId( artifactId, deepSearch );

        if ( ApiResponse.responseHasBody( response )) {
            try {
                return mapper.readTree( response.getResponseBody() );
            } catch ( IOException e ) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    //utility to get the apiResponse, that way both get memory by id, can use the same api call
    private ApiResponse getApiResponseForId( final long artifactId, final boolean deepSearch ) {
        final Map<String, String> additionalHeaders = new HashMap<>();
        // Asks the service for JSON explicitly.
        additionalHeaders.put("Accept", "application/json");

        ApiResponse apiResponse = null;

        try {
            // deepSearch controls whether the associated artifacts are included in the response.
            apiResponse = sessionRejuvenatingGetHttpResponse(
                    new IURLFactory() {
                        @Override
                        public String buildURL(final String inSessionID) {

                            // With Locale.US, artifact 42 and deepSearch true give <memories
                            // base>/artifacts/42?includeAssociatedArtifacts=true; a false flag
                            // prints as false.
                            return String.format(
                                    Locale.US,
                                    "%s/artifacts/%s?includeAssociatedArtifacts=%s",
                                    getMemoriesBaseUrl(),
                                    artifactId,
                                    deepSearch
                            );
                        }
                    },
                    null,
                    additionalHeaders
            );
        } catch (NoNetworkException | LoginFailureException | SessionExpiredException e) {
            // Network, login and session failures are only logged; the method then returns null
            // instead of throwing.
            Log.e( LOG_TAG, e.getMessage(), e);
        } catch ( final Exception ex ) {
            // Any other failure is logged too, leaving apiResponse null.
            Log.e( LOG_TAG, "Some exception thrown in call to sessionRejuvenatingGetHttpResponse(...) from getMemoryById(...)", ex );
        }

        return apiResponse;
    }

}
