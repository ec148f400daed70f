/*
 * Lists the four kinds that Memory.memoryType resolves to.
 */
package org.welraria.mobile.domain

enum class MemoryType {
    PHOTO, AUDIO, STORY, DOCUMENT
}
