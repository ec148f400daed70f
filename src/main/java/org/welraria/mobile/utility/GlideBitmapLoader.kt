/*
 * Builds Glide bitmap requests for URLs, memories, artifacts and portraits, then shows them in an
 * ImageView or only preloads them into the cache. loadBitmap is the shared path: it takes a ready
 * request or makes one from thumbUrl, layers the optional settings on top, and then either targets
 * the view or preloads. loadBitMapFromGlideUrl builds its request and hands it to loadBitmap.
 * getGlideRequestForArtifact converts the entity to a Memory before building. loadPortrait runs
 * its own Drawable request, which reports the outcome through a callback and crops through
 * PortraitCrop and then CircleCrop.
 */
package org.welraria.mobile.utility

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import java.security.MessageDigest
import org.welraria.data.persistence.artifact.ArtifactEntity
import org.welraria.mobile.artifact.ArtifactAdapter
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.domain.isPhoto
import org.welraria.mobile.portrait.model.Portrait

object GlideBitmapLoader {
    private val LOG_TAG = "FS Android - " + GlideBitmapLoader::class.java

    // default parameters don't work from Java
    @JvmStatic
    @JvmOverloads
    fun loadBitmap(
        thumbUrl: String? = null,
        imageView: ImageView? = null,
        placeholderId: Int? = null,
        placeholder: Drawable? = null,
        fadeIn: Boolean = false,
        desiredSize: Int = 0,
        centerCrop: Boolean = false,
        glideRequests: GlideRequests? = null,
        glideRequest: GlideRequest<Bitmap>? = null,
        signature: ObjectKey? = null,
        circleCrop: Boolean = false
    ) {
        // Throws IllegalArgumentException when there is nothing to build a request from. If
        // glideRequest and glideRequests are both null, this check ensures imageView is non-null
        // before the imageView!! below.
        require(!(imageView == null && glideRequests == null && glideRequest == null)) { "Provided imageView, glideRequests, and glideRequest should not all be null" }

        // A supplied glideRequest wins, and thumbUrl is then ignored, because that request already
        // carries its own model.
        val bitmapReq = if (glideRequest == null) {
            (glideRequests ?: GlideApp.with(imageView!!)).asBitmap()
                .load(thumbUrl)
        } else {
            glideRequest
        }
        var req = bitmapReq.placeholder(placeholder)
        // A drawable placeholder takes priority: with both given, only the drawable is used, and
        // placeholderId applies only when placeholder is null.
        if (placeholderId != null && placeholder == null) {
            req = req.placeholder(placeholderId)
        }
        if (fadeIn) {
            req = req.transition(BitmapTransitionOptions.withCrossFade())
        }
        // A value of zero or less keeps Glide's normal sizing, while for example 200 requests a
        // 200×200 bitmap.
        if (desiredSize > 0) {
            req = req.override(desiredSize)
        }
        if (centerCrop) {
            req = req.centerCrop()
        }
        if (circleCrop) {
            req = req.circleCrop()
        }
        if (signature != null) {
            req = req.signature(signature)
        }

        // With no view there is no target to draw into, so the request only warms the cache.
        if (imageView != null) {
            req.into(imageView)
        } else {
            req.preload()
        }
    }

    @JvmStatic
    fun loadBitMapFromGlideUrl(
        glideUrl: GlideUrl,
        imageView: ImageView
    ) {
        // The request is tied to the lifecycle of this view, and loadBitmap then adds no
        // placeholder, fade, size or crop.
        val request = GlideApp.with(imageView)
            .asBitmap()
            .load(glideUrl)

        loadBitmap(imageView = imageView, glideRequest = request)
    }

    fun getGlideRequestForArtifact(glideRequests: GlideRequests, artifact: ArtifactEntity): GlideRequest<Bitmap> {
        return getGlideRequestForMemory(glideRequests, ArtifactAdapter.toDomainFromEntity(artifact))
    }

    fun getGlideRequestForMemory(glideRequests: GlideRequests, memory: Memory?): GlideRequest<Bitmap> {
        var req = glideRequests.asBitmap().load(memory?.thumbUrl)
        // Only photo memories get a cache signature; other memories use Glide's default key for
        // their thumbUrl.
        if (memory.isPhoto) {
            // A memory with no filePath is keyed by its hashCode, so its cached bitmap is reused
            // while that hash stays the same. A memory with a filePath, or a null memory, gets a
            // new key on each call.
            val objKey = memory
                ?.hashCode()
                ?.takeIf { memory.filePath == null }
                ?: System.currentTimeMillis() // use current time for local photos to ensure they refresh every time
            req = req.signature(ObjectKey(objKey))
        }
        return req
    }

    fun loadPortrait(
        glideRequests: GlideRequests,
        portrait: Portrait,
        imageView: ImageView,
        onLoad: (success: Boolean) -> Unit = {}
    ) {
        Log.d(LOG_TAG, "loading portrait, pid=${portrait.pid}, url=${portrait.originalUrl}")

        // Loads as a Drawable rather than a Bitmap. The lastModifiedTime signature makes an edited
        // portrait miss the old cache entry, and the face crop runs before the circle crop.
        glideRequests.load(portrait.originalUrl)
            .addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    Log.e(
                        LOG_TAG,
                        "portrait loading failed, pid=${portrait.pid}, url=${portrait.originalUrl}",
                        e
                    )
                    onLoad(false)
                    return false // false for other handlers to run
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    Log.d(LOG_TAG, "portrait loaded, pid=${portrait.pid}, url=${portrait.originalUrl}")
                    onLoad(true)
                    return false // false for other handlers to run
                }

            })
            .signature(ObjectKey(portrait.lastModifiedTime))
            .transform(PortraitCrop(portrait), CircleCrop())
            .into(imageView)

    }

    /**
     * Treats portrait.x, y, width and height as fractions of the source size, with a width or
     * height of zero or less meaning the full dimension. For example, a 400×300 source with
     * x=0.25, y=0.1, width=0.5 and height=0.5 is cut at (100, 30) with size 200×150.
     */
    class PortraitCrop(val portrait: Portrait) : BitmapTransformation() {
        override fun transform(pool: BitmapPool,
                               toTransform: Bitmap, outWidth  : Int, outHeight: Int): Bitmap {
            return Bitmap.createBitmap(toTransform,
                (portrait.x * toTransform.width).toInt(),
                (portrait.y * toTransform.height).toInt(),
                if (portrait.width > 0) (portrait.width * toTransform.width).toInt() else toTransform.width,
                if (portrait.height > 0) (portrait.height * toTransform.height).toInt() else toTransform.height
            )
        }

        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        }
    }
}
