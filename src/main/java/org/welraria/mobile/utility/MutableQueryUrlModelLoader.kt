/*
 * Glide model loader for URLs whose query carries parameters that change between requests for the
 * same content. handles claims a model only if its query contains one of the mutable parameter
 * names. buildLoadData keys the cache on the URL without those parameters but still fetches the
 * full URL, so requests differing only in mutable values share one cache entry.
 */
package org.welraria.mobile.utility

import android.net.Uri
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.HttpUrlFetcher
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import java.io.InputStream
import java.net.URL

/**
 * This class generates a cache key from query params, excluding the model's mutable params.
 */
class MutableQueryUrlModelLoader : ModelLoader<GlideMutableQueryModel, InputStream> {

    override fun handles(model: GlideMutableQueryModel): Boolean =
        kotlin.runCatching {
            // This is a plain substring test on the raw query, so a name found inside a value also
            // matches; a malformed URL or one with no query throws and is caught, giving false.
            URL(model.url).toURI().query.let { query ->
                model.mutableParams.any { mutableParam -> query.contains(mutableParam) }
            }
        }.getOrDefault(false)

    override fun buildLoadData(
        model: GlideMutableQueryModel,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<InputStream> {
        Uri.parse(model.url).let { urlWithoutMutableParams ->

            var cleaned = urlWithoutMutableParams.buildUpon().clearQuery()
            var queryKeys = urlWithoutMutableParams.queryParameterNames

            // For example, with id=3&sig=abc and mutable name sig, the key becomes ...?id=3.
            // Repeated keys keep only their first value.
            queryKeys.filter { queryKey -> !model.mutableParams.contains(queryKey) }.forEach { queryKey ->
                cleaned.appendQueryParameter(queryKey, urlWithoutMutableParams.getQueryParameter(queryKey))
            }

            // The key uses the cleaned URL, while the fetcher requests the original URL with every
            // parameter and a 30 000 ms timeout.
            return ModelLoader.LoadData(
                ObjectKey(cleaned.build().toString()),
                HttpUrlFetcher(GlideUrl(model.url), 30_000)
            )
        }
    }
}
