package org.welraria.mobile.ui.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import org.welraria.mobile.context.AppConfig
import org.welraria.mobile.manager.SettingsManagerBase
import org.welraria.mobile.overlays.OverlayStateManager
import org.welraria.mobile.shared.R
import org.welraria.mobile.shared.databinding.ExperimentsActivityBinding
import org.welraria.mobile.shared.databinding.ExperimentsItemBinding
import org.welraria.mobile.utility.EnvironmentInfo

/**
 * The base Experiments Activity class.
 */
abstract class BaseExperimentsActivity : InteractionActionBarActivity(), View.OnClickListener {

    protected lateinit var binding: ExperimentsActivityBinding

    /**
     * Looked up from the shared factory on every access rather than cached, so each use goes
     * through getSettingsManager.
     */
    private val settingsManager: SettingsManagerBase
        get() = AppConfig.getFsSharedObjectFactory().getSettingsManager(this)

    /**
     * Item representing a single experiment / preference.
     */
    class ExpItem(val id: Int, val label: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set up the activity.
        binding = ExperimentsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Build up the preference list.
        var items = PREFS + getPrefs()
        // Preferences get no initial check state, so they always start unchecked. Checking one
        // marks it to be reset when Save is pressed.
        buildLayout(items, binding.preferencesContainer, false)

        // Build up the experiment list.
        items = EXPS + getExps()
        buildLayout(items, binding.experimentsContainer, true)

        // Set up the save and cancel buttons.
        binding.experimentsSaveButton.setOnClickListener(this)
        binding.experimentsCancelButton.setOnClickListener(this)

        // Make sure the desired app test version is selected in the spinner.
        val adapter :ArrayAdapter<Any>? = binding.appTestVersionsSpinner.adapter as? ArrayAdapter<Any>
        adapter?.let {
            // getPosition returns -1 when the stored test version is not in the adapter. The
            // spinner then keeps its default selection.
            val testVersionSpinnerPosition = adapter.getPosition(settingsManager.appTestVersion)

            // We found a position
            if (testVersionSpinnerPosition > -1) {
                binding.appTestVersionsSpinner.setSelection(testVersionSpinnerPosition)
                Log.d(TAG, " set position on app test version Spinner: $testVersionSpinnerPosition")
            }
        }

        // Make sure the action bar has a title.
        setSupportActionBar(binding.commonToolbarContainer.commonToolbar)
        if (supportActionBar != null) {
            supportActionBar!!.title = "Experiments"
        }
    }

    /**
     * Gets an array of items describing preferences.
     *
     * @return Array of items, each of which has an id and a label.
     */
    protected abstract fun getPrefs(): Array<ExpItem>

    /**
     * Gets an array of items describing experiments.
     *
     * @return Array of items, each of which has an id and a label.
     */
    protected abstract fun getExps(): Array<ExpItem>

    /**
     * Builds an editable layout for a collection of preferences / experiments.
     *
     * @param items        Collection of items to be added.
     * @param container    View to add child views to.
     * @param isExperiment Whether the items are experiments, whose stored state sets the initial check.
     */
    private fun buildLayout(items: Array<ExpItem>, container: ViewGroup, isExperiment: Boolean) {
        // Add a checkbox for each of the preferences / experiments.
        for (item in items) {
            // Add a checkbox for this item.
            val binding: ExperimentsItemBinding = ExperimentsItemBinding.inflate(layoutInflater, container, false )
            binding.root.text = item.label
            // The item id doubles as the view tag so save() can find the checkbox with
            // findViewWithTag. Ids must therefore be unique within one container.
            binding.root.tag = item.id
            if (isExperiment) {
                // Set the initial state.
                binding.root.isChecked = settingsManager.isExperimentEnabled(item.id)
            }
            container.addView(binding.root)
        }
    }

    /**
     * Only called for the save and cancel buttons. The button ids are just for uniqueness, not
     * for saving.
     */
    override fun onClick(v: View) {
        // The view id only tells the two buttons apart. It is never stored.
        when (v.id) {
            R.id.experiments_cancel_button -> finish()
            R.id.experiments_save_button -> {
                save()
                finish()
            }
        }
    }

    /**
     * Persists a list of experiments and preferences. Initializes any persisted state
     * that needs to be set to default
     */
    private fun save() {
        // Save preferences first.
        val items: Array<ExpItem> = PREFS + getPrefs()
        for (item in items) {
            // Persist the item's state.
            val button: CheckBox? = binding.preferencesContainer.findViewWithTag<CheckBox>(item.id)
            // Only checked preferences trigger any action. Unchecked ones, or ids with no matching
            // checkbox, leave stored state untouched.
            if (button != null && button.isChecked) {
                when (item.id) {
                    // The base preferences are reset here. Any other id, such as those from
                    // getPrefs(), goes to the subclass through savePref().
                    R.string.key_pref_clear_tooltips -> OverlayStateManager.getInstance(this).clearAllOverlaySettings()
                    R.string.key_pref_is_update_version_dismissed -> settingsManager.setUpdateVersionDismissed(false)
                    R.string.key_pref_version_update_last_display_time -> settingsManager.setUpdateVersionLastDisplayTime(0)
                    R.string.key_pref_whats_new_version -> settingsManager.resetLastWhatsNewVersion()
                    else -> savePref(item.id)
                }
            }
        }

        // Save experiments second.
        val experiments: Array<ExpItem> = EXPS + getExps()
        for (item in experiments) {
            // Persist the experiment's state.
            binding.experimentsContainer.findViewWithTag<View>(item.id)?.let {
                // Unlike preferences, every experiment found is written, so unchecking one
                // disables it.
                val isChecked = (it as CheckBox).isChecked
                settingsManager.setExperimentEnabled(item.id, isChecked)
            }
        }

        // Save the app test version
        val packageVersion = EnvironmentInfo().getVersionString(this)
        var testVersion: String? = packageVersion
        // Only override the testVersion if it was actually set from the experiments spinner
        if (binding.appTestVersionsSpinner.selectedItemPosition > 0) {
            testVersion = binding.appTestVersionsSpinner.selectedItem.toString()
        }
        settingsManager.setAppTestVersion(testVersion)

        // Save any app specific preferences/experiments.
        saveAppPrefs()
    }

    /**
     * Hook into save() and saves any state associated with a particular preference.
     */
    protected abstract fun savePref(id: Int)

    /**
     * Hook into save() and saves any app-specific state associated with preferences /
     * experiments.
     */
    protected abstract fun saveAppPrefs()

    companion object {

        // Log tag for this screen's debug output.
        private const val TAG = "FS ExperimentsActivity"

        // A collection of preferences.
        private val PREFS = arrayOf(
            ExpItem(R.string.key_pref_clear_tooltips, "ToolTip Overlays"),
            ExpItem(R.string.key_pref_is_update_version_dismissed, "Version Update Dialog"),
            ExpItem(R.string.key_pref_version_update_last_display_time, "Version Update Last Shown"),
            ExpItem(R.string.key_pref_whats_new_version, "What’s New Flag")
        )

        // A collection of experiments.
        private val EXPS = arrayOf(
            ExpItem(R.string.key_exp_use_waf_url,"Use WAF URLs"),
            ExpItem(R.string.key_exp_stream_chat_enabled, "Stream Chat"))
    }
}
