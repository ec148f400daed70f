/*
 * Turns strings, files and picked images into Uris that other apps can open. A string with a
 * content scheme is returned unchanged. Anything else is treated as a file path and passed to
 * FileProvider with the caller's authority. On Huawei devices, a failed FileProvider lookup falls
 * back to copying the file into a cache subdirectory and sharing the copy. getDecodedImageUri
 * re-encodes the image behind a content Uri as a JPEG in the external cache and returns a file Uri
 * to it.
 */
package org.welraria.mobile.utility

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

class ContentUriProvider {
    companion object {

        @JvmStatic
        fun getUriForFile(context: Context, authority: String, uriString: String): Uri? {
            return Uri.parse(uriString)?.let {
                val scheme = it.scheme
                return if (scheme?.contains(ContentResolver.SCHEME_CONTENT, true) == true) {
                    it
                } else {
                    getUriForFile(context, authority, File(uriString))
                }
            }
        }

        /**
         * On other devices this is a direct FileProvider lookup, which throws
         * IllegalArgumentException for files outside the authority's configured paths. Only on
         * Huawei does that exception trigger the copy below.
         */
        @JvmStatic
        fun getUriForFile(context: Context, authority:String,file: File): Uri {
            //Huawei devices may fail to resolve the file, so on failure the file is copied into the
            //cache directory and a uri for the copy is returned
            if (Build.MANUFACTURER.equals(
                    HUAWEI_MANUFACTURER,
                    ignoreCase = true
                )
            ) {
                Log.w("ContentUriProvider", "Using a Huawei device, increased likelihood of failure.")
                try {
                    return FileProvider.getUriForFile(context, authority, file!!)
                } catch (e: IllegalArgumentException) {
                    Log.w(
                        "ContentUriProvider",
                        "ANR Risk -- Copying the file the location cache to avoid Huawei 'external-files-path' bug for N+ devices",
                        e
                    )

                    val externalCacheDirectoryFile = File(
                        context.cacheDir,
                        HUAWEI_MANUFACTURER
                    )

                    // The copy keeps the source file name, so copying another file with the same
                    // name overwrites the earlier copy.
                    val copiedFile = File(
                        externalCacheDirectoryFile,
                        file.name
                    )

                    var inputChannel: FileInputStream? = null
                    var outputChannel: FileOutputStream? = null
                    try {
                        inputChannel = FileInputStream(file)
                        val src = inputChannel.channel
                        outputChannel = FileOutputStream(copiedFile)
                        val dst = outputChannel.channel
                        // The whole file is copied on the calling thread, so a large file blocks
                        // that thread for the full copy.
                        src.transferTo(0, file.length(), dst)
                        Log.i(
                            "ContentUriProvider",
                            "Completed Android N+ Huawei file copy. Attempting to return the cached file"
                        )
                        // Only IOException is converted below; an IllegalArgumentException from
                        // this second lookup propagates as is.
                        return FileProvider.getUriForFile(context, authority, copiedFile)
                    } catch (ioException: IOException) {
                        Log.e(
                            "ContentUriProvider",
                            "Failed to copy the Huawei file. Re-throwing exception",
                            ioException
                        )
                        //it's a Huawei device. We failed. There is no hope.
                        throw IllegalArgumentException(
                            "Huawei devices are unsupported for Android N",
                            ioException
                        )
                    } finally {
                        // Either stream may still be null if opening it failed, hence the safe
                        // calls.
                        inputChannel?.close()
                        outputChannel?.close()
                    }
                }
            }
            return FileProvider.getUriForFile(context, authority, file)
        }

        /**
         * We want to handle image orientation ourselves
         */
        suspend fun getDecodedImageUri(contentUri: Uri, context: Context): Uri {
            // Starts as the input, so any failure below returns the original content Uri.
            var decodedImage = contentUri
            try {
                val filePath = copyContentUriToScopedExternalCacheFile(
                    context,
                    context.contentResolver,
                    contentUri
                )
                val options = GraphicsUtil.getImageFileDimensions(filePath)
                val bmp =
                    GraphicsUtil.decodeSampledBitmapFromFile(
                        filePath,
                        options.outWidth,
                        options.outHeight,
                        false,
                        true
                    )
                val path =
                    (context.externalCacheDir?.path + File.separator
                            + getUniqueFileName(
                        context.externalCacheDir,
                        "fs_temp_image.bmp"
                    )
                            )
                FileOutputStream(path).use { out ->
                    bmp?.compress(
                        Bitmap.CompressFormat.JPEG,
                        100,
                        out
                    )
                }
                decodedImage = Uri.fromFile(
                        File(
                            path
                        )
                    )
            } catch (e: Throwable) {
                // Every Throwable is caught and only printed, so failures never reach the caller.
                e.printStackTrace()
            }
            return decodedImage
        }

        /**
         * Matched case-insensitively against Build.MANUFACTURER and reused as the cache
         * subdirectory name.
         */
        private const val HUAWEI_MANUFACTURER = "Huawei"
    }
}
