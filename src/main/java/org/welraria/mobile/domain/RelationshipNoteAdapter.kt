/*
 * Converts between Note domain models and RelationshipNoteEntity, delegating attribution to
 * AttributionAdapter in both directions. The note id, relationship id and NoteType are passed in
 * separately alongside the Note. Reading back keeps only part of what the entity holds.
 */
package org.welraria.mobile.domain

import org.welraria.data.persistence.relationshipnote.RelationshipNoteEntity
import org.welraria.domain.shared.adapter.DomainAdapter
import org.welraria.shared.constants.fact.NoteType

/**
 * Maps relationship note entities and domain models to each other
 */
object RelationshipNoteAdapter : DomainAdapter<Note, Note, RelationshipNoteEntity> {
    override fun toEntity(domain: Note): RelationshipNoteEntity {
        TODO("Not yet implemented")
    }

    /**
     * A null title or text is stored as an empty string, so it reads back as empty rather than
     * null. Each entity is stamped with the current wall-clock time in milliseconds.
     */
    fun toEntity(noteId: String, note: Note, relationshipId: String, type: NoteType): RelationshipNoteEntity {
        return RelationshipNoteEntity(
            noteId,
            relationshipId,
            note.value.title ?: "",
            note.value.text ?: "",
            type,
            AttributionAdapter.toEntity(note.attribution),
            System.currentTimeMillis()
        )
    }

    override fun toDto(domain: Note): Note {
        TODO("Not yet implemented")
    }

    override fun toEntityFromDto(dto: Note): RelationshipNoteEntity {
        TODO("Not yet implemented")
    }

    override fun toDomainFromEntity(entity: RelationshipNoteEntity): Note {
        // Only the entity's note id, title, text and attribution reach the Note, and the leading 0
        // is passed as-is. A write followed by a read therefore does not restore the relationship
        // id, type or timestamp.
        return Note(
            0,
            entity.noteId,
            Note.Value(entity.title, entity.text),
            AttributionAdapter.toDomainFromEntity(entity.attribution)
        )
    }

    override fun toDomainFromDto(dto: Note): Note {
        TODO("Not yet implemented")
    }

}
