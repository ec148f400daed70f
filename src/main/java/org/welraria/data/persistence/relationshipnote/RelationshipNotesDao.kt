/*
 * Reads, deletes and expires relationship notes through Room queries, most of them filtered by
 * relationship and note type. doesExist fulfils the DaoBase override by looking up the two-part
 * key, and getNotesLiveData gives an observable form of the getNotes query. Expiring sets LRUTime
 * to 0 instead of deleting, so rows stay readable but isExpired reports them as stale.
 */
package org.welraria.data.persistence.relationshipnote

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import org.welraria.data.persistence.dao.DaoBase
import org.welraria.shared.constants.fact.NoteType

@Dao
abstract class RelationshipNotesDao : DaoBase<RelationshipNoteEntity>() {

    override suspend fun doesExist(item: RelationshipNoteEntity): Boolean {
        // A row exists when one has the same noteId and relationshipId; the other fields are
        // ignored.
        return getByIdAndRelationship(item.noteId, item.relationshipId) != null
    }

    @Query("SELECT * FROM RelationshipNote WHERE RelationshipNote.relationshipId = :relationshipId AND RelationshipNote.type = :type")
    abstract suspend fun getNotes(relationshipId: String, type: NoteType): List<RelationshipNoteEntity>

    @Query("DELETE FROM RelationshipNote WHERE RelationshipNote.noteId = :noteId AND RelationshipNote.relationshipId = :relationshipId")
    abstract suspend fun deleteNote(noteId: String, relationshipId: String)

    @Query("SELECT * FROM RelationshipNote WHERE RelationshipNote.relationshipId = :relationshipId AND RelationshipNote.type = :type")
    abstract fun getNotesLiveData(relationshipId: String, type: NoteType): LiveData<List<RelationshipNoteEntity>>

    @Query("SELECT * FROM RelationshipNote WHERE RelationshipNote.noteId = :noteId AND RelationshipNote.relationshipId = :relationshipId")
    abstract suspend fun getByIdAndRelationship(noteId: String, relationshipId: String): RelationshipNoteEntity?

    @Query("DELETE FROM RelationshipNote WHERE RelationshipNote.relationshipId = :relationshipId AND RelationshipNote.type = :noteType")
    abstract suspend fun deleteRelationshipNotes(relationshipId: String, noteType: NoteType)

    /**
     * Not a suspend function, so callers must run it off the main thread.
     */
    @Query("DELETE FROM RelationshipNote")
    abstract fun deleteAll()

    /**
     * Resets the last-use time to 0 for every note of the relationship, whatever its type, which
     * makes isExpired true.
     */
    @Query("UPDATE RelationshipNote SET LRUTime = 0 WHERE relationshipId = :relationshipId")
    abstract suspend fun expireByRelationshipId(relationshipId: String)

    @Query("UPDATE RelationshipNote set LRUTime = 0")
    abstract fun expireAll()

}
