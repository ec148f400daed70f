/*
 * Shows a banner toolbar for the visible events stored in the local database, and its layout
 * depends on whether there are none, one or several. The nested view model collects the DAO's flow
 * of visible entities, maps them to domain events and publishes them in a StateFlow. The fragment
 * collects that flow while its view is started and rebuilds the toolbar on each emission. One
 * event gets its own colors and a button that selects it directly, while two or more get shared
 * colors and a button that opens a dropdown. A hidden flag survives recreation and keeps the
 * toolbar gone, and an unsupported app version triggers an upgrade dialog once per requested
 * version.
 */
package org.welraria.mobile.ram

import android.app.Application
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.welraria.mobile.database.AppDatabase
import org.welraria.mobile.domain.RamEvent
import org.welraria.mobile.extensions.gone
import org.welraria.mobile.extensions.visible
import org.welraria.mobile.manager.SettingsManagerBase
import org.welraria.mobile.manager.SettingsManagerFactory
import org.welraria.mobile.shared.databinding.FragmentRamEventBinding
import org.welraria.mobile.ui.activity.VersionInfoMessageDialog
import org.welraria.mobile.utility.ScreenUtil
import org.welraria.shared.utility.AppExecutors

class RamEventFragment : Fragment(), EventClickListener {
    private lateinit var binding: FragmentRamEventBinding
    private val viewModel: RamBannerViewModel by viewModels()

    /**
     * When true, every later rebuild hides the toolbar, whatever the events are.
     */
    private var isGone = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRamEventBinding.inflate(inflater, container, false)
        // The flag is restored before the view exists, so the first emission already respects it;
        // with no saved state it starts as false.
        isGone = savedInstanceState?.getBoolean(SS_IS_GONE, false) ?: false
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view stops and restarts on the next start, and the
            // StateFlow then redelivers its latest list, so the toolbar is rebuilt after returning
            // to the screen.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.eventsUiState.collect { events ->
                    initViewsBasedOnNumberOfEvents(events)
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(SS_IS_GONE, isGone)
    }

    /**
     * Calling it with no argument hides the toolbar. Passing true clears the flag, but the toolbar
     * is only shown once a later rebuild also passes the version and event checks.
     */
    fun setVisibilityState(visible: Boolean = false) {
        Log.d(LOG_TAG, "Handling setVisibilityGone($visible)")
        binding.ramEventToolbar.visibility = if (visible) View.VISIBLE else View.GONE
        isGone = !visible
    }

    internal fun initViewsBasedOnNumberOfEvents(events: List<RamEvent>) {
        Log.d(LOG_TAG, String.format("Handling initViews - isVisible: %b ", isVisible))
        // For example, three events take the multi-event path, one event takes the single path,
        // and an empty list hides the toolbar without resetting the status bar color.
        when {
            events.size >= 2 -> initViewsForMultipleEvents()
            events.size == 1 -> initViewsForSingleEvent(events[0])
            else -> binding.ramEventToolbar.visibility = View.GONE
        }
    }

    private fun initViewsForSingleEvent(event: RamEvent) {
        // Returns before touching any views while the fragment has no activity.
        val act = activity ?: return

        binding.ramEventToolbarButton.setOnClickListener { selectEvent(event) }
        binding.ramEventToolbarButton.text = getEventButtonText(event.eventName)

        // The toolbar is shown only when all three checks pass; any single failure hides it and
        // restores the default status bar color.
        if (ActiveEvent.isCurrentAppVersionSupported(requireContext())
            && !isGone 
            && ActiveEvent.isToolbarShown(event, requireContext())
        ) {
            binding.ramEventToolbar.visible()
            binding.ramEventToolbar.setBackgroundColor(
                ActiveEvent.getColor(event, requireContext())
            )
            ScreenUtil.setStatusBarColor(
                act,
                ActiveEvent.getStatusBarColor(event, requireContext())
            )
        } else {
            binding.ramEventToolbar.gone()
            ScreenUtil.setDefaultStatusBarColor(act)

            // The dialog depends only on the version check, so a toolbar hidden by the flag or by
            // the per-event check shows no dialog.
            if (!ActiveEvent.isCurrentAppVersionSupported(requireContext())) {
                showMinVersionWarningDialogIfNotShownForCurrentVersion()
            }
        }
    }

    private fun initViewsForMultipleEvents() {
        val act = activity ?: return

        binding.ramEventToolbarButton.setOnClickListener { showEventSelector() }
        binding.ramEventToolbarButton.text = ActiveEvent.getMultiEventCallToActionText(
            requireContext()
        )

        Log.d(LOG_TAG, "Setting event toolbar to VISIBLE")
        // Unlike the single-event path, there is no per-event toolbar check, so only the version
        // and the hidden flag decide visibility.
        if (ActiveEvent.isCurrentAppVersionSupported(requireContext()) && !isGone) {
            binding.ramEventToolbar.visible()
            binding.ramEventToolbar.setBackgroundColor(
                ActiveEvent.getMultiEventColor(requireContext())
            )
            ScreenUtil.setStatusBarColor(
                act,
                ActiveEvent.getMultiEventStatusBarColor(requireContext())
            )
        } else {
            binding.ramEventToolbar.gone()
            ScreenUtil.setDefaultStatusBarColor(act)

            if (!ActiveEvent.isCurrentAppVersionSupported(requireContext())) {
                showMinVersionWarningDialogIfNotShownForCurrentVersion()
            }
        }
    }

    private fun showMinVersionWarningDialogIfNotShownForCurrentVersion() {
        val settingsManager = SettingsManagerFactory.getInstance(requireActivity())
        if (settingsManager is SettingsManagerBase) {
            val requestedVersionPublished = settingsManager.requestedVersionPublished
            val minRaeVersionPublished = settingsManager.minRaeVersionPublished

            // Example: requested 5 and minimum 7 goes on to the next check, while requested 7 and
            // minimum 7 shows nothing.
            if (requestedVersionPublished < minRaeVersionPublished) {
                // Check if the warning is already shown for the current version
                val minRaeVersionPublishedWarningDisplayed = settingsManager.minRaeVersionPublishedWarningDisplayed
                // If the recorded value is 5 and the requested version is 5, the dialog is
                // skipped. If the recorded value is null or 4, it continues.
                if (minRaeVersionPublishedWarningDisplayed == null || requestedVersionPublished != minRaeVersionPublishedWarningDisplayed) {
                    // If a dialog with this tag is already attached, nothing is shown or recorded,
                    // which avoids stacking two dialogs.
                    when (parentFragmentManager.findFragmentByTag("VersionInfoUpgradeVersionDialog")) {
                        null -> {
                            VersionInfoMessageDialog.createUpgradeDialogInstance().show(
                                parentFragmentManager,
                                "VersionInfoUpgradeVersionDialog"
                            )
                            // Records the requested version, so repeated rebuilds under the same
                            // version skip the dialog.
                            settingsManager.minRaeVersionPublishedWarningDisplayed = settingsManager.requestedVersionPublished
                        }
                    }
                }
            }
        }
    }

    /**
     * Display the event selector dropdown
     */
    private fun showEventSelector() {
        // Opens no popup when the list is empty.
        if (viewModel.eventsUiState.value.isEmpty()) return
        // The popup receives a new mutable copy, so changes it makes do not reach the published
        // state.
        val popup = RamEventListPopup.newInstance(
            requireContext(),
            viewModel.eventsUiState.value.toMutableList(),
            this
        )
        popup.showAsDropDown(binding.ramEventToolbarButton)
    }

    /**
     * Select an event
     * (called from either this fragment or the event list popup)
     *
     * @param event Event to select
     */
    override fun selectEvent(event: RamEvent) {
        ActiveEvent.setActiveEvent(event)
        // Besides the in-memory active event, its id is stored through the settings manager before
        // the opt-in activity is launched.
        SettingsManagerFactory.getInstance(requireContext()).activeEventId = event.eventId
        ActiveEvent.launchEventRelativesOptInActivity(event, requireActivity())
    }

    private fun getEventButtonText(eventName: String): String =
        ActiveEvent.getStringWithEventName(
            requireContext(),
            org.welraria.mobile.shared.R.string.event_banner_button,
            eventName
        )

    companion object {
        private val LOG_TAG = "FS Android - " + RamEventFragment::class.java
        private const val SS_IS_GONE = "SS_IS_GONE"
    }

    class RamBannerViewModel(application: Application) : AndroidViewModel(application) {

        /**
         * The database instance is looked up with a newly created AppExecutors.
         */
        private val dao = AppDatabase.getInstance(
            application, AppExecutors()
        ).ramEventDao()

        /**
         * It starts as an empty list, so until the database emits, collectors see zero events and
         * the toolbar is hidden.
         */
        internal val _eventsUiState = MutableStateFlow<List<RamEvent>>(listOf())
        val eventsUiState: StateFlow<List<RamEvent>> = _eventsUiState

        init {
            viewModelScope.launch {
                // A null flow or a null list leaves the current state unchanged; null entries are
                // dropped before conversion to domain events.
                dao.getAllVisibleFlow()
                    ?.map { it?.filterNotNull()?.map(RamEventAdapter::toDomainFromEntity) }
                    ?.collect { events ->
                        if (events != null) {
                            _eventsUiState.value = events
                        }
                    }
            }
        }
    }
}
