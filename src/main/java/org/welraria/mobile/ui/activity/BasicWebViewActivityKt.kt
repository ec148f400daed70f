/*
 * Builds the intent that opens BasicWebViewActivity for a URL and title; REORDER_TO_FRONT brings a
 * running instance forward, where onNewIntent swaps in the new page and title.
 */
@file:JvmName("BasicWebViewActivityKt")

package org.welraria.mobile.ui.activity

import android.content.Context
import android.content.Intent

/**
 * Creates and configures an intent for the [BasicWebViewActivity]
 */
fun createBasicWebViewActivityIntent(context: Context, url: String?, title: String?): Intent {
    val pageIntent = Intent(context, BasicWebViewActivity::class.java)
    pageIntent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
    pageIntent.putExtra(BasicWebViewActivity.EXTRA_URL, url)
    pageIntent.putExtra(BasicWebViewActivity.EXTRA_TITLE, title)
    return pageIntent
}
