package org.welraria.mobile.chat.client

/**
 * Reply of getAttachment: an uploaded message attachment (a photo). filename is the id the upload
 * returned; screeningState is the name of an ArtifactScreeningState.
 */
data class AttachmentDto(
    val artifactId: Long?,
    val filename: String?,
    val originalUri: String?,
    val thumb200Uri: String?,
    val thumb200sUri: String?,
    val height: Int,
    val width: Int,
    val screeningState: String
)
