/*
 * Helpers that turn a possibly null or empty URL string into Glide load models, returning null
 * when there is nothing to load.
 */
package org.welraria.mobile.utility

import android.net.Uri

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders

import org.welraria.mobile.context.AppConfig
import org.welraria.mobile.extensions.takeIfNotEmpty

/**
 * The headers are lazy, so the user-agent string is read when Glide sends the request.
 */
fun getGlideUrl(portraitUrl: String?): GlideUrl? =
    portraitUrl
        ?.takeIfNotEmpty()
        ?.let { GlideUrl(
            it,
            LazyHeaders.Builder()
                .addHeader("Accept", "image/jpeg")
                .addHeader("User-Agent", AppConfig.getUserAgentString())
                .build()) }

/**
 * For "img.jpg" with ("w", "200"), the result is url "img.jpg?w=200" and mutableParams ["w"].
 * Parameters are appended even when the URL already has them.
 */
fun getGlideMutableQueryModel(url: String?, vararg params: Pair<String, String>): GlideMutableQueryModel? =
    url
        ?.takeIfNotEmpty()
        ?.let { withUrl ->
            val uriBuilder =
                Uri.parse(withUrl)
                    .buildUpon()
            params.forEach { uriBuilder.appendQueryParameter(it.first, it.second) }
            GlideMutableQueryModel(
                url  = uriBuilder.build().toString(),
                mutableParams = params.map { it.first })
        }
