/*
 * Glide transcoder that turns decoded BitmapFactory.Options into a Size2 of their outWidth and
 * outHeight, so image dimensions can be delivered as a resource.
 */
package org.welraria.mobile.utility

import android.graphics.BitmapFactory
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder

class OptionsSizeResourceTranscoder : ResourceTranscoder<BitmapFactory.Options, Size2> {
    override fun transcode(resource: Resource<BitmapFactory.Options>, options: Options): Resource<Size2> {
        // Both values are copied as they are, so a failed decode's -1 values pass through
        // unchanged.
        var size = resource.get().let {
            Size2(it.outWidth, it.outHeight)
        }
        return SimpleResource(size)
    }
}
