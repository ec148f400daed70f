/*
 * Gates app startup behind a splash screen: it refreshes version info through the view model,
 * walks a chain of startup notices and dialogs, and only then logs the user in or skips login. A
 * successful version update starts checkIfAllMessagesHaveDisplayed, which stops at the first step
 * that shows a dialog or launches work; each dialog's dismiss callback re-enters the chain, which
 * then passes that step because its dismissed setting is now stored. Once login is done (directly,
 * or via a LoginCompleteEvent from the EventBus), initApp schedules background sync. The activity
 * then either resolves a deep link through the view model or sends the subclass's next
 * PendingIntent, and finishes. Three didRun flags and isRunning are shared across these methods;
 * the flags are kept across recreation through the saved instance state.
 */
package org.welraria.mobile.ui.activity

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.welraria.mobile.context.AppConfig
import org.welraria.mobile.contributor.enqueueContributorSyncWorker
import org.welraria.mobile.events.AutoLogoutEvent
import org.welraria.mobile.events.LoginCompleteEvent
import org.welraria.mobile.events.LoginInterruptedEvent
import org.welraria.mobile.events.RestartAppEvent
import org.welraria.mobile.extensions.launchIO
import org.welraria.mobile.manager.ICachesManager
import org.welraria.mobile.manager.SettingsManagerBase
import org.welraria.mobile.security.FSUser
import org.welraria.mobile.shared.R
import org.welraria.mobile.shared.isRedirectable
import org.welraria.mobile.worker.beginPlacesPeriodicWork
import org.welraria.mobile.worker.SyncTagsWorker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Base class to handle startup requirements before allowing the app to start.
 * Includes: login, system notice check and version update checks.
 */
abstract class BaseLauncherActivity : BaseActivity(),
    VersionInfoMessageDialog.VersionInfoMessageHandler {

    /**
     * Boolean to track if the activity for the application is actively running
     */
    private var isRunning = false

    /**
     * Resolved again on every access through FSUser.getInstance rather than held in a field; the
     * two manager getters below work the same way through the shared object factory.
     */
    private val fsUser: FSUser
        get() = FSUser.getInstance(this)

    private val settingsManager: SettingsManagerBase
        get() = AppConfig.getFsSharedObjectFactory().getSettingsManager(this)

    private val cachesManager: ICachesManager
        get() = AppConfig.getFsSharedObjectFactory().getCachesManager(this)

    /**
     * These four getters look the dialogs up by tag, so they also find dialog fragments the
     * fragment manager restored after the activity was recreated.
     */
    private val versionInfoDisabledDialog: Fragment?
        get() = supportFragmentManager.findFragmentByTag(VERSION_INFO_DISABLED_DLG_TAG)

    private val versionInfoGlobalDialog: Fragment?
        get() = supportFragmentManager.findFragmentByTag(VERSION_INFO_GLOBAL_DLG_TAG)

    private val versionInfoUpgradeDialog: Fragment?
        get() = supportFragmentManager.findFragmentByTag(VERSION_INFO_UPGRADE_DLG_TAG)

    private val versionInfoVersionDialog: Fragment?
        get() = supportFragmentManager.findFragmentByTag(VERSION_INFO_VERSION_MSG_DLG_TAG)

    /**
     * True only when none of the four tagged dialogs is attached.
     */
    private val noUserAlerts: Boolean
        get() = (versionInfoDisabledDialog == null && versionInfoGlobalDialog == null
                && versionInfoUpgradeDialog == null && versionInfoVersionDialog == null)

    /**
     * Supplies where startup ends; a null result makes sendNextIntent only finish the activity.
     */
    protected abstract fun getNextIntent(): PendingIntent?
    protected abstract fun showOnboarding(): Boolean

    /**
     * Created by the viewModels() delegate, so it outlives configuration changes.
     */
    protected val baseLauncherViewModel: BaseLauncherViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the activity's whole life, paired with the unregister in onDestroy, so
        // EventBus events also arrive while the activity is paused.
        EventBus.getDefault().register(this)
        setContentView(R.layout.splash_layout)
        // A missing intent or extra both count as false.
        val noRedirect = intent?.getBooleanExtra(NO_REDIRECT, false) ?: false
        val autoLogoutEvent = intent?.getSerializableExtra("INTENT_EXTRA_AUTO_LOGOUT_EVENT") as? AutoLogoutEvent
        // Only when both are present is the user sent straight to login. The early return skips
        // restoring the flags, the version check and the deep link observer, but leaves this
        // activity open.
        if (noRedirect && autoLogoutEvent != null) {
            LoginActivity.startLoginActivity(this, autoLogoutEvent)
            return
        }
        // On a first launch savedInstanceState is null, so each flag stays false.
        didRunUpgradeMobileMessage = savedInstanceState?.getBoolean(DID_RUN_UPGRADE_MOBILE_MESSAGE, didRunUpgradeMobileMessage)
            ?: false
        didRunGlobalMobileMessage = savedInstanceState?.getBoolean(DID_RUN_GLOBAL_MOBILE_MESSAGE, didRunGlobalMobileMessage)
            ?: false
        didRunVersionSpecificMobileMessage = savedInstanceState?.getBoolean(
            DID_RUN_VERSION_SPECIFIC_MOBILE_MESSAGE, didRunVersionSpecificMobileMessage
        ) ?: false
        // Skips the version check when a recreated activity still has a startup dialog attached,
        // so the chain is not started a second time while that dialog waits for its dismiss
        // callback.
        if (noUserAlerts) {
            observeViewModels()
        }
        // The redirect started by handleDeepLinkRedirectIntent ends here: the resolved location is
        // opened, and a link that could not be resolved starts the app normally.
        baseLauncherViewModel.deepLinkRedirectEvent.observe(this) { location ->
            if (location.isNullOrBlank()) {
                sendNextIntent()
            } else {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(location)))
                finish()
            }
        }
    }

    private fun observeViewModels() {
        val updateVersionLiveData = baseLauncherViewModel.updateVersionLiveData
        // On success the message chain runs; on failure the activity closes unless it is already
        // finishing.
        updateVersionLiveData.observe(this) { versionInfoUpdatedSuccessfully ->
            if (versionInfoUpdatedSuccessfully) {
                checkIfAllMessagesHaveDisplayed()
            } else {
                if (!isFinishing) {
                    finish()
                }
            }
        }
        // Called after the observer is attached, so the result is received here.
        baseLauncherViewModel.updateFSVersionInfo()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any cancelled child result closes every activity in this task, not just this one.
        if (resultCode == Activity.RESULT_CANCELED) {
            finishAffinity()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginCompleteEvent) {
        // Sync work starts before navigation. handleDeepLinkRedirectIntent returning true means
        // the deepLinkRedirectEvent observer from onCreate will finish the flow, so sendNextIntent
        // must not also run.
        initApp()
        if (!handleDeepLinkRedirectIntent()) {
            sendNextIntent()
        }
    }

    /**
     * @return true if the intent was handled (therefore no further action is needed).
     */
    private fun handleDeepLinkRedirectIntent(): Boolean {
        //check the current intent for deep links
        val intent = intent
        // A URI that isRedirectable rejects is treated the same as having no URI.
        var uri = intent.data
        var redirectDeepLinkJob: Job? = null
        if (uri != null) {
            if (!uri.isRedirectable(this)) {
                uri = null
            }
        }
        uri?.let { nullIfNotRedirectable ->
            redirectDeepLinkJob = baseLauncherViewModel.redirectDeepLinkUrl(nullIfNotRedirectable)
        }
        // True only when the view model handed back a Job.
        return redirectDeepLinkJob != null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginInterruptedEvent) {
        // Interrupted login closes the launcher without sending the next intent.
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: RestartAppEvent) {
        // schedule the event's intent to start shortly and finish this activity.
        val restartAppIntent = PendingIntent.getActivity(
            this, 1, event.intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Request code 1 with FLAG_CANCEL_CURRENT replaces any earlier restart PendingIntent made
        // with the same request code and an equal intent.
        restartApp(restartAppIntent)
    }

    private fun skipLoginIfPossible() {
        // If the user has a pid and their credentials, let's skip login
        if (FSUser.getInstance(this).isCredentialsSet && !fsUser.pid.isNullOrBlank()) {
            // The stored credentials are reused, but the session is made temporary before the app
            // starts.
            FSUser.getInstance(this).makeSessionTemporary()
            initApp()
            // Check once more if there is a deep link intent to redirect to.
            // If it was handled there is no further action needed.
            if (this.handleDeepLinkRedirectIntent()) return
            // Runs only when no deep link redirect was started.
            sendNextIntent()
        } else if (!showOnboarding()) {
            LoginActivity.startLoginActivity(this, null)
        }
    }

    /**
     * The activity finishes on every path, including a null intent and a cancelled PendingIntent,
     * whose exception is only printed.
     */
    private fun sendNextIntent() {
        try {
            val pendingIntent = getNextIntent()
            pendingIntent?.send()
        } catch (e: PendingIntent.CanceledException) {
            e.printStackTrace()
        }
        finish()
    }

    private fun restartApp(pendingRestart: PendingIntent) {
        // The restart fires about 100 ms later by wall-clock time. If the service cast gives null,
        // nothing is scheduled but the activity still finishes.
        val alarmManager = getSystemService(ALARM_SERVICE) as? AlarmManager
        alarmManager?.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingRestart)
        finish()
    }

    /**
     * Reached from both login paths, the credential skip and LoginCompleteEvent, so both start the
     * same sync work.
     */
    protected open fun initApp() {
        val context = this@BaseLauncherActivity
        enqueueContributorSyncWorker(
            context, "INPUT_CIS_ID", FSUser.getInstance(context).authenticatedUserCisId
        )
        SyncTagsWorker.beginUniqueWork(context)
        // Looks up work by tag; an empty list means no periodic places work exists yet, so it is
        // started. The observer lives with this activity and can fire again whenever that work's
        // state changes.
        val workInfoLiveData: LiveData<List<WorkInfo>> = WorkManager.getInstance(context)
            .getWorkInfosByTagLiveData("SyncPlacesWorker.PERIODIC_WORKER_ID")

        workInfoLiveData.observe(this) { workInfo ->
            if (workInfo.isEmpty()) {
                Log.d(LOG_TAG, "Configuring DiscoverySyncWorker to sync periodically")
                beginPlacesPeriodicWork(context)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // For event message handling
        isRunning = true
    }

    override fun onPause() {
        super.onPause()
        isRunning = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the three flags that onCreate reads back after recreation.
        outState.putBoolean(DID_RUN_UPGRADE_MOBILE_MESSAGE, didRunUpgradeMobileMessage)
        outState.putBoolean(
            DID_RUN_VERSION_SPECIFIC_MOBILE_MESSAGE,
            didRunVersionSpecificMobileMessage
        )
        outState.putBoolean(DID_RUN_GLOBAL_MOBILE_MESSAGE, didRunGlobalMobileMessage)
    }

    private var didRunUpgradeMobileMessage = false
    private var didRunVersionSpecificMobileMessage = false
    private var didRunGlobalMobileMessage = false

    /**
     * A notice applies only when it is not dismissed, not member-only, has a non-blank id, and now
     * lies in [effectiveOn, expireOn). An expireOn of 0 or less means no expiry: with expireOn 0
     * and effectiveOn 1000, a time of 500 skips the notice and 1500 applies it. Its message picks
     * one action, run on the IO dispatcher. The chain is then run again back on the main thread.
     */
    private fun handleSystemNoticeIfNeeded(): Boolean {
        var systemNoticeHandled = false
        if (!settingsManager.isSystemNoticeDismissed && !settingsManager.isSystemNoticeMemberOnly) {
            if (!settingsManager.systemNoticeId.isNullOrBlank()) {
                val now = System.currentTimeMillis()
                val expiredInMs =
                    if (settingsManager.systemNoticeExpireOn > 0) settingsManager.systemNoticeExpireOn else Long.MAX_VALUE
                if (settingsManager.systemNoticeEffectiveOn <= now && expiredInMs > now) {
                    lifecycleScope.launch {
                        withContext(Dispatchers.IO) {
                            when (settingsManager.systemNoticeMessage) {
                                "clear_credentials" -> fsUser.logoutUser()
                                "expire_session" -> fsUser.clearSession()
                                "clear_cache" -> cachesManager.clearPedigreeDataCaches()
                                "expire_cache" -> cachesManager.expireAllCaches()
                                else -> {}
                            }
                        }
                        checkIfAllMessagesHaveDisplayed()
                    }
                    systemNoticeHandled = true
                    // Set right after the coroutine is launched, before its action runs, so the
                    // re-run of the chain finds the notice dismissed and moves on.
                    settingsManager.isSystemNoticeDismissed = true
                }
            }
        }
        return systemNoticeHandled
    }

    /**
     *
     * If the global mobile message has not been dismissed and we have a message to display, show
     * the message dialog.
     * return: true if the global message was shown
     * otherwise false
     */
    private fun handleGlobalNoticeIfNeeded(): Boolean {
        // Marked as run even when nothing is shown.
        didRunGlobalMobileMessage = true
        val globalNoticeIdValid = !settingsManager.globalNoticeId.isNullOrBlank()
        val globalNoticeMessageValid = !settingsManager.globalNoticeMessage.isNullOrBlank()
        // Same expiry rule as system notices: 0 or less never expires, while 1000 expires once the
        // clock passes 1000 ms.
        val expiredInMs =
            if (settingsManager.globalNoticeExpireOn > 0) settingsManager.globalNoticeExpireOn else Long.MAX_VALUE
        val isPastExpirationDate = System.currentTimeMillis() > expiredInMs
        if (!settingsManager.isGlobalNoticeDismissed && versionInfoGlobalDialog == null
            && !isPastExpirationDate && globalNoticeIdValid && globalNoticeMessageValid && isRunning
            && !isFinishing
        ) {
            val dialog = VersionInfoMessageDialog.createInstance(
                getString(R.string.version_info_message_title),
                settingsManager.globalNoticeMessage, 0
            )
            // show dialog will call resume fragments
            dialog.show(supportFragmentManager, VERSION_INFO_GLOBAL_DLG_TAG)
            // The chain resumes from handleVersionGlobalMessageDismissed.
            return true
        }
        return false
    }

    /**
     * Marks the version specific message as run; no message is shown.
     */
    private fun handleVersionSpecificMessage(): Boolean {
        didRunVersionSpecificMobileMessage = true
        return false
    }

    /**
     * After they've dismissed the upgrade dialog, don't show it again.
     */
    private fun handleUpgradeMessageIfNeeded(): Boolean {
        didRunUpgradeMobileMessage = true
        // Shown only for a non-current version whose prompt was never dismissed and whose publish
        // and last-display intervals have both expired.
        if (isRunning && !isFinishing && versionInfoUpgradeDialog == null && !settingsManager.isCurrentVersion &&
            !settingsManager.isUpdateVersionDismissed &&
            settingsManager.isAppStoreVersionPublishedExpired &&
            settingsManager.isUpdateVersionLastDisplayTimeExpired
        ) {
            // Stamped before showing, so the last-display-time check limits how often the prompt
            // returns.
            settingsManager.setUpdateVersionLastDisplayTime(System.currentTimeMillis())
            val aDialog = VersionInfoMessageDialog.createUpgradeDialogInstance()
            aDialog.show(supportFragmentManager, VERSION_INFO_UPGRADE_DLG_TAG)
            return true
        }
        return false
    }

    /**
     * Check the version information to ensure we should even be -in- the app.
     */
    private fun alertUserIfSystemShouldBeDisabled(): Boolean {
        // A "disabled" state shows this dialog and stops the chain, so this pass neither logs in
        // nor sends the next intent.
        if ("disabled" == settingsManager.requestedVersionExpireState && isRunning && !isFinishing) {
            val dialog = VersionInfoMessageDialog.createInstance(
                R.string.version_info_disabled_state,
                R.string.version_info_disabled_message
            )
            // show dialog will call resume fragments
            dialog.show(supportFragmentManager, VERSION_INFO_DISABLED_DLG_TAG)
            return true
        }
        return false
    }

    /**
     * Order matters: each step that returns true halts this pass, and later steps wait for a
     * dismiss callback or the notice coroutine to call back in.
     */
    private fun checkIfAllMessagesHaveDisplayed() {
        // When a system notice is handled, the chain stops here and is re-run once its action has
        // finished. The notice is marked
        // dismissed as soon as its action is launched, so each notice id runs at most once, and
        // unknown messages are dismissed too.
        if (handleSystemNoticeIfNeeded()) return
        if (alertUserIfSystemShouldBeDisabled()) return

        if(handleGlobalNoticeIfNeeded()) return
        // handleVersionSpecificMessage always returns false, so login proceeds whenever the
        // upgrade prompt is not shown.
        if(!handleUpgradeMessageIfNeeded() && !handleVersionSpecificMessage()) {
            skipLoginIfPossible()
        }
    }

    override fun handleVersionUpgradeMessageDismissed() {
        // Persisted first so that, when the chain re-runs, handleUpgradeMessageIfNeeded fails its
        // dismissed check and moves on.
        settingsManager.setUpdateVersionDismissed(true)
        didRunUpgradeMobileMessage = true
        checkIfAllMessagesHaveDisplayed()
    }

    override fun handleVersionGlobalMessageDismissed() {
        // Likewise persisted before re-entering, so the global dialog is not shown again.
        settingsManager.isGlobalNoticeDismissed = true
        didRunGlobalMobileMessage = true
        checkIfAllMessagesHaveDisplayed()
    }

    override fun handleVersionSpecificMessageDismissed() {
        didRunVersionSpecificMobileMessage = true
        checkIfAllMessagesHaveDisplayed()
    }

    companion object {
        /**
         * Built from the class object's string form.
         */
        private val LOG_TAG = "FS Android - ${BaseLauncherActivity::class.java}"
        private const val DID_RUN_UPGRADE_MOBILE_MESSAGE = "DidRunUpgradeMobileMessage"
        private const val DID_RUN_VERSION_SPECIFIC_MOBILE_MESSAGE = "DidRunVersionSpecificMobileMessage"
        private const val DID_RUN_GLOBAL_MOBILE_MESSAGE = "DidRunGlobalMobileMessage"
        const val PENDING_INTENT_KEY = "LauncherActivity.INTENT_STACK_KEY"
        const val NO_REDIRECT = "LauncherActivity.NO_REDIRECT"

        private const val VERSION_INFO_DISABLED_DLG_TAG = "VersionInfoDisabledDialog"
        private const val VERSION_INFO_GLOBAL_DLG_TAG = "VersionInfoGlobalDialog"
        const val VERSION_INFO_UPGRADE_DLG_TAG = "VersionInfoUpgradeVersionDialog"
        private const val VERSION_INFO_VERSION_MSG_DLG_TAG = "VersionInfoVersionMessageDialog"
    }
}
