/*
 * Artifact categories, with UNKNOWN and ANY alongside the concrete kinds.
 */
package org.welraria.shared.constants.memories

enum class ArtifactCategory {
    UNKNOWN, AUDIO, DOCUMENT, IMAGE, PORTRAIT, VIDEO, STORY, TEXT, PDF, OBITUARY, ANY
}
