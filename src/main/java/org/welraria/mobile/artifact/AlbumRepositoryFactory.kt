/*
 * Function object that builds a new AlbumRepository from the given Context on every call.
 */
package org.welraria.mobile.artifact

import android.content.Context

internal object AlbumRepositoryFactory : (Context) -> AlbumRepository {

    override fun invoke(context: Context): AlbumRepository =
        AlbumRepository(context)
}
