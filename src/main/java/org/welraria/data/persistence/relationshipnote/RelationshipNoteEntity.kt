/*
 * Stores a relationship note as a Room row keyed by noteId plus relationshipId, with attribution
 * columns inlined and an LRUTime column that isExpired checks.
 */
package org.welraria.data.persistence.relationshipnote

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import org.welraria.data.persistence.common.Attribution
import org.welraria.shared.constants.fact.NoteType

@Entity(tableName = "RelationshipNote", primaryKeys = ["noteId", "relationshipId"])
data class RelationshipNoteEntity(

    val noteId: String,

    val relationshipId: String,

    val title: String,

    val text: String,

    val type: NoteType,

    @Embedded
    val attribution: Attribution,

    @ColumnInfo(name = "LRUTime")
    var lruTime: Long

) {

    fun isExpired(): Boolean {
        // Expired only when strictly over 604,800,000 ms old, so a row with lruTime 0 always
        // counts as expired.
        return System.currentTimeMillis() - lruTime > (7 * 24 * 60 * 60 * 1000)        // 1 week
    }

}
