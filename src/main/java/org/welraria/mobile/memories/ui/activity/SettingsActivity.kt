/*
 * Hosts the settings screen: onCreate places one SettingsFragment in settings_container, and the
 * fragment builds its preference list in code instead of from XML. Changes to the default shared
 * preferences reach two listeners. The activity reacts to the theme key. The fragment, registered
 * only from onResume to onPause, refreshes the auto-logout summary and the relationship switch.
 * The relationship switch also calls contributorOptInOutWorkRequest: once each time the list is
 * built, and again with the new value whenever the user flips it.
 */
package org.welraria.mobile.memories.ui.activity

import android.content.SharedPreferences
import android.os.Bundle
import android.widget.Toast
import androidx.drawerlayout.widget.DrawerLayout
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.google.android.material.navigation.NavigationView
import org.welraria.mobile.contributor.contributorOptInOutWorkRequest
import org.welraria.mobile.manager.SettingsManagerBase
import org.welraria.mobile.manager.SettingsManagerFactory
import org.welraria.mobile.memories.R
import org.welraria.mobile.overlays.OverlayStateManager
import org.welraria.mobile.ui.dialog.AutoLogoutDialog
import org.welraria.mobile.utility.EnvironmentInfo
import org.welraria.mobile.utility.ScreenUtil

/**
 * The app settings, reached from the drawer. It has no drawer itself: home finishes it
 * (NavigationActivity.onOptionsItemSelected). The settings are the default shared preferences
 * that the settings managers read, under the same keys.
 */
class SettingsActivity : NavigationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        configSubNavActionBar(activityTitle)

        // After recreation the fragment manager restores the fragment on its own; adding another
        // one here would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.settings_container, SettingsFragment())
                .commit()
        }
    }

    override fun getDrawerLayout(): DrawerLayout? = null

    override fun getActivityTitle(): String = getString(R.string.nav_settings)

    override fun getNavigationView(): NavigationView? = null

    /**
     * NavigationActivity registers this for the default shared preferences. A new theme takes
     * effect at once.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Every other key is ignored here; the fragment reacts to the auto-logout and relationship
        // keys.
        if (key == getString(R.string.key_pref_theme)) {
            ScreenUtil.setNightMode(this)
        }
    }

    /**
     * The settings list. Switches and lists store straight into the default shared preferences;
     * the auto-logout time is an int preference, so it is set through AutoLogoutDialog.
     */
    class SettingsFragment : PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener {
        /**
         * Kept so the summary and the checked state can be updated after the list is built; both
         * are assigned in onCreatePreferences.
         */
        private var autoLogoutPreference: Preference? = null
        private var relationshipPreference: SwitchPreferenceCompat? = null

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            val context = preferenceManager.context
            // Building in code lets each key come from the same string resource that the listeners
            // compare against.
            val screen = preferenceManager.createPreferenceScreen(context)

            val general = PreferenceCategory(context).apply {
                title = getString(R.string.settings_category_general)
                // isIconSpaceReserved is false on every item, so rows are not indented for icons
                // they do not have.
                isIconSpaceReserved = false
            }
            screen.addPreference(general)

            general.addPreference(SwitchPreferenceCompat(context).apply {
                key = getString(R.string.key_pref_save_to_gallery)
                title = getString(R.string.settings_save_to_gallery_title)
                summary = getString(R.string.settings_save_to_gallery_summary)
                // Same default as SettingsManagerBase.isPhotosToGallery
                setDefaultValue(true)
                isIconSpaceReserved = false
            })

            general.addPreference(ListPreference(context).apply {
                key = getString(R.string.key_pref_theme)
                title = getString(R.string.settings_theme_title)
                dialogTitle = title
                // entries and entryValues pair up by index: the user sees entries[i], and the
                // value stored is entryValues[i].
                entries = arrayOf(
                    getString(R.string.settings_theme_system),
                    getString(R.string.settings_theme_light),
                    getString(R.string.settings_theme_dark)
                )
                entryValues = arrayOf(
                    SettingsManagerBase.THEME_SYSTEM,
                    SettingsManagerBase.THEME_LIGHT,
                    SettingsManagerBase.THEME_DARK
                )
                // Same default as SettingsManagerBase.getTheme
                setDefaultValue(SettingsManagerBase.THEME_SYSTEM)
                // The summary shows the label of the stored value, so it follows each choice
                // without extra code.
                summaryProvider = ListPreference.SimpleSummaryProvider.getInstance()
                isIconSpaceReserved = false
            })

            relationshipPreference = SwitchPreferenceCompat(context).apply {
                key = getString(R.string.key_pref_enable_relationship_viewing)
                title = getString(R.string.settings_enable_relationship_viewing_title)
                // Same default as SettingsManagerBase.isUserRelationshipEnabled
                setDefaultValue(false)
                isIconSpaceReserved = false
                // Runs only for a change the user makes. Setting isChecked in
                // onSharedPreferenceChanged does not call it, so reflecting the server's state
                // starts no second request.
                setOnPreferenceChangeListener { _, newValue ->
                    contributorOptInOutWorkRequest(requireContext(), true, newValue as Boolean)
                    // Returning true lets the switch store the new value at once.
                    true
                }
            }
            general.addPreference(relationshipPreference!!)
            // Reads the server's opt-in state into the same setting (onSharedPreferenceChanged shows it).
            contributorOptInOutWorkRequest(context, false, false)

            // It has no key and stores nothing itself; its summary comes from
            // SettingsManagerFactory in updateAutoLogoutSummary.
            autoLogoutPreference = Preference(context).apply {
                title = getString(R.string.settings_auto_logout_title)
                isPersistent = false
                isIconSpaceReserved = false
                setOnPreferenceClickListener {
                    AutoLogoutDialog().show(parentFragmentManager, AUTO_LOGOUT_DIALOG_TAG)
                    true
                }
            }
            general.addPreference(autoLogoutPreference!!)

            general.addPreference(Preference(context).apply {
                key = getString(R.string.key_pref_clear_tooltips)
                title = getString(R.string.settings_reset_tips_title)
                summary = getString(R.string.settings_reset_tips_summary)
                // The key is set, but nothing is stored under it because the preference is not
                // persistent; a click only clears the overlay settings and confirms with a toast.
                isPersistent = false
                isIconSpaceReserved = false
                setOnPreferenceClickListener {
                    OverlayStateManager.getInstance(requireContext()).clearAllOverlaySettings()
                    Toast.makeText(requireContext(), R.string.settings_reset_tips_done, Toast.LENGTH_SHORT).show()
                    true
                }
            })

            val about = PreferenceCategory(context).apply {
                title = getString(R.string.settings_category_about)
                isIconSpaceReserved = false
            }
            screen.addPreference(about)

            about.addPreference(Preference(context).apply {
                title = getString(R.string.settings_version_title)
                // Read once, when the list is built; the row cannot be selected.
                summary = EnvironmentInfo().getVersionString(context)
                isPersistent = false
                isSelectable = false
                isIconSpaceReserved = false
            })

            preferenceScreen = screen
            // Fills the summary when the list is built; the listener only covers later changes.
            updateAutoLogoutSummary()
        }

        override fun onResume() {
            super.onResume()
            // Registered only while the fragment is resumed, so changes made while the screen is
            // hidden are missed; the reads below catch up.
            preferenceManager.sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
            updateAutoLogoutSummary()
            // The server's opt-in may have been stored before the listener was registered.
            onSharedPreferenceChanged(preferenceManager.sharedPreferences, getString(R.string.key_pref_enable_relationship_viewing))
        }

        override fun onPause() {
            preferenceManager.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
            super.onPause()
        }

        override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
            // A null key matches neither branch and is ignored.
            if (key == getString(R.string.key_pref_auto_logout)) {
                updateAutoLogoutSummary()
            } else if (key == getString(R.string.key_pref_enable_relationship_viewing)) {
                // A missing key or missing preferences read as unchecked, which is also the
                // switch's default.
                relationshipPreference?.isChecked = sharedPreferences?.getBoolean(key, false) == true
            }
        }

        /** Shows the stored timeout: 0 is "disabled", any other value the minutes. */
        private fun updateAutoLogoutSummary() {
            // Without an attached context the summary is left unchanged.
            val context = context ?: return
            val minutes = SettingsManagerFactory.getInstance(context).autoLogoutTime
            // For example, 15 is formatted into settings_auto_logout_minutes, while 0 shows
            // auto_logout_disabled.
            autoLogoutPreference?.summary = if (minutes == 0) {
                getString(R.string.auto_logout_disabled)
            } else {
                getString(R.string.settings_auto_logout_minutes, minutes)
            }
        }

        companion object {
            private const val AUTO_LOGOUT_DIALOG_TAG = "AutoLogoutDialog_TAG"
        }
    }
}
