/*
 * Configures the Braze SDK once per start. The API key is chosen by app flavour and server type,
 * and the endpoint can point at a local server through a system property. Failures are recorded to
 * Crashlytics rather than thrown. brazeUserId derives the Braze user id from a cisId.
 */
package org.welraria.mobile.utility

import android.content.Context
import android.net.Uri

import com.braze.Braze
import com.braze.configuration.BrazeConfig
import com.google.firebase.crashlytics.FirebaseCrashlytics

import kotlin.text.substringAfterLast

import org.welraria.mobile.context.AppConfig
import org.welraria.mobile.manager.CloudManager
import org.welraria.mobile.security.FSUser

object BrazeService {
    private const val BETA_MEMORIES_KEY = "BRAZE_BETA_API_KEY"
    private const val PROD_MEMORIES_KEY = "BRAZE_PROD_MEMORIES_API_KEY"

    /**
     * Both flavours use the same beta key name as BETA_MEMORIES_KEY; only the production keys
     * differ.
     */
    private const val BETA_TREE_KEY = "BRAZE_BETA_API_KEY"
    private const val PROD_TREE_KEY = "BRAZE_PROD_TREE_API_KEY"

    private const val FIREBASE_SENDER_TREE_KEY = "FIREBASE_SENDER_ID"

    private const val ENDPOINT = "sdk.iad-07.braze.com"

    /**
     * @param context the application context
     * @param serverType 0 for production, any other value for beta
     */
    @JvmStatic
    fun startBraze(context: Context, serverType: Int) {
        // The tree flavour is detected by an exact match on the simple app name, and any other
        // name gets the memories keys. In each flavour, only FSUser.PRODUCTION selects the
        // production key.
        val apiKey = if (AppConfig.getSimpleAppName() == "FS-Android-Tree") {
            if (serverType == FSUser.PRODUCTION) PROD_TREE_KEY else BETA_TREE_KEY
        } else {
            if (serverType == FSUser.PRODUCTION) PROD_MEMORIES_KEY else BETA_MEMORIES_KEY
        }

        // The config also turns on Firebase Cloud Messaging registration and automatic handling of
        // push deep links.
        try {
            val brazeConfig = BrazeConfig.Builder()
                .setApiKey(apiKey)
                .setCustomEndpoint(endpoint())
                .setSessionTimeout(60)
                .setHandlePushDeepLinksAutomatically(true)
                .setGreatNetworkDataFlushInterval(10)
                .setIsFirebaseCloudMessagingRegistrationEnabled(true)
                .setFirebaseCloudMessagingSenderIdKey(FIREBASE_SENDER_TREE_KEY)
                .build()
            Braze.configure(context, brazeConfig)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(Exception("Error starting Braze", e))
        }
    }

    /** Braze's host, or the local server's host and port when CloudManager.LOCAL_SERVER_URL points at one. */
    private fun endpoint(): String =
        System.getProperty(CloudManager.LOCAL_SERVER_URL)?.takeIf { it.isNotBlank() }?.let { Uri.parse(it).authority } ?: ENDPOINT

    /**
     * Keeps the text after the last dot: "a.b.c" gives "c", a cisId without a dot is returned
     * whole, and null stays null.
     */
    @JvmStatic
    fun brazeUserId(cisId: String?) = cisId?.substringAfterLast(".")
}
