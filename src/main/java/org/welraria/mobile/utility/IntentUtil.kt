package org.welraria.mobile.utility

import android.app.Activity
import android.net.Uri
import org.welraria.mobile.security.FSUser
import org.welraria.mobile.shared.R

/**
 * Starts screens that live in the family tree app. They are reached by their deep links; when
 * the tree app is not installed its store page opens instead.
 */
object IntentUtil {
    private const val TREE_APP_PACKAGE = "org.welraria.mobile"
    private const val RELATIVES_AROUND_ME_PATH = "/relativesAroundMe"
    private const val EVENT_ID_PARAM = "eventId"

    /**
     * Opens the opt-in of Relatives at an event for the event: the event's connect link on the
     * web site of the selected server.
     */
    @JvmStatic
    fun startRelativesAroundMeOptInActivity(activity: Activity, eventId: String?) {
        val hostname = activity.getString(
            when (FSUser.getInstance(activity).serverType) {
                FSUser.BETA -> R.string.family_search_url_hostname_beta
                FSUser.INTEGRATION -> R.string.family_search_url_hostname_integration
                else -> R.string.family_search_url_hostname
            }
        )
        var path = activity.getString(R.string.deep_link_path_connect)
        if (!eventId.isNullOrBlank()) {
            path += "/" + Uri.encode(eventId)
        }
        val uri = Uri.parse("https://$hostname$path")
        StoreUtil.launchApp(activity, TREE_APP_PACKAGE, uri)
    }

    /**
     * Opens the opt-in of Relatives around me for a global event, passing the event id along.
     */
    @JvmStatic
    fun startRelativesAroundMeGlobalOptInActivity(activity: Activity, eventId: String?) {
        val builder = Uri.Builder()
            .scheme("fstree")
            .authority(activity.getString(R.string.family_search_url_hostname_fstree_gospel_living))
            .path(RELATIVES_AROUND_ME_PATH)
        if (!eventId.isNullOrBlank()) {
            builder.appendQueryParameter(EVENT_ID_PARAM, eventId)
        }
        StoreUtil.launchApp(activity, TREE_APP_PACKAGE, builder.build())
    }
}
