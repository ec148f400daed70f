/*
 * Top-level helpers that store per-task PNG thumbnails in an internal "fsscreens" directory, save
 * keyed photo PNGs under an external album directory, copy files and content URIs, read text into
 * strings, and classify file names and MIME types. Thumbnail paths are built from the internal
 * files directory plus the task id, so the save, existence and delete helpers all resolve the same
 * file for a given task. Writers create their target directory before opening an output stream.
 * Most failures are logged or sent to Crashlytics and turned into null, false or a no-op instead
 * of being thrown.
 */
package org.welraria.mobile.utility

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.Locale
import java.util.Random
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Must keep the same "fsscreens" name as getScreensThumbnailDirectoryName, or saving and lookup
 * would use different directories.
 */
fun getScreensThumbnailDirectory(context: Context): File {
    return File(context.filesDir, "fsscreens")
}

private fun getScreensThumbnailDirectoryName(context: Context): String {
    return context.filesDir.absolutePath + File.separator + "fsscreens"
}

/**
 * Creates the full path for a screen thumbnail image file, at the internal file location.
 *
 * @param context The activity context
 * @param taskId The id of the task associated with the screen
 * @return The full path and name for an image file.
 */
fun getScreenThumbnailFileName(context: Context, taskId: Int): String {
    // The name is the bare task id with no extension, e.g. task 42 gives ".../fsscreens/42", the
    // same file that getScreenThumbnailFile resolves.
    return getScreensThumbnailDirectoryName(context) + File.separator + taskId
}

/**
 * Checks the same path that getScreenThumbnailFileName produces, so a thumbnail saved through that
 * path is found here.
 */
fun doesScreenThumbnailExist(context: Context, taskId: Int): Boolean {
    val thumbnailFile = getScreenThumbnailFile(context, taskId)
    return thumbnailFile.exists()
}

/**
 * Gets a reference to an internal storage file which contains a task's thumbnail data.
 *
 * @param context The activity context
 * @param taskId The id of the task associated with the screen
 * @return The file reference for the screen thumbnail.
 */
private fun getScreenThumbnailFile(context: Context, taskId: Int): File {
    // Concatenating with "" turns the int into the child name, matching the string form of the
    // path.
    return File(getScreensThumbnailDirectoryName(context), "" + taskId)
}

/**
 * Saves a first artifact screen thumbnail image.
 *
 * @param context The activity context
 * @param filePath The path in which to store the file, something like
 * DirectoryName/TaskId.  Use [getScreenThumbnailFileName]
 * to generate this.
 * @param thumb The thumbnail image to store.
 */
@Throws(IOException::class)
fun saveScreenThumbnail(context: Context, filePath: String?, thumb: Bitmap) {
    // A null path makes the whole call a silent no-op.
    filePath ?: return
    // The directory must exist before FileOutputStream opens the path, otherwise opening fails
    // with FileNotFoundException; the Boolean result is not checked here.
    ensureScreensThumbDirectoryExists(context)
    try {
        // PNG is lossless, so the quality value 100 is ignored by compress; use closes the stream
        // even if compress throws.
        FileOutputStream(filePath).use { fos ->
            thumb.compress(
                Bitmap.CompressFormat.PNG,
                100,
                fos
            )
        }
    } catch (e: FileNotFoundException) {
        // Only an unopenable path is swallowed here; any other IOException, for example on close,
        // reaches the caller as the signature declares.
        e.printStackTrace()
    }
}

/**
 * Deletes the file for a screen thumbnail.
 *
 * @param context  The activity context
 * @param taskId The associated task's id
 * @return True if the screen thumbnail image was successfully deleted.  False
 * might indicate that the screen thumbnail image didn't exist, or that
 * the file resource could not be deleted.
 */
fun deleteScreenThumbnail(context: Context, taskId: Int): Boolean {
    val thumbnailFile = getScreenThumbnailFile(context, taskId)

    // Short-circuits so delete is only tried on an existing file; a missing thumbnail gives false.
    return thumbnailFile.exists() && thumbnailFile.delete()
}

private fun ensureScreensThumbDirectoryExists(context: Context): Boolean {
    val directory = getScreensThumbnailDirectory(context)
    // mkdirs returns false when the directory already exists, so isDirectory is needed to count an
    // existing directory as success.
    val screensThumbCreated = directory.mkdirs() || directory.isDirectory
    if (!screensThumbCreated) {
        FSLog.d(
            "FileUtils",
            "WelraRia screen thumbnail directory not created"
        )
    }
    return screensThumbCreated
}

fun generatePhotoFileName(context: Context, itemKey: String): String {
    val path = getMemoryExternalFilesDir(context).toString()
    val key = itemKey.toByteArray()
    // nameUUIDFromBytes gives a name-based UUID, so the same itemKey always maps to the same file
    // name and a later save for that key overwrites the earlier photo.
    val shaUUID = UUID.nameUUIDFromBytes(key)
    return "$path${File.separator}$shaUUID-photo.png"
}

/**
 * Returns the path of the written PNG, or null when opening or writing fails; failures are
 * reported to Crashlytics, not thrown.
 */
fun saveBitmapToExternalFile(context: Context, key: String, bitmap: Bitmap): String? {
    // If the directory could not be made, opening the stream throws FileNotFoundException, an
    // IOException caught below.
    ensureMemoryExternalFilesDirectoryExists(context)
    val filename = generatePhotoFileName(context, key)
    try {
        FileOutputStream(filename).use { stream ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        }
    } catch (ioe: IOException) {
        FirebaseCrashlytics.getInstance().log("could not save bitmap to file, error: ${ioe.message}")
        FirebaseCrashlytics.getInstance().recordException(ioe)
        return null
    } catch (se: SecurityException) {
        FirebaseCrashlytics.getInstance().log("could not save bitmap to file, error: ${se.message}")
        FirebaseCrashlytics.getInstance().recordException(se)
        return null
    }
    return filename
}

/**
 * Returns fileName unchanged when it is free; otherwise inserts a random number from 0 to 999999
 * before the last extension until no such file exists in dir, e.g. a taken "fs_temp_image.jpg" may
 * become "fs_temp_image482913.jpg". Only a name is returned, and nothing is created.
 */
fun getUniqueFileName(dir: File?, fileName: String): String {
    var uniqueName = fileName
    if (File(dir, fileName).exists()) {
        var index: String
        val random = Random()
        do {
            val ext: String
            val baseName: String
            // The split is redone from the original fileName on each try, so numbers never stack;
            // a name without a dot gets the number appended at its end.
            val extStart = fileName.lastIndexOf(".")
            if (extStart >= 0) {
                ext = fileName.substring(extStart)
                baseName = fileName.substring(0, extStart)
            } else {
                ext = ""
                baseName = fileName
            }
            index = "" + random.nextInt(1000000)
            uniqueName = "$baseName${index}$ext"
        } while (File(dir, uniqueName).exists())
    }
    return uniqueName
}

/**
 * Sends the message, both absolute paths as custom keys and the exception itself to Crashlytics,
 * besides logging locally.
 */
private fun reportCopyFailure(e: Exception, fromFile: File, toFile: File) {
    Log.e("FileUtils", "copyFile() could not copy file!", e)
    FirebaseCrashlytics.getInstance()
        .log("Exception while attempting FileUtils.copyFile: ${e.message}")
    FirebaseCrashlytics.getInstance().setCustomKey("fromFile", fromFile.absolutePath)
    FirebaseCrashlytics.getInstance().setCustomKey("toFile", toFile.absolutePath)
    FirebaseCrashlytics.getInstance().recordException(e)
}

/**
 * Returns true once every byte is copied and false after an IOException or SecurityException; the
 * destination is created or truncated when opened.
 */
fun copyFile(fromFile: File, toFile: File): Boolean {
    var inputStream: FileInputStream? = null
    var outputStream: FileOutputStream? = null
    try {
        inputStream = FileInputStream(fromFile)
        outputStream = FileOutputStream(toFile)
        var bytesRead: Int
        val buffer = ByteArray(1024 * 4)
        // read returns -1 at end of stream, and any value not above zero ends the loop.
        while (inputStream.read(buffer).also { bytesRead = it } > 0)
            outputStream.write(buffer, 0, bytesRead)
        // The finally block still runs after this return, so both streams are closed before the
        // caller sees true.
        return true
    } catch (ioe: IOException) {
        reportCopyFailure(ioe, fromFile, toFile)
    } catch (se: SecurityException) {
        reportCopyFailure(se, fromFile, toFile)
    } finally {
        // close failures are only printed so they don't change the result
        try {
            inputStream?.close()
        } catch (ioe: IOException) {
            ioe.printStackTrace()
        }
        try {
            outputStream?.close()
        } catch (ioe: IOException) {
            ioe.printStackTrace()
        }
    }
    return false
}

/**
 * Copies a content URI into a file in directory, or in the external cache directory when directory
 * is null, and returns that file's path; null inputs, unsupported types and exceptions during the
 * copy give null. Work runs on Dispatchers.IO, off the caller's thread.
 */
suspend fun copyContentUriToScopedExternalCacheFile(
    context: Context,
    contentResolver: ContentResolver?,
    contentUri: Uri?,
    directory: File? = null
): String? = withContext(Dispatchers.IO) {
    if (contentResolver == null || contentUri == null) {
        return@withContext null
    }

    val outputDir = directory ?: context.externalCacheDir
    // Its result is used only as a candidate output name and may be null.
    val filename = contentResolver.getPath(contentUri)

    // if guessed filename from URI is an image or pdf file, use that filename. If not,
    // try to get an appropriate one from the MIME type.
    val outputFilename = when {
        // The non-null assertion holds because both checks return false for null; the guessed name
        // is kept as-is, not made unique, so a same-named file in outputDir is overwritten.
        isPdf(filename) || isImage(filename) -> File(filename!!).name
        // A null MIME type equals none of these strings, so such a URI falls through to the
        // unsupported branch.
        contentResolver.getType(contentUri).equals("image/jpeg", ignoreCase = true) -> {
            getUniqueFileName(outputDir, "fs_temp_image.jpg")
        }
        contentResolver.getType(contentUri).equals("image/png", ignoreCase = true) -> {
            getUniqueFileName(outputDir, "fs_temp_image.png")
        }
        contentResolver.getType(contentUri).equals("image/tiff", ignoreCase = true) -> {
            getUniqueFileName(outputDir, "fs_temp_image.tif")
        }
        contentResolver.getType(contentUri)
            .equals("image/bmp", ignoreCase = true) ||
                contentResolver.getType(contentUri)
                    .equals("image/x-windows-bmp", ignoreCase = true) ||
                contentResolver.getType(contentUri)
                    .equals("image/x-ms-bmp", ignoreCase = true) -> {
            getUniqueFileName(outputDir, "fs_temp_image.bmp")
        }
        contentResolver.getType(contentUri).equals("application/pdf", ignoreCase = true) -> {
            getUniqueFileName(outputDir, "fs_temp_image.pdf")
        }
        else -> {
            // unsupported file type
            return@withContext null
        }
    }

    var outStream: FileOutputStream? = null
    var inStream: InputStream? = null
    try {
        val outputFile = File(outputDir, outputFilename)
        inStream = contentResolver.openInputStream(contentUri)
        if (inStream != null) {
            outStream = FileOutputStream(outputFile)
            var bytesRead: Int
            val buffer = ByteArray(1024 * 16)
            while (inStream.read(buffer).also { bytesRead = it } > 0)
                outStream.write(buffer, 0, bytesRead)
        }
        // The finally block closes both streams before this path reaches the caller.
        return@withContext outputFile.path
    } catch (exception: Exception) {
        Log.e("FileUtils", "Exception caught reading content Uri", exception)
    } finally {
        try {
            outStream?.close()
        } catch (ioe: IOException) {
            Log.e("FileUtils", "Exception caught closing outStream", ioe)
        }
        try {
            inStream?.close()
        } catch (ioe: IOException) {
            Log.e("FileUtils", "Exception caught closing inStream", ioe)
        }
    }
    return@withContext null
}

fun getMemoryExternalFilesDir(context: Context): File {
    // A null result from getExternalFilesDir makes File treat the album name as a relative path.
    return File(context.getExternalFilesDir(null), getAlbumName(context))
}

fun ensureMemoryExternalFilesDirectoryExists(context: Context) {
    val fsDir = getMemoryExternalFilesDir(context)
    // Same mkdirs or isDirectory test as the thumbnail directory; failure is only logged and
    // callers carry on.
    if (!fsDir.mkdirs() && !fsDir.isDirectory) {
        FSLog.d(
            "FileUtils",
            "WelraRia memory artifact cache files directory not created"
        )
    }
}

@Throws(IOException::class)
fun inputStreamToString(inputStream: InputStream?): String {
    // use closes the reader and with it the given stream; InputStreamReader decodes with the
    // platform default charset.
    return BufferedReader(InputStreamReader(inputStream)).use { reader ->
        with(StringBuilder()) {
            val buffer = CharArray(100)
            var rd: Int
            // Reads 100 chars at a time until read returns -1; an empty stream yields "".
            while (reader.read(buffer, 0, 100).also { rd = it } > 0) {
                append(buffer, 0, rd)
            }
            toString()
        }
    }
}

@Throws(IOException::class, SecurityException::class)
fun getStringFromFilePath(filePath: String?): String {
    // A null path returns an empty string without touching the disk.
    filePath ?: return ""
    val reader = BufferedReader(FileReader(filePath))
    var readCharCount: Int
    with(StringBuilder()) {
        val buffer = CharArray(100)
        while (reader.read(buffer, 0, 100).also { readCharCount = it } > 0) {
            append(buffer, 0, readCharCount)
        }
        reader.close()
        return toString()
    }
}

/**
 * Matching is by lowercased name suffix only; file contents are never inspected.
 */
fun isPdf(filename: String?) = hasExtension(filename, ".pdf")
fun isPng(filename: String?) = hasExtension(filename, ".png")
fun isJpeg(filename: String?) = hasExtension(filename, ".jpg", ".jpeg")
fun isTiff(filename: String?) = hasExtension(filename, ".tif", ".tiff")
fun isBmp(filename: String?) = hasExtension(filename, ".bmp")
/**
 * The list includes ".pdf", so PDF names also count as images here.
 */
fun isImage(filename: String?) = hasExtension(
    filename,
    ".pdf",
    ".png",
    ".jpg",
    ".jpeg",
    ".tif",
    ".tiff",
    ".bmp"
)

private fun hasExtension(filename: String?, vararg extensions: String): Boolean {
    // Locale.US keeps lowercasing independent of the device locale, so "SCAN.JPG" matches ".jpg";
    // the first matching suffix returns true and a null name gives false.
    filename?.lowercase(Locale.US)?.let { lbHref ->
        extensions.forEach { extension ->
            if (lbHref.endsWith(extension)) return true
        }
    }
    return false
}

/**
 * Membership is case-insensitive, and a null mimeType matches no entry.
 */
fun isDocumentMime(mimeType: String?): Boolean = FsFileConstants.DOCUMENT_MIMES.any {
    it.equals(mimeType, ignoreCase = true)
}
fun isImageMime(mimeType: String?): Boolean = FsFileConstants.IMAGE_MIMES.any {
    it.equals(mimeType, ignoreCase = true)
}
fun isAudioMime(mimeType: String?): Boolean = FsFileConstants.AUDIO_MIMES.any {
    it.equals(mimeType, ignoreCase = true)
}
