/*
 * Fetches the version-info document for a named service through a shared client and parses its
 * JSON body into a VersionInfo with Jackson. The fetch time is recorded through the settings
 * manager from AppConfig's shared object factory only after a successful parse, so failed or empty
 * responses never count as fetched. The manager is a weakly held singleton whose client is
 * obtained once, when the instance is created.
 */
package org.welraria.mobile.manager;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.exc.UnrecognizedPropertyException;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.welraria.mobile.context.AppConfig;
import org.welraria.mobile.data.ApiResponse;
import org.welraria.mobile.data.FSVersionInfoClient;
import org.welraria.mobile.domain.VersionInfo;

public class VersionInfoManager {

    private static WeakReference<VersionInfoManager> mSingleton = new WeakReference<>(null);
    private final String LOG_TAG = "FS Android - " + VersionInfoManager.class.toString();

    private final FSVersionInfoClient versionInfoClient;

    private VersionInfoManager(Context context) {
        versionInfoClient = FSVersionInfoClient.getInstance(context);
    }

    public static synchronized VersionInfoManager getInstance(Context context) {
        VersionInfoManager instance = mSingleton.get();
        if (instance != null) {
            return instance;
        }

        VersionInfoManager service = new VersionInfoManager(context);
        mSingleton = new WeakReference<>(service);
        return service;
    }

    /**
     * Returns null when the response has no body or parsing fails. UnrecognizedPropertyException
     * is a subclass of IOException, so its catch must come first; in that branch readValue has
     * already thrown, versionInfo is still null, and the fetch time is not stored, so the outcome
     * matches the IOException branch apart from the log message.
     */
    public VersionInfo getVersionInfo(Context context, String versionInfoServiceName) {

        VersionInfo versionInfo = null;

        ApiResponse response = versionInfoClient.getVersionInfo(versionInfoServiceName);
        ObjectMapper mapper = new ObjectMapper();

        if (ApiResponse.responseHasBody(response)) {
            try {
                versionInfo = mapper.readValue(response.getResponseBody(), VersionInfo.class);
                AppConfig.getFsSharedObjectFactory().getSettingsManager(context).setVersionInfoLastFetchTime(System.currentTimeMillis());
            } catch (UnrecognizedPropertyException e) {
                Log.e(LOG_TAG, "Error parsing the JSON, a property exists in the JSON, but not in the POJO", e);
            } catch (IOException e) {
                Log.e(LOG_TAG, "Error parsing the JSON object for the person", e);
                return null;
            }
        }
        return versionInfo;
    }
}
