/*
 * Holds process-wide static configuration: fixed app and service names, a thread pool size derived
 * from the CPU count, the registered FSSharedObjectFactory, and mutable names plus a User-Agent
 * string. Calling setSimpleAppName rebuilds the User-Agent from the package's versionName and the
 * system http.agent property, so getUserAgentString returns the raw property until that setter
 * runs.
 */
package org.welraria.mobile.context;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.welraria.mobile.utility.UrlUtil;

public class AppConfig {
    public static final String APP_TREE = "FS-Android-Tree";
    public static final String APP_MEMORIES = "FS-Android-Memories";
    public static final String VERSION_SERVICE_NAME_MEMORIES = "Memories";
    public static final String VERSION_SERVICE_NAME_TREE = "tree";
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Four threads per available processor plus one; on an 8-core device this is 8*4+1 = 33.
     */
    public static final int THREAD_POOL_SIZE = CPU_COUNT * 4 + 1;
    /**
     * Null until setFsSharedObjectFactory is called; the field is also public, so it can be
     * assigned directly.
     */
    public static FSSharedObjectFactory fsSharedObjectFactory;
    private static String userAgentString = System.getProperty("http.agent");
    public static String simpleAppName = "fs-mobile";
    private static String versionServiceName = "fs-mobile";
    private static String providerPackage = "org.welraria.photoprovider";

    public static FSSharedObjectFactory getFsSharedObjectFactory() {
        return fsSharedObjectFactory;
    }

    public static void setFsSharedObjectFactory(FSSharedObjectFactory fsSharedObjectFactory) {
        AppConfig.fsSharedObjectFactory = fsSharedObjectFactory;
    }

    public static String getSimpleAppName() {
        return simpleAppName;
    }

    public static void setSimpleAppName(Context context, String simpleAppName) {
        AppConfig.simpleAppName = simpleAppName;
        updateUserAgentString(context);
    }

    public static void setVersionServiceName(String name) {
        versionServiceName = name;
    }

    public static String getVersionServiceName() {
        return versionServiceName;
    }

    private static void updateUserAgentString(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String oldAgent = System.getProperty("http.agent");
            // The greedy pattern removes everything before the last '(' and keeps the
            // parenthesised part, so "Agent/1 (Linux; U)" becomes "(Linux; U)".
            String newWebviewUA = oldAgent != null ? oldAgent.replaceFirst(".*\\(", "\\(") : null;
            // The result is name/versionName, a space, then the encoded suffix; with no http.agent
            // property the string ends in that space.
            userAgentString = String.format("%s/%s %s", getSimpleAppName(), pInfo.versionName, newWebviewUA == null ? "" : UrlUtil.encodeUtf8(newWebviewUA));
        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be found, userAgentString keeps its previous value.
            e.printStackTrace();
        }
    }

    public static String getUserAgentString() {
        return userAgentString;
    }

    public static String getProviderPackage() {
        return providerPackage;
    }

    public static void setProviderPackage(String _providerPackage) {
        providerPackage = _providerPackage;
    }
}
