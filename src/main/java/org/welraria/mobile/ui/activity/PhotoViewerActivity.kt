package org.welraria.mobile.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.mobile.domain.ArtifactIdOrFilePath
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.domain.toArtifactIdOrFilePath
import org.welraria.mobile.ui.fragment.MemoriesAbstractListFragment

fun launchPhotoViewerActivity(
    context: Context,
    fragment: Fragment,
    photoMemory: Memory?,
    singlePhotoMode: Boolean,
    hideDeleteAction: Boolean,
    filter: MemoriesAbstractListFragment.Filter,
    photoListKey: String?,
    requestCode: Int,
    albumId: Long,
    archive: Boolean
) {
    // The null second argument passes no photo list, and photoListKey travels as personId. The
    // result returns to the fragment's onActivityResult with requestCode.
    fragment.startActivityForResult(
        PhotoViewerActivity.createIntent(
            context,
            photoMemory.toArtifactIdOrFilePath(),
            null,
            singlePhotoMode,
            hideDeleteAction,
            filter,
            personId = photoListKey,
            albumId = albumId,
            archive = archive
        ),
        requestCode
    )
}

fun launchPhotoViewerActivityWithList(
    activity: Activity,
    photoMemory: Memory?,
    photoMemoryList: List<Memory>,
    hideDeleteAction: Boolean,
    intentFlags: Int? = null,
    requestCode: Int? = null
) {
    // Memories that map to null are dropped, so the list passed on can be shorter than
    // photoMemoryList.
    val intent = PhotoViewerActivity.createIntent(
        activity,
        photoMemory.toArtifactIdOrFilePath(),
        photoMemoryList.mapNotNull { it.toArtifactIdOrFilePath() },
        singlePhotoMode = false,
        hideDeleteAction = hideDeleteAction,
        filter = MemoriesAbstractListFragment.Filter.NONE,
        personId = null,
        albumId = -1L,
        archive = false
    )
    intentFlags?.let { intent.addFlags(it) }
    // With a request code the result comes back to the activity's onActivityResult. Without one
    // the activity is started and no result is delivered.
    requestCode?.let { activity.startActivityForResult(intent, it) } ?: activity.startActivity(intent)
}

/**
 * personId is required here and forwarded unchanged, with albumId fixed at 0L.
 */
fun createPhotoViewerActivityIntent(context: Context, artifactId: ArtifactId, personId: String, singlePhotoMode: Boolean): Intent {
    return PhotoViewerActivity.createIntent(
        context,
        ArtifactIdOrFilePath(artifactId),
        null,
        singlePhotoMode = singlePhotoMode,
        hideDeleteAction = false,
        filter = MemoriesAbstractListFragment.Filter.NONE,
        personId = personId,
        albumId = 0L,
        archive = false
    )
}

fun createChatPhotoViewerActivityIntent(context: Context, artifactId: ArtifactId): Intent {
    return PhotoViewerActivity.createIntent(
        context,
        ArtifactIdOrFilePath(artifactId),
        null,
        singlePhotoMode = true,
        hideDeleteAction = true,
        filter = MemoriesAbstractListFragment.Filter.NONE,
        personId = null,
        albumId = -1L,
        archive = false
    )
}
