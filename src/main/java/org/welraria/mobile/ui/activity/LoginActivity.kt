/*
 * Sign-in screen offering username and password login, plus browser-based OAuth sign-in or sign-up
 * with several account providers. A ViewFlipper switches between a continue page, the WelraRia
 * login page and a create-account page; the shown page and the PKCE code verifier are saved across
 * recreation. Credential login writes the typed values onto FSUser and calls the view model. Its
 * busy and login-event LiveData drive the spinner and the failure dialog, and on success a
 * LoginCompleteEvent followed by finish. OAuth opens the authorization URL with a fresh code
 * challenge, and the redirect comes back through onNewIntent.
 */
package org.welraria.mobile.ui.activity

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.apache.commons.lang3.StringUtils
import org.welraria.mobile.context.AppConfig
import org.welraria.mobile.events.AutoLogoutEvent
import org.welraria.mobile.events.LoginCompleteEvent
import org.welraria.mobile.events.LoginInterruptedEvent
import org.welraria.mobile.events.SandboxSelectedEvent
import org.welraria.mobile.exception.LoginFailureException
import org.welraria.mobile.extensions.connectedToNetworkWithWarning
import org.welraria.mobile.extensions.gone
import org.welraria.mobile.extensions.visible
import org.welraria.mobile.manager.CloudManager
import org.welraria.mobile.manager.SettingsManagerBase
import org.welraria.mobile.security.FSUser
import org.welraria.mobile.shared.BuildConfig
import org.welraria.mobile.shared.R
import org.welraria.mobile.shared.databinding.LoginMaterialEntryLayoutBinding
import org.welraria.mobile.shared.databinding.LoginMaterialEntryLayoutCondensedBinding
import org.welraria.mobile.shared.databinding.LoginMaterialLayoutBinding
import org.welraria.mobile.ui.dialog.SandboxSelectorDialog
import org.welraria.mobile.utility.Analytics
import org.welraria.mobile.utility.ScreenUtil
import org.welraria.mobile.utility.UrlUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

private const val REGISTER_URL =
    "https://www.app.example/register/?icid=MobileAppReg&returnUrl=/identity/signup/mobile/success"
private const val RECOVER_USERNAME_URL =
    "https://www.app.example/recover/find-my-account?returnUrl=/identity/signup/mobile/success"
private const val RECOVER_PASSWORD_URL =
    "https://www.app.example/recover/find-my-account?password=true&returnUrl=/identity/signup/mobile/success"

class LoginActivity : BaseActivity() {
    /**
     * Obtained through viewModels(), so it lives in the activity's ViewModelStore and survives
     * rotation. Its results reach the screen only through the observers set in
     * configureViewModelObservers.
     */
    internal val viewModel: LoginViewModel by viewModels()
    private lateinit var binding: LoginMaterialLayoutBinding
    /**
     * Set in onCreate from whichever entry layout the inflated binding contains. It is internal so
     * NewUserNameCollector can write the username field.
     */
    internal lateinit var loginLayout: LoginLayoutViewHolder
    private var isActivityRunning = false

    /**
     * Counts taps on either sandbox button; the fifth tap opens the sandbox selector and resets
     * the count to zero.
     */
    private var hiddenClickCount = 0
    private var cameFromRotatedLoginInProgress = false
    /**
     * Resource-defined IME action id that, like IME_ACTION_DONE, submits the password field.
     */
    private var signInActionId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the early finish below and unregistered only in onDestroy, which still
        // runs after that finish.
        EventBus.getDefault().register(this)

        val fsUser = FSUser.getInstance(this)
        // A user with credentials and a non-blank pid is already signed in, so LoginCompleteEvent
        // is posted and finish is requested. finish does not return, so the rest of onCreate still
        // builds the layout.
        if (fsUser != null && fsUser.isCredentialsSet && StringUtils.isNotBlank(
                fsUser.pid
            )
        ) {
            EventBus.getDefault().post(LoginCompleteEvent())
            finish()
        }

        if (savedInstanceState != null) {
            // restore PKCE code verifier from instance
            val restoredVerifer = savedInstanceState.getString(OAUTH_CODE_VERIFIER)
            // codeVerifier lives in the companion object. Restoring it keeps it matching the
            // challenge already sent when the activity or process is recreated during the browser
            // round trip.
            if (restoredVerifer != null) {
                codeVerifier = restoredVerifer
            }
        }

        binding = LoginMaterialLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val entryLayout = binding.loginMaterialEntryLayout
        // Which binding property is non-null depends on the layout inflated for the current
        // configuration. When the regular entry layout is absent, the condensed one is
        // force-unwrapped.
        loginLayout = if (entryLayout != null) {
            LoginLayoutViewHolder(entryLayout)
        } else {
            LoginLayoutViewHolder(binding.loginMaterialEntryLayoutCondensed!!)
        }
        signInActionId = resources.getInteger(R.integer.login_ime_action_id)

        // Observers are attached before any button can start a login.
        configureViewModelObservers()

        // prefill tv username and tv password with values from build config
        loginLayout.editMessage.setText(BuildConfig.USERNAME)
        loginLayout.editText1.setText(BuildConfig.PASSWORD)

        // Refreshed again whenever a SandboxSelectedEvent arrives.
        setSandboxVisuality()
        setTextViewLinks(loginLayout.disclaimerTextView, R.string.login_disclaimer)

        setupButtonsAndInputs()

        // handle auto logout
        val autoLogoutEvent = intent.getSerializableExtra(INTENT_EXTRA_AUTO_LOGOUT_EVENT)
                as AutoLogoutEvent?

        if (autoLogoutEvent?.isBecauseNetworkSecurityProblem == true) {
            // An auto-logout caused by a network security problem shows its dialog over the login
            // screen. The same dialog appears if such an event arrives later through EventBus.
            showNetworkSecurityDialog(autoLogoutEvent)
        }

        // Only a fresh start honours the create-account extra. On recreation the saved page wins,
        // defaulting to CONTINUE_VIEW.
        if (savedInstanceState == null) {
            when {
                intent.getBooleanExtra(INTENT_EXTRA_CREATE_ACCOUNT, false) -> {
                    Analytics.tag(this, "create free account")
                    loginLayout.viewFlipper.displayedChild = CREATE_ACCOUNT_VIEW
                }
            }
        } else {
            loginLayout.viewFlipper.displayedChild = savedInstanceState.getInt(
                DISPLAYED_CHILD,
                CONTINUE_VIEW
            )
        }
        // A username sent back with the OAuth redirect fills the username field.
        lifecycleScope.launch {
            // Collection stops when the activity drops below STARTED and restarts on return, so
            // the username field is only written while the screen is started.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectNewUserName()
            }
        }
    }

    private fun configureViewModelObservers() {
        // Shows the spinner overlay while the view model reports busy and hides it otherwise.
        viewModel.isBusy.observe(this) { isBusy ->
            if (isBusy) {
                showProgressSpinner()
            } else {
                removeProgressSpinner()
            }
        }

        // Success posts LoginCompleteEvent and closes the screen. Failure maps loginResult and the
        // exception to an analytics reason and a message string, shown in an OK-only dialog while
        // the screen stays open for another try.
        viewModel.loginEvent.observe(this) { loginEvent ->
            // login complete
            if (loginEvent.isSuccessful) {
                Analytics.tagObsolete("login successful")
                loginAnalytics(true)

                EventBus.getDefault().post(LoginCompleteEvent())
                finish()
            } else {
                val adt = getAnalyticsAndMessageIdFromLoginResult(loginEvent.loginResult, loginEvent.loginFailureException)

                val analyticValue = adt.analyticsValue
                val messageID = adt.messageId

                Analytics.tagObsolete("login failed", "reason", analyticValue)

                val alertDialog = AlertDialog.Builder(this).create()
                alertDialog.setTitle(getString(R.string.login_failed))
                alertDialog.setMessage(getString(messageID))
                alertDialog.setButton(
                    DialogInterface.BUTTON_POSITIVE,
                    getString(R.string.ok)
                ) { _: DialogInterface?, _: Int -> }
                alertDialog.show()
            }
        }
    }

    /**
     * Payload of viewModel.loginEvent. loginResult is matched against the LOGIN_* codes, and
     * loginFailureException is read only for LOGIN_FAILED_LOGIN_EXCEPTION.
     */
    data class LoginEvent(
        val isSuccessful: Boolean,
        val loginResult: Int,
        val loginFailureException: LoginFailureException?
    )

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(OAUTH_CODE_VERIFIER, codeVerifier)
        /**
         * Saving the page lets recreation return to the WelraRia or create-account page
         * instead of the first one.
         */
        outState.putInt(DISPLAYED_CHILD, loginLayout.viewFlipper.displayedChild)
    }

    override fun onResume() {
        super.onResume()
        isActivityRunning = true
        // if the user didn't finish logging in as progress onResume step will automatically continue with the login procedure
        if (cameFromRotatedLoginInProgress) {
            doLogin(loginLayout.editText1)
        }
    }

    override fun onPause() {
        super.onPause()
        isActivityRunning = false
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Tells subscribers the login was abandoned before the default back handling closes the
        // screen.
        EventBus.getDefault().post(LoginInterruptedEvent())
        super.onBackPressed()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SandboxSelectedEvent) {
        setSandboxVisuality()
    }

    /**
     * ThreadMode.MAIN lets the subscriber build and show the dialog directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AutoLogoutEvent) {
        if (event.isBecauseNetworkSecurityProblem) {
            showNetworkSecurityDialog(event)
        }
    }

    private fun showNetworkSecurityDialog(autoLogoutEvent: AutoLogoutEvent) {
        val alertDialog = AlertDialog.Builder(this).create()
        // gpsType 2 shows the security update message and 1 the update failure message; any other
        // value shows no dialog.
        if (autoLogoutEvent.gpsType == 2) {
            alertDialog.setTitle(getString(R.string.security_update_title))
            alertDialog.setMessage(getString(R.string.security_update_message))
            alertDialog.setButton(
                DialogInterface.BUTTON_POSITIVE,
                getString(R.string.ok)
            ) { _: DialogInterface?, _: Int -> }
            alertDialog.show()
        } else if (autoLogoutEvent.gpsType == 1) {
            alertDialog.setTitle(getString(R.string.security_update_failure_title))
            alertDialog.setMessage(getString(R.string.security_update_failure_message))
            alertDialog.setButton(
                DialogInterface.BUTTON_POSITIVE,
                getString(R.string.ok)
            ) { _: DialogInterface?, _: Int -> }
            alertDialog.show()
        }
    }

    private fun setupButtonsAndInputs() {
        // Both sandbox buttons share one tap counter, so taps on either count toward the five.
        loginLayout.sandboxButton.setOnClickListener { handleSandboxClick() }
        loginLayout.sandboxButton2.setOnClickListener { handleSandboxClick() }

        // Submitting from the password field with Done or the custom sign-in action runs doLogin.
        // Returning false for other actions leaves them to the default handling.
        loginLayout.editText1.setOnEditorActionListener { v: TextView, actionId: Int, _ ->
            var handled = false
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == signInActionId) {
                doLogin(v)
                handled = true
            }
            handled
        }

        loginLayout.needHelpTextView.setOnClickListener { showNeedHelpSheet() }

        loginLayout.buttonSignIn.setOnClickListener { doLogin(it) }

        // Church Account
        loginLayout.buttonChurchAccount.setOnClickListener { doOauth(churchAccountDevKey, false) }
        // Sign-in and sign-up buttons for a provider differ only in the isSignUp flag. That flag
        // changes the analytics action alone, and both open the same authorization URL.
        loginLayout.signupChurchAccount.setOnClickListener { doOauth(churchAccountDevKey, true) }

        // clipToOutline clips each button's content to its background outline.
        loginLayout.buttonChurchAccount.clipToOutline = true
        loginLayout.signupChurchAccount.clipToOutline = true

        loginLayout.buttonWelraRiaAccount.setOnClickListener { showWelraRiaLogin() }
        loginLayout.signupWelraRiaAccount.setOnClickListener { signupWelraRia() }

        // Google
        if (FirebaseRemoteConfig.getInstance().getBoolean("account_login_google_kill_switch")) {
            // A true remote config flag hides both Google buttons and leaves them without click
            // listeners; Facebook and Apple follow the same pattern below. getBoolean returns
            // false for a key with no value, so the buttons show until the flag is set.
            loginLayout.buttonGoogleAccount.gone()
            loginLayout.signupGoogleAccount.gone()
        } else {
            loginLayout.buttonGoogleAccount.visible()
            loginLayout.signupGoogleAccount.visible()
            loginLayout.buttonGoogleAccount.setOnClickListener { doOauth(googleAccountDevKey, false) }
            loginLayout.signupGoogleAccount.setOnClickListener { doOauth(googleAccountDevKey, true) }
        }

        // Facebook
        if (FirebaseRemoteConfig.getInstance().getBoolean("account_login_facebook_kill_switch")) {
            loginLayout.buttonFacebookAccount.gone()
            loginLayout.signupFacebookAccount.gone()
        } else {
            loginLayout.buttonFacebookAccount.visible()
            loginLayout.signupFacebookAccount.visible()
            loginLayout.buttonFacebookAccount.setOnClickListener { doOauth(facebookAccountDevKey, false) }
            loginLayout.signupFacebookAccount.setOnClickListener { doOauth(facebookAccountDevKey, true) }
        }

        // Apple
        if (FirebaseRemoteConfig.getInstance().getBoolean("account_login_apple_kill_switch")) {
            loginLayout.buttonAppleAccount.gone()
            loginLayout.signupAppleAccount.gone()
        } else {
            loginLayout.buttonAppleAccount.visible()
            loginLayout.signupAppleAccount.visible()
            loginLayout.buttonAppleAccount.setOnClickListener {
                doOauth(
                    appleAccountDevKey,
                    false
                )
            }
            loginLayout.signupAppleAccount.setOnClickListener {
                doOauth(
                    appleAccountDevKey,
                    true
                )
            }
        }

        // Same page switch and analytics tag as the create-account intent extra handled in
        // onCreate.
        loginLayout.buttonCreateAccount.setOnClickListener {
            Analytics.tag(this, "create free account")
            loginLayout.viewFlipper.displayedChild = CREATE_ACCOUNT_VIEW
        }

        // Both close buttons return to the first page.
        loginLayout.closeButton.setOnClickListener { loginLayout.viewFlipper.displayedChild = CONTINUE_VIEW }
        loginLayout.closeButton2.setOnClickListener { loginLayout.viewFlipper.displayedChild = CONTINUE_VIEW }
    }

    private fun showNeedHelpSheet() {
        // The help sheet is shown only when connectedToNetworkWithWarning reports a connection.
        if (connectedToNetworkWithWarning(this)) {
            val modalBottomSheet = NeedHelpSigningInFragment()
            modalBottomSheet.show(supportFragmentManager, modalBottomSheet.tag)
        }
    }

    private fun handleSandboxClick() {
        val fsUser = FSUser.getInstance(this)
        hiddenClickCount++
        if (hiddenClickCount >= 5) {
            hiddenClickCount = 0
            val sandboxSelector = SandboxSelectorDialog.createInstance(fsUser.serverType)

            sandboxSelector.show(supportFragmentManager, SANDBOX_SELECTOR_DLG_TAG)
        }
    }

    private fun showWelraRiaLogin() {
        Log.d(LOG_TAG, "Show WelraRia login")
        loginLayout.viewFlipper.displayedChild = WELRARIA_VIEW
    }

    private fun signupWelraRia() {
        Log.d(LOG_TAG, "Sign up with WelraRia")
        Analytics.tag(this, "sign up with", "provider", thirdPartyAnalyticsValue(null))

        // updateUrl appends the app name, switches the host for beta or integration servers, and
        // the page opens in the external browser.
        val url = updateUrl(this, FAMILY_SEARCH_REGISTER_URL)
        UrlUtil.startBrowserIntent(this, url)
    }

    private fun doOauth(devKey: String, isSignUp: Boolean) {
        // set the dev key for account creation
        CoroutineScope(Dispatchers.IO).launch {
            with(FSUser.getInstance(this@LoginActivity)) {
                this.devKey = devKey
                updateCachedUser()
            }
        }

        val accountType: String = thirdPartyAnalyticsValue(devKey)
        val signUpAction = if (isSignUp) "sign up with" else "sign in with"
        Analytics.tag(this, signUpAction, "provider", accountType)
        // Must run before the URL is built. It replaces the stored codeVerifier and returns the
        // challenge derived from it, so each attempt gets its own pair.
        val code = oauthSecurity()

        // prompt=login asks the server for a fresh sign-in. The code comes back with the redirect
        // through onNewIntent.
        val uri = Uri.parse(CloudManager.getInstance(this).baseOauthUrl + "/cis-web/oauth2/v3/authorization")
            .buildUpon()
            .appendQueryParameter("prompt", "login")
            .appendQueryParameter("client_id", devKey)
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("scope", "profile offline_access")
            .appendQueryParameter("redirect_uri", redirectUri)
            .appendQueryParameter("code_challenge", code)
            .appendQueryParameter("code_challenge_method", "S256")
            .build()

        UrlUtil.startCustomTabsIntent(this, uri)
    }

    // pkce protection 3rd party login and signup
    private fun oauthSecurity(): String {
        // create 64 byte array of random bytes
        val codeVerifierBytes = ByteArray(64)
        // 64 random bytes become an 86-character verifier in URL-safe base64 without padding,
        // inside the 43 to 128 characters PKCE allows.
        SecureRandom().nextBytes(codeVerifierBytes)

        // create base64 url encoded string of bytes
        // flag for base64.URL_SAFE + flag for base64.NO_WRAP + flag for base64.NO_PADDING
        codeVerifier = Base64.encodeToString(codeVerifierBytes, 11)

        // create encoded hash of code verifier string
        val digestUtils = MessageDigest.getInstance("SHA-256")
        // Hashing the verifier's bytes with SHA-256 and encoding the 32-byte digest the same way
        // gives a 43-character challenge, the form the S256 method expects.
        digestUtils.update(codeVerifier.toByteArray())

        // create base64 encoded string of hash
        // flag for base64.URL_SAFE + flag for base64.NO_WRAP + flag for base64.NO_PADDING
        return Base64.encodeToString(digestUtils.digest(), 11)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Each query parameter is handled on its own. A username reaches the username field
        // through the view model's flow, and a code starts the token request in the view model.
        if (intent != null && intent.data != null) {
            val uri = intent.data
            val username = uri!!.getQueryParameter("username")
            if (username != null) {
                viewModel.newUserName.value = username
            }
            val code = uri.getQueryParameter("code")
            if (code != null) {
                viewModel.getAccessToken(code)
            }
        }
    }

    /**
     * Reports whether the login screen was used and whether FSUser is a member.
     */
    private fun loginAnalytics(usedDialog: Boolean) {
        val map: MutableMap<String, String> = HashMap()
        map["used login screen"] = if (usedDialog) "yes" else "no"
        val fsUser = FSUser.getInstance(this)
        val isMember = fsUser.isMember
        map["membership"] = if (isMember) "member" else "nonmember"
        Analytics.tagObsolete("login", map)
    }

    /**
     * The HTML is set on the view first so that textView.urls can return its URL spans. Each span
     * is replaced in a copy, which then becomes the text, and LinkMovementMethod makes the new
     * spans respond to taps.
     */
    private fun setTextViewLinks(textView: TextView, stringResId: Int) {
        val htmlString = ScreenUtil.fromHtml(getString(stringResId))
        textView.text = htmlString

        // load the URLSpan for the textView
        val strBuilder = SpannableStringBuilder(htmlString)
        val urls = textView.urls
        for (span in urls) {
            makeLinkClickable(strBuilder, span)
        }
        textView.text = strBuilder
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Keeps the original span's range and flags. A tap resolves the URL through UrlUtil and
     * updateUrl and opens it in the browser, and the underline is removed.
     */
    private fun makeLinkClickable(strBuilder: SpannableStringBuilder, span: URLSpan) {
        val start = strBuilder.getSpanStart(span)
        val end = strBuilder.getSpanEnd(span)
        val flags = strBuilder.getSpanFlags(span)
        val clickable: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                val url = UrlUtil.getUrlString(this@LoginActivity, span.url)
                UrlUtil.startBrowserIntent(this@LoginActivity, Uri.parse(updateUrl(this@LoginActivity, url)))
            }

            override fun updateDrawState(ds: TextPaint) { // override updateDrawState
                super.updateDrawState(ds)
                ds.isUnderlineText = false // set to false to remove underline
            }
        }
        strBuilder.removeSpan(span)
        strBuilder.setSpan(clickable, start, end, flags)
    }

    private fun setSandboxVisuality() {
        SettingsManagerBase.setSandboxVisuality(this, loginLayout.sandboxButton)
        SettingsManagerBase.setSandboxVisuality(this, loginLayout.sandboxButton2)
    }

    /**
     * Hides the keyboard, then needs a network and a non-blank username and password; otherwise
     * nothing more happens. The username is trimmed but the password is not. Session id, refresh
     * token and dev key are cleared first, so FSUser holds only the typed credentials when
     * viewModel.login runs.
     */
    private fun doLogin(v: View?) {
        ScreenUtil.dismissKeyboard(this)
        if (!connectedToNetworkWithWarning(this)) {
            return
        }
        if (v != null) {
            val username = loginLayout.editMessage.text.toString().trim()
            val password = loginLayout.editText1.text.toString()
            if (StringUtils.isNotBlank(username) && StringUtils.isNotBlank(password)) {
                Analytics.tag(this, "sign in with", "provider", thirdPartyAnalyticsValue(null))
                FSUser.getInstance(this).apply {
                    sessionId = ""
                    refreshToken = null
                    devKey = null
                    this.username = username
                    this.password = password
                }
                viewModel.login()
            }
        }
    }

    private fun showProgressSpinner() {
        binding.loginProgressSpinner.root.visible()
    }

    private fun removeProgressSpinner() = binding.loginProgressSpinner.root.gone()

    // region Data Types
    private data class AnalyticsAndMessageId(val analyticsValue: String, val messageId: Int)
    // endregion

    // region Companion
    companion object {
        private const val SANDBOX_SELECTOR_DLG_TAG = "SandboxSelectorDialog"
        private val LOG_TAG = "FS Android - ${LoginActivity::class.java}"

        private const val FAMILY_SEARCH_REGISTER_URL =
            "https://www.genealogy-portal.example/register/?icid=MobileAppReg&returnUrl=/identity/signup/mobile/success"

        const val INTENT_EXTRA_AUTO_LOGOUT_EVENT = "INTENT_EXTRA_AUTO_LOGOUT_EVENT"
        const val INTENT_EXTRA_CREATE_ACCOUNT = "INTENT_EXTRA_CREATE_ACCOUNT"

        const val DISPLAYED_CHILD = "DISPLAYED_CHILD"
        const val CONTINUE_VIEW = 0
        const val WELRARIA_VIEW = 1
        const val CREATE_ACCOUNT_VIEW = 2

        const val OAUTH_CODE_VERIFIER = "OAUTH_CODE_VERIFIER"
        // Shared by all instances because it lives in the companion object. It is written by
        // oauthSecurity and restored in onCreate.
        var codeVerifier = ""
        private const val treeRedirectUri = "org.welraria.tree://oauth/redirect"
        private const val memoriesRedirectUri = "org.welraria.memories://oauth/redirect"
        // The tree redirect is used only when the app name matches exactly; any other name gets
        // the memories redirect.
        val redirectUri: String
            get() = if ("FS-Android-Tree" == AppConfig.getSimpleAppName()) treeRedirectUri else memoriesRedirectUri

        // Client ids per provider; thirdPartyAnalyticsValue maps them back to provider names for
        // analytics.
        const val churchAccountDevKey = "fs-internal-dev-key-000080"
        const val facebookAccountDevKey = "fs-internal-dev-key-000082"
        const val appleAccountDevKey = "fs-internal-dev-key-000083"
        const val googleAccountDevKey = "fs-internal-dev-key-000086"

        const val LOGIN_FAILED_REASON_UNKNOWN = -1

        // Codes compared against LoginEvent.loginResult. Only NO_NETWORK and LOGIN_EXCEPTION get
        // specific handling; any other code, HTTP_EXCEPTION included, falls back to reason unknown
        // and the connection-failed message.
        const val LOGIN_SUCCESSFUL = 0
        const val LOGIN_FAILED_NO_NETWORK = 1
        const val LOGIN_FAILED_LOGIN_EXCEPTION = 2

        const val LOGIN_FAILED_HTTP_EXCEPTION = 4

        @JvmStatic
        fun startLoginActivity(
            activity: Activity,
            autoLogoutEvent: AutoLogoutEvent?,
            createAccount: Boolean = false
        ) {
            // The auto-logout event is added only when present and the create-account flag only
            // when true. A missing extra therefore reads back as null or false.
            val intent = Intent(activity, LoginActivity::class.java)
            if (autoLogoutEvent != null) {
                intent.putExtra(INTENT_EXTRA_AUTO_LOGOUT_EVENT, autoLogoutEvent)
            }
            if (createAccount){
                intent.putExtra(INTENT_EXTRA_CREATE_ACCOUNT, true)
            }
            activity.startActivity(intent)
        }

        @JvmStatic
        fun thirdPartyAnalyticsValue(devKey: String?): String {
            // Null or any unknown key maps to "username", the value used for credential login and
            // WelraRia sign-up.
            return when (devKey) {
                churchAccountDevKey -> "Church Account"
                googleAccountDevKey -> "Google"
                facebookAccountDevKey -> "Facebook"
                appleAccountDevKey -> "Apple"
                else -> "username"
            }
        }

        @JvmStatic
        fun updateUrl(context: Context, originalUrl: String): String {
            var modUrl = originalUrl
            // The app name is added only to URLs containing the register URL. The host with the
            // www prefix is then replaced, ignoring case, for beta or integration servers. For
            // example, the register URL on an integration server comes back with appName added and
            // the integration host.
            if (modUrl.contains(FAMILY_SEARCH_REGISTER_URL)) {
                modUrl = addAppNameToUrl(modUrl)
            }
            modUrl = when(FSUser.getInstance(context).serverType) {
                FSUser.BETA -> modUrl.replace("www.genealogy-portal.example", "beta.genealogy-portal.example", true)
                FSUser.INTEGRATION -> modUrl.replace("www.genealogy-portal.example", "integration.genealogy-portal.example", true)
                else -> modUrl
            }
            return modUrl
        }

        private fun addAppNameToUrl(url: String): String {
            // Only the exact memories app name gets "memories"; every other name gets
            // "familytree". The separator is "&" when the URL already has a query, as the register
            // URL does.
            val appName: String = if (AppConfig.getSimpleAppName() == "FS-Android-Memories") "memories" else "familytree"
            val sb = StringBuilder(url)
            sb.append(if (url.contains("?")) '&' else '?')
            sb.append("appName=$appName")
            return sb.toString()
        }
    }
    // endregion

    internal class LoginLayoutViewHolder {
        /**
         * Holds the same views from either entry layout so the rest of the activity works with
         * both. editMessage is the username field and editText1 the password field.
         */
        val editMessage: TextInputEditText
        val editText1: TextInputEditText
        val needHelpTextView: TextView
        val disclaimerTextView: TextView
        val sandboxButton: TextView
        val sandboxButton2: TextView
        val closeButton: ImageView
        val closeButton2: ImageView
        val buttonSignIn: TextView
        val viewFlipper: ViewFlipper
        val buttonWelraRiaAccount: TextView
        val buttonChurchAccount: TextView
        val buttonGoogleAccount: TextView
        val buttonFacebookAccount: TextView
        val buttonAppleAccount: TextView
        val buttonCreateAccount: TextView
        val signupWelraRiaAccount: TextView
        val signupChurchAccount: TextView
        val signupGoogleAccount: TextView
        val signupFacebookAccount: TextView
        val signupAppleAccount: TextView

        constructor(binding: LoginMaterialEntryLayoutBinding) {
            editMessage = binding.editMessage
            editText1 = binding.editText1
            needHelpTextView = binding.needHelpTextView
            disclaimerTextView = binding.disclaimerTextView
            sandboxButton = binding.sandboxButton
            sandboxButton2 = binding.sandboxButton2
            closeButton = binding.close
            closeButton2 = binding.close2
            buttonSignIn = binding.buttonSignIn
            viewFlipper = binding.viewFlipper
            buttonWelraRiaAccount = binding.welrariaButton
            buttonChurchAccount = binding.churchButton
            buttonGoogleAccount = binding.googleButton
            buttonFacebookAccount = binding.facebookButton
            buttonAppleAccount = binding.appleButton
            buttonCreateAccount = binding.createAccountButton
            signupWelraRiaAccount = binding.welrariaButton2
            signupChurchAccount = binding.churchButton2
            signupGoogleAccount = binding.googleButton2
            signupFacebookAccount = binding.facebookButton2
            signupAppleAccount = binding.appleButton2
        }
        /**
         * Mirrors the first constructor field for field, so a view added to one layout must be
         * assigned in both.
         */
        constructor(binding: LoginMaterialEntryLayoutCondensedBinding) {
            editMessage = binding.editMessage
            editText1 = binding.editText1
            needHelpTextView = binding.needHelpTextView
            disclaimerTextView = binding.disclaimerTextView
            sandboxButton = binding.sandboxButton
            sandboxButton2 = binding.sandboxButton2
            closeButton = binding.close
            closeButton2 = binding.close2
            buttonSignIn = binding.buttonSignIn
            viewFlipper = binding.viewFlipper
            buttonWelraRiaAccount = binding.welrariaButton
            buttonChurchAccount = binding.churchButton
            buttonGoogleAccount = binding.googleButton
            buttonFacebookAccount = binding.facebookButton
            buttonAppleAccount = binding.appleButton
            buttonCreateAccount = binding.createAccountButton
            signupWelraRiaAccount = binding.welrariaButton2
            signupChurchAccount = binding.churchButton2
            signupGoogleAccount = binding.googleButton2
            signupFacebookAccount = binding.facebookButton2
            signupAppleAccount = binding.appleButton2
        }
    }

    /**
     * Starts from "unknown" and the connection-failed message, then narrows. For
     * LOGIN_FAILED_LOGIN_EXCEPTION, the error message picks a case and the sub message can refine
     * it. For example, account_not_authorized with unauthorized_country_user gives "country IP
     * blocked", while any other sub message keeps "tree login blocked". An unrecognised error
     * message keeps the defaults.
     */
    private fun getAnalyticsAndMessageIdFromLoginResult(loginResult: Int, loginFailureException: LoginFailureException?): AnalyticsAndMessageId {
        var analyticValue = "unknown"
        var messageID = R.string.connection_failed

        when (loginResult) {
            LOGIN_FAILED_NO_NETWORK -> {
                analyticValue = "no network"
                messageID = R.string.connection_failed // do not have a string for no network
            }
            LOGIN_FAILED_LOGIN_EXCEPTION -> when (loginFailureException?.errorMessage) {
                "account_not_authorized" -> {
                    messageID = R.string.login_failed_tree_login_blocked
                    analyticValue = "tree login blocked"
                    when (loginFailureException?.errorSubMessage) {
                        "unauthorized_japan_user" -> {
                            analyticValue = "Japan IP blocked"
                            messageID = R.string.login_failed_japan_ip_blocked
                        }
                        "unauthorized_country_user" -> {
                            analyticValue = "country IP blocked"
                            messageID = R.string.login_failed_country_ip_blocked
                        }
                    }
                }
                "bad_profile" -> {
                    messageID = R.string.login_failed_profile_no_gender_contact
                    analyticValue = "profile missing contact and gender"
                    when (loginFailureException?.errorSubMessage) {
                        "missing_gender" -> {
                            messageID = R.string.login_failed_profile_no_gender
                            analyticValue = "profile missing gender"
                        }
                        "missing_contact_name" -> {
                            messageID = R.string.login_failed_profile_no_contact
                            analyticValue = "profile missing contact name"
                        }
                    }
                }
                "account_disabled_by_lockout" -> {
                    messageID = R.string.login_failed_account_locked
                    analyticValue = "disabled"
                }
                "account_disabled_by_admin" -> {
                    analyticValue = "disabled by admin"
                    messageID = R.string.login_failed_account_disabled_by_admin
                }
                "account_not_activated" -> {
                    analyticValue = "not validated"
                    messageID = R.string.login_failed_account_unactivated
                }
                "invalid_grant" -> {
                    messageID = R.string.login_failed_bad_credentials
                    analyticValue = "bad credentials"
                }
            }
        }

        return AnalyticsAndMessageId(analyticValue, messageID)
    }

}
