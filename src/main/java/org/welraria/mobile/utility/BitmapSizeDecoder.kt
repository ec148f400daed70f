package org.welraria.mobile.utility

import android.graphics.BitmapFactory
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import java.io.File

/** Decodes only the bounds of an image file, for OptionsSizeResourceTranscoder. */
class BitmapSizeDecoder : ResourceDecoder<File, BitmapFactory.Options> {
    override fun handles(source: File, options: Options): Boolean = true

    override fun decode(source: File, width: Int, height: Int, options: Options): Resource<BitmapFactory.Options> {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(source.absolutePath, bounds)
        return SimpleResource(bounds)
    }
}
