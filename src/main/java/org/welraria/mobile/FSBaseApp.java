/*
 * Sets up process-wide services at application start: onCreate gives each non-main process its own
 * WebView data directory on Android P and later, then initializes Firebase. Subclasses call
 * setupAdobeAnalyticsAfterCrashlytics separately to start analytics and report screen-reader
 * state.
 */
package org.welraria.mobile;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.accessibility.AccessibilityManager;
import android.webkit.WebView;

import com.google.firebase.FirebaseApp;

import org.welraria.mobile.utility.Analytics;

/**
 * Main application object for app initialization and service.
 */
public abstract class FSBaseApp extends Application {

    private static final String LOG_TAG = "FS Android - " + FSBaseApp.class.toString();

    protected FSBaseApp() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName();
            String packageName = getPackageName();
            // A secondary process is one whose name differs from the package name; Android P and
            // later require such processes to use a separate WebView data directory, so the
            // process name becomes the suffix.
            if (!processName.equals(packageName)) {
                Log.d(LOG_TAG, "setting WebView.setDataDirectorySuffix");
                WebView.setDataDirectorySuffix(processName);
            }
        }

        FirebaseApp.initializeApp(this);
    }

    protected void setupAdobeAnalyticsAfterCrashlytics() {
        Analytics.setupAdobeAnalytics(this);

        final AccessibilityManager accessibilityManager =
                (AccessibilityManager) this.getSystemService(Context.ACCESSIBILITY_SERVICE);

        if (accessibilityManager.isTouchExplorationEnabled()) {
            Analytics.tag(this, "a11y: screen reader",
                    "state", "on");
        }
        // The listener reports later changes, while the check above records only the state at
        // setup time.
        accessibilityManager.addTouchExplorationStateChangeListener(
                isEnabled -> Analytics.tag(getApplicationContext(), "a11y: screen reader", "state", isEnabled ? "enabled" : "disabled"));
    }
}
