/*
 * Serializable model of one person tag on a memory photo. Jackson fills it from the tag API JSON,
 * or the internal constructor fills it from a stored MemoryTagEntity. Before the region is sent,
 * validate clamps it into the image, and the companion's float clamp is also exposed to Java as a
 * static method. The category arrives either as an enum or, from the rows, as a name that
 * setCategory matches.
 */
package org.welraria.mobile.domain

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable
import org.welraria.data.persistence.memories.utility.MemoryTagEntity
import org.welraria.shared.constants.memories.ArtifactCategory

/**
 * One person tag on a memory. x, y, width and height are fractions (0 to 1) of the image size.
 * The JSON names are those of the memories tag API; the local fields (localId, localMemoryTagId,
 * status) also travel in the JSON so a queued tag can be stored and read back whole.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class PhotoTag() : Serializable {

    /**
     * Server id of the tag; 0 until the server has assigned one.
     */
    var id: Int = 0

    /**
     * Row id of the tag in the legacy tag cache.
     */
    var localId: Long = 0

    /**
     * Row id of the tag in the memory tag table, used to mark it synced or remove it.
     */
    var localMemoryTagId: Long = 0

    /**
     * Id of the memory the tag sits on; the entity constructor copies it from memoryId.
     */
    var artifactId: Long = 0

    /**
     * Tree person id the tag is linked to, if any.
     */
    var personaId: String? = null

    /**
     * Person id from the tag row; nullable, unlike the numeric ids around it.
     */
    var taggedPersonId: Int? = null
    var contributorPatronId: Int = 0
    var contributorCisUserId: String? = null
    var title: String? = null
    var x: Double = 0.0
    var y: Double = 0.0
    var width: Double = 0.0
    var height: Double = 0.0
    var isSoftTag: Boolean = false
    var isDeletableByCaller: Boolean = false
    var isEditableByCaller: Boolean = false

    /**
     * One of the MemoryTagEntity STATUS_ values; 1 marks a tag to delete.
     */
    var status: Int = 0

    var category: ArtifactCategory = ArtifactCategory.UNKNOWN

    /**
     * Sets the category from its name, as the memory tag rows store it. A null or unknown name
     * gives UNKNOWN.
     */
    fun setCategory(categoryName: String?) {
        // Matching uses the exact enum name, so a name that differs only in case also gives
        // UNKNOWN.
        category = ArtifactCategory.entries.firstOrNull { it.name == categoryName } ?: ArtifactCategory.UNKNOWN
    }

    /**
     * Copies a stored memory tag; its personaId is the tagged person's id.
     */
    internal constructor(entity: MemoryTagEntity) : this() {
        id = entity.tagId
        localId = entity.localTagId.toLong()
        localMemoryTagId = entity._id
        artifactId = entity.memoryId
        taggedPersonId = entity.personaId
        contributorPatronId = entity.contributorPatronId
        contributorCisUserId = entity.contributorCisUserId
        title = entity.title
        x = entity.x
        y = entity.y
        width = entity.width
        height = entity.height
        isSoftTag = entity.isSoftTag
        isDeletableByCaller = entity.isDeletableByCaller
        isEditableByCaller = entity.isEditableByCaller
        status = entity.status
        setCategory(entity.category)
    }

    /**
     * Brings the region inside the image before it is sent: each value is clamped to 0 to 1, then
     * width and height are cut so the region ends at the image edge at most.
     */
    fun validate() {
        x = validRectFValue(x)
        y = validRectFValue(y)
        width = validRectFValue(width)
        height = validRectFValue(height)
        // These cuts run after clamping, so x is within 0 to 1 and the cut width never goes
        // negative. For example, x 0.8 with width 0.5 leaves width at about 0.2, and a negative x
        // is first raised to 0.
        if (x + width > 1.0) width = 1.0 - x
        if (y + height > 1.0) height = 1.0 - y
    }

    override fun toString(): String =
        "PhotoTag(id=$id, localId=$localId, artifactId=$artifactId, personaId=$personaId, " +
            "taggedPersonId=$taggedPersonId, title=$title, x=$x, y=$y, width=$width, height=$height, " +
            "softTag=$isSoftTag, status=$status, category=$category)"

    companion object {
        /**
         * Clamps a tag coordinate or size to the 0 to 1 range of the image; NaN gives 0.
         */
        @JvmStatic
        fun validRectFValue(value: Float): Float =
            if (value.isNaN()) 0f else value.coerceIn(0f, 1f)

        /**
         * Double twin of the float clamp, used by validate; it is private, so Java sees only the
         * float one.
         */
        private fun validRectFValue(value: Double): Double =
            if (value.isNaN()) 0.0 else value.coerceIn(0.0, 1.0)
    }
}
