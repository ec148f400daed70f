package org.welraria.mobile.artifact

import kotlin.jvm.internal.Ref
import org.welraria.data.persistence.artifact.AlbumEntity
import org.welraria.mobile.security.FSUser

/**
 * The converted albums are also left in albums for the caller.
 */
@JvmName("fetchPatronAlbums")
internal suspend fun AlbumRepository.fetchPatronAlbums(
    albums: Ref.ObjectRef<List<AlbumEntity>>
): List<AlbumEntity> {
    // An unsuccessful response or a missing body or album list throws; entries that fail
    // conversion are skipped.
    memoriesClient.getPatronAlbums(FSUser.getInstance(context).authenticatedUserCisId)
        .takeIf { response -> response.isSuccessful }
        ?.body()
        ?.albumList
        ?.mapNotNull(AlbumAdapter::toEntity)
        ?.let { albums.element = it }
        ?: throw ArtifactRepository.FailedRequestException("Request to getPatronAlbums from server was unsuccessful")

    return db.albumDao().insertAll(*albums.element.toTypedArray())
}
