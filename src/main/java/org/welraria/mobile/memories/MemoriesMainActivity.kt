/*
 * Hosts the app's Compose UI in a single activity. onCreate first enables edge-to-edge drawing. It
 * then builds a window helper chosen by SDK level from the window and a value derived from the
 * decor view, and calls h() on that helper. Finally it sets the content to MemoriesNavHost, driven
 * by the injected navigator. onPause and onResume call into MobileCore around the matching
 * superclass calls. The other injected fields are filled by Hilt and are not read in this class.
 */
package org.welraria.mobile.memories

import analytics.Analytics

import android.os.Build
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels

import app.MainViewModel

import auth.AuthenticationDataStore

import com.adobe.marketing.mobile.MobileCore

import dagger.hilt.android.AndroidEntryPoint

import db.ImageLoader

import javax.inject.Inject

import navigation.Navigator

import permissions.PermissionRequester

import settings.AppPreferences

import t4.o1_2
import t4.p1_2
import t4.q1_2

/**
 * Set up to allow edge-to-edge rendering.
 */
@AndroidEntryPoint
class MemoriesMainActivity : ComponentActivity() {
    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var preferences: AppPreferences

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var lifecycleHelper: AuthenticationDataStore

    @Inject
    lateinit var sessionTracker: ImageLoader

    @Inject
    lateinit var eventTracker: ImageLoader

    @Inject
    lateinit var permissionLauncher: PermissionRequester

    /* UI State ViewModel */
    private val viewModelProvider: Lazy<MainViewModel> = viewModels<MainViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        val window = window
        // The helper chosen below receives both the window and this value derived from
        // window.decorView.
        val decorViewController = ol.c_2(window.decorView)

        // The API levels are checked from highest to lowest, so the first match wins. API 35 and
        // above uses q1_2, API 30 to 34 uses p1_2, and anything lower uses o1_2.
        val buildCode = Build.VERSION.SDK_INT

        (if (buildCode >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            q1_2(window, decorViewController)
        } else if (buildCode >= Build.VERSION_CODES.R) {
            p1_2(window, decorViewController)
        } else {
            o1_2(window, decorViewController)
        }).h()

        // The navigator must already be injected here, which is why this runs after
        // super.onCreate.
        setContent {
            MemoriesNavHost(navigator)
        }
    }

    override fun onPause() {
        // The MobileCore call runs before super.onPause, while onResume makes its call after
        // super.onResume.
        analytics.run { MobileCore.c() }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        analytics.run { MobileCore.d(null) }
    }

    companion object {
        const val DEFAULT_FLAGS: Int = 0
    }
}
