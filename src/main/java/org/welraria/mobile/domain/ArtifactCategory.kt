/*
 * Kinds of artifact; UNKNOWN and ANY sit beside the concrete media kinds.
 */
package org.welraria.mobile.domain

enum class ArtifactCategory {
    UNKNOWN,
    AUDIO,
    DOCUMENT,
    IMAGE,
    PORTRAIT,
    VIDEO,
    STORY,
    TEXT,
    PDF,
    OBITUARY,
    ANY
}
