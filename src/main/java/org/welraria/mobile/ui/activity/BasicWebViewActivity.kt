package org.welraria.mobile.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import org.welraria.mobile.shared.R
import org.welraria.mobile.shared.databinding.ActivityBasicWebViewBinding
import org.welraria.mobile.ui.fragment.BasicWebViewFragment
import org.welraria.mobile.utility.ScreenUtil

/**
 * Basic WebView activity.  Displays a WebView and supports going back in browser history if WebView
 * canGoBack() returns true. Activity contains a toolbar with a home icon that dismisses the
 * activity and returns the user back to the previous activity.
 *
 * When overriding requires setting the URL via an extra with a key of BasicWebViewActivity.EXTRA_URL and
 * the TITLE via an extra with a key of BasicWebViewActivity.EXTRA_TITLE.
 */
open class BasicWebViewActivity : LocationPermissionActivity() {
    protected lateinit var binding: ActivityBasicWebViewBinding

    open fun getFragment(): BasicWebViewFragment {
        // A missing EXTRA_URL passes null through to the fragment.
        return BasicWebViewFragment.createInstance(intent.getStringExtra(EXTRA_URL))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBasicWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // On recreation the fragment manager restores the tagged fragment itself. Adding it again
        // would create a second WebView fragment.
        if (savedInstanceState == null) {
            loadFragment()
        }

        //build a custom toolbar
        setSupportActionBar(binding.commonToolbarContainer.commonToolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeAsUpIndicator(R.drawable.icon_close)

            // set the custom titlebar from the intent extra
            val title = intent.getStringExtra(EXTRA_TITLE)
            // An empty title is shown when EXTRA_TITLE is absent.
            ScreenUtil.setActionBarTitle(actionBar, title ?: "")
        }
    }

    // An intent with FLAG_ACTIVITY_REORDER_TO_FRONT brings a running instance forward with the new
    // URL and title, which replace the page shown.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        supportFragmentManager.beginTransaction()
                .replace(R.id.container, getFragment(), WEBVIEW_FRAGMENT_TAG)
                .commitAllowingStateLoss()
        supportActionBar?.let { ScreenUtil.setActionBarTitle(it, intent.getStringExtra(EXTRA_TITLE) ?: "") }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Subclass hook, called before both close paths (toolbar home and back).
            beforeActivityFinish()
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        var backPressHandled = false
        (supportFragmentManager.findFragmentByTag(WEBVIEW_FRAGMENT_TAG) as? BasicWebViewFragment)?.let {
            // Back steps through WebView history first and closes the activity only when there is
            // no history left.
            if (it.webView != null && it.webView!!.canGoBack()) {
                it.webView?.goBack()
                backPressHandled = true
            } else {
                ScreenUtil.dismissKeyboard(this)
                beforeActivityFinish()
                finish()
            }
        }

        // Also reached when no fragment with the tag exists, which leaves back handling to the
        // superclass.
        if (!backPressHandled) {
            super.onBackPressed()
        }
    }

    // called from the fragment when the web page has loaded.
    fun pageLoaded() {
        onPageLoaded()
    }

    open fun loadFragment() {
        // Skips adding the fragment once the activity is finishing or destroyed.
        // commitAllowingStateLoss also lets the commit go through after state has been saved.
        if (!isFinishing && !isDestroyed) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.container, getFragment(), WEBVIEW_FRAGMENT_TAG)
                    .commitAllowingStateLoss()
        }
    }

    open fun beforeActivityFinish() {
        // do things here before the activity is finished.
    }

    open fun onPageLoaded() {
        // do stuff when the page finishes loading
    }

    companion object {
        const val EXTRA_URL = "EXTRA_URL"
        const val EXTRA_TITLE = "EXTRA_TITLE"
        const val WEB_VIEW_NETWORK_ERROR = "WEB_VIEW_NETWORK_ERROR"

        private const val WEBVIEW_FRAGMENT_TAG = "WEBVIEW_FRAGMENT_TAG"
    }
}
