/*
 * Shared constants for file handling: MIME type strings, grouped into document, image and audio
 * arrays, plus file extensions, a file URI prefix, a log tag, a random-number bound and a copy
 * buffer size.
 */
package org.welraria.mobile.utility

object FsFileConstants {
    const val SCREENS_THUMB_DIR = "fsscreens"
    /**
     * Wildcard that matches any MIME type.
     */
    const val ALL_MIME = "*/*"
    const val TIFF_MIME = "image/tiff"
    const val JPEG_MIME = "image/jpeg"
    const val PNG_MIME = "image/png"
    const val BMP_MIME = "image/bmp"
    const val BMP_MS_MIME = "image/x-ms-bmp"
    const val BMP_WINDOWS_MIME = "image/x-windows-bmp"
    const val MP3_MIME = "audio/mpeg"
    const val MP4_AUDIO_MIME = "audio/mp4"
    const val OGG_MIME = "audio/ogg"
    const val WAV_MIME = "audio/vnd.wav"
    const val AU_SND_MIME = "audio/basic"
    const val LINEAR_PCM_MIME = "auido/L24"
    const val MID_RMI_MIME = "audio/mid"
    const val AIF_MIME = "audio/x-aiff"
    const val M3U_MIME = "audio/x-mpegurl"
    const val REAL_RA_MIME = "audio/vnd.rn-realaudio"
    const val VORBIS_MIME = "audio/vorbis"
    const val PDF_MIME = "application/pdf"
    const val PLAIN_MIME = "text/plain"
    const val HTML_MIME = "text/html"
    /**
     * Built from the single constants above when the object is first loaded. Unlike the const
     * values, these are arrays, not compile-time constants.
     */
    val DOCUMENT_MIMES = arrayOf(PDF_MIME, PLAIN_MIME, HTML_MIME)
    /**
     * Three BMP entries cover the different MIME strings reported for the same bitmap format.
     */
    val IMAGE_MIMES = arrayOf(
        JPEG_MIME,
        TIFF_MIME,
        PNG_MIME,
        BMP_MIME,
        BMP_WINDOWS_MIME,
        BMP_MS_MIME
    )
    val AUDIO_MIMES = arrayOf(
        MP3_MIME,
        MP4_AUDIO_MIME,
        OGG_MIME,
        WAV_MIME,
        AU_SND_MIME,
        LINEAR_PCM_MIME,
        MID_RMI_MIME,
        AIF_MIME,
        M3U_MIME,
        REAL_RA_MIME,
        VORBIS_MIME
    )
    /**
     * Scheme prefix for local file URIs.
     */
    const val FILE_PREFIX = "file://"
    const val LOG_TAG = "FileUtils"
    /**
     * Each extension includes its leading dot. The .tiff/.tif and .jpeg/.jpg spellings are listed
     * separately.
     */
    const val TIFF_EXT = ".tiff"
    const val TIF_EXT = ".tif"
    const val PDF_EXT = ".pdf"
    const val PNG_EXT = ".png"
    const val JPG_EXT = ".jpg"
    const val BMP_EXT = ".bmp"
    const val JPEG_EXT = ".jpeg"
    const val MAX_RANDOM_INT = 1000000
    const val COPY_BUFFER_SIZE = 4096
}
