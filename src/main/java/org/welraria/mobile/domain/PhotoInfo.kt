package org.welraria.mobile.domain

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import org.welraria.mobile.memories.find.FindArtifactData
import org.welraria.mobile.messages.MessageArtifact
import org.welraria.shared.constants.memories.ArtifactContentCategory

@JsonIgnoreProperties(ignoreUnknown = true)
data class PhotoInfo(
    var size: Int = 0,
    private var _width: Int = 0,
    private var _height: Int = 0,
    var deepZoomLiteUrl: String? = null,
    /**
     * Reference to associated audio info if this photo has an associated audio clip.
     */
    var associatedAudioId: Long? = null,
) : Memory() {
    /**
     * Returns if the photo is selected.
     */
    var isSelected = false

    /**
     * Returns the width of the photo.
     */
    fun getWidth(): Int {
        return _width
    }

    /**
     * Returns the height of the photo.
     */
    fun getHeight(): Int {
        return _height
    }

    /**
     * Extracts the orientation of the thumbnail image from the thumbnail URL.
     *
     * @return The image orientation setting as indicated in the thumbnail URL, or 0 if none is present.
     */
    fun extractOrientationFromThumbUrl(): Int {
        var orientation = 0
        // Only the first "_r=" match is read. The digits are optional, so a bare "_r=" also
        // matches; its empty tail parses to null and the result stays 0. Example: "..._r=90&x"
        // gives 90.
        val regex = Regex("_r=\\d*")
        val matchResult = regex.find(thumbUrl ?: "")
        if (matchResult != null) {
            val results: String? = matchResult.value
            if (!results.isNullOrEmpty()) {
                val vals = results.split("_r=")
                val last = vals[vals.size - 1]
                // A digit run too long for Int also parses to null, which likewise leaves 0.
                val intResults = last.toIntOrNull()
                if ((intResults ?: -1) >= 0) {
                    orientation = intResults!!
                }
            }
        }
        return orientation
    }

    @JsonProperty("width")
    fun setWidth(width: Float) {
        // Jackson may deliver a fractional size; toInt truncates toward zero, so 640.9 becomes
        // 640.
        this._width = width.toInt()
    }

    @JsonProperty("height")
    fun setHeight(height: Float) {
        this._height = height.toInt()
    }

    // Constructor from FindArtifactData
    constructor(findArtifactData: FindArtifactData) : this(
        _width = findArtifactData.width.toInt(),
        _height = findArtifactData.height.toInt()
    ) {
        memoryId = findArtifactData.id
        title = findArtifactData.title
        thumbUrl = findArtifactData.thumbUrl
        category = findArtifactData.artifactCategory
        // The content category is set to PHOTO whatever the find data carries.
        this.setContentCategories(listOf(ArtifactContentCategory.PHOTO))
        mimeType = findArtifactData.mimeType

        associatedArtifacts = ArtifactList()
    }

    // Constructor from MessageArtifact
    constructor(messageArtifact: MessageArtifact) : this(
        size = messageArtifact.size,
        _width = messageArtifact.width.toInt(),
        _height = messageArtifact.height.toInt(),
        deepZoomLiteUrl = messageArtifact.deepZoomLiteUrl,
        associatedAudioId = messageArtifact.artifactList?.artifact?.filterIsInstance<AudioInfo>()?.firstOrNull()?.memoryId
    ) {
        setFullMemory(messageArtifact)
    }

}
