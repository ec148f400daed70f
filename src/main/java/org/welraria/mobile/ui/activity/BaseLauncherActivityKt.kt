@file:JvmName("BaseLauncherActivityKt")

package org.welraria.mobile.ui.activity

import android.content.Context
import android.content.Intent
import org.welraria.mobile.events.AutoLogoutEvent
import java.io.Serializable

/**
 * Starts the [BaseLauncherActivity] using the provided activity [Context] and the child
 * class name.
 * Starts it as a new task, clearing any existing task.
 */
@JvmOverloads
fun redirectToLauncherActivity(context: Context, childLauncherActivity: Class<*>?, event: AutoLogoutEvent? = null) {
    val intent = Intent(context, childLauncherActivity)
    // Always true here, whereas createLauncherActivityIntent takes the value from skipSplash.
    intent.putExtra("LauncherActivity.NO_REDIRECT", true)
    intent.putExtra("INTENT_EXTRA_AUTO_LOGOUT_EVENT", event as Serializable?)
    // CLEAR_TASK only works together with NEW_TASK. Together they drop the existing back stack and
    // make the launcher the task root.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    context.startActivity(intent)
}

/**
 * Creates and configures an intent for the [BaseLauncherActivity]
 */
fun createLauncherActivityIntent(context: Context?, childLauncherActivity: Class<*>?, skipSplash: Boolean): Intent {
    val intent = Intent(context, childLauncherActivity)
    intent.putExtra("LauncherActivity.NO_REDIRECT", skipSplash)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    return intent
}
