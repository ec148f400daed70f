/*
 * Content categories whose strings equal their names, converted to and from a comma-joined list;
 * unmatched text falls back to UNKNOWN.
 */
package org.welraria.shared.constants.memories

import kotlin.jvm.JvmStatic

enum class ArtifactContentCategory(val value: String) {
    UNKNOWN("UNKNOWN"),
    ANY("ANY"),
    OBITUARY("OBITUARY"),
    DOCUMENT("DOCUMENT"),
    PHOTO("PHOTO"),
    STORY("STORY")
    ;

    companion object {
        private const val CONTENT_CATEGORY_SEPARATOR = ","

        /**
         * Null, or any name not exactly matching a constant including case, yields UNKNOWN instead
         * of throwing.
         */
        @JvmStatic
        fun fromString(category: String?): ArtifactContentCategory {
            return try {
                category?.let { ArtifactContentCategory.valueOf(it) } ?: UNKNOWN
            } catch (e: IllegalArgumentException) {
                UNKNOWN
            }
        }

        /**
         * Joins enum names, e.g. [PHOTO, STORY] gives "PHOTO,STORY"; null gives null.
         */
        @JvmStatic
        fun collapseContentCategories(
            contentCategories: List<ArtifactContentCategory>?
        ): String? = contentCategories?.joinToString(CONTENT_CATEGORY_SEPARATOR)

        /**
         * Nothing is trimmed: "PHOTO, STORY" gives [PHOTO, UNKNOWN], and an empty string gives
         * [UNKNOWN].
         */
        @JvmStatic
        fun splitContentCategories(
            contentCategories: String
        ): List<ArtifactContentCategory> = contentCategories.split(CONTENT_CATEGORY_SEPARATOR)
            .map { fromString(it) }
    }
}
