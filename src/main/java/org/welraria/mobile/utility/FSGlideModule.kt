package org.welraria.mobile.utility

import android.content.Context
import android.graphics.BitmapFactory

import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule

import java.io.File
import java.io.InputStream

import org.welraria.mobile.data.RetrofitBaseClientGenerator

/**
 * Registers the app's custom Glide components: the OkHttp network loader,
 * the session-aware model loader and the image size decoding pipeline.
 */
@GlideModule
internal class FSGlideModule : AppGlideModule() {

    /**
     * replace() drops Glide's other GlideUrl-to-InputStream loaders, so every network load uses
     * this OkHttp client, which is built once here. prepend() puts the File decoder and the
     * GlideMutableQueryModel loader ahead of Glide's defaults so they are tried first. register()
     * adds the transcoder after any existing ones.
     */
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {

        // Network image loads go through the app's preconfigured OkHttp client
        registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(
                RetrofitBaseClientGenerator.getInstance(context).httpGlideClient.build()
            )
        )
        // Decodes only the bitmap bounds of a file into BitmapFactory.Options
        registry.prepend(File::class.java, BitmapFactory.Options::class.java, BitmapSizeDecoder())

        // Loader for GlideMutableQueryModel sources:
        registry.prepend(
            GlideMutableQueryModel::class.java, InputStream::class.java,
            SessionUrlModelLoaderFactory()
        )

        // Transcodes decoded bitmap options into a Size2
        registry.register(BitmapFactory.Options::class.java, Size2::class.java, OptionsSizeResourceTranscoder())
        super.registerComponents(context, glide, registry)
    }
}
