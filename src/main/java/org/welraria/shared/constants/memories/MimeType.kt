/*
 * Named formats mapped to MIME strings; UNKNOWN carries its own name instead of a MIME type.
 */
package org.welraria.shared.constants.memories

enum class MimeType(val code: String) {
    M4A("audio/mp4-latm"),
    X_M4A("audio/x-m4a"),
    WAV("audio/wav"),
    /**
     * MPG and MP3 share "audio/mpeg", so a lookup by code matches two constants.
     */
    MPG("audio/mpeg"),
    /**
     * Wildcard pattern matching any MIME type.
     */
    ALL("*/*"),
    PLAIN("text/plain"),
    HTML("text/html"),
    PDF("application/pdf"),
    JPEG("image/jpeg"),
    TIFF("image/tiff"),
    PNG("image/png"),
    BMP("image/bmp"),
    BMP_WINDOWS("image/x-windows-bmp"),
    BMP_MS("image/x-ms-bmp"),
    AU_SND("audio/basic"),
    LINEAR_PCM("auido/L24"),
    MID_RMI("audio/mid"),
    MP3("audio/mpeg"),
    MP4_AUDIO("audio/mp4"),
    AIF("audio/x-aiff"),
    M3U("audio/x-mpegurl"),
    REAL_RA("audio/vnd.rn-realaudio"),
    OGG("audio/ogg"),
    VORBIS("audio/vorbis"),
    UNKNOWN("UNKNOWN")
    ;
}
