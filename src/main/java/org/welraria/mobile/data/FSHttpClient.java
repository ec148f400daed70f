/*
 * Sends the app's HTTP requests through HttpURLConnection and wraps each status, body and header
 * set in an ApiResponse, or raw bytes in a BinaryApiResponse. Every request builds its connection
 * through the chain createPostConnection, createPutPostConnection, createAcceptConnection,
 * createBasicConnection. The last of these first tries to update the security provider, then
 * checks network access, picks an optional proxy for the user's server type, and sets user-agent,
 * language, caller headers and timeouts. All methods except GET turn off automatic redirects and
 * follow 301, 302, 307 and 308 by calling themselves with the Location URL and a hop count. Most
 * methods throw SessionExpiredException on a 401, and a connection that could not be built becomes
 * a 403 response. The class keeps no mutable state: every field is a static constant.
 */
package org.welraria.mobile.data;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.zip.GZIPInputStream;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.context.AppConfig;
import org.welraria.mobile.events.AutoLogoutEvent;
import org.welraria.mobile.exception.LoginFailureException;
import org.welraria.mobile.exception.NoNetworkException;
import org.welraria.mobile.exception.SessionExpiredException;
import org.welraria.mobile.security.FSUser;
import org.welraria.mobile.utility.FSLog;
import org.welraria.mobile.utility.FileUtilsKt;
import org.welraria.mobile.utility.LocaleHelper;
import org.welraria.mobile.utility.NetworkUtils;
import org.welraria.mobile.utility.ProgressListener;
import org.greenrobot.eventbus.EventBus;

/**
 * Class for handling the basic methods to send HTTP requests.
 */
public class FSHttpClient {
    /**
     * Class.toString() puts "class " before the fully qualified name, so the tag reads "FS Android
     * - class org.welraria...".
     */
    private static final String LOG_TAG = "FS Android - " + FSHttpClient.class.toString();

    /**
     * Used here only to cap manual redirect recursion. The count starts at 1 and a redirect is
     * followed only while the count is below 5, so at most four Location hops are followed before
     * the fifth 3xx response is returned as-is.
     */
    public static final int MAX_RETRIES = 5;

    // HTTP methods
    public static final String HTTP_OPTIONS = "OPTIONS";
    public static final String HTTP_HEAD = "HEAD";
    public static final String HTTP_GET = "GET";
    public static final String HTTP_POST = "POST";
    public static final String HTTP_PUT = "PUT";
    public static final String HTTP_DELETE = "DELETE";


    // HTTP protocol headers
    public static final String ACCEPT_HEADER = "Accept";
    public static final String ACCEPT_LANGUAGE_HEADER = "Accept-Language";
    public static final String ALLOW_HEADER = "Allow";
    public static final String CONTENT_LENGTH_HEADER = "Content-Length";
    public static final String CONTENT_TYPE_HEADER = "Content-Type";
    public static final String CHARSET_HEADER = "charset";
    public static final String USER_AGENT_HEADER = "User-Agent";
    public static final String AUTHORIZATION_HEADER = "Authorization";
    public static final String FROM_HEADER = "From";
    public static final String LOCATION_HEADER = "Location";
    public static final String RETRY_AFTER_HEADER = "Retry-After";
    public static final String WARNING_HEADER = "Warning";
    public static final String LINK_HEADER = "Link";
    public static final String X_ENTITY_ID_HEADER = "X-Entity-Id";
    public static final String X_REASON_HEADER = "X-Reason";
    public static final String X_NOTE_ID_HEADER = "x-note-id";
    public static final String X_CONCLUSION_ID_HEADER = "x-conclusion-id";
    /**
     * Never sent to the server. createBasicConnection spots this key in the params map and turns
     * its value into the connect and read timeouts in milliseconds, so "15000" gives 15 s for
     * each.
     */
    public static final String TIMEOUT_PSEUDO_HEADER = "#!Timeout";

    /**
     * HttpURLConnection has no constant for 429. The handlers only log a warning for it and return
     * it like any other status.
     */
    public static final int HTTP_TOO_MANY_REQUESTS = 429;
    /**
     * HttpURLConnection defines no constants for 307 and 308, so they are declared here for the
     * manual redirect checks beside HTTP_MOVED_TEMP and HTTP_MOVED_PERM.
     */
    public static final int HTTP_REDIRECT_TEMP = 307;
    public static final int HTTP_REDIRECT_PERM = 308;

    static final String X_FS_FEATURE_HEADER = "X-FS-Feature-Tag";

    /**
     * Compared exactly with Build.MANUFACTURER. Devices that report this value skip the Play
     * services provider update.
     */
    private static final String MANUFACTURER_AMAZON = "Amazon";

    /**
     * Sent by writeBody as the value of a request header literally named "charset".
     */
    public static final String UTF_8_CHARSET = "utf-8";
    /**
     * Carries the same user agent string as User-Agent on every request that has one.
     */
    public static final String USER_AGENT_CHAIN_HEADER = "FS-User-Agent-Chain";

    // Content types
    public static final String GEDCOMX_CONTENT = "application/x-gedcomx-v1+json";
    public static final String GEDCOMX_ATOM_CONTENT = "application/x-gedcomx-atom+json";
    public static final String FS_V1_CONTENT = "application/x-fs-v1+json";
    public static final String JSON_CONTENT = "application/json";
    public static final String TEXT_PLAIN_CONTENT = "text/plain";

    // port used for proxy connection
    private static final int PROXY_PORT = 80;

    /**
     * Shared chunk size for file upload reads, binary download reads, and both the GZIP buffer and
     * the character buffer in decompress.
     */
    private static final int BINARY_BUFFER_SIZE = 8192;

    /**
     * Runs before every connection is opened, including each redirect hop and each helper-mode
     * retry. Returns false only when Play services reports a repairable error. In that case
     * createBasicConnection returns null, and every request method turns that null into a 403
     * response. When Play services is not available at all, the device's current provider is
     * treated as up to date and the request goes ahead.
     */
    private static boolean updateSecurityProviderIfNeeded(Context context) {
        if (Build.MANUFACTURER.equals(MANUFACTURER_AMAZON)) {
            // No way to update device security, assumes correctly up to date
            return true;
        }

        try {
            ProviderInstaller.installIfNeeded(context);
        } catch (GooglePlayServicesRepairableException e) {
            // Tie up loose ends, then notify user of error resolution options
            GoogleApiAvailability.getInstance().showErrorNotification(context, e.getConnectionStatusCode());

            // Will now need to log out the user
            EventBus.getDefault().post(new AutoLogoutEvent(true, 2));
            // The false result reaches the request methods as a null connection, so the caller
            // gets a 403 response, not an exception, after the AutoLogoutEvent has been posted on
            // the default EventBus.
            return false;
        } catch (GooglePlayServicesNotAvailableException e) {
            // Assumes correctly up to date
        }

        return true;
    }

    /**
     * Represents a connection that could not be built. createBasicConnection returns null only
     * when the security provider update fails, so a 403 with an empty body here means that case,
     * not a server reply; no response headers are attached.
     */
    private static ApiResponse createFailedConnectionResponse() {
        return new ApiResponse(HttpURLConnection.HTTP_FORBIDDEN, "");
    }

    /**
     * Returns an ApiResponse for a HTTP HEAD request.
     *
     * @param url     The target for the http request.
     * @param params  Additional request headers; may contain the timeout pseudo header.
     * @param headers The headers to be used for building the request.
     * @return ApiResponse  The response from the http request.
     * @throws Exception
     */
    static ApiResponse basicHeadHttpResponse(Context context, String url, Map<String, String> params, Map<String, String> headers) throws Exception {
        // Redirect counting starts at 1 for the first request.
        return basicHeadHttpResponse(context, url, params, headers, 1);
    }

    /**
     * Redirects are turned off on the connection and followed by recursion. A 301, 302, 307 or 308
     * that has a Location header and a count below MAX_RETRIES recurses with the new URL and the
     * same params and headers, so two redirects end in the third call with redirectCount 3. A
     * redirect with no Location, or past the limit, falls through and is returned as an ordinary
     * response. The body is never read.
     */
    private static ApiResponse basicHeadHttpResponse(Context context, String url, Map<String, String> params, Map<String, String> headers, int redirectCount) throws Exception {
        HttpURLConnection conn = createAcceptConnection(context, HTTP_HEAD, url, params, headers);
        if (conn == null) {
            return createFailedConnectionResponse();
        }

        conn.setInstanceFollowRedirects(false);
        try {
            conn.connect();
            int code = conn.getResponseCode();

            // follow redirects manually, up to MAX_RETRIES times
            if ((code == HttpURLConnection.HTTP_MOVED_TEMP) || (code == HttpURLConnection.HTTP_MOVED_PERM)
                    || (code == HTTP_REDIRECT_TEMP) || (code == HTTP_REDIRECT_PERM)) {
                String newUrl = conn.getHeaderField(LOCATION_HEADER);
                if (newUrl != null) {
                    if (redirectCount < MAX_RETRIES) {
                        // This call's finally block still runs after the recursive call returns,
                        // so each hop's connection is disconnected in turn.
                        return basicHeadHttpResponse(context, newUrl, params, headers, redirectCount + 1);
                    }
                }
            }

            Log.i(LOG_TAG, String.format("HEAD response: %s; request: %s", code, url));

            if (code == HttpURLConnection.HTTP_NO_CONTENT) {
                Log.i(LOG_TAG, "Request was successful with no results");
            } else if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                // Thrown inside the try, so the catch below logs and rethrows it and the finally
                // still disconnects.
                throw new SessionExpiredException("Response code 401");
            } else if (code == HTTP_TOO_MANY_REQUESTS) {
                Log.w(LOG_TAG, "Request was throttled");
            }

            // A failed status affects only logging. Codes such as 404 or 429 still come back to
            // the caller inside the ApiResponse.
            if (!ApiResponse.statusCodeIsSuccess(code)) {
                Log.e(LOG_TAG, "Request failed - basicHead - status code of: " + code);
            }

            ApiResponse response = new ApiResponse(code, "");
            // The headers are the only payload of a HEAD reply, which carries no body.
            response.setResponseHeaders(conn.getHeaderFields());

            return response;
        } catch (Exception e) {
            Log.e(LOG_TAG, "Exception thrown inside basicHeadHttpResponse(...) for url: " + url, e);
            throw e;
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Returns an ApiResponse for a HTTP OPTIONS request.
     *
     * @param url     The target for the http request.
     * @param params  Additional request headers; may contain the timeout pseudo header.
     * @param headers The headers to be used for building the request.
     * @return ApiResponse  The response from the http request.
     * @throws Exception
     */
    public static ApiResponse basicOptionsHttpResponse(Context context, String url, Map<String, String> params, Map<String, String> headers) throws Exception {
        // Same redirect handling as HEAD, starting with a count of 1.
        return basicOptionsHttpResponse(context, url, params, headers, 1);
    }

    /**
     * Matches basicHeadHttpResponse step for step with the OPTIONS method. Redirects are followed
     * manually, a 401 is thrown as SessionExpiredException, and every other code is returned with
     * an empty body plus the response headers, where any Allow header appears.
     */
    private static ApiResponse basicOptionsHttpResponse(Context context, String url, Map<String, String> params, Map<String, String> headers, int redirectCount) throws Exception {
        HttpURLConnection conn = createAcceptConnection(context, HTTP_OPTIONS, url, params, headers);
        if (conn == null) {
            return createFailedConnectionResponse();
        }

        conn.setInstanceFollowRedirects(false);
        try {
            conn.connect();

            int code = conn.getResponseCode();

            // follow redirects manually, up to MAX_RETRIES times
            if ((code == HttpURLConnection.HTTP_MOVED_TEMP) || (code == HttpURLConnection.HTTP_MOVED_PERM)
                    || (code == HTTP_REDIRECT_TEMP) || (code == HTTP_REDIRECT_PERM)) {
                String newUrl = conn.getHeaderField(LOCATION_HEADER);
                if (newUrl != null) {
                    if (redirectCount < MAX_RETRIES) {
                        return basicOptionsHttpResponse(context, newUrl, params, headers, redirectCount + 1);
                    }
                }
            }

            Log.i(LOG_TAG, String.format("OPTIONS response: %s; request: %s", code, url));

            if (code == HttpURLConnection.HTTP_NO_CONTENT) {
                Log.i(LOG_TAG, "Request was successful with no results");
            } else if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                throw new SessionExpiredException("Response code 401");
            } else if (code == HTTP_TOO_MANY_REQUESTS) {
                Log.w(LOG_TAG, "Request was throttled");
            }

            if (!ApiResponse.statusCodeIsSuccess(code)) {
                Log.e(LOG_TAG, "Request failed - basicOptions - status code of: " + code);
            }

            ApiResponse response = new ApiResponse(code, "");
            response.setResponseHeaders(conn.getHeaderFields());

            return response;
        } catch (Exception e) {
            Log.e(LOG_TAG, "Exception thrown inside basicOptionsHttpResponse(...) for url: " + url, e);
            throw e;
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Returns an ApiResponse for a HTTP GET request.
     *
     * @param url     The target for the http request.
     * @param params  Additional request headers; may contain the timeout pseudo header.
     * @param headers The headers to be used for building the request.
     * @return ApiResponse  The response from the http request.
     * @throws Exception
     */
    public static ApiResponse basicGetHttpResponse(Context context, String url, Map<String, String> params, Map<String, String> headers) throws Exception {
        // A null map is replaced so the gzip header can be added. When a map is passed in, the
        // caller's own map gains the Accept-Encoding entry as a side effect.
        if (headers == null) {
            headers = new HashMap<>();
        }

        // With gzip accepted, compressed replies carry a non-null Content-Encoding, and
        // getResponseBody then sends them through decompress.
        headers.put("Accept-Encoding", "gzip");
        // This entry always passes true, so a 401 or 453 reached through it raises
        // SessionExpiredException.
        return basicGetHttpResponseWithSessionExpire(context, url, params, headers, true);
    }

    /**
     * Unlike the other methods, GET lets HttpURLConnection follow redirects itself, so no hop
     * count is kept. That built-in following does not switch between http and https.
     */
    private static ApiResponse basicGetHttpResponseWithSessionExpire(Context context, String url, Map<String, String> params, Map<String, String> headers, boolean expireSession) throws Exception {
        HttpURLConnection conn = createAcceptConnection(context, HTTP_GET, url, params, headers);
        if (conn == null) {
            return createFailedConnectionResponse();
        }

        conn.setInstanceFollowRedirects(true);
        try {
            conn.connect();

            int code = conn.getResponseCode();
            Log.i(LOG_TAG, String.format("GET response: %d; request: %s", code, url));

            // Status 453 is handled exactly like 401.
            if (code == HttpURLConnection.HTTP_UNAUTHORIZED || code == 453) {
                if (expireSession) {
                    throw new SessionExpiredException("return code " + code);
                } else {
                    // The exception always reports 401 as its code, even when the reply was 453;
                    // the real code appears only in the message text.
                    throw new LoginFailureException(HttpURLConnection.HTTP_UNAUTHORIZED, "unknown_error", null, "Response code " + code);
                }
            }
            // In helper mode a 403 is retried up to 10 times.
            if (FSUser.getInstance(context).isHelperEnabled()) {
                // Retries happen only while the code stays 403 in helper mode. attempts runs from
                // 1 through 10, so at most ten extra requests are made, each after a one-second
                // sleep. That can block the calling thread for about ten seconds before the last
                // 403 is returned.
                int attempts = 1;
                while ((code == HttpURLConnection.HTTP_FORBIDDEN) && (attempts <= 10)) {
                    Log.i(LOG_TAG, "Retrying to get home person because response was 403 while in helper mode, attempts: " + attempts);
                    // Thread.sleep can throw InterruptedException, which the catch below logs and
                    // rethrows to the caller.
                    Thread.sleep(1000);
                    // The previous connection is closed before it is replaced, because the finally
                    // block disconnects only whatever conn refers to at the end.
                    conn.disconnect();
                    HttpURLConnection retryConn = createAcceptConnection(context, HTTP_GET, url, params, headers);
                    if (retryConn == null) {
                        // The security provider check runs again on each retry, so a repairable
                        // Play services error mid-loop ends the retries with a 403 response.
                        return createFailedConnectionResponse();
                    }
                    conn = retryConn;
                    conn.setInstanceFollowRedirects(true);
                    conn.connect();
                    code = conn.getResponseCode();
                    attempts++;
                }
            }
            // getInputStream throws for statuses of 400 and above, so getResponseBody returns null
            // and, for example, a 404 response carries a null body.
            String text = getResponseBody(conn);

            // Only 200 and 204 skip the failure log. Every status, including 429, is still
            // returned, not thrown.
            if (HttpURLConnection.HTTP_NO_CONTENT == code) {
                Log.i(LOG_TAG, "Request was successful with no results");
            } else if (HttpURLConnection.HTTP_OK != code) {
                if (code == HTTP_TOO_MANY_REQUESTS) {
                    Log.w(LOG_TAG, "Request was throttled");
                } else {
                    Log.e(LOG_TAG, "Request failed - basicGet - status code of: " + code);
                }
            }

            ApiResponse response = new ApiResponse(code, text);
            response.setResponseHeaders(conn.getHeaderFields());

            return response;
        } catch (Exception e) {
            Log.e(LOG_TAG, "Exception thrown inside basicGetHttpResponse(...) for url: " + url, e);
            throw e;
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Returns an ApiResponse for a HTTP PUT request.
     *
     * @param url    The target for the http request.
     * @param params Additional request headers; may contain the timeout pseudo header.
     * @param body   the information to put.
     * @return ApiResponse  The response from the http request, or null if url or body is null.
     * @throws Exception
     */
    static ApiResponse basicPutHttpResponse(Context context, String url, Map<String, String> params, String body) throws Exception {
        // Redirect counting starts at 1; the whole body string is kept so each hop can send it
        // again.
        return basicPutHttpResponse(context, url, params, body, 1);
    }

    /**
     * The network check runs before the null checks, so with no network a NoNetworkException is
     * thrown even for a null url or body. With a network, a null url or body gives a null result
     * instead of an ApiResponse. The network is checked again inside createBasicConnection.
     */
    private static ApiResponse basicPutHttpResponse(Context context, String url, Map<String, String> params, String body, int redirectCount) throws Exception {
        checkNetwork(context, url, HTTP_PUT);

        if (url == null) {
            FSLog.e(LOG_TAG, "Returning null because request of put is null");
            return null;
        }
        if (body == null) {
            FSLog.e(LOG_TAG, "Returning null because body of put is null");
            return null;
        }

        // The header map is passed as params, so it may carry the timeout pseudo header.
        // Content-Type becomes JSON only if the map has no Content-Type entry, and the map must be
        // non-null because createPutPostConnection calls containsKey on it.
        HttpURLConnection conn = createPutPostConnection(context, HTTP_PUT, url, params, JSON_CONTENT);
        if (conn == null) {
            return createFailedConnectionResponse();
        }

        conn.setInstanceFollowRedirects(false);
        try {
            // There is no separate connect call: getOutputStream inside writeBody opens the
            // connection.
            writeBody(conn, body);

            // Blocks until the server answers the body just written.
            int code = conn.getResponseCode();


            // follow redirects manually, up to MAX_RETRIES times
            if ((code == HttpURLConnection.HTTP_MOVED_TEMP) || (code == HttpURLConnection.HTTP_MOVED_PERM)
                    || (code == HTTP_REDIRECT_TEMP) || (code == HTTP_REDIRECT_PERM)) {
                String newUrl = conn.getHeaderField(LOCATION_HEADER);
                if (newUrl != null) {
                    if (redirectCount < MAX_RETRIES) {
                        // Each hop opens a new connection and sends the same body with PUT again,
                        // whatever the redirect status was.
                        return basicPutHttpResponse(context, newUrl, params, body, redirectCount + 1);
                    }
                }
            }
            FSLog.i(LOG_TAG, String.format(Locale.US, "PUT response: %d; request: %s", code, url));

            // Checked before the body is read, so a 401 never comes back to the caller as a
            // response.
            if (HttpURLConnection.HTTP_UNAUTHORIZED == code) {
                throw new SessionExpiredException("Response code 401");
            }

            // Null for error statuses, because HttpURLConnection's input stream throws for them;
            // PUT never reads the error stream.
            String responseBody = getResponseBody(conn);

            FSLog.d(LOG_TAG, "The response body is: " + responseBody);
            if (!ApiResponse.statusCodeIsSuccess(code)) {
                FSLog.e(LOG_TAG, "Request failed - basicPut - status code of: " + code);
            }

            ApiResponse response = new ApiResponse(code, responseBody);
            response.setResponseHeaders(conn.getHeaderFields());

            return response;
        } catch (Exception e) {
            FSLog.e(LOG_TAG, "Exception thrown inside basicPutHttpResponse(...): " + url, e);
            throw e;
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Returns an ApiResponse for a HTTP POST request.
     *
     * @param url    The target for the http request.
     * @param params Additional request headers; may contain the timeout pseudo header.
     * @param body   the information to post.
     * @return ApiResponse  The response from the http request, or null if url or body is null.
     * @throws Exception
     */
    public static ApiResponse basicPostHttpResponse(Context context, String url, Map<String, String> params, String body) throws Exception {
        // Starts the redirect count at 1.
        return basicPostHttpResponse(context, url, params, body, 1);
    }

    /**
     * Same flow as PUT, except that createPostConnection also turns caching off. A null url or
     * body returns null after the network check, and a 401 throws SessionExpiredException before
     * the body is read.
     */
    private static ApiResponse basicPostHttpResponse(Context context, String url, Map<String, String> params, String body, int redirectCount) throws Exception {
        checkNetwork(context, url, HTTP_POST);

        if (url == null) {
            FSLog.e(LOG_TAG, "Returning null because request of post is null");
            return null;
        }
        if (body == null) {
            FSLog.e(LOG_TAG, "Returning null because body of post is null");
            return null;
        }

        HttpURLConnection conn = createPostConnection(context, url, params, JSON_CONTENT);
        if (conn == null) {
            return createFailedConnectionResponse();
        }

        conn.setInstanceFollowRedirects(false);
        try {
            writeBody(conn, body);

            int code = conn.getResponseCode();
            // follow redirects manually, up to MAX_RETRIES times
            if ((code == HttpURLConnection.HTTP_MOVED_TEMP) || (code == HttpURLConnection.HTTP_MOVED_PERM)
                    || (code == HTTP_REDIRECT_TEMP) || (code == HTTP_REDIRECT_PERM)) {
                String newUrl = conn.getHeaderField(LOCATION_HEADER);
                if (newUrl != null) {
                    if (redirectCount < MAX_RETRIES) {
                        return basicPostHttpResponse(context, newUrl, params, body, redirectCount + 1);
                    }
                }
            }

            FSLog.i(LOG_TAG, String.format(Locale.US, "POST response: %d; request: %s", code, url));

            if (HttpURLConnection.HTTP_UNAUTHORIZED == code) {
                throw new SessionExpiredException("Response code 401");
            }

            String responseBody = getResponseBody(conn);

            FSLog.d(LOG_TAG, "The response body is: " + responseBody);
            if (!ApiResponse.statusCodeIsSuccess(code)) {
                FSLog.e(LOG_TAG, "Request failed - basicPost - status code of: " + code);
            }

            ApiResponse response = new ApiResponse(code, responseBody);
            response.setResponseHeaders(conn.getHeaderFields());

            return response;
        } catch (Exception e) {
            Log.e(LOG_TAG, "Exception thrown inside basicPostHttpResponse(...): " + url, e);
            throw e;
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Adds two things to the plain POST. For non-success codes the error stream is read and kept
     * as the ApiResponse's error body, and expireSession decides whether a 401 throws or comes
     * back as a response.
     */
    public static ApiResponse basicPostHttpResponseWithErrorBody(Context context, String url, Map<String, String> params, String body, boolean expireSession) throws Exception {
        return basicPostHttpResponseWithErrorBody(context, url, params, body, expireSession, 1);
    }

    /**
     * With expireSession false, a 401 takes the ordinary path: getResponseBody gives null, and the
     * code, the error stream text and the headers are returned to the caller.
     */
    private static ApiResponse basicPostHttpResponseWithErrorBody(Context context, String url, Map<String, String> params, String body, boolean expireSession, int redirectCount) throws Exception {
        checkNetwork(context, url, HTTP_POST);

        if (url == null) {
            FSLog.e(LOG_TAG, "Returning null because request of post is null");
            return null;
        }
        if (body == null) {
            FSLog.e(LOG_TAG, "Returning null because body of post is null");
            return null;
        }

        HttpURLConnection conn = createPostConnection(context, url, params, JSON_CONTENT);
        if (conn == null) {
            return createFailedConnectionResponse();
        }

        conn.setInstanceFollowRedirects(false);
        try {
            writeBody(conn, body);

            int code = conn.getResponseCode();
            // follow redirects manually, up to MAX_RETRIES times
            if ((code == HttpURLConnection.HTTP_MOVED_TEMP) || (code == HttpURLConnection.HTTP_MOVED_PERM)
                    || (code == HTTP_REDIRECT_TEMP) || (code == HTTP_REDIRECT_PERM)) {
                String newUrl = conn.getHeaderField(LOCATION_HEADER);
                if (newUrl != null) {
                    if (redirectCount < MAX_RETRIES) {
                        // expireSession is carried unchanged through every redirect hop.
                        return basicPostHttpResponseWithErrorBody(context, newUrl, params, body, expireSession, redirectCount + 1);
                    }
                }
            }

            FSLog.i(LOG_TAG, String.format(Locale.US, "POST response: %d; request: %s", code, url));

            if (HttpURLConnection.HTTP_UNAUTHORIZED == code && expireSession) {
                throw new SessionExpiredException("Response code 401");
            }

            String responseBody = getResponseBody(conn);
            String errorBody = null;

            FSLog.d(LOG_TAG, "The response body is: " + responseBody);
            if (!ApiResponse.statusCodeIsSuccess(code)) {
                FSLog.e(LOG_TAG, "Request failed - basicPost - status code of: " + code);
                // The error stream is read only after a non-success status; on a success the error
                // body stays null.
                errorBody = getErrorBody(conn);
            }

            ApiResponse response = new ApiResponse(code, responseBody, errorBody);
            response.setResponseHeaders(conn.getHeaderFields());

            return response;
        } catch (Exception e) {
            Log.e(LOG_TAG, "Other exception thrown inside basicPostHttpResponse(...) posting to url: " + url, e);
            throw e;
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Returns an ApiResponse for a HTTP POST request that uploads a file.
     *
     * @param url    The target for the http request.
     * @param params Additional request headers; may contain the timeout pseudo header.
     * @param file   The information to post.
     * @return ApiResponse  The response from the http request.
     * @throws Exception
     */
    static ApiResponse basicPostFileHttpResponse(Context context, String url, Map<String, String> params, File file, ProgressListener progressListener) throws Exception {
        // Starts the redirect count at 1 for the upload.
        return basicPostFileHttpResponse(context, url, params, file, progressListener, 1);
    }

    /**
     * Streams the file as a raw POST body of fixed length, so HttpURLConnection does not buffer it
     * in memory, and reports whole-number percentages to the optional listener. The file is opened
     * only after a connection exists, and both are closed in finally. A redirect uploads the whole
     * file again in a fresh call, with progress starting over from zero.
     */
    private static ApiResponse basicPostFileHttpResponse(Context context, String url, Map<String, String> params, File file, ProgressListener progressListener, int redirectCount) throws Exception {
        checkNetwork(context, url, HTTP_POST);

        // Read once up front: it sets the streamed length and is the divisor for progress.
        long fileLength = file.length();

        // The Content-Type fallback passed here is null, so any real Content-Type has to come in
        // through params.
        HttpURLConnection conn = createPostConnection(context, url, params, null);
        if (conn == null) {
            return createFailedConnectionResponse();
        }

        conn.setInstanceFollowRedirects(false);

        String responseBody = null;
        String errorBody = null;
        ApiResponse response;
        FileInputStream fileStream = new FileInputStream(file);

        try {
            int bytesRead;
            int totalBytes = 0;
            // Must be set before getOutputStream is called, or HttpURLConnection throws
            // IllegalStateException.
            conn.setFixedLengthStreamingMode((int) fileLength);
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

            try {
                byte[] buf = new byte[BINARY_BUFFER_SIZE];
                // read returns -1 at end of file, which ends the loop, so an empty file writes
                // nothing and never divides by its zero length.
                while ((bytesRead = fileStream.read(buf)) > 0) {
                    totalBytes += bytesRead;
                    dos.write(buf, 0, bytesRead);
                    if (progressListener != null) {
                        // 100L makes the product a long, so totalBytes * 100 cannot overflow int.
                        // With a 20000-byte file, the first 8192-byte chunk reports 819200 / 20000
                        // = 40 and the last chunk reports 100.
                        progressListener.updateProgress((int) (totalBytes * 100L / fileLength), false);
                    }
                }
            } finally {
                // Closing the stream completes the fixed-length body before the status is
                // requested.
                dos.close();
            }

            int code = conn.getResponseCode();
            // follow redirects manually, up to MAX_RETRIES times
            if ((code == HttpURLConnection.HTTP_MOVED_TEMP) || (code == HttpURLConnection.HTTP_MOVED_PERM)
                    || (code == HTTP_REDIRECT_TEMP) || (code == HTTP_REDIRECT_PERM)) {
                String newUrl = conn.getHeaderField(LOCATION_HEADER);
                if (newUrl != null) {
                    if (redirectCount < MAX_RETRIES) {
                        // The inner call opens its own FileInputStream. This call's stream and
                        // connection are closed by its finally once the recursion returns.
                        return basicPostFileHttpResponse(context, newUrl, params, file, progressListener, redirectCount + 1);
                    }
                }
            }

            Log.i(LOG_TAG, String.format("BINARY-POST response: %d; request: %s", code, url));

            if (HttpURLConnection.HTTP_UNAUTHORIZED == code) {
                throw new SessionExpiredException("Response code 401");
            }

            // Only a 200 reads the input stream, so other 2xx codes such as 201 come back with a
            // null body.
            if (code == HttpURLConnection.HTTP_OK) {
                responseBody = getResponseBody(conn);
            }

            Log.d(LOG_TAG, "The response body is: " + responseBody);
            if (!ApiResponse.statusCodeIsSuccess(code)) {
                Log.e(LOG_TAG, "Request failed - postFile - status code of: " + code);
                errorBody = getErrorBody(conn);
            }

            response = new ApiResponse(code, responseBody, errorBody);
            response.setResponseHeaders(conn.getHeaderFields());
        } catch (Exception e) {
            Log.e(LOG_TAG, "Exception thrown inside basicPostFileHttpResponse(...): " + url, e);
            throw e;
        } finally {
            fileStream.close();
            conn.disconnect();
        }

        return response;
    }

    /**
     * Returns an ApiResponse for a HTTP DELETE request.
     *
     * @param url     The target for the http request.
     * @param params  Additional request headers; may contain the timeout pseudo header.
     * @param headers The headers to be used for building the request.
     * @return ApiResponse  The response from the http request.
     * @throws Exception
     */
    static ApiResponse basicDeleteHttpResponse(Context context, String url, Map<String, String> params, Map<String, String> headers) throws Exception {
        // Starts the redirect count at 1.
        return basicDeleteHttpResponse(context, url, params, headers, 1);
    }

    /**
     * Follows redirects manually, like HEAD. A 404 returns at once with a null body. Other codes
     * return the body read from the input stream, which is null for error statuses. No response
     * headers are attached on any path.
     */
    private static ApiResponse basicDeleteHttpResponse(Context context, String url, Map<String, String> params, Map<String, String> headers, int redirectCount) throws Exception {
        HttpURLConnection conn = createAcceptConnection(context, HTTP_DELETE, url, params, headers);
        if (conn == null) {
            return createFailedConnectionResponse();
        }

        conn.setInstanceFollowRedirects(false);
        try {
            conn.connect();

            int code = conn.getResponseCode();
            // follow redirects manually, up to MAX_RETRIES times
            if ((code == HttpURLConnection.HTTP_MOVED_TEMP) || (code == HttpURLConnection.HTTP_MOVED_PERM)
                    || (code == HTTP_REDIRECT_TEMP) || (code == HTTP_REDIRECT_PERM)) {
                String newUrl = conn.getHeaderField(LOCATION_HEADER);
                if (newUrl != null) {
                    if (redirectCount < MAX_RETRIES) {
                        return basicDeleteHttpResponse(context, newUrl, params, headers, redirectCount + 1);
                    }
                }
            }

            Log.i(LOG_TAG, String.format("DELETE response: %d; request: %s", code, url));

            if (HttpURLConnection.HTTP_UNAUTHORIZED == code) {
                throw new SessionExpiredException("Response code 401");
            }

            // Returned before any stream is read.
            if (HttpURLConnection.HTTP_NOT_FOUND == code) {
                return new ApiResponse(code, null);
            }

            String responseBody = getResponseBody(conn);

            if (HttpURLConnection.HTTP_OK != code) {
                if (HttpURLConnection.HTTP_NO_CONTENT == code) {
                    Log.i(LOG_TAG, "Request was successful with no results");
                } else if (code == HTTP_TOO_MANY_REQUESTS) {
                    Log.w(LOG_TAG, "Request was throttled");
                } else {
                    Log.e(LOG_TAG, "Request failed - basicDelete - status code of: " + code);
                }
            }

            return new ApiResponse(code, responseBody);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Exception thrown inside basicGetHttpResponse(...): " + url, e);
            throw e;
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Returns the bytes of a HTTP GET request.
     *
     * @param url    The target for the http request.
     * @param params Additional request headers; may contain the timeout pseudo header.
     * @return BinaryApiResponse  The response from the http request, or null on failure.
     * @throws Exception
     */
    static BinaryApiResponse getBinaryHttpResponse(Context context, String url, Map<String, String> params) throws Exception {
        // Starts the redirect count at 1.
        return getBinaryHttpResponse(context, url, params, 1);
    }

    /**
     * Downloads a whole body into memory as bytes. A null connection gives a BinaryApiResponse
     * with 403 and null bytes. Any final status other than 200 returns null, and an IOException
     * while reading returns null instead of being thrown. No Accept-Encoding header is added, so
     * the bytes are passed on as received. Exceptions from getResponseCode still propagate to the
     * caller.
     */
    private static BinaryApiResponse getBinaryHttpResponse(Context context, String url, Map<String, String> params, int redirectCount) throws Exception {

        HttpURLConnection conn = createAcceptConnection(context, HTTP_GET, url, params, null);
        if (conn == null) {
            return new BinaryApiResponse(403, null);
        }

        conn.setInstanceFollowRedirects(false);
        // getResponseCode opens the connection itself, so the explicit connect() after it has
        // nothing left to do.
        int code = conn.getResponseCode();

        conn.connect();
        // follow redirects manually, up to MAX_RETRIES times
        if ((code == HttpURLConnection.HTTP_MOVED_TEMP) || (code == HttpURLConnection.HTTP_MOVED_PERM)
                || (code == HTTP_REDIRECT_TEMP) || (code == HTTP_REDIRECT_PERM)) {
            String newUrl = conn.getHeaderField(LOCATION_HEADER);
            if (newUrl != null) {
                if (redirectCount < MAX_RETRIES) {
                    return getBinaryHttpResponse(context, newUrl, params, redirectCount + 1);
                }
            }
        }

        Log.i(LOG_TAG, String.format("BINARY-GET response: %d; request: %s", code, url));

        // Any result other than 200, including a redirect that was not followed, comes back as
        // null, not as a response with a code.
        if (code != HttpURLConnection.HTTP_OK) {
            Log.e(LOG_TAG, String.format("BINARY-GET response: %d; request: %s", code, url));
            return null;
        }

        try (InputStream stream = conn.getInputStream()) {
            byte[] buf = new byte[BINARY_BUFFER_SIZE];

            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            int bytesRead;
            bytesRead = stream.read(buf);
            // Copies in 8 KB chunks until read returns -1; the whole body is held in memory at
            // once.
            while (bytesRead >= 0) {
                baos.write(buf, 0, bytesRead);
                bytesRead = stream.read(buf);
            }

            return new BinaryApiResponse(code, baos.toByteArray());

        } catch (IOException e) {
            Log.e(LOG_TAG, "In AbstractClient's sessionRejuvenatingBinaryGetHttpResponse(...).  Error getting response for url: " + url, e);
            return null;
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Determines whether the network is currently available, and if not, throws a NoNetworkException.
     */
    private static void checkNetwork(Context context, String url, String httpMethod) throws NoNetworkException {
        // Called from createBasicConnection on every request, and also at the start of PUT and
        // both POST paths, so those paths check the network twice.
        if (!NetworkUtils.getInstance(context).canAccessNetwork()) {
            String errorMessage = String.format("Cannot complete Http %s request %s because network is not available. Throwing NoNetworkException.", httpMethod, url);
            Log.e(LOG_TAG, errorMessage);
            // The exception message carries only the URL; the longer message naming the method
            // goes to the log.
            throw new NoNetworkException("Request failed: " + url);
        }
    }

    /**
     * Creates an HTTP Post Connection.
     */
    private static HttpURLConnection createPostConnection(Context context, String url, Map<String, String> headers, String accept) throws Exception {
        HttpURLConnection connection = createPutPostConnection(context, HTTP_POST, url, headers, accept);
        if (connection != null) {
            // Only POST turns caching off; PUT connections keep the default.
            connection.setUseCaches(false);
        }
        return connection;
    }

    /**
     * Create an HTTP POST or PUT connection.
     */
    private static HttpURLConnection createPutPostConnection(Context context, String method, String url, Map<String, String> headers, String accept) throws Exception {
        // The caller's headers map goes into the params slot, so its timeout pseudo header is
        // honoured and its entries override the standard headers. headers must be non-null because
        // containsKey is called on it below.
        HttpURLConnection connection = createAcceptConnection(context, method, url, headers, null);
        if (connection != null) {
            connection.setDoOutput(true);
            // The accept argument is used as the Content-Type fallback. The Accept header itself
            // is always JSON, set by createAcceptConnection.
            if (!headers.containsKey(CONTENT_TYPE_HEADER)) {
                connection.setRequestProperty(CONTENT_TYPE_HEADER, accept);
            }
        }
        return connection;
    }

    /**
     * Creates an HTTP Connection with the Accept header set to JSON.
     */
    private static HttpURLConnection createAcceptConnection(Context context, String method, String url, Map<String, String> params, Map<String, String> headers) throws Exception {
        HttpURLConnection connection = createBasicConnection(context, method, url, params, headers);
        if (connection != null) {
            // Set after all caller headers and params, so it replaces any Accept value they
            // supplied.
            connection.setRequestProperty(ACCEPT_HEADER, JSON_CONTENT);
        }
        return connection;
    }

    /**
     * Creates a "basic" connection, not necessarily Accept JSON, with standard headers for user-agent and locale.
     */
    private static HttpURLConnection createBasicConnection(Context context, String method, String url, Map<String, String> params, Map<String, String> headers) throws Exception {
        // Runs before the network check, so on a repairable Play services error no network check
        // or URL parsing happens and null is returned.
        if (!updateSecurityProviderIfNeeded(context)) {
            return null;
        }

        checkNetwork(context, url, method);     // throws exception if network not available

        // A malformed url throws MalformedURLException here, which propagates out of the request
        // method before its try block.
        URL tmpUrl = new URL(url);

        // A null or blank proxy means a direct connection. Otherwise an HTTP proxy at that host on
        // port 80 is used.
        String proxyServer = getProxyUrlForSelectedReference(context);
        HttpURLConnection connection;
        if (StringUtils.isNotBlank(proxyServer)) {
            connection = (HttpURLConnection) tmpUrl.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyServer, PROXY_PORT)));
        } else {
            connection = (HttpURLConnection) tmpUrl.openConnection();
        }
        connection.setRequestMethod(method);
        connection.setDoInput(true);

        // set the headers for this request.  This is included in every request
        String userAgent = AppConfig.getUserAgentString();
        // Both user-agent headers get the same string, and neither is set when AppConfig returns
        // null.
        if (userAgent != null) {
            connection.setRequestProperty(USER_AGENT_HEADER, userAgent);
            connection.setRequestProperty(USER_AGENT_CHAIN_HEADER, userAgent);
        }

        String locale = LocaleHelper.getLanguage();
        connection.setRequestProperty(ACCEPT_LANGUAGE_HEADER, locale);


        if (headers == null) {
            headers = new HashMap<>();
        }

        // Caller headers can override the User-Agent and Accept-Language set above. params are
        // applied after headers, so a key present in both ends up with the params value.
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            connection.setRequestProperty(entry.getKey(), entry.getValue());
        }

        // check if they gave us any additional headers
        if (params != null) {
            for (String key : params.keySet()) {
                if (key.equals(TIMEOUT_PSEUDO_HEADER)) {
                    // Integer.valueOf throws NumberFormatException for a non-numeric value, and
                    // requireNonNull throws for a null one; either aborts the request. The value
                    // is in milliseconds and applies to both connect and read, and 0 means no
                    // timeout.
                    int timeout = Integer.valueOf(Objects.requireNonNull(params.get(key)));
                    connection.setConnectTimeout(timeout);
                    connection.setReadTimeout(timeout);
                } else {
                    connection.setRequestProperty(key, params.get(key));
                }
            }
        }

        // Set last, so no header or param can change it; it asks the server to close the
        // connection after this response.
        connection.setRequestProperty("Connection", "close");

        return connection;
    }

    /**
     * Returns the server address for the proxy based on the environment selected by the user.
     *
     * @return a string with the server address, otherwise null if the proxy shouldn't be used.
     */
    private static String getProxyUrlForSelectedReference(Context context) {
        // Only PRODUCTION and BETA map to a proxy from the settings manager. Every other server
        // type returns null, which means no proxy.
        int serverType = FSUser.getInstance(context).getServerType();
        String proxy;
        switch (serverType) {
            case FSUser.PRODUCTION:
                proxy = AppConfig.getFsSharedObjectFactory().getSettingsManager(context).getProductionProxyUrl();
                break;
            case FSUser.BETA:
                proxy = AppConfig.getFsSharedObjectFactory().getSettingsManager(context).getBetaProxyUrl();
                break;
            default:
                proxy = null;
                break;
        }
        return proxy;
    }

    /**
     * Returns the body as text, or null when the input stream cannot be opened or read.
     * HttpURLConnection throws from getInputStream for statuses of 400 and above, so error replies
     * give null here. Any non-null Content-Encoding is treated as gzip.
     */
    private static String getResponseBody(HttpURLConnection conn) {
        try (InputStream stream = conn.getInputStream()) {
            if (conn.getContentEncoding() == null) {
                return FileUtilsKt.inputStreamToString(stream);
            } else {
                return decompress(stream);
            }
        } catch (Exception e) {
            /* Just return null if there's an error.
            This is necessary for the case where there is no positive input stream;
            for example, when we get an unauthorized error or a forbidden error */
            return null;
        }
    }

    /**
     * Reads the stream HttpURLConnection provides for error statuses; any failure returns null.
     */
    private static String getErrorBody(HttpURLConnection conn) {
        try (InputStream stream = conn.getErrorStream()) {
            return FileUtilsKt.inputStreamToString(stream);
        } catch (Exception e) {

            return null;
        }

    }

    /**
     * Request properties must be set before getOutputStream, because HttpURLConnection rejects
     * them once the connection is open. The length and the writer both use the platform default
     * charset, which is UTF-8 on Android, so Content-Length matches the bytes written; "é", for
     * example, counts as 2 bytes.
     */
    private static void writeBody(HttpURLConnection conn, String body) throws IOException {
        // we've already set the Content-Type to "application/json", but just in case...
        conn.setRequestProperty(CHARSET_HEADER, UTF_8_CHARSET);
        conn.setRequestProperty(CONTENT_LENGTH_HEADER, "" + body.getBytes().length);

        // Closing the writer also closes the output stream, which completes the request body
        // before getResponseCode is called.
        try (OutputStreamWriter osw = new OutputStreamWriter(conn.getOutputStream())) {
            osw.write(body);
            osw.flush();
        }

    }

    /**
     * Decodes gzip data as UTF-8 text in 8 KB character chunks. Any IOException or
     * OutOfMemoryError returns an empty string, unlike getResponseBody's null, so a corrupt or
     * oversized compressed body shows up as "".
     */
    private static String decompress(InputStream in) {
        StringBuilder sb = new StringBuilder();

        try {
            GZIPInputStream gzipInput = new GZIPInputStream(in, BINARY_BUFFER_SIZE);
            InputStreamReader isr = new InputStreamReader(gzipInput, StandardCharsets.UTF_8);
            BufferedReader br = new BufferedReader(isr);
            char[] data = new char[BINARY_BUFFER_SIZE]; // read in 8k chunks
            int len;
            while ((len = br.read(data)) != -1) {
                String chunk = new String(data, 0, len);
                sb.append(chunk);
            }
            // Closing the GZIPInputStream also closes the underlying stream. If an exception skips
            // this line, getResponseBody's try-with-resources still closes that stream.
            gzipInput.close();
        } catch (IOException | OutOfMemoryError e) {
            return "";
        }


        return sb.toString();
    }
}
