/*
 * Takes results from the camera, the gallery picker and the in-app upload picker, and hands the
 * chosen images or PDFs to PhotosManager or ArtifactSyncRepository for upload. All work runs in
 * coroutines on an IO scope whose Job is cancelled when the ViewModel is cleared.
 * handleReturnedImage branches on the request code; a multi-select result goes to
 * handleMultipleFiles, which first re-encodes each image into a cache file through
 * getDecodedImageUri. Both public entry points post false to handleActivityResultLiveData when
 * their work ends, and progressBarLiveData is never written here.
 */
package org.welraria.mobile.photo

import android.app.Activity
import android.app.Application
import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.welraria.mobile.artifact.ArtifactSyncRepository
import org.welraria.mobile.extensions.application
import org.welraria.mobile.manager.PhotosManager
import org.welraria.mobile.ui.activity.RequestCodeConstants
import org.welraria.mobile.utility.Analytics
import org.welraria.mobile.utility.GraphicsUtil
import org.welraria.mobile.utility.copyContentUriToScopedExternalCacheFile
import org.welraria.mobile.utility.getUniqueFileName
import org.welraria.mobile.utility.isDocumentMime
import org.welraria.mobile.utility.isImageMime
import org.welraria.shared.constants.memories.MimeType

class SelectPhotoViewModel(application: Application) : AndroidViewModel(application) {

    // region Members
    companion object {
        /**
         * Class.toString gives the word "class" followed by the fully qualified name, and that
         * string is used as the log tag.
         */
        val LOG_TAG = SelectPhotoViewModel::class.java.toString()
    }

    /**
     * Only false is ever posted here, once handling ends, including when the result was not OK or
     * the request code matched no branch.
     */
    val handleActivityResultLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val progressBarLiveData: MutableLiveData<Int> = MutableLiveData()

    private val job = Job()
    /**
     * The IO dispatcher is used because copying and decoding files block, and the shared job lets
     * onCleared reach every coroutine launched here.
     */
    private val scope = CoroutineScope(Dispatchers.IO + job)
    // endregion

    // region Lifecycle
    override fun onCleared() {
        super.onCleared()
        // Cancellation is cooperative, so a blocking copy or decode that is already running still
        // finishes before its coroutine stops.
        job.cancel()
    }
    // endregion

    fun handlePdfFromUri(pid: String?, uri: Uri?, albumId: Long) {
        scope.launch {
            Analytics.tag(application,"document: add", "origin", "gallery")

            val contentResolver = application.contentResolver
            // The content uri is copied into a cache file because submitPdfForUpload takes a file;
            // the nullable uri is passed through as it is.
            val pdfFile = copyContentUriToScopedExternalCacheFile(application, contentResolver, uri)

            val pm = ArtifactSyncRepository.getInstance(application)
            pm.submitPdfForUpload(pdfFile, false, pid, albumId = albumId)

            // This is reached only if the copy and the submit return normally, so an exception
            // above means no value is posted.
            handleActivityResultLiveData.postValue(false)
        }
    }

    fun handleReturnedImage(pid: String?, requestCode: Int, resultCode: Int, data: Intent?, albumId: Long) {
        scope.launch {
            if (resultCode == Activity.RESULT_OK) {
                // A missing Intent or a missing extra both count as a photo, and the flag is
                // passed on to the managers.
                val isDocument = data?.getBooleanExtra("IS_DOCUMENT_KEY", false) ?: false
                val eventName = if (isDocument) "document: add" else "photo: add"
                // For example, PICK_MULTIPLE_PHOTOS gives "multiple", and a camera crop gives
                // "one".
                val multiEventName = if (requestCode == RequestCodeConstants.PICK_MULTIPLE_PHOTOS) "multiple" else "one"

                when (requestCode) {
                    RequestCodeConstants.CROP_CAMERA_PHOTO -> {
                        // returned from camera
                        Analytics.tag(application,eventName , "origin", "camera")
                        Analytics.tagObsolete("photo: multiple select", "type", multiEventName)
                        Log.d(LOG_TAG, "photo returned from camera")
                        val pm = PhotosManager.getInstance(application)
                        val tempFileName = "fs_temp_image_crop.jpg"
                        // Camera and gallery crops read the same temp file name; the last argument
                        // is true only on the camera path.
                        pm.handleImageFromFile(pid, tempFileName, isDocument, albumId, true)
                    }
                    RequestCodeConstants.CROP_FILE_PHOTO -> {
                        // user selected a photo from the gallery
                        Analytics.tag(application, eventName, "origin", "gallery")
                        Analytics.tagObsolete("photo: multiple select", "type", multiEventName)
                        Log.d(LOG_TAG, "photo returned from chooser")
                        val pm = PhotosManager.getInstance(application)
                        val tempFileName = "fs_temp_image_crop.jpg"
                        pm.handleImageFromFile(pid, tempFileName, isDocument, albumId, false)
                    }
                    RequestCodeConstants.PICK_PHOTOS_FROM_FS_UPLOADS -> {
                        // user selected a photo from FS
                        Analytics.tag(application, eventName, "origin", "WelraRia")
                        Analytics.tagObsolete("photo: multiple select", "type", multiEventName)
                        Log.d(LOG_TAG, "photo returned from FS uploads")

                        val pm = PhotosManager.getInstance(application)
                        // The whole Intent is handed over, and no album id reaches this path.
                        pm.handleFSImage(pid, data, null, null, isDocument)
                    }
                    RequestCodeConstants.PICK_MULTIPLE_PHOTOS -> {
                        Log.d(LOG_TAG, "multiple photos returned from chooser")
                        Analytics.tagObsolete("photo: multiple select", "type", multiEventName)
                        // The multi-select path sends only the obsolete event and no origin event
                        // before delegating.
                        handleMultipleFiles(pid, isDocument, data, albumId)
                    }
                }
            }
            // This runs for every result code, so observers are told when a pick is cancelled as
            // well.
            handleActivityResultLiveData.postValue(false)
        }
    }

    private suspend fun handleMultipleFiles(pid: String?, isDocument: Boolean, data: Intent?, albumId: Long) {
        val clipData = data?.clipData
        // A result without clipData returns here with nothing submitted, and the caller still
        // posts false afterwards.
        if (data == null || clipData == null) return

        val resolver = application.contentResolver

        // Loop through all of the selected images
        clipData.let {
            // Each item is classified by the MIME type the resolver reports, so a PDF picked while
            // isDocument is false, or any other type, is skipped.
            for (i in 0 until it.itemCount) {

                val item = it.getItemAt(i)
                val uri = item.uri
                val mime = resolver.getType(uri)
                if (isImageMime(mime)) {
                    val pm = ArtifactSyncRepository.getInstance(application)
                    val decodedUri = getDecodedImageUri(uri, resolver, mime)
                    // Images go in as content uris rather than files, with the original left in
                    // place and a worker enqueued for each one.
                    pm.submitPhotoForUpload(isDocument = isDocument,
                        deleteOriginalFile = false,
                        enqueueWorker = true,
                        albumId = albumId,
                        pidToTag = pid,
                        contentUri = decodedUri
                    )
                } else if (isDocumentMime(mime) && isDocument) {
                    val pdfFile = copyContentUriToScopedExternalCacheFile(application, resolver, uri)
                    val pm = ArtifactSyncRepository.getInstance(application)
                    pm.submitPdfForUpload(pdfFile, false, pid, albumId = albumId)
                }
            }
        }
    }

    // Re-encodes the image into a cached file; falls back to the original uri on failure
    private suspend fun getDecodedImageUri(contentUri: Uri, contentResolver: ContentResolver, mimeType: String?): Uri {
        return try {
            val imageFile = copyContentUriToScopedExternalCacheFile(application, contentResolver, contentUri)
            val options = GraphicsUtil.getImageFileDimensions(imageFile)
            // The requested width and height are the image's own measured dimensions.
            val rotatedBitmap = GraphicsUtil.decodeSampledBitmapFromFile(imageFile, options.outWidth, options.outHeight, false, true)

            // For example, a PNG gets the name fs_temp_image.png, and any MIME type that is not
            // listed, including null, gets the .bmp name.
            val decodedFileName = when(mimeType) {
                MimeType.JPEG.code -> "fs_temp_image.jpg"
                MimeType.PNG.code -> "fs_temp_image.png"
                MimeType.TIFF.code -> "fs_temp_image.tif"
                else -> {
                    "fs_temp_image.bmp"
                }
            }

            val outputFilePath = "${application.externalCacheDir?.path}${File.separator}${getUniqueFileName(application.externalCacheDir, decodedFileName)}"
            // The bitmap is compressed as JPEG at quality 100, and use closes the stream even if
            // compress throws.
            FileOutputStream(outputFilePath).use { out -> rotatedBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, out) }

            Uri.fromFile(File(outputFilePath))
        } catch (e: Throwable) {
            e.printStackTrace()
            // If copying, decoding or writing fails, the stack trace is printed and the original
            // uri is returned, so the item is still submitted.
            return contentUri
        }
    }
}
