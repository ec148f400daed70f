/*
 * Network checks for contexts, fragments, view models and activities, all going through the
 * GuardAgainstDisconnectedNetwork instance for a context. The plain forms only report, and a
 * missing context counts as offline. The WithWarning forms also have the guard show a dialog
 * through a fragment manager. JvmName annotations give Java distinct names for the receiver forms
 * and the property getters.
 */
package org.welraria.mobile.extensions

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import org.welraria.mobile.utility.GuardAgainstDisconnectedNetwork

/**
 * Whether the network can be reached now; a null context counts as offline. No dialog is shown.
 */
fun getConnectedToNetwork(context: Context?): Boolean =
    context != null && GuardAgainstDisconnectedNetwork.getInstance(context).connectedToNetwork()

@JvmName("contextGetConnectedToNetwork")
fun Context.getConnectedToNetwork(): Boolean = getConnectedToNetwork(this)

/**
 * Offline while the fragment is not attached.
 */
@JvmName("fragmentGetConnectedToNetwork")
fun Fragment.getConnectedToNetwork(): Boolean = getConnectedToNetwork(context)

/** Whether the network can be reached now, without a dialog. */
val Context.connectedToNetwork: Boolean
    @JvmName("isContextConnectedToNetwork")
    get() = getConnectedToNetwork(this)

/** Whether the network can be reached now, without a dialog; offline while not attached. */
val Fragment.connectedToNetwork: Boolean
    @JvmName("isFragmentConnectedToNetwork")
    get() = getConnectedToNetwork(context)

/** Whether the network can be reached now, without a dialog. */
val AndroidViewModel.connectedToNetwork: Boolean
    @JvmName("isViewModelConnectedToNetwork")
    get() = getConnectedToNetwork(getApplication())

/**
 * Whether the network can be reached; when it cannot, the "no internet" dialog is shown over the
 * activity.
 */
fun FragmentActivity.connectedToNetworkWithWarning(): Boolean =
    GuardAgainstDisconnectedNetwork.getInstance(this).connectedToNetworkWithWarning(supportFragmentManager)

/**
 * Whether the network can be reached; when it cannot, the "no internet" dialog is shown through
 * the fragment's child fragment manager. A fragment that is not attached counts as offline and
 * shows nothing.
 */
fun Fragment.connectedToNetworkWithWarning(): Boolean {
    // A detached fragment has no context, so this returns false without reaching the guard.
    val context = context ?: return false
    // childFragmentManager throws before the fragment is added, so null is passed in that case.
    return GuardAgainstDisconnectedNetwork.getInstance(context)
        .connectedToNetworkWithWarning(if (isAdded) childFragmentManager else null)
}

/**
 * Java entry points sharing one name; they stay apart by parameter type.
 */
@JvmName("connectedToNetworkWithWarningFor")
fun connectedToNetworkWithWarning(activity: FragmentActivity): Boolean =
    activity.connectedToNetworkWithWarning()

@JvmName("connectedToNetworkWithWarningFor")
fun connectedToNetworkWithWarning(fragment: Fragment): Boolean =
    fragment.connectedToNetworkWithWarning()
