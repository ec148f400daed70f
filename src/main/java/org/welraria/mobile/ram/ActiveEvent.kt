/*
 * Holds the currently selected event in a process-wide cache and derives the event's colors,
 * banner visibility, start state and opt-in screen from it. getActiveEvent fills the cache lazily
 * from the stored event id and the database, setActiveEvent replaces it, and endEvent clears both
 * the cache and the stored id. Most helpers come in pairs: one takes an explicit RamEvent, the
 * other reads the cache. Some of the cache readers use the field directly without loading, so they
 * see only what earlier calls put there. Colors come from the event's color string and are shifted
 * in HSV space for dark theme and for the status bar.
 */
package org.welraria.mobile.ram

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Looper
import android.util.TypedValue

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity

import java.util.Date

import org.welraria.mobile.context.AppConfig
import org.welraria.mobile.database.AppDatabase
import org.welraria.mobile.domain.RamEvent
import org.welraria.mobile.manager.SettingsManagerBase
import org.welraria.mobile.manager.SettingsManagerFactory
import org.welraria.mobile.shared.R
import org.welraria.mobile.utility.GuardAgainstDisconnectedNetwork
import org.welraria.mobile.utility.IntentUtil
import org.welraria.mobile.utility.NotificationUtils
import org.welraria.mobile.utility.ScreenUtil
import org.welraria.shared.constants.rae.EventBannerStatus
import org.welraria.shared.utility.AppExecutors
import org.greenrobot.eventbus.EventBus

object ActiveEvent {

    /**
     * Dark theme divides the gap between saturation (or value) and 1 by these, so 2.0 halves the
     * gap and brightens the color.
     */
    private const val DARK_MODE_SAT_ADJUSTMENT = 2.0f
    private const val DARK_MODE_VAL_ADJUSTMENT = 2.0f
    /**
     * The status bar multiplies the HSV value by this, so a value of 0.8 becomes 0.64 and the bar
     * is darker than the event color.
     */
    private const val STATUS_BAR_VALUE_ADJUSTMENT = 0.8f

    /**
     * In-memory cache shared by every cache-reading helper; setActiveEvent and endEvent overwrite
     * it, and getActiveEvent fills it lazily.
     */
    private var activeEvent: RamEvent? = null

    /**
     * Returns null when nothing is cached, because unlike getActiveEvent it never loads from the
     * database; the resource is formatted with the event name as its argument.
     */
    fun getStringWithEventName(context: Context, @StringRes stringId: Int): String? {
        return activeEvent?.let { context.getString(stringId, it.eventName) }
    }

    fun getStringWithEventName(context: Context, @StringRes stringId: Int, eventName: String): String {
        return context.getString(stringId, eventName)
    }

    /**
     * Resolves the theme's fsLink attribute, following references, and returns its raw data as the
     * color int.
     */
    fun getMultiEventColor(context: Context): Int {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(R.attr.fsLink, typedValue, true)
        return typedValue.data
    }

    fun getMultiEventStatusBarColor(context: Context): Int {
        return buildStatusBarColor(ActiveEvent.getMultiEventColor(context))
    }

    fun getMultiEventCallToActionText(context: Context): String {
        return context.getString(R.string.multi_event_banner_button)
    }

    /**
     * A null event gives Color.TRANSPARENT, and Color.parseColor throws for a color string it
     * cannot parse. In dark theme, saturation 0.4 becomes 1 - 0.6 / 2 = 0.7 and value 0.6 becomes
     * 0.8.
     */
    fun getColor(event: RamEvent?, context: Context): Int {
        return event?.run {
            val color = Color.parseColor(event.eventColor)
            if (AppConfig.fsSharedObjectFactory.getSettingsManager(context).isDarkTheme(context)) {
                val hsvColor = FloatArray(3)
                Color.colorToHSV(color, hsvColor)
                hsvColor[1] = 1f - (1f - hsvColor[1]) / DARK_MODE_SAT_ADJUSTMENT
                hsvColor[2] = 1f - (1f - hsvColor[2]) / DARK_MODE_VAL_ADJUSTMENT
                Color.HSVToColor(hsvColor)
            } else {
                color
            }
        } ?: Color.TRANSPARENT
    }

    fun getColor(context: Context): Int {
        return getColor(activeEvent, context)
    }

    /**
     * Starts from getColor, so the dark theme shift is applied first and the status bar darkening
     * second.
     */
    fun getStatusBarColor(event: RamEvent?, context: Context): Int {
        return event?.run {
            buildStatusBarColor(getColor(event, context))
        } ?: Color.TRANSPARENT
    }

    private fun getStatusBarColor(context: Context): Int = getStatusBarColor(activeEvent, context)

    private fun buildStatusBarColor(eventColor: Int): Int {
        val hsvColor = FloatArray(3)
        Color.colorToHSV(eventColor, hsvColor)
        hsvColor[2] *= STATUS_BAR_VALUE_ADJUSTMENT
        return Color.HSVToColor(hsvColor)
    }

    /**
     * Goes through getActiveEvent, so it may read the database when called off the main thread; it
     * does nothing when no event is found.
     */
    fun setStatusBarForEvent(activity: Activity) {
        getActiveEvent(activity)?.let {
            setStatusBarForEvent(it, activity)
        }
    }

    fun setStatusBarForEvent(event: RamEvent?, activity: Activity) {
        event?.let {
            ScreenUtil.setStatusBarColor(activity, getStatusBarColor(event, activity))
        }
    }

    fun setActiveEvent(event: RamEvent?) {
        activeEvent = event
    }

    /**
     * The cache wins when set. With an empty cache on the main thread this returns null even if an
     * id is stored, and a missing row leaves the cache empty so the next call queries again.
     */
    fun getActiveEvent(context: Context): RamEvent? {
        if (activeEvent == null) {
            val eventId = SettingsManagerFactory.getInstance(context).activeEventId
            // The database is only read off the main thread.
            if (!eventId.isNullOrEmpty() && Looper.myLooper() != Looper.getMainLooper()) {
                val ramEventDao = AppDatabase.getInstance(context, AppExecutors()).ramEventDao()
                activeEvent = ramEventDao.getByEventId(eventId)?.run {
                    RamEventAdapter.toDomainFromEntity(this)
                }
            }
        }

        return activeEvent
    }

    fun inContactsPhase(context: Context): Boolean {
        return false
    }

    /**
     * Both checks are needed because setActiveEvent can fill the cache without touching the stored
     * id; global events never override.
     */
    fun doesActiveEventOverrideRam(context: Context): Boolean {
        val event = getActiveEvent(context)

        return (SettingsManagerFactory.getInstance(context).activeEventId != null && event != null && !event.isGlobal)
    }

    fun launchEventRelativesOptInActivity(activity: FragmentActivity) {
        launchEventRelativesOptInActivity(getActiveEvent(activity), activity)
    }

    /**
     * Does nothing for a null event or when the network guard's check fails. Global events open
     * the global opt-in screen and others open the regular one, both keyed by event id.
     */
    fun launchEventRelativesOptInActivity(event: RamEvent?, activity: FragmentActivity) {
        if (event != null && GuardAgainstDisconnectedNetwork.getInstance(activity)
                .connectedToNetworkWithWarning(activity.supportFragmentManager)) {

            if (event.isGlobal) {
                IntentUtil.startRelativesAroundMeGlobalOptInActivity(
                    activity,
                    event.eventId
                )
            } else {
                IntentUtil.startRelativesAroundMeOptInActivity(activity, event.eventId)
            }
        }
    }

    /**
     * Reads the cache field directly and never loads, so it stays false until an event has been
     * cached.
     */
    fun hasEventStarted(context: Context): Boolean {
        return hasEventStarted(activeEvent, context)
    }

    /**
     * Compares the current epoch milliseconds with startTimestamp, which the adapter keeps in
     * milliseconds; the experiment flag makes any non-null event count as started.
     */
    fun hasEventStarted(event: RamEvent?, context: Context): Boolean {
        return event != null && (AppConfig.fsSharedObjectFactory.getSettingsManager(context)
            .isExperimentEnabled(R.string.key_exp_force_rae_start_date_override)
            || Date().time >= event.startTimestamp)
    }

    /**
     * The cancel message is posted while the event can still be read. The stored id is cleared
     * along with the cache so that a later getActiveEvent off the main thread cannot reload the
     * ended event.
     */
    fun endEvent(context: Context) {
        EventBus.getDefault().post(CanceledEvent(getActiveEvent(context)))
        setActiveEvent(null)
        SettingsManagerFactory.getInstance(context).activeEventId = null
        val notificationManager =
            context.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Canceling all notifications - even if they aren't all shown.
        notificationManager.cancel(NotificationUtils.GEOFENCE_NOTIFICATION_ID)
        notificationManager.cancel(NotificationUtils.ID_NEW_RELATIVES)
        notificationManager.cancel(NotificationUtils.ID_NEW_CLOSE_RELATIVES)
    }

    /**
     * Branches are tried in order. A null event or a blank id gives false, and SHOW_BANNER wins
     * even for an opted-out event. Any other opted-out event is hidden, HIDE_BANNER_PRE then shows
     * it, and otherwise only a started event shows it.
     */
    fun isToolbarShown(event: RamEvent?, context: Context): Boolean {
        return when {
            event?.eventId?.isNotBlank() != true -> false
            event.eventBannerStatus == EventBannerStatus.SHOW_BANNER -> true
            event.optedOut -> false
            event.eventBannerStatus == EventBannerStatus.HIDE_BANNER_PRE -> true
            hasEventStarted(event, context) -> true
            else -> false
        }
    }

    fun isToolbarShown(context: Context): Boolean {
        return isToolbarShown(getActiveEvent(context), context)
    }

    /**
     * A requested version of zero counts as supported. Otherwise the minimum must be positive and
     * no higher than the requested one, so a minimum of 3 with a requested 5 passes, while a
     * minimum of 0 fails unless the override experiment is on. A settings manager that is not a
     * SettingsManagerBase makes the cast throw.
     */
    fun isCurrentAppVersionSupported(context: Context): Boolean {
        val settingsManager =
            SettingsManagerFactory.getInstance(context) as SettingsManagerBase

        return if (settingsManager.requestedVersionPublished == 0L) {
            true
        } else {
            val minRaeVersionPublished = settingsManager.minRaeVersionPublished
            when {
                minRaeVersionPublished > 0 && settingsManager.minRaeVersionPublished <= settingsManager.requestedVersionPublished -> true
                settingsManager.isExperimentEnabled(R.string.key_exp_force_rae_support_app_version_override) -> true
                else -> false
            }
        }
    }

    /**
     * The context must be non-null, since the !! throws otherwise.
     */
    fun getMinRaeVersionPublished(context: Context?): Long {
        return (SettingsManagerFactory.getInstance(context!!) as SettingsManagerBase).minRaeVersionPublished
    }

    /**
     * endEvent posts this on the default EventBus; it holds null when no active event could be
     * found.
     */
    class CanceledEvent(var canceledEvent: RamEvent?)
}
