/*
 * Talks to the messaging REST service on behalf of the signed-in user: counters, the thread list,
 * the messages of one thread, thread status updates, new threads and new messages. Each call
 * builds its URL in a local IURLFactory from the mobile API base and the current user's CIS id,
 * then passes it to AbstractClient's session-rejuvenating GET, PUT or POST helper. The read
 * methods parse the body with the shared Jackson mapper and return null when the request throws,
 * returns a non-success code, or the body cannot be read. The write methods hand back the raw
 * ApiResponse, or null if building or sending threw. The thread list is stripped of threads with
 * system participants, and messages are sorted before they are returned.
 */
package org.welraria.mobile.data;

import android.util.Log;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.FSSharedAppObjects;
import org.welraria.mobile.domain.Message;
import org.welraria.mobile.domain.MessageCounters;
import org.welraria.mobile.domain.ThreadSummary;
import org.welraria.mobile.security.FSUser;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client for Messaging service
 */

public class FsMessagingClient extends AbstractClient {

    /**
     * Per-instance tag used for every log line of this client.
     */
    private final String LOG_TAG = "FS Android - " + FsMessagingClient.class.toString();
    /**
     * A weak reference lets the instance be garbage collected once no caller holds it; getInstance
     * then builds a fresh one.
     */
    private static WeakReference<FsMessagingClient> singleton = new WeakReference<>(null);

    // CIS ID prefix of the participants that generate system messages, which we filter out
    private static final String PROCESS_USER_PREFIX = "cis.proc.";

    public static final String WKCA_USER_PREFIX = "cis.wkca.";

    private FsMessagingClient() {
    }

    /**
     * Synchronized so that concurrent callers get the same instance while it is alive, instead of
     * each building its own.
     */
    public static synchronized FsMessagingClient getInstance() {
        // The referent is copied into a strong local first, so it cannot be collected between the
        // null check and the return.
        final FsMessagingClient existing = singleton.get();
        if (existing != null) {
            return existing;
        }

        final FsMessagingClient newSingleton = new FsMessagingClient();
        singleton = new WeakReference<>(newSingleton);
        return newSingleton;
    }

    // The maximum number of message threads we'll fetch per API call is 50
    private static final int MAX_THREADS = 50;

    // The maximum number of messages we'll fetch for a thread, per API call, is 100
    private static final int MAX_MESSAGES = 100;

    /**
     * Taken from the shared app objects when the client is built, so all parsing uses that
     * mapper's configuration.
     */
    private final ObjectMapper mapper = FSSharedAppObjects.getInstance().getObjectMapper();
    // RESTful API call to retrieve the message counters for the current user

    public MessageCounters retrieveCounters() {
        // Stays null on any failure, so callers must treat null as counters being unavailable.
        MessageCounters mc = null;

        ApiResponse response = null;
        try {
            // The helper passes an access token in, but the URL uses only the base and the user
            // id.
            class UrlFactory implements IURLFactory {
                @Override
                public String buildURL(String accessToken) {
                    return String.format(Locale.US,
                            "%s/fs-messages/users/%s/counters",
                            getMobileApiBaseUrl(),
                            getUserCisId()
                    );
                }
            }

            // An empty parameter map and a null body make this a plain GET.
            response = sessionRejuvenatingGetHttpResponse(
                    new UrlFactory(),
                    new HashMap<String, Object>(), null);
        } catch (Exception e) {
            // Exceptions from building or sending are logged and swallowed, leaving the response
            // null, so the method returns null.
            Log.e(LOG_TAG, e.getMessage(), e);
        }

        // A non-success status is handled the same way as having no response.
        if (response != null && response.hasSuccessCode()) {
            try {
                JsonNode searchNode = mapper.readTree(response.getResponseBody());
                // The whole JSON body maps directly onto MessageCounters.
                mc = mapper.treeToValue(searchNode, MessageCounters.class);
            } catch (IOException e) {
                // There was a problem
                Log.e(LOG_TAG, e.getMessage(), e);
            }
        }

        return mc;
    }

    // RESTful API call to retrieve the list of threads for the current user
    public List<ThreadSummary> retrieveUserThreadList() {
        List<ThreadSummary> userThreads = null;

        ApiResponse response = null;
        try {
            class UrlFactory implements IURLFactory {
                @Override
                public String buildURL(String accessToken) {
                    // For example, this builds .../fs-messages/users/{id}/threads?pageSize=50, so
                    // only the first 50 threads are requested.
                    return String.format(Locale.US,
                            "%s/fs-messages/users/%s/threads?pageSize=%d",
                            getMobileApiBaseUrl(),
                            getUserCisId(),
                            MAX_THREADS
                    );
                }
            }

            response = sessionRejuvenatingGetHttpResponse(
                    new UrlFactory(),
                    new HashMap<String, Object>(), null);
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }

        if (response != null && response.hasSuccessCode()) {
            try {
                // Only the userThreadSummaries array is converted; other top-level fields are
                // ignored.
                JsonNode searchNode = mapper.readTree(response.getResponseBody()).get("userThreadSummaries");
                //Jackson uses TypeReference to retain information of the type at runtime
                TypeReference<List<ThreadSummary>> typeRef
                        = new TypeReference<List<ThreadSummary>>() {
                };
                //convertValue allows us to convert to a more complex generic
                userThreads = mapper.convertValue(searchNode, typeRef);

                // Remove the threads that come from system participants before they are shown
                userThreads = filterSystemMessageThreads(userThreads);
            } catch (IOException e) {
                // There was a problem
                Log.e(LOG_TAG, e.getMessage(), e);
            }
        }
        // Null on failure, otherwise the list already filtered of system threads.
        return userThreads;
    }
    // Removes, in place, every thread that has a system participant and returns the same list
    @NonNull
    private List<ThreadSummary> filterSystemMessageThreads(@NonNull List<ThreadSummary> userThreads) {
        // Iterating backward keeps removals from shifting elements that have not been visited yet.
        // For example, with [A, sys, B] it checks B, removes sys at index 1, then checks A at
        // index 0 without skipping anything.
        for (int i = userThreads.size() - 1; i >= 0; i--) {
            ThreadSummary summary = userThreads.get(i);
            if (isProcessMessageThread(summary)) {
                userThreads.remove(i);
            }
        }
        return userThreads;
    }

    // True if any participant of the thread is a system participant
    private boolean isProcessMessageThread(@NonNull ThreadSummary summary) {
        // One participant with the prefix is enough to drop the thread; participantIds must be
        // non-null here.
        for (String participantId : summary.participantIds) {
            // The prefix match is case-sensitive.
            if (participantId.startsWith(PROCESS_USER_PREFIX) ) {
                return true;
            }
        }
        return false;
    }

    // RESTful API call to retrieve the individual messages in a single thread

    public List<Message> retrieveThreadMessageList(ThreadSummary thread) {
        List<Message> messages = null;

        ApiResponse response = null;
        try {
            class UrlFactory implements IURLFactory {
                @Override
                public String buildURL(String accessToken) {
                    // Asks for up to 100 messages, newest first, from the server.
                    return String.format(Locale.US,
                            "%s/fs-messages/threads/%s/messages?pageSize=%d&sort=DESC",
                            getMobileApiBaseUrl(),
                            thread.threadId,
                            MAX_MESSAGES
                    );
                }
            }

            response = sessionRejuvenatingGetHttpResponse(
                    new UrlFactory(),
                    new HashMap<String, Object>(), null);
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }

        if (response != null && response.hasSuccessCode()) {
            try {
                JsonNode searchNode = mapper.readTree(response.getResponseBody()).get("messages");
                //Jackson uses TypeReference to retain information of the type at runtime
                TypeReference<List<Message>> typeRef
                        = new TypeReference<List<Message>>() {
                };
                //convertValue allows us to convert to a more complex generic
                messages = mapper.convertValue(searchNode, typeRef);
                // Re-sorts by Message's natural order, so the order returned follows compareTo
                // rather than the server's DESC order.
                Collections.sort(messages);
            } catch (IOException e) {
                // There was a problem
                Log.e(LOG_TAG, e.getMessage(), e);
            }
        }

        return messages;
    }
    // RESTful API call to update the status of a message thread

    public ApiResponse updateThreadStatus(final String threadId, final String newStatus) {
        ApiResponse response = null;
        JSONObject state = new JSONObject();

        try {
            // The request body is a single-field object of the form {"status": newStatus}.
            state.put("status", newStatus);
            final String message = state.toString();

            class UrlFactory implements IURLFactory {
                @Override
                public String buildURL(String accessToken) {
                    return String.format(Locale.US,
                            "%s/fs-messages/threads/%s/users/%s/state",
                            getMobileApiBaseUrl(),
                            threadId,
                            getUserCisId()
                    );
                }
            }

            // A PUT with no query parameters; the raw response is returned so callers check the
            // status code themselves.
            response = sessionRejuvenatingPutHttpResponse(new UrlFactory(), null, message);
        } catch (Exception e) {
            // JSON or network failures are logged, and the method returns null.
            Log.e(LOG_TAG, "Error updating thread status", e);
        }

        return response;
    }

    // RESTful API call to post a brand new thread object with one message
    public ApiResponse postNewThread(@NonNull ThreadSummary threadSummary, @NonNull String messageBody) {
        ApiResponse response = null;
        try {
            final JSONObject newThread = new JSONObject();
            final JSONArray threadParticipants = new JSONArray();
            // Participants are copied in order into the JSON array.
            for (String participant : threadSummary.participantIds) {
                threadParticipants.put(participant);
            }
            newThread.put("participantIds", threadParticipants);
            newThread.put("subject", threadSummary.subject);
            // Blank about and aboutUrl values are left out of the request instead of being sent as
            // empty strings.
            if (StringUtils.isNotBlank(threadSummary.about))
                newThread.put("about", threadSummary.about);
            if (StringUtils.isNotBlank(threadSummary.aboutUrl))
                newThread.put("aboutUrl", threadSummary.aboutUrl);
            // The first message has the same shape as one sent by postNewMessage, authored by the
            // current user.
            newThread.put("firstMessage", getJsonMessage(messageBody));

            final String message = newThread.toString();

            class UrlFactory implements IURLFactory {
                @Override
                public String buildURL(String accessToken) {
                    return String.format(Locale.US,
                            "%s/fs-messages/threads",
                            getMobileApiBaseUrl()
                    );
                }
            }

            // A POST to the threads collection with the assembled JSON as the body.
            response = sessionRejuvenatingPostHttpResponse(new UrlFactory(), null, message);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error posting new thread", e);
        }
        return response;
    }
    // RESTful API call to post a brand new message into a given thread

    public ApiResponse postNewMessage(@NonNull final String threadId, @NonNull String messageBody) {
        ApiResponse response = null;
        try {
            final JSONObject message = getJsonMessage(messageBody);
            final String jsonBody = message.toString();

            class UrlFactory implements IURLFactory {
                @Override
                public String buildURL(String accessToken) {
                    return String.format(Locale.US,
                            "%s/fs-messages/threads/%s/messages",
                            getMobileApiBaseUrl(),
                            threadId
                    );
                }
            }

            // A POST into the given thread; null is returned if building the JSON or sending
            // throws.
            response = sessionRejuvenatingPostHttpResponse(new UrlFactory(), null, jsonBody);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error posting new message", e);
        }

        return response;
    }

    /**
     * Shared by both post methods; it produces {"authorId": current user CIS id, "body":
     * messageBody}.
     */
    @NonNull
    private JSONObject getJsonMessage(@NonNull String messageBody) throws JSONException {
        final JSONObject message = new JSONObject();
        message.put("authorId", getUserCisId());
        message.put("body", messageBody);
        return message;
    }

    /**
     * Read fresh on each call, so URLs and authors follow whichever user is signed in at request
     * time.
     */
    private String getUserCisId() {
        return FSUser.getInstance().getAuthenticatedUserCisId();
    }
}
