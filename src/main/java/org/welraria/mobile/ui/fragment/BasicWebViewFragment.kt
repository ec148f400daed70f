/*
 * Hosts a WebView that loads its page only after a user session has been confirmed. When the view
 * is created, the fragment reads any URL saved from a previous instance, observes the view model
 * and, on first creation only, asks it to ensure a session. Each userLoggedIn event sets the
 * session, language and embedding cookies, configures the WebView and loads savedUrl.
 * onSaveInstanceState records the current page so a recreated fragment returns to it. Link
 * navigation passes through overrideUrlLoading, which subclasses can extend, and which sends
 * mailto and intent links to other apps.
 */
package org.welraria.mobile.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import com.google.firebase.crashlytics.FirebaseCrashlytics

import org.welraria.mobile.UserViewModel
import org.welraria.mobile.extensions.gone
import org.welraria.mobile.extensions.showLongToast
import org.welraria.mobile.extensions.visible
import org.welraria.mobile.security.FSUser
import org.welraria.mobile.shared.R
import org.welraria.mobile.shared.databinding.FragmentBasicWebViewBinding
import org.welraria.mobile.ui.activity.BasicWebViewActivity
import org.welraria.mobile.utility.GuardAgainstDisconnectedNetwork
import org.welraria.mobile.utility.LocaleHelper
import org.welraria.mobile.utility.StoreUtil

open class BasicWebViewFragment : Fragment() {
    private var savedUrl: String? = null
    private var binding: FragmentBasicWebViewBinding? = null
    private val userViewModel: UserViewModel by viewModels()

    /**
     * Null before onCreateView and after onDestroyView, so every use goes through a safe call.
     */
    val webView
        get() = binding?.webview

    /**
     * Falls back to an empty string when there are no arguments, the key is missing or the stored
     * value is null, as createInstance(null) produces.
     */
    protected open val url: String
        get() = arguments?.getString(KEY_URL, "") ?: ""

    /**
     * Does nothing when a page was restored or saved, so a caller cannot replace the page the user
     * had reached.
     */
    protected open fun setUrl(url: String?) {
        if (savedUrl.isNullOrEmpty() && url != null) {
            webView?.loadUrl(url)
        }
    }

    /**
     * Passed to setDownloadListener in configureWebView; the default null installs no listener,
     * and subclasses override it to handle downloads.
     */
    open val downloadListener: DownloadListener?
        get() = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentBasicWebViewBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        savedUrl = savedInstanceState?.getString(SAVED_URL_KEY)

        observeLiveData()

        // A recreated fragment configures its web view only if userLoggedIn delivers a value to
        // the new observer, as LiveData does for a value it already holds.
        if (savedInstanceState == null) {
            val context = requireContext()
            val fsUser = FSUser.getInstance(context)

            userViewModel.ensureCurrentUserSession(fsUser)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The chrome client is an anonymous object that reaches back into this fragment; detaching
        // it stops progress callbacks once the view and binding are gone.
        webView?.webChromeClient = null
        binding = null
    }

    private fun observeLiveData() {
        userViewModel.isBusy.observe(viewLifecycleOwner) { isBusy ->
            binding?.commonProgressSpinner?.root?.visibility = if (isBusy) View.VISIBLE else View.GONE
        }

        userViewModel.userLoggedIn.observe(viewLifecycleOwner) {
            // The argument URL is only a fallback: after a rotation, savedUrl holds the page the
            // user navigated to, and that page is reloaded instead.
            if (savedUrl.isNullOrEmpty()) {
                savedUrl = url
            }
            configureWebView()
        }

        userViewModel.sessionRejuvenationFailed.observe(viewLifecycleOwner) {
            val alertDialog = GuardAgainstDisconnectedNetwork.NetworkAlertDialog.newInstance(
                R.string.connection_failed,
                R.string.welraria_unavailable,
                "WEB_VIEW_NETWORK_ERROR"
            )
            // DialogFragment.show throws IllegalStateException once the fragment's state has been
            // saved; the dialog is then dropped and only logged.
            try {
                alertDialog.show(childFragmentManager, NETWORK_ERROR_DLG_TAG)
            } catch (e: IllegalStateException) {
                Log.i(LOG_TAG, "Attempted to show network error dialog in illegal state: ${e.message}")
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // An empty or missing URL is not saved. savedUrl is also updated so that a later setUrl
        // call leaves this page in place.
        binding?.webview?.url?.takeIf { it.isNotEmpty()}?.also {
            outState.putString(SAVED_URL_KEY, it)
            savedUrl = it
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptNotifyUsed")
    private fun configureWebView() {
        // Without a host activity, cookie and client setup are skipped, but savedUrl is still
        // loaded below.
        val hostActivity = activity
        val webView = this.webView ?: return

        if (hostActivity != null) {
            CookieManager.getInstance().apply {
                // Clearing first replaces any stale session cookie. The leading dot makes each
                // cookie apply to all subdomains.
                removeAllCookie()
                setCookie(".welraria.org", String.format("fssessionid=%s", FSUser.getInstance(hostActivity).sessionId))
                setCookie(".welraria.org", String.format("embeddedMobile=%s", "1"))
                setCookie(".welraria.org", String.format("fslanguage=%s", LocaleHelper.getLanguage()))
            }

            webView.apply {
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
                setDownloadListener(downloadListener)
                webChromeClient = object : WebChromeClient() {
                    override fun onProgressChanged(view: WebView?, newProgress: Int) {
                        super.onProgressChanged(view, newProgress)
                        // Progress runs from 0 to 100: at 95 the spinner is hidden early, while at
                        // 80 it stays until onPageFinished.
                        if (newProgress >= MINIMUM_PROGRESS_TO_DISMISS_SPINNER) {
                            binding?.commonProgressSpinner?.root?.gone()
                        }
                    }
                }
                webViewClient = object : WebViewClient() {
                    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                        super.onPageStarted(view, url, favicon)
                        binding?.commonProgressSpinner?.root?.visible()
                    }

                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        // Also notifies the host, but only when it is a BasicWebViewActivity.
                        binding?.commonProgressSpinner?.root?.gone()
                        (activity as? BasicWebViewActivity)?.pageLoaded()
                    }

                    override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        request: WebResourceRequest?
                    ): Boolean {
                        // Delegates to the open method so that subclasses can add schemes;
                        // returning true stops the WebView from loading the URL.
                        return overrideUrlLoading(view, request)
                    }

                    override fun onReceivedError(
                        view: WebView,
                        request: WebResourceRequest,
                        error: WebResourceError
                    ) {
                        super.onReceivedError(view, request, error)
                        val errorDescription = error.description
                        val errorMessage = "BasicWebViewFragment error: $errorDescription, URL: ${request.url}"
                        Log.d(LOG_TAG, errorMessage)
                        // Only cleartext-blocked loads are reported to Crashlytics; every other
                        // error is just logged.
                        if (errorDescription.contains(ERR_CLEARTEXT_NOT_PERMITTED)) {
                            FirebaseCrashlytics.getInstance().recordException(Exception(errorMessage))
                        }
                    }
                }
            }
        }

        // Runs after setup so the first request already carries the cookies; a null savedUrl loads
        // nothing.
        savedUrl?.run {
            webView.loadUrl(this)
        }
    }

    /**
     * Returns true when the link was handed off and the WebView should stay on its page, and false
     * to let the WebView load it.
     */
    open fun overrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val activity = requireActivity()

        return when {
            // Hand mailto: links to an email app instead of loading them in the web view
            request?.url?.scheme == "mailto" -> {
                request.url?.toString()?.substringAfter("mailto:")?.let { emailAddress ->
                    Intent(Intent.ACTION_SENDTO).apply {
                        data = Uri.parse("mailto:")
                        putExtra(Intent.EXTRA_EMAIL, arrayOf(emailAddress))
                    }.also { intent ->
                        if (intent.resolveActivity(activity.packageManager) != null) {
                            startActivity(intent)
                        } else {
                            showLongToast(R.string.toast_no_email_apps)
                        }
                    }
                }
                true
            }

            request?.url?.scheme == "intent" -> {
                request.url?.run {
                    try {
                        // Format of the url: intent:<URI>#Intent;...package=<yourpackage>....;end;
                        val intent =
                            Intent.parseUri(this.toString(), Intent.URI_INTENT_SCHEME)
                                ?: return false
                        // Clearing the explicit component and selector makes resolution use only
                        // the action, data and categories, so the page cannot name a particular
                        // activity to start.
                        intent.component = null
                        intent.selector = null
                        if (intent.resolveActivity(activity.packageManager) != null) {
                            startActivity(intent)
                        } else {
                            // Try to get the intent package as the app store name
                            intent.`package`?.let {
                                // When no app resolves and the intent names a package, the store
                                // page for that package is opened; with no package, nothing
                                // happens and the link is still consumed.
                                StoreUtil.showAppInMarket(activity, it)
                            }
                        }
                    } catch (e: Exception) {
                        // A malformed intent URI returns false, so the WebView handles the link
                        // itself.
                        return false
                    }
                }
                true
            }

            else -> false
        }
    }

    private fun finishActivity() {
        activity?.finish()
    }

    companion object {
        const val KEY_URL = "BasicWebViewFragment.KEY_URL"
        private val LOG_TAG = "FS Android - ${BasicWebViewFragment::class.java}"
        private const val SAVED_URL_KEY = "BasicWebViewFragment.SAVED_URL_KEY"
        private const val NETWORK_ERROR_DLG_TAG = "NETWORK_ERROR_DLG_TAG"
        // The minimum progress before dismissing the progress spinner.
        private const val MINIMUM_PROGRESS_TO_DISMISS_SPINNER = 90
        private const val ERR_CLEARTEXT_NOT_PERMITTED = "ERR_CLEARTEXT_NOT_PERMITTED"

        /**
         * A null url is stored as given; the url getter then yields an empty string.
         */
        fun createInstance(url: String?): BasicWebViewFragment = BasicWebViewFragment().apply {
            arguments = bundleOf(KEY_URL to url)
        }
    }
}
