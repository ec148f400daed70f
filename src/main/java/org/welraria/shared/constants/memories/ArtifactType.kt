/*
 * Artifact types; getAllTypes returns every type except UNKNOWN.
 */
package org.welraria.shared.constants.memories

enum class ArtifactType {
    AUDIO, PHOTO, STORY, PDF, UNKNOWN;

    companion object {
        fun getAllTypes(): Array<ArtifactType> = arrayOf(AUDIO, PHOTO, STORY, PDF)
    }
}
