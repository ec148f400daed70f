/*
 * Glide calls build to get the loader that streams images for GlideMutableQueryModel sources; each
 * call makes a new MutableQueryUrlModelLoader, and teardown has nothing to release.
 */
package org.welraria.mobile.utility

import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.InputStream

/** Makes the loader of GlideMutableQueryModel sources that FSGlideModule registers. */
class SessionUrlModelLoaderFactory : ModelLoaderFactory<GlideMutableQueryModel, InputStream> {
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<GlideMutableQueryModel, InputStream> =
        MutableQueryUrlModelLoader()

    override fun teardown() {}
}
