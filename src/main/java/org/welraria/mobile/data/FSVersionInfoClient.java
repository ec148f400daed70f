/*
 * Asks the mobile API whether the installed app version is still supported, without sending
 * session credentials. getVersionInfo builds the query URL itself by calling the factory with an
 * empty session ID. It then sends a basic GET through FSHttpClient with the device language as
 * Accept-Language. A test version set in the settings manager, if it differs from the installed
 * version, sends the query to a separate path. Any exception or unsuccessful response comes back
 * as null.
 */
package org.welraria.mobile.data;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.context.AppConfig;
import org.welraria.mobile.exception.LoginFailureException;
import org.welraria.mobile.exception.NoNetworkException;
import org.welraria.mobile.exception.SessionExpiredException;
import org.welraria.mobile.utility.LocaleHelper;
import org.welraria.mobile.utility.UrlUtil;

/**
 * Communicates with our web service to get app version compatibility, notice, and update info.
 */
public class FSVersionInfoClient extends AbstractClient {
    /**
     * Held weakly; getInstance creates the client again if it has been collected.
     */
    private static WeakReference<FSVersionInfoClient> singleton = new WeakReference<>(null);
    private final String LOG_TAG = "FS Android - " + FSVersionInfoClient.class.toString();

    private FSVersionInfoClient(@NonNull final Context context) {
        super(context);
    }

    /**
     * Synchronized so concurrent callers share one instance instead of racing to create two.
     */
    public static synchronized FSVersionInfoClient getInstance(@NonNull final Context context) {
        FSVersionInfoClient ref = singleton.get();
        if (ref == null) {
            ref = new FSVersionInfoClient(context);
            singleton = new WeakReference<>(ref);
        }
        return ref;
    }

    /**
     * Given an app version, calls to our mobile API to find out if this app version is still compatible,
     * has a notice to display, or needs updating. An unusual call: it enforces no authentication.
     *
     * @param inVersion Version of the app installed on the device (e.g. 1.5.2)
     *
     * @return result from the request or null if something went wrong
     */
    @Nullable
    public ApiResponse getVersionInfo(@NonNull final String inVersion) {
        ApiResponse response;

        try {
            Map<String, String> userData = new HashMap<>();
            // The only entry in this map is Accept-Language, taken from LocaleHelper.
            userData.put("Accept-Language", LocaleHelper.getLanguage());

            //build the URL
            IURLFactory urlFactory = new IURLFactory() {
                private static final String ANDROID_CONTEXT_PATH = "/app-info/android/";
                private static final String EXAMPLE_APP_CONTEXT_PATH = "/app-info/example/app";
                private static final String VERSION_PARAM = "?version=";
                private static final String OS_PARAM = "&os=";
                private static final String SDK_PARAM = "&sdk=";
                private static final String MANUFACTURER_PARAM = "&manufacturer=";
                private static final String MODEL_PARAM = "&model=";

                @Override
                public String buildURL(@NonNull String inSessionID) {
                    StringBuilder urlBuilder = new StringBuilder();
                    // Read on every build, so a test version changed in settings takes effect on
                    // the next call.
                    final String testVersion = AppConfig.getFsSharedObjectFactory()
                            .getSettingsManager(mContext).getAppTestVersion();

                    urlBuilder.append(getMobileApiBaseUrl());
                    // The test path is used only when testVersion is non-blank and differs from
                    // inVersion. For example, installed 1.5.2 with test 2.0.0 queries
                    // /app-info/example/app?version=2.0.0. A blank test version, or one equal to
                    // 1.5.2, queries /app-info/android/ plus the service name and ?version=1.5.2.
                    if (!StringUtils.isBlank(testVersion) && !inVersion.equals(testVersion)) {
                        urlBuilder.append(EXAMPLE_APP_CONTEXT_PATH)
                                .append(VERSION_PARAM)
                                .append(testVersion);
                    } else {
                        urlBuilder.append(ANDROID_CONTEXT_PATH)
                                .append(AppConfig.getVersionServiceName())
                                .append(VERSION_PARAM)
                                .append(inVersion);
                    }

                    // Device details follow in both branches; only the free-text manufacturer and
                    // model are UTF-8 URL-encoded, while the release string and SDK number are
                    // appended raw.
                    urlBuilder.append(OS_PARAM).append(Build.VERSION.RELEASE);
                    urlBuilder.append(SDK_PARAM).append(Build.VERSION.SDK_INT);
                    urlBuilder.append(MANUFACTURER_PARAM).append(UrlUtil.encodeUtf8(Build.MANUFACTURER));
                    urlBuilder.append(MODEL_PARAM).append(UrlUtil.encodeUtf8(Build.MODEL));
                    return urlBuilder.toString();
                }
            };

            //Make the call without credentials
            response = FSHttpClient.basicGetHttpResponse(mContext,
                    urlFactory.buildURL(""),
                    new HashMap<>(),
                    userData);
        } catch (NoNetworkException | LoginFailureException | SessionExpiredException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
            response = null;
        } catch (Exception e) {
            Log.e(LOG_TAG, "Some exception thrown in call to basicGetHttpResponse(...) from getVersionInfo(...)",
                    e);
            response = null;
        }

        //extract the response
        if (ApiResponse.responseHasSuccess(response)) {
            // Only a response that passes responseHasSuccess is returned, so for the caller a
            // non-success HTTP result looks the same as a thrown failure.
            return response;
        } else {
            return null;
        }
    }
}
