/*
 * Maps a mime type, or the mime type a content resolver reports for a URI, to one of four media
 * kinds, each holding the standard shared-storage directory name for that kind.
 */
package org.welraria.mobile.utility

import android.content.Context
import android.net.Uri
import android.os.Environment
import java.util.Objects

enum class MediaType(val mediaStoreContainer: String) {
    /**
     * The Environment directory constants arrive as platform types, so requireNonNull makes enum
     * setup fail with a clear message instead of storing null in a non-null property.
     */
    IMAGE(Objects.requireNonNull(Environment.DIRECTORY_PICTURES, "DIRECTORY_PICTURES must not be null")),
    VIDEO(Objects.requireNonNull(Environment.DIRECTORY_MOVIES, "DIRECTORY_MOVIES must not be null")),
    AUDIO(Objects.requireNonNull(Environment.DIRECTORY_MUSIC, "DIRECTORY_MUSIC must not be null")),
    DOCUMENT(Objects.requireNonNull(Environment.DIRECTORY_DOCUMENTS, "DIRECTORY_DOCUMENTS must not be null"));

    companion object {

        fun fromMimeType(mimeType: String?): MediaType {
            // Checks run in order (image, document, audio) and the first match wins; a mime type
            // that none of them accepts falls back to IMAGE.
            return when {
                isImageMime(mimeType) -> IMAGE
                isDocumentMime(mimeType) -> DOCUMENT
                isAudioMime(mimeType) -> AUDIO
                else -> IMAGE
            }
        }

        fun fromContentUri(context: Context, uri: Uri): MediaType {

            // The resolver may return null for an unknown URI, and that case then takes the IMAGE
            // fallback in fromMimeType.
            val fileMimeType: String? = context.contentResolver.getType(uri)

            return fromMimeType(fileMimeType)
        }
    }
}
