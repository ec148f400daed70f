/*
 * Holds helpers for shared groups. Two gates combine a local experiment flag with the Remote
 * Config "sfg_experiment" value, and a length check validates group ids. A background share posts
 * a memory entity to the user's first group. The share's outcome reaches callers only as an
 * SfgShareMemoryEvent on the default EventBus.
 */
package org.welraria.mobile.sfg

import android.content.Context
import android.util.Log
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.welraria.mobile.data.RetrofitClientGenerator
import org.welraria.mobile.manager.SettingsManagerBase
import org.welraria.mobile.manager.SettingsManagerFactory
import org.welraria.mobile.shared.R
import org.greenrobot.eventbus.EventBus

private const val SFG_EXPERIMENT = "sfg_experiment"

fun isSharedGroupsEnabled(context: Context): Boolean {
    SettingsManagerFactory.getInstance(context).let {
        if (it is SettingsManagerBase) {
            // Enabled needs either the local experiment, or both the remote flag and isSfgEnabled.
            // A settings manager that is not SettingsManagerBase yields false.
            return it.isExperimentEnabled(R.string.key_exp_shared_family_groups)
                    || (FirebaseRemoteConfig.getInstance().getBoolean(SFG_EXPERIMENT)
                    && it.isSfgEnabled())
        }
    }
    return false
}

fun isSharedGroupsAllowed(context: Context): Boolean {
    SettingsManagerFactory.getInstance(context).let {
        if (it is SettingsManagerBase) {
            // Unlike isSharedGroupsEnabled, this drops the isSfgEnabled requirement.
            return it.isExperimentEnabled(R.string.key_exp_shared_family_groups)
                    || FirebaseRemoteConfig.getInstance().getBoolean(SFG_EXPERIMENT)
        }
    }
    return false
}

fun isValidGroupId(id: String): Boolean {
    // "12345" has length 5 and fails; any six-character id passes.
    return id.length > 5
}

const val SFG_FAQ_URI = "https://help.example/home/xthelp/faq"

fun shareMemoryWithGroup(
    context: Context,
    cisId: String,
    messageTitle: String,
    entityId: Long
) {
    // A fresh scope not tied to any lifecycle, so the share keeps running after the caller is
    // gone.
    CoroutineScope(Dispatchers.IO).launch {
        val client =
            RetrofitClientGenerator.getInstance(context)
                .createGsonClient(XtClient::class.java)

        // Shares with the first group in the list.
        try {
            val response = client.getGroups().execute()
            val groups = response.body()

            // If the groups call fails or returns no groups, no event is posted.
            if (response.isSuccessful && groups != null && groups.groups.isNotEmpty()) {
                val groupId = groups.groups[0].id

                // The entity id travels as the message body text.
                val message = XtMessage(
                    cisId = cisId,
                    groupId = groupId,
                    body = XtMessage.XtMessageBody(
                        title = messageTitle,
                        text = entityId.toString(),
                        focusUserCisId = cisId,
                    ),
                    type = XtMessageTypes.ATTACHED_MEMORY
                )

                val postMessageResponse =
                    client.createGroupMessage(
                        groupId = groupId,
                        xtMessage = message
                    ).execute()
                Log.d("SfgUtil.postMessage", "status code = ${postMessageResponse.code()}")
                // The event reflects only whether the message POST returned a successful HTTP
                // status.
                EventBus.getDefault().post(SfgShareMemoryEvent(postMessageResponse.isSuccessful))
            }
        } catch (e: Exception) {
            Log.d("SfgUtil.postMessage", "Failed to share memory with group", e)
            // An exception from either network call posts false.
            EventBus.getDefault().post(SfgShareMemoryEvent(false))
        }
    }
}
