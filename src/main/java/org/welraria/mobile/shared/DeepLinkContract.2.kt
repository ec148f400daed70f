package org.welraria.mobile.shared

import android.content.Context
import android.net.Uri

/**
 * @return true if the receiver represents a vanity event.  Needs context so we can get
 * resources.
 */
fun Uri?.isVanityEventUri(context: Context): Boolean {
    // 784 is the match code of vanity event links
    return DeepLinkContract.getInstance(context).getDeepLinkUrls().match(this) == 784
}

/**
 * @return true if the receiver can be redirected.
 */
fun Uri?.isRedirectable(context: Context): Boolean {
    // Vanity event links, or any URI whose text contains the mailgun or salesforce hostname. A
    // null receiver becomes the text "null".
    return isVanityEventUri(context)
        || this.toString().contains(context.getString(R.string.family_search_url_hostname_mailgun))
        || this.toString().contains(context.getString(R.string.family_search_url_hostname_salesforce))
}
