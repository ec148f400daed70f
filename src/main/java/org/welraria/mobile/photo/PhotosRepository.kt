/*
 * Loads photo-type artifacts from the artifact repository, turns them into Memory objects and
 * narrows them by content category. getPhotoList serves a keyed list, with an optional document or
 * photo filter. In the Memories app it can also drop archived items. getMyUploads serves the
 * signed-in user's own uploads and picks the category from the caller's request code. A null
 * repository result becomes an empty list in both methods.
 */
package org.welraria.mobile.photo

import android.content.Context

import org.welraria.mobile.artifact.ArtifactRepository
import org.welraria.mobile.artifact.asMemories
import org.welraria.mobile.context.AppConfig
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.extensions.takeIfNotBlank
import org.welraria.mobile.security.FSUser
import org.welraria.mobile.ui.activity.RequestCodeConstants
import org.welraria.mobile.ui.fragment.MemoriesAbstractListFragment.Filter
import org.welraria.shared.constants.memories.ArtifactContentCategory
import org.welraria.shared.constants.memories.ArtifactType

class PhotosRepository(val context: Context) {
    private val fsUser: FSUser = FSUser.getInstance(context)
    private val artifactRepository: ArtifactRepository = ArtifactRepository.getInstance(context)

    suspend fun getPhotoList(
        photoListKey: String?,
        filter: Filter?,
        excludeArchive: Boolean
    ): List<Memory> {
        val filters: Array<ArtifactType> = arrayOf(ArtifactType.PHOTO)
        val entities = ArtifactRepository.getInstance(context).getArtifactsForPerson(photoListKey, true, false, *filters)
        return entities?.asMemories()?.filter {
            // A null filter also passes this check and is then treated as a photo filter, because
            // only DOCUMENT selects the document category.
            if (filter != Filter.NONE) {
                // Remove based on filter type
                val filterByCategory = if (filter == Filter.DOCUMENT) ArtifactContentCategory.DOCUMENT else ArtifactContentCategory.PHOTO
                // if category does not match, remove from list
                if (!it.hasContentCategory(filterByCategory)) {
                    return@filter false
                }
            }
            // Remove archived items in the Memories app when requested
            if (AppConfig.getSimpleAppName() == "FS-Android-Memories" && excludeArchive && it.archived) {
                return@filter false
            }
            return@filter true
        } ?: listOf()
    }

    suspend fun getMyUploads(requestCode: Int): List<Memory> {
        // A missing or blank person id ends the call with an empty list before any repository
        // lookup.
        fsUser.getPid()?.takeIfNotBlank() ?: return emptyList()
        // Only ADD_PHOTO_AS_DOCUMENT selects documents; every other request code, including
        // unknown ones, filters for photos.
        val filterType: ArtifactContentCategory = when (requestCode) {
            RequestCodeConstants.ADD_PHOTO_AS_PHOTO -> ArtifactContentCategory.PHOTO
            RequestCodeConstants.ADD_PHOTO_AS_DOCUMENT -> ArtifactContentCategory.DOCUMENT
            else -> ArtifactContentCategory.PHOTO
        }
        val filters: Array<ArtifactType> = arrayOf(ArtifactType.PHOTO)
        val entities = artifactRepository.getMyArtifactListForTypes(false, false, filters)
        return entities?.asMemories()?.filter { memory ->
            return@filter memory.hasContentCategory(filterType)
        } ?: listOf()
    }
}
