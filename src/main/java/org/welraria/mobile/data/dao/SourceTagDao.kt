/*
 * Writes and reads the rows of the source_type_tag table, each linking a tag type string to a
 * source reference id. Writes use the caller's database handle. Reads open a readable database
 * through DatabaseHelper and build a SourceTag from each matching row. One shared instance is
 * reached through the companion object.
 */
package org.welraria.mobile.data.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import org.welraria.mobile.data.db.DatabaseHelper
import org.welraria.mobile.domain.sources.SourceTag

class SourceTagDao private constructor() {

    fun insertRow(db: SQLiteDatabase, tag: SourceTag): Long {
        val values = ContentValues()
        values.put(COLUMN_TAG_TYPE, tag.type)
        values.put(COLUMN_SOURCE_REFERENCE_ID, tag.sourceReferenceId)
        // _id is left to the database. The return value is the new row id, or -1 when the insert
        // fails.
        return db.insert(TABLE, null, values)
    }

    fun getTags(context: Context, sourceReferenceId: Long): List<SourceTag> {
        val cursor = DatabaseHelper.getInstance(context).getReadableDatabase(context).query(TABLE,
            arrayOf(COLUMN_ID, COLUMN_TAG_TYPE, COLUMN_SOURCE_REFERENCE_ID),
            "$COLUMN_SOURCE_REFERENCE_ID = ?", arrayOf(sourceReferenceId.toString()), null, null,
            null)
        // Closes the cursor once all rows are mapped. With no matching rows, the result is an
        // empty list.
        return cursor.use { openCursor ->
            generateSequence { openCursor.takeIf { it.moveToNext() } }.map {
                mapCursor(
                    it
                )
            }.toList()
        }
    }

    /**
     * Columns are read by index, matching the projection order in getTags.
     */
    private fun mapCursor(c: Cursor): SourceTag {
        val sourceTag = SourceTag()
        sourceTag.id = c.getLong(0)
        sourceTag.type = c.getString(1)
        sourceTag.sourceReferenceId = c.getLong(2)
        return sourceTag
    }

    companion object {

        const val TABLE = "source_type_tag"
        const val COLUMN_ID = "_id"
        const val COLUMN_TAG_TYPE= "tag_type"
        const val COLUMN_SOURCE_REFERENCE_ID = "source_reference_id"

        val instance: SourceTagDao by lazy { Holder.instance }

    }

    private object Holder {
        val instance = SourceTagDao()
    }

}
