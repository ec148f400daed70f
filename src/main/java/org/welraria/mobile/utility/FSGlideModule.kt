package org.welraria.mobile.utility

import android.net.Uri
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import org.welraria.mobile.context.AppConfig
import org.welraria.mobile.extensions.takeIfNotEmpty

fun getGlideUrl(portraitUrl: String?): GlideUrl? {
    if (portraitUrl != null && portraitUrl.takeIfNotEmpty() != null) {
        return GlideUrl(
            portraitUrl,
            LazyHeaders.Builder()
                .addHeader("Accept", "image/jpeg")
                .addHeader("User-Agent", AppConfig.getUserAgentString())
                .build()
        )
    }
    return null
}

fun getGlideMutableQueryModel(url: String?, vararg params: Pair<String, String>): GlideMutableQueryModel? {
    if (url != null && url.takeIfNotEmpty() != null) {
        val uriBuilder = Uri.parse(url).buildUpon()
        // Parameters are appended, never replaced, so "p?w=1" with ("w", "2") becomes "p?w=1&w=2".
        params.forEach { (key, value) -> uriBuilder.appendQueryParameter(key, value) }
        // Only the appended keys are passed, not keys already present in url.
        return GlideMutableQueryModel(uriBuilder.build().toString(), params.map { it.first })
    }
    return null
}
