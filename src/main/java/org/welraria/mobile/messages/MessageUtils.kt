/*
 * Helpers that turn picked or cropped photos into Memory objects and label a message by its
 * attachments. Activity results are routed by an int response type: multi-select results are
 * copied URI by URI into the external cache, crop results come from a fixed temp file, and upload
 * picks come from PhotoChooserActivity. The dataType extension feeds generateBodyFromMemories, so
 * the two must agree on the version strings.
 */
package org.welraria.mobile.messages

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.io.File
import org.welraria.mobile.artifact.ArtifactAdapter
import org.welraria.mobile.context.AppConfig
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.extensions.rangeFrom
import org.welraria.mobile.shared.R
import org.welraria.mobile.ui.activity.PhotoChooserActivity
import org.welraria.mobile.ui.activity.RequestCodeConstants
import org.welraria.mobile.utility.ContentUriProvider
import org.welraria.mobile.utility.copyFile
import org.welraria.mobile.utility.copyToMediaStore
import org.welraria.mobile.utility.getUniqueFileName
import org.welraria.mobile.utility.FsFileUtils
import org.welraria.mobile.utility.isImageMime
import org.welraria.shared.constants.memories.ArtifactType

fun generateBodyFromMemories(
    context: Context,
    memories: List<Memory>
): String {
    // Only the first memory decides the label, and an empty list or an unmapped type gives an
    // empty body. For example, a PHOTO first maps to "image.1.0", so the body is the image string
    // wrapped in brackets.
    return when (memories.firstOrNull()?.dataType) {
        "text.1.0" -> "[${context.getString(R.string.user_message_story)}]"
        "image.1.0" -> "[${context.getString(R.string.user_message_image)}]"
        "pdf.1.0" -> "[${context.getString(R.string.user_message_pdf)}]"
        "audio.1.0" -> "[${context.getString(R.string.user_message_audio)}]"
        else -> ""
    }
}

private fun isImageMimeUri(
    uri: Uri,
    context: Context
): Boolean {
    return isImageMime(context.contentResolver.getType(uri))
}

/**
 * A null intent gives a null response type, which matches no branch; that case, and any branch
 * that yields null, becomes an empty list.
 */
fun getPhotosFromActivityResult(context: Context, data: Intent?): List<Memory> = data?.getIntExtra("RESPONSE_TYPE_KEY", 0).let { responseType ->
    when {
        responseType == RequestCodeConstants.PICK_MULTIPLE_PHOTOS -> {
            data?.clipData?.let { clipData ->
                // Clip data may be null here.
                clipData.itemCount.rangeFrom(0)?.mapNotNull { resultIeration ->
                    data.clipData
                        ?.getItemAt(resultIeration)
                        ?.uri
                        ?.takeIf {
                            // mapNotNull drops each item whose URI is missing or not an image
                            // type, and each item whose copy returns null.
                            isImageMimeUri(it, context)
                        }?.let {
                            // Copy the content referenced by the URI to the scoped external cache
                            FsFileUtils.copyContentUriToScopedExternalCacheFileJava(context, context.contentResolver, it, null)
                        }?.let {
                            ArtifactAdapter.memoryFromFilePath(it, ArtifactType.PHOTO)
                        }
                }
            }
        }
        responseType == RequestCodeConstants.CROP_CAMERA_PHOTO || responseType == RequestCodeConstants.CROP_FILE_PHOTO || responseType == RequestCodeConstants.CROP_GALLERY_PHOTO -> listOf(getPhotoMemoryFromTempFile(context))
        responseType == RequestCodeConstants.PICK_PHOTOS_FROM_FS_UPLOADS -> {
            data?.let { PhotoChooserActivity.getSelectedPhotos(it) }
        }
        else -> null
    }
} ?: emptyList()

fun getPhotoMemoryFromTempFile(context: Context): Memory {
    val tempFile = File(context.externalCacheDir, "fs_temp_image_crop.jpg")
    // Copying the fixed temp file under a unique name gives each call's photo its own file in the
    // external cache.
    val savedFilename = getUniqueFileName(context.externalCacheDir, "fs_temp_image_crop.jpg")
    val photoFile = File(context.externalCacheDir, savedFilename)
    val copiedFile = copyFile(tempFile, photoFile)
    // The photo goes to the media store only when the copy reports success; the returned memory
    // uses photoFile's path either way.
    if (copiedFile) {
        val mediaStoreUri = ContentUriProvider.getUriForFile(context, AppConfig.getProviderPackage(), photoFile)
        copyToMediaStore(mediaStoreUri, context)
    }
    return ArtifactAdapter.memoryFromFilePath(photoFile.path, ArtifactType.PHOTO)
}

/**
 * These strings must match the cases in generateBodyFromMemories; any other type maps to "" and so
 * gets no label.
 */
val Memory.dataType: String
    get() = when (type) {
        ArtifactType.STORY -> "text.1.0"
        ArtifactType.PDF -> "pdf.1.0"
        ArtifactType.PHOTO -> "image.1.0"
        ArtifactType.AUDIO -> "audio.1.0"
        else -> ""
    }
