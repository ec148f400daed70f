package org.welraria.mobile.utility

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.util.TypedValue
import android.view.Gravity
import android.view.Surface
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.welraria.mobile.context.AppConfig
import org.welraria.mobile.manager.SettingsManagerBase
import org.welraria.mobile.shared.R

/**
 * Screen, window, keyboard and theme helpers shared by the activities and fragments.
 */
object ScreenUtil {
    /**
     * A modal takes at most this width, in dp, centred on a large screen.
     */
    private const val MODAL_MAX_WIDTH_DP = 600

    /**
     * Share of the screen height a modal takes on a large screen.
     */
    private const val MODAL_HEIGHT_FRACTION = 0.85f

    /**
     * How much the activity below a modal is dimmed.
     */
    private const val MODAL_DIM_AMOUNT = 0.6f

    /**
     * Hides the soft keyboard, whichever view of the activity holds the focus. Nothing happens
     * without an activity.
     */
    @JvmStatic
    fun dismissKeyboard(activity: Activity?) {
        if (activity == null) return
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Gives the view the focus and shows the soft keyboard for it.
     */
    @JvmStatic
    fun showSoftKeyboard(activity: Activity?, view: View) {
        val context = activity ?: view.context
        view.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * @return the colour the theme attribute resolves to, or transparent when the theme does not
     * define it.
     */
    @JvmStatic
    fun lookupThemeColor(context: Context, attr: Int): Int {
        val typedValue = TypedValue()
        if (!context.theme.resolveAttribute(attr, typedValue, true)) {
            return Color.TRANSPARENT
        }
        // A reference to a colour resource (or a colour state list) is read through the
        // resources, so the default colour of a state list is used; a literal colour is the data.
        return if (typedValue.resourceId != 0) {
            ContextCompat.getColor(context, typedValue.resourceId)
        } else {
            typedValue.data
        }
    }

    /**
     * @return the colour resource id the theme attribute points at, or 0 when the attribute is
     * undefined or holds a literal colour.
     */
    @JvmStatic
    fun lookupThemeColorResource(context: Context, attr: Int): Int {
        val typedValue = TypedValue()
        return if (context.theme.resolveAttribute(attr, typedValue, true)) typedValue.resourceId else 0
    }

    /**
     * Sets each view that is not null to GONE.
     */
    @JvmStatic
    fun hideViews(vararg views: View?) {
        for (view in views) {
            view?.visibility = View.GONE
        }
    }

    /**
     * Sets each view that is not null to VISIBLE.
     */
    @JvmStatic
    fun showViews(vararg views: View?) {
        for (view in views) {
            view?.visibility = View.VISIBLE
        }
    }

    /**
     * Sets the action bar title. Given an activity, the activity title follows it too, so
     * accessibility services announce the same title.
     */
    @JvmStatic
    @JvmOverloads
    fun setActionBarTitle(actionBar: ActionBar, title: String?, context: Context? = null) {
        actionBar.title = title ?: ""
        if (context is Activity) {
            context.title = title ?: ""
        }
    }

    /**
     * Turns HTML markup into styled text; links become URLSpans. Null gives empty text.
     */
    @JvmStatic
    fun fromHtml(html: String?): Spanned {
        if (html == null) return SpannableString("")
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
    }

    /**
     * Shows the activity as a centred, dimmed window over the one below it on screens larger than
     * normal; on phones the activity keeps its full screen window. Call before super.onCreate so
     * the theme is in place before the views are made.
     *
     * @param themeResId theme for the modal, or 0 to keep the manifest theme
     */
    @JvmStatic
    @JvmOverloads
    fun showAsModal(activity: Activity, themeResId: Int = 0) {
        if (isNormalOrSmaller(activity)) return
        if (themeResId != 0) {
            activity.setTheme(themeResId)
        }
        val window = activity.window ?: return
        val metrics = activity.resources.displayMetrics
        val maxWidthPx = (MODAL_MAX_WIDTH_DP * metrics.density).toInt()
        window.setLayout(
            minOf(maxWidthPx, metrics.widthPixels),
            (metrics.heightPixels * MODAL_HEIGHT_FRACTION).toInt()
        )
        window.setGravity(Gravity.CENTER)
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.setDimAmount(MODAL_DIM_AMOUNT)
        // A tap on the dimmed area closes the modal, as it would a dialog.
        activity.setFinishOnTouchOutside(true)
    }

    /**
     * @return true when the device screen is larger than normal, where screens are shown as
     * modals. Reads the system configuration, so it needs no context.
     */
    @JvmStatic
    fun canShowModal(): Boolean = !isNormalOrSmaller(Resources.getSystem().configuration)

    /**
     * @return true for small and normal screens (phones); an undefined size counts as normal.
     */
    @JvmStatic
    fun isNormalOrSmaller(context: Context): Boolean =
        isNormalOrSmaller(context.resources.configuration)

    private fun isNormalOrSmaller(configuration: Configuration): Boolean {
        val size = configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        return size <= Configuration.SCREENLAYOUT_SIZE_NORMAL
    }

    /**
     * Gives the pull-to-refresh spinner the theme's colours.
     */
    @JvmStatic
    fun setupSwipeContainer(context: Context, swipeRefreshLayout: SwipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeColors(
            lookupThemeColor(context, R.attr.colorPrimary),
            lookupThemeColor(context, R.attr.colorSecondary)
        )
        val background = lookupThemeColor(context, R.attr.colorSurface)
        if (background != Color.TRANSPARENT) {
            swipeRefreshLayout.setProgressBackgroundColorSchemeColor(background)
        }
    }

    /**
     * Locks the activity in the orientation it shows now, so turning the device does not recreate
     * it.
     *
     * @param allowReverse true to still let the screen flip upside down within the same
     * orientation (a flip does not recreate the activity)
     */
    @JvmStatic
    @JvmOverloads
    fun lockCurrentOrientation(activity: Activity, allowReverse: Boolean = false) {
        val landscape =
            activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        if (allowReverse) {
            activity.requestedOrientation = if (landscape) {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            } else {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            }
            return
        }
        @Suppress("DEPRECATION")
        val rotation = activity.windowManager.defaultDisplay.rotation
        // The rotation is relative to the device's natural orientation, so together with the
        // current orientation it tells the normal and reversed forms apart on phones and tablets.
        activity.requestedOrientation = when (rotation) {
            Surface.ROTATION_0 -> if (landscape) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            Surface.ROTATION_90 -> if (landscape) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                else ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
            Surface.ROTATION_180 -> if (landscape) ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                else ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
            else -> if (landscape) ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * Releases an orientation lock: phones go back to portrait only (see
     * [blockLandscapeIfNecessary]), larger screens turn freely again.
     */
    @JvmStatic
    fun unlockOrientation(activity: Activity) {
        activity.requestedOrientation = if (isNormalOrSmaller(activity)) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    /**
     * Keeps phones (normal or smaller screens) in portrait; larger screens are left alone.
     */
    @JvmStatic
    fun blockLandscapeIfNecessary(activity: Activity) {
        if (isNormalOrSmaller(activity)) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * Colours the status bar and picks dark or light status bar icons to stay readable on it.
     */
    @JvmStatic
    fun setStatusBarColor(activity: Activity, color: Int) {
        val window = activity.window ?: return
        @Suppress("DEPRECATION")
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        @Suppress("DEPRECATION")
        window.statusBarColor = color
        if (Color.alpha(color) != 0) {
            WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars =
                ColorUtils.calculateLuminance(color) > 0.5
        }
    }

    /**
     * Gives the status bar back the colour of the activity's theme.
     */
    @JvmStatic
    fun setDefaultStatusBarColor(activity: Activity) {
        var color = lookupThemeColor(activity, android.R.attr.statusBarColor)
        if (color == Color.TRANSPARENT) {
            color = lookupThemeColor(activity, R.attr.colorPrimaryDark)
        }
        setStatusBarColor(activity, color)
    }

    /**
     * Full screen: hides the status and navigation bars; a swipe from the edge shows them for a
     * moment. Setting View.SYSTEM_UI_FLAG_VISIBLE on the decor view ends it.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun makeActivityImmersiveSticky(activity: Activity) {
        val decorView = activity.window?.decorView ?: return
        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    /**
     * @return how many columns of at least [itemWidthDp] fit across the screen, and never fewer
     * than [minColumns]
     */
    @JvmStatic
    fun getNumberOfColumnsFromItemWidth(context: Context, itemWidthDp: Int, minColumns: Int): Int {
        if (itemWidthDp <= 0) return minColumns
        val columns = context.resources.configuration.screenWidthDp / itemWidthDp
        return maxOf(columns, minColumns)
    }

    /**
     * @return the screen height in pixels
     */
    @JvmStatic
    fun getHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /**
     * @return the display density: pixels per dp
     */
    @JvmStatic
    fun getDensity(context: Context): Float = context.resources.displayMetrics.density

    /**
     * @return [dp] converted to whole pixels, rounded
     */
    @JvmStatic
    fun dp2Pixels(context: Context, dp: Int): Int = (dp * getDensity(context) + 0.5f).toInt()

    /**
     * @return the height of the system status bar in pixels, or 0 when the system does not say
     */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
    }

    /**
     * Applies the theme setting (light, dark or follow the system) to the whole app.
     */
    @JvmStatic
    fun setNightMode(context: Context) {
        val theme = AppConfig.getFsSharedObjectFactory()?.getSettingsManager(context)?.theme
        val mode = when (theme) {
            SettingsManagerBase.THEME_LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
            SettingsManagerBase.THEME_DARK -> AppCompatDelegate.MODE_NIGHT_YES
            else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }
        AppCompatDelegate.setDefaultNightMode(mode)
    }
}
