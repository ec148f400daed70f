/*
 * Suspend function object that runs expireMyAlbums on the wrapped repository.
 */
package org.welraria.mobile.artifact

internal class ExpireMyAlbumsReference(
    private val receiver: AlbumRepository
) : suspend () -> Unit {

    override suspend fun invoke() = receiver.expireMyAlbums()
}
