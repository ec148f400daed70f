/*
 * Base for API clients that attach the signed-in user's session to each request and retry once
 * after renewing an expired session. Every sessionRejuvenating method follows the same path: read
 * the stored session from FSUser, let getValidSessionId throw SessionExpiredException if FSUser
 * reports it invalid, add the session headers through addSessionToParams, build the URL with that
 * session, and call the matching FSHttpClient method. On SessionExpiredException it calls
 * ensureValidSession, which logs in again and posts AutoLogoutEvent when that fails, then repeats
 * the request once; other failures are logged and rethrown. Base URLs come from the shared
 * CloudManager.
 */
package org.welraria.mobile.data;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.welraria.mobile.events.AutoLogoutEvent;
import org.welraria.mobile.exception.LoginFailureException;
import org.welraria.mobile.exception.NoNetworkException;
import org.welraria.mobile.exception.SessionExpiredException;
import org.welraria.mobile.manager.CloudManager;
import org.welraria.mobile.security.FSUser;
import org.welraria.mobile.utility.FSLog;
import org.welraria.mobile.utility.ProgressListener;
import org.greenrobot.eventbus.EventBus;

public abstract class AbstractClient {
    /**
     * Class.toString() prefixes "class ", so the tag reads "FS Android - class
     * org.welraria.mobile.data.AbstractClient".
     */
    private final String LOG_TAG = "FS Android - " + AbstractClient.class.toString();
    final Context mContext;
    private final CloudManager cloudManager;

    /**
     * mContext is the application context, so the client itself keeps no reference to an activity
     * passed in.
     */
    AbstractClient(Context in) {
        mContext = in.getApplicationContext();
        cloudManager = CloudManager.getInstance(in);
    }

    /**
     * These four getters ask CloudManager on each call rather than keeping the URLs in this class.
     */
    String getBaseUrl() {
        return cloudManager.getBaseUrl();
    }

    String getMemoriesBaseUrl() {
        return cloudManager.getMemoriesBaseUrl();
    }

    String getMemoriesUploadUrl() {
        return cloudManager.getMemoriesUploadUrl();
    }

    String getMobileApiBaseUrl() {
        return cloudManager.getMobileApiBaseUrl();
    }

    /**
     * PUT variant; besides the session headers it also puts an fssessionid Cookie entry in the
     * same map. inParams may be null, in which case a new map is made; otherwise the caller's map
     * is modified and still holds the session entries after the call.
     */
    ApiResponse sessionRejuvenatingPutHttpResponse(IURLFactory inClient, Map<String, String> inParams, String inData)
            throws Exception {
        // Seeded from FSUser so that, when getValidSessionId throws before assigning, the catch
        // block still has the stored session to pass to ensureValidSession.
        String sessionId = FSUser.getInstance(mContext).getSessionId();
        ApiResponse response = null;
        try {
            //First check if our session ID is valid
            sessionId = AbstractClient.getValidSessionId(mContext);
            // Reassigned because addSessionToParams returns a new map when inParams is null, and
            // the Cookie put below needs that map.
            inParams = addSessionToParams(sessionId, inParams);
            inParams.put("Cookie", "fssessionid=" + sessionId);
            String methodUrl = inClient.buildURL(sessionId);
            response = FSHttpClient.basicPutHttpResponse(mContext, methodUrl, inParams, inData);

        } catch (org.welraria.mobile.exception.SessionExpiredException sessEx) {
            try {
                // If not, obtain a new session ID.
                sessionId = ensureValidSession(sessionId);
                // Map puts replace the old session values, so the retry carries only the renewed
                // ID even though the map was already filled above.
                inParams = addSessionToParams(sessionId, inParams);
                inParams.put("Cookie", "fssessionid=" + sessionId);
                String methodUrl = inClient.buildURL(sessionId);
                //Retry our method after refreshing the session ID.
                response = FSHttpClient.basicPutHttpResponse(mContext, methodUrl, inParams, inData);
            } catch (Exception ex) {
                // An exception thrown here is not caught by the sibling catch below, so a failed
                // retry is logged once and goes to the caller.
                FSLog.e(LOG_TAG, "Exception thrown on second call to basicPutHttpResponse(...): " + ex.getMessage(), ex);
                throw ex;
            }
        } catch (Exception e) {
            FSLog.e(LOG_TAG, "Exception thrown on first call to basicPutHttpResponse(...): " + e.getMessage(), e);
            throw e;
        }
        return response;
    }

    /**
     * POST variant with a string body; it sends only the session headers from addSessionToParams,
     * with no Cookie entry.
     */
    ApiResponse sessionRejuvenatingPostHttpResponse(IURLFactory inClient, Map<String, String> inParams,
                                                    String inData) throws Exception {
        String sessionId = FSUser.getInstance(mContext).getSessionId();
        ApiResponse response = null;
        try {
            //First check if our session ID is valid
            sessionId = AbstractClient.getValidSessionId(mContext);
            inParams = addSessionToParams(sessionId, inParams);
            String methodUrl = inClient.buildURL(sessionId);
            response = FSHttpClient.basicPostHttpResponse(mContext, methodUrl, inParams, inData);
        } catch (org.welraria.mobile.exception.SessionExpiredException sessEx) {
            try {
                // If not, obtain a new session ID.
                sessionId = ensureValidSession(sessionId);
                inParams = addSessionToParams(sessionId, inParams);
                String methodUrl = inClient.buildURL(sessionId);
                //Retry our method after refreshing the session ID.
                response = FSHttpClient.basicPostHttpResponse(mContext, methodUrl, inParams, inData);
            } catch (Exception ex) {
                FSLog.e(LOG_TAG, "Exception thrown on second call to basicPostHttpResponse(...): " + ex.getMessage(), ex);
                throw ex;
            }
        } catch (Exception e) {
            FSLog.e(LOG_TAG, "Exception thrown on first call to basicPostHttpResponse(...): " + e.getMessage(), e);
            throw e;
        }
        return response;
    }

    /**
     * Uploads filePart through basicPostFileHttpResponse; the same file and pListener are handed
     * to the retry as well.
     */
    ApiResponse sessionRejuvenatingPostFileHttpResponse(IURLFactory inClient,
                                                        Map<String, String> inParams, File filePart, ProgressListener pListener) throws Exception {
        String sessionId = FSUser.getInstance(mContext).getSessionId();
        ApiResponse response = null;
        try {
            //First check if our session ID is valid
            sessionId = AbstractClient.getValidSessionId(mContext);
            inParams = addSessionToParams(sessionId, inParams);
            String methodUrl = inClient.buildURL(sessionId);
            response = FSHttpClient.basicPostFileHttpResponse(mContext, methodUrl, inParams, filePart, pListener);

        } catch (org.welraria.mobile.exception.SessionExpiredException sessEx) {
            try {
                // If not, obtain a new session ID.
                sessionId = ensureValidSession(sessionId);
                inParams = addSessionToParams(sessionId, inParams);
                String methodUrl = inClient.buildURL(sessionId);
                //Retry the api call with our new session.
                response = FSHttpClient.basicPostFileHttpResponse(mContext, methodUrl, inParams, filePart, pListener);
            } catch (Exception ex) {
                FSLog.e(LOG_TAG, "Exception thrown on second call to basicPostFileHttpResponse(...): " + ex.getMessage(), ex);
                throw ex;
            }
        } catch (Exception e) {
            FSLog.e(LOG_TAG, "Exception thrown on first call to basicPostFileHttpResponse(...): " + e.getMessage(), e);
            throw e;
        }

        return response;
    }

    /**
     * GET variant; headers goes to FSHttpClient separately from inParams, and only inParams
     * receives the session entries.
     */
    ApiResponse sessionRejuvenatingGetHttpResponse(IURLFactory inClient,
                                                   Map<String, String> inParams,
                                                   final Map<String, String> headers) throws Exception {
        String sessionId = FSUser.getInstance(mContext).getSessionId();
        ApiResponse response = null;
        try {
            //First check if our session ID is valid
            sessionId = AbstractClient.getValidSessionId(mContext);
            inParams = addSessionToParams(sessionId, inParams);
            String methodUrl = inClient.buildURL(sessionId);
            response = FSHttpClient.basicGetHttpResponse(mContext, methodUrl, inParams, headers);
        } catch (org.welraria.mobile.exception.SessionExpiredException sessEx) {
            try {
                // If not, obtain a new session ID.
                sessionId = ensureValidSession(sessionId);
                inParams = addSessionToParams(sessionId, inParams);
                String methodUrl = inClient.buildURL(sessionId);
                //Retry our method after refreshing the session ID.
                response = FSHttpClient.basicGetHttpResponse(mContext, methodUrl, inParams, headers);
            } catch (Exception ex) {
                FSLog.e(LOG_TAG, "Exception thrown on second call to basicGetHttpResponse(...): " + ex.getMessage(), ex);
                throw ex;
            }
        } catch (Exception e) {
            FSLog.e(LOG_TAG, "Other exception thrown on first call to basicGetHttpResponse(...): " + e.getMessage());
            throw e;
        }

        return response;
    }

    /**
     * HEAD variant, built the same way as GET with a separate headers map.
     */
    ApiResponse sessionRejuvenatingHeadHttpResponse(IURLFactory inClient,
                                                    Map<String, String> inParams,
                                                    final Map<String, String> headers) throws Exception {
        String sessionId = FSUser.getInstance(mContext).getSessionId();
        ApiResponse response = null;
        try {
            //First check if our session ID is valid
            sessionId = AbstractClient.getValidSessionId(mContext);
            inParams = addSessionToParams(sessionId, inParams);
            String methodUrl = inClient.buildURL(sessionId);
            response = FSHttpClient.basicHeadHttpResponse(mContext, methodUrl, inParams, headers);
        } catch (org.welraria.mobile.exception.SessionExpiredException sessEx) {
            try {
                // If not, obtain a new session ID.
                sessionId = ensureValidSession(sessionId);
                inParams = addSessionToParams(sessionId, inParams);
                String methodUrl = inClient.buildURL(sessionId);
                //Retry our method after refreshing the session ID.
                response = FSHttpClient.basicHeadHttpResponse(mContext, methodUrl, inParams, headers);
            } catch (Exception ex) {
                FSLog.e(LOG_TAG, "Exception thrown on second call to basicHeadHttpResponse(...): " + ex.getMessage(), ex);
                throw ex;
            }
        } catch (Exception e) {
            FSLog.e(LOG_TAG, "Exception thrown on first call to basicHeadHttpResponse(...): " + e.getMessage(), e);
            throw e;
        }

        return response;
    }



    /**
     * DELETE variant, also taking a separate headers map that receives no session entries.
     */
    ApiResponse sessionRejuvenatingDeleteHttpResponse(IURLFactory inClient,
                                                      Map<String, String> inParams,
                                                      final Map<String, String> headers) throws Exception {
        String sessionId = FSUser.getInstance(mContext).getSessionId();
        ApiResponse response = null;
        try {
            //First check if our session ID is valid
            sessionId = AbstractClient.getValidSessionId(mContext);
            inParams = addSessionToParams(sessionId, inParams);
            String methodUrl = inClient.buildURL(sessionId);
            response = FSHttpClient.basicDeleteHttpResponse(mContext, methodUrl, inParams, headers);
        } catch (org.welraria.mobile.exception.SessionExpiredException sessEx) {
            try {
                // If not, obtain a new session ID.
                sessionId = ensureValidSession(sessionId);
                inParams = addSessionToParams(sessionId, inParams);
                String methodUrl = inClient.buildURL(sessionId);
                //Retry our method after refreshing the session ID.
                response = FSHttpClient.basicDeleteHttpResponse(mContext, methodUrl, inParams, headers);
            } catch (Exception ex) {
                FSLog.e(LOG_TAG, "Exception thrown on second call to basicDeleteHttpResponse(...): " + ex.getMessage(), ex);
                throw ex;
            }
        } catch (Exception e) {
            FSLog.e(LOG_TAG, "Exception thrown on first call to basicDeleteHttpResponse(...): " + e.getMessage(), e);
            throw e;
        }

        return response;
    }

    /**
     * Passes a null map, so addSessionToParams creates a new one; the URL is used as given, with
     * no IURLFactory or session inside it.
     */
    BinaryApiResponse sessionRejuvenatingBinaryGetHttpResponse(String inUrl) throws Exception {
        return sessionRejuvenatingBinaryGetHttpResponse(inUrl, null);
    }

    /**
     * Fetches raw bytes from a full URL; like the PUT variant it adds an fssessionid Cookie entry
     * along with the session headers.
     */
    private BinaryApiResponse sessionRejuvenatingBinaryGetHttpResponse(String inUrl, Map<String, String> inParams) throws Exception {
        String sessionId = FSUser.getInstance(mContext).getSessionId();
        BinaryApiResponse response = null;
        try {
            //First check if our session ID is valid
            sessionId = AbstractClient.getValidSessionId(mContext);
            inParams = addSessionToParams(sessionId, inParams);
            inParams.put("Cookie", "fssessionid=" + sessionId);
            response = FSHttpClient.getBinaryHttpResponse(mContext, inUrl, inParams);
        } catch (org.welraria.mobile.exception.SessionExpiredException sessEx) {
            try {
                // If not, obtain a new session ID.
                sessionId = ensureValidSession(sessionId);
                //Retry our method after refreshing the session ID.
                inParams = addSessionToParams(sessionId, inParams);
                inParams.put("Cookie", "fssessionid=" + sessionId);
                response = FSHttpClient.getBinaryHttpResponse(mContext, inUrl, inParams);
            } catch (Exception ex) {
                FSLog.e(LOG_TAG, "Exception thrown on second call to getBinaryHttpResponse(...): " + ex.getMessage(), ex);
                throw ex;
            }
        } catch (Exception e) {
            FSLog.e(LOG_TAG, "Exception thrown on first call to getBinaryHttpResponse(...): " + e.getMessage(), e);
            throw e;
        }
        return response;
    }

    /**
     * obtain a new valid session ID
     *
     * @param inOldSession old session id in case it is still valid
     * @return session id (new if necessary)
     * @throws org.welraria.mobile.exception.LoginFailureException thrown if session ID could not be replaced
     * @throws org.welraria.mobile.exception.NoNetworkException    thrown if unable to establish network connection
     */
    private String ensureValidSession(String inOldSession) throws LoginFailureException, NoNetworkException {
        String newSessionId;
        FSUser fsUser = FSUser.getInstance(mContext);
        try {
            // loginUser receives the old session, and its result becomes the ID for the retry; a
            // null result counts as a failed login.
            newSessionId = fsUser.loginUser(inOldSession);
            if (newSessionId == null) {
                throw new LoginFailureException(401, "invalid_grant", "invalid_session", "Session ID is invalid. Session ID=" + null);
            }
        } catch (LoginFailureException e) {
            // This catch also receives the LoginFailureException thrown just above, so both a null
            // session and a failure inside loginUser post AutoLogoutEvent before rethrowing; a
            // NoNetworkException bypasses it and posts nothing.
            EventBus.getDefault().post(new AutoLogoutEvent());
            throw e;
        }

        return newSessionId;
    }

    /**
     * obtain a currently valid session ID
     *
     * @param inContext application context
     * @return found session id
     * @throws org.welraria.mobile.exception.SessionExpiredException thrown if the current session is invalid
     */
    public static String getValidSessionId(Context inContext) throws SessionExpiredException {
        String sessionId;
        FSUser fsUser = FSUser.getInstance(inContext);
        sessionId = fsUser.getSessionId();
        // sessionId is read before the check so the exception message names the ID being replaced.
        if (fsUser.isSessionInvalid()) {
            throw new SessionExpiredException("Replacing " + sessionId);
        }
        return sessionId;
    }

    /**
     * add the session to the headers of the request
     *
     * @param inSessionId valid session ID
     * @return new headers to be used in request
     */
    private Map<String, String> addSessionToParams(String inSessionId, Map<String, String> inParams) {
        Map<String, String> paramMap;
        if (inParams == null) {
            paramMap = new HashMap<>();
        } else {
            paramMap = inParams;
        }
        // Sends the same session ID twice, as a custom header and as a Bearer Authorization value;
        // any existing values for these keys are overwritten.
        paramMap.put("x-welraria-session-id", inSessionId);
        paramMap.put("Authorization", "Bearer " + inSessionId);
        return paramMap;
    }
}
