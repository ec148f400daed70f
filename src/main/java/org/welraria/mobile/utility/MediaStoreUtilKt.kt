/*
 * Resolves file paths for content URIs and copies media into the shared MediaStore collections.
 * getPath queries the legacy data column on the IO dispatcher, falls back to the URI's own path
 * and reports failures to Crashlytics, and getPathJava wraps it for blocking callers. The
 * copyToMediaStore overloads either derive a MediaType and stream bytes across, or compress a
 * Bitmap into the image collection. On Android Q and later, both writers insert a pending row,
 * write to it and then clear the pending flag, and a failed write deletes the row and yields null.
 */
@file:JvmName("MediaStoreUtilKt")

package org.welraria.mobile.utility

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.provider.MediaStore
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.welraria.mobile.shared.R

/**
 * Yields the data column of the first row, the URI's path when the query returns no cursor, or
 * null when an Exception is caught.
 */
suspend fun ContentResolver.getPath(contentUri: Uri): String? {
    return withContext(Dispatchers.IO) {
        runCatching {
            //Try getting the path in a column first
            query(contentUri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use { cursor ->
                cursor.moveToFirst()
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
            } ?: contentUri.path //Cursor didn't return a result, just use the uri's path.
        }.onFailure { e ->
            when (e) {
                is SecurityException -> {
                    // SecurityException is matched first only to log its own message. It and any
                    // other Exception are recorded and the call yields null, while throwables that
                    // are not Exceptions, such as Errors, are rethrown.
                    FirebaseCrashlytics.getInstance()
                        .log("SecurityException attempting to get the path for uri:${contentUri}")
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                is Exception -> {
                    FirebaseCrashlytics.getInstance()
                        .log("Exception attempting to get the path for uri:${contentUri}")
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                else -> throw e
            }
        }.getOrNull()
    }
}

/**
 * Blocks the calling thread until getPath finishes, which gives Java callers a synchronous lookup.
 * runBlocking can throw InterruptedException, hence the annotation, and a null URI returns null
 * without a query.
 */
@Throws(InterruptedException::class)
fun ContentResolver.getPathJava(contentUri: Uri?): String? {
    return runBlocking {
        contentUri?.let {
            getPath(it)
        }
    }
}

fun getAlbumName(context: Context): String {
    return context.getString(R.string.organization_name)
}

/**
 * Joins the album name, an underscore, and a Locale.US timestamp made of eight date digits, an
 * underscore and six time digits. HH makes 2 PM read as 14.
 */
fun getNonCollidingFileName(context: Context): String {
    // There should be 24 hours on the clock folks
    val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())

    return "${org.welraria.mobile.utility.getAlbumName(context)}_${timeStamp}"
}

fun copyToMediaStore(uri: Uri, context: Context, mimeType: String?): Uri? {
    val mediaType = MediaType.fromMimeType(mimeType)
    return copyToMediaStore(uri, context, mediaType)
}

fun copyToMediaStore(uri: Uri, context: Context): Uri? {
    val mediaType = MediaType.fromContentUri(context, uri)
    return copyToMediaStore(uri, context, mediaType)
}

/**
 * Images, videos and documents get the generated name and a fixed MIME type whatever the source's
 * real type is, while audio keeps the source URI's last path segment as its display name.
 */
fun copyToMediaStore(uri: Uri, context: Context, mediaType: MediaType): Uri? {
    val proposedFileName = getNonCollidingFileName(context)
    var outUri: Uri? = null
    val contentValues = ContentValues()
    val collection = when (mediaType) {
        MediaType.IMAGE -> {
            with(contentValues) {
                put(MediaStore.Images.Media.TITLE, proposedFileName)
                put(MediaStore.Images.Media.DISPLAY_NAME, proposedFileName)
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            }

            if (SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            } else {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
        }
        MediaType.VIDEO -> {
            with(contentValues) {
                put(MediaStore.Video.Media.TITLE, proposedFileName)
                put(MediaStore.Video.Media.DISPLAY_NAME, proposedFileName)
                put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
            }

            if (SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            } else {
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            }
        }
        MediaType.AUDIO -> {
            contentValues.put(MediaStore.Audio.Media.DISPLAY_NAME, uri.lastPathSegment)
            contentValues.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg")

            if (SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            } else {
                // Before Q, audio rows also carry an explicit file path under the app's external
                // files directory, in the subfolder given by mediaStoreContainer.
                contentValues.put(
                    MediaStore.Audio.Media.DATA,
                    "${context.getExternalFilesDir(mediaType.mediaStoreContainer)}${File.separator}${uri.lastPathSegment}"
                )
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            }
        }
        MediaType.DOCUMENT -> {
            with(contentValues) {
                put(MediaStore.Images.Media.TITLE, proposedFileName)
                put(MediaStore.Images.Media.DISPLAY_NAME, proposedFileName)
                put(MediaStore.Images.Media.MIME_TYPE, "application/pdf")
            }

            if (SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Downloads.EXTERNAL_CONTENT_URI
            } else {
                // There is no Downloads collection before Q, so documents get a null collection,
                // nothing is inserted and the function returns null.
                null
            }
        }
    }

    if (SDK_INT >= Build.VERSION_CODES.Q) {
        // IS_PENDING = 1 keeps the item hidden from other apps until the copy below sets it back
        // to 0.
        contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1)
        contentValues.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis())
    }
    contentValues.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis())

    val contentResolver = context.contentResolver
    collection?.let {
        outUri = contentResolver.insert(collection, contentValues)
    }

    try {
        outUri?.let { uriToWrite ->
            contentResolver.openInputStream(uri)?.use { input ->
                contentResolver.openOutputStream(uriToWrite)?.use { output ->
                    val buffer = ByteArray(1024)
                    // Copies in 1024-byte chunks until read reports no more bytes, which it does
                    // with -1 at the end of the stream.
                    while (true) {
                        val byteCount = input.read(buffer)
                        if (byteCount <= 0) break
                        output.write(buffer, 0, byteCount)
                    }

                    if (SDK_INT >= Build.VERSION_CODES.Q) {
                        contentValues.clear()
                        contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                        contentResolver.update(uriToWrite, contentValues, null, null)
                    }

                    // Returning inside use closes both streams first. If either stream cannot be
                    // opened, control falls through to return null.
                    return uriToWrite
                }
            }
        }
    } catch (e: Exception) {
        // Removes the partly written row so that a failed copy leaves no empty entry behind.
        outUri?.let { contentResolver.delete(it, null, null) }
        e.printStackTrace()
    }

    return null
}

/**
 * The title doubles as the display name, and the bitmap is always stored as JPEG at quality 50.
 */
fun copyToMediaStore(srcBitmap: Bitmap, context: Context, title: String, description: String?): Uri? {
    val values = ContentValues().apply {
        put(MediaStore.Images.Media.TITLE, title)
        put(MediaStore.Images.Media.DISPLAY_NAME, title)
        put(MediaStore.Images.Media.DESCRIPTION, description)
        put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis())
        put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
    }
    val collection: Uri
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        values.put(MediaStore.Images.Media.IS_PENDING, 1)
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
        collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
    } else {
        collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    }

    val resolver: ContentResolver = context.contentResolver
    // A failed insert returns null before any writing starts.
    val uri = resolver.insert(collection, values) ?: return null

    try {
        resolver.openOutputStream(uri)?.use { outputStream ->
            val jpegQuality = 50
            srcBitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, outputStream)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.clear()
            values.put(MediaStore.Images.Media.IS_PENDING, 0)
            resolver.update(uri, values, null, null)
        }
        return uri
    } catch (e: Exception) {
        // An exception during compress or during the pending-flag update removes the inserted row,
        // and the function then returns null.
        resolver.delete(uri, null, null)
    }
    return null
}
