package org.welraria.mobile.artifact

import org.welraria.data.persistence.artifact.AlbumEntity
import org.welraria.data.persistence.artifact.ArtifactEntity
import org.welraria.mobile.domain.Album
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.domain.isPhoto
import org.welraria.shared.constants.memories.ArtifactCategory
import org.welraria.shared.constants.memories.ArtifactType

/**
 * Each conversion delegates to ArtifactAdapter, so the mapping rules live there.
 */
fun ArtifactDto.asArtifactEntity(): ArtifactEntity = ArtifactAdapter.toEntityFromDto(this)

fun ArtifactEntity.asMemory(): Memory = ArtifactAdapter.toDomainFromEntity(this)

fun Memory.asArtifactEntity(): ArtifactEntity = ArtifactAdapter.toEntity(this)

/**
 * Keeps the input order, one Memory per entity.
 */
fun List<ArtifactEntity>.asMemories(): List<Memory> = map { it.asMemory() }

fun List<Memory>.asArtifactEntities(): List<ArtifactEntity> = map { it.asArtifactEntity() }

fun List<AlbumEntity>.asAlbums(): List<Album> = map { AlbumAdapter.toDomainFromEntity(it) }

/**
 * Null and any category not listed below fall back to UNKNOWN; IMAGE maps to PHOTO and TEXT to
 * STORY.
 */
fun ArtifactCategory?.toArtifactType() = when(this) {
    null -> ArtifactType.UNKNOWN
    ArtifactCategory.AUDIO -> ArtifactType.AUDIO
    ArtifactCategory.IMAGE -> ArtifactType.PHOTO
    ArtifactCategory.TEXT -> ArtifactType.STORY
    ArtifactCategory.PDF -> ArtifactType.PDF
    else -> ArtifactType.UNKNOWN
}

/**
 * Keeps only the photos of this [List] of [Memory], with the featured photo first.
 * @return The [List] of [Memory]
 */
fun List<Memory>.sortByFeatured(storyIconApid: String?): List<Memory> = filter { it.isPhoto() }.sortedWith { m1, m2 ->
    // The story's icon apid is its featured photo, so the memory with that icon sorts first.
    ((m1.iconApid != storyIconApid).compareTo(m2.iconApid != storyIconApid))
}

/**
 * The memories of these artifacts that are instances of [memoryClass], in order.
 */
fun <T> List<ArtifactEntity>.asMemoryType(memoryClass: Class<T>): List<T> =
    asMemories().filterIsInstance(memoryClass)

/**
 * Runs [action] on the failure of this result when it is an [Exception]; any other throwable is
 * thrown again.
 */
internal inline fun <T> Result<T>.onException(action: Exception.() -> Unit): Result<T> {
    exceptionOrNull()?.let { if (it is Exception) it.action() else throw it }
    return this
}
