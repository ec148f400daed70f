/*
 * Shorthands for Android contexts, fragments and view models. Every toast helper funnels into the
 * private showToast, which picks the plain or the formatted string and shows it for the given
 * duration. Fragment forms go through the nullable context and show nothing when it is null. The
 * file also holds night-mode and server-type checks, with JvmName forms so Java can pass the
 * receiver as the first argument.
 */
package org.welraria.mobile.extensions

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import org.welraria.mobile.security.FSUser

/** The view model's application, as a property. */
val AndroidViewModel.application: Application
    get() = getApplication()

private fun Context.showToast(@StringRes resId: Int, formatArgs: Array<out Any?>, duration: Int) {
    // Without arguments the string is used as it is, so a literal '%' in it stays valid.
    val text = if (formatArgs.isEmpty()) getString(resId) else getString(resId, *formatArgs)
    // Shown with whichever context was passed; for a view model that is the application, so the
    // toast does not depend on any activity.
    Toast.makeText(this, text, duration).show()
}

/** Shows the string, formatted with formatArgs, in a long toast. */
fun Context.showLongToast(@StringRes resId: Int, vararg formatArgs: Any?) =
    showToast(resId, formatArgs, Toast.LENGTH_LONG)

/** Shows the string, formatted with formatArgs, in a short toast. */
fun Context.showShortToast(@StringRes resId: Int, vararg formatArgs: Any?) =
    showToast(resId, formatArgs, Toast.LENGTH_SHORT)

/** Long toast from the fragment's context; nothing is shown while the fragment is not attached. */
fun Fragment.showLongToast(@StringRes resId: Int, vararg formatArgs: Any?) {
    context?.showToast(resId, formatArgs, Toast.LENGTH_LONG)
}

/** Short toast from the fragment's context; nothing is shown while the fragment is not attached. */
fun Fragment.showShortToast(@StringRes resId: Int, vararg formatArgs: Any?) {
    context?.showToast(resId, formatArgs, Toast.LENGTH_SHORT)
}

/** Long toast from the application context. */
fun AndroidViewModel.showLongToast(@StringRes resId: Int, vararg formatArgs: Any?) =
    getApplication<Application>().showToast(resId, formatArgs, Toast.LENGTH_LONG)

/**
 * This Java name is shared with the fragment form below; the two stay apart by parameter type.
 */
@JvmName("showLongToastIn")
fun showLongToast(context: Context, @StringRes resId: Int, vararg formatArgs: Any?) =
    context.showToast(resId, formatArgs, Toast.LENGTH_LONG)

@JvmName("showLongToastIn")
fun showLongToast(fragment: Fragment, @StringRes resId: Int, vararg formatArgs: Any?) {
    fragment.context?.showToast(resId, formatArgs, Toast.LENGTH_LONG)
}

@JvmName("showShortToastIn")
fun showShortToast(context: Context, @StringRes resId: Int, vararg formatArgs: Any?) =
    context.showToast(resId, formatArgs, Toast.LENGTH_SHORT)

@JvmName("showShortToastIn")
fun showShortToast(fragment: Fragment, @StringRes resId: Int, vararg formatArgs: Any?) {
    fragment.context?.showToast(resId, formatArgs, Toast.LENGTH_SHORT)
}

/** Whether the context's configuration is in night (dark) mode. */
fun Context.isNightMode(): Boolean =
    (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

/**
 * Java form of isNightMode; the check masks uiMode down to its night bits, so the other bits in
 * uiMode do not change the answer.
 */
@JvmName("isNightModeIn")
fun isNightMode(context: Context): Boolean = context.isNightMode()

/**
 * Whether the signed-in user works against the production servers. Like CloudManager, any server
 * type other than beta or integration counts as production.
 */
fun isProduction(context: Context): Boolean =
    when (FSUser.getInstance(context).serverType) {
        // Only these two values give false; any other serverType, including an unrecognised one,
        // counts as production.
        FSUser.BETA, FSUser.INTEGRATION -> false
        else -> true
    }

/** Whether the signed-in user works against the beta (sandbox) servers. */
fun isBeta(context: Context): Boolean = FSUser.getInstance(context).serverType == FSUser.BETA
