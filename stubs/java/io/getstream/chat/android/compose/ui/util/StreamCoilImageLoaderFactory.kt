// Stand-in for the Stream Chat Android SDK v5, which is not served to this build: written from the
// app's own calls, holding chat data in memory with no network.
package io.getstream.chat.android.compose.ui.util

import android.content.Context
import coil.ImageLoader

/** Supplies the Coil [ImageLoader] the chat components load images with. */
interface StreamCoilImageLoaderFactory {
    fun imageLoader(context: Context): ImageLoader

    companion object {
        /** One loader per application, built on first use. */
        fun defaultFactory(): StreamCoilImageLoaderFactory = DefaultStreamCoilImageLoaderFactory
    }
}

private object DefaultStreamCoilImageLoaderFactory : StreamCoilImageLoaderFactory {
    @Volatile
    private var loader: ImageLoader? = null

    override fun imageLoader(context: Context): ImageLoader =
        loader ?: synchronized(this) {
            // A plain Coil loader, whereas the SDK's default loader also adds GIF and video-frame
            // decoders.
            loader ?: ImageLoader(context.applicationContext ?: context).also { loader = it }
        }
}
