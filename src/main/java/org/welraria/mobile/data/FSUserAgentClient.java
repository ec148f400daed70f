/*
 * Fetches one Agent from the mobile API by resource id. The request goes through
 * sessionRejuvenatingGetHttpResponse with a URL factory that builds the agents endpoint itself.
 * Any exception there is logged and leaves the response null. A successful body is parsed as JSON,
 * and the first element of its agents array is mapped onto Agent with the shared ObjectMapper.
 * Parse failures return null, which UserAgentCloudStore checks for.
 */
package org.welraria.mobile.data;

import android.util.Log;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.exc.UnrecognizedPropertyException;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.util.HashMap;

import org.welraria.mobile.FSSharedAppObjects;
import org.welraria.mobile.domain.Agent;
import org.welraria.mobile.exception.LoginFailureException;
import org.welraria.mobile.exception.NoNetworkException;
import org.welraria.mobile.exception.SessionExpiredException;

public class FSUserAgentClient extends AbstractClient {
    private final String LOG_TAG = "FS Android - " + FSPersonClient.class.toString();

    private static WeakReference<FSUserAgentClient> singleton =
            new WeakReference<FSUserAgentClient>(null);
    /**
     * Weakly held singleton: a new instance is created whenever the previous one has been
     * collected.
     */
    public static synchronized FSUserAgentClient getInstance() {
        FSUserAgentClient i = singleton.get();
        if (i != null) {
            return i;
        }
        i = new FSUserAgentClient();
        singleton = new WeakReference<>(i);
        return i;
    }

    private FSUserAgentClient() {}

    private final ObjectMapper mapper = FSSharedAppObjects.getInstance().getObjectMapper();

    /**
     * Retrieve an Agent.
     *
     * @return an Agent object
     */
    @Nullable
    Agent retrieveAgent(final String resourceId) {
        ApiResponse response = null;
        try {
            // For resourceId abc the URL is the mobile base URL followed by
            // /platform/users/agents/abc.json; the restPath argument is not used.
            IURLFactory urlFactory = new IURLFactory() {
                @Override
                public String buildURL(String restPath) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(getMobileApiBaseUrl());
                    builder.append("/platform/users/agents");
                    builder.append("/");
                    builder.append(resourceId);
                    builder.append(".json");
                    return builder.toString();
                }
            };
            response = sessionRejuvenatingGetHttpResponse(urlFactory, new HashMap<String, String>(), null);
        } catch (NoNetworkException | LoginFailureException | SessionExpiredException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        } catch (MalformedURLException mue) {
            Log.e(LOG_TAG, "Malformed URL Exception thrown by sessionRejuvenatingGetHttpResponse(...) in FSPlatformClient.retrieveAgent(...)", mue);
        } catch (IOException ioe) {
            Log.e(LOG_TAG, "Error accessing person endpoint", ioe);
        } catch (Exception ex) {
            Log.e(LOG_TAG, "Some other exception thrown by sessionRejuvenatingGetHttpResponse(...) in FSPlatformClient.retrieveAgent(...)", ex);
        }

        // Stays null when the request failed, returned a non-success code or had no body.
        Agent agent = null;
        if (response != null && response.hasSuccessCode() && response.getResponseBody() != null) {
            try {
                String body = response.getResponseBody();
                JsonNode json = mapper.readTree(body);
                JsonNode agentsArray = json.get("agents");
                JsonNode agentNode = agentsArray.get(0);
                // UnrecognizedPropertyException is caught before IOException because it is a
                // subclass of it, so unknown JSON fields get their own log message.
                agent = mapper.treeToValue(agentNode, Agent.class);
            } catch (UnrecognizedPropertyException e) {
                Log.e(LOG_TAG, "Error parsing the JSON, a property exists in the JSON, but not in the POJO", e);
                return null;
            } catch (IOException e) {
                Log.e(LOG_TAG, "Error parsing the JSON object for the person", e);
                return null;
            }
        }
        return agent;
    }
}
