/*
 * Stores and reads the rows of the source_conclusion table, each pairing a conclusion id string
 * with a source reference id. Inserts use a database handle the caller passes in, so several
 * inserts can share the caller's transaction. Reads open their own readable database through
 * DatabaseHelper and turn each row into a SourceConclusion with mapCursor. The companion object
 * exposes one shared instance, created on first use.
 */
package org.welraria.mobile.data.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import org.welraria.mobile.data.db.DatabaseHelper
import org.welraria.mobile.domain.sources.SourceConclusion

class SourceConclusionDao private constructor() {

    fun insertRow(db: SQLiteDatabase, conclusion: SourceConclusion): Long {
        val values = ContentValues()
        values.put(COLUMN_CONCLUSION_ID, conclusion.conclusionId)
        values.put(COLUMN_SOURCE_REFERENCE_ID, conclusion.sourceReferenceId)
        // Returns the new row id, or -1 if SQLite rejects the insert. _id is not put, so the
        // database assigns it.
        return db.insert(TABLE, null, values)
    }

    fun getConclusionIds(context: Context, sourceReferenceId: Long): List<SourceConclusion> {
        val cursor = DatabaseHelper.getInstance(context).getReadableDatabase(context).query(TABLE,
            arrayOf(COLUMN_ID, COLUMN_CONCLUSION_ID, COLUMN_SOURCE_REFERENCE_ID),
            "$COLUMN_SOURCE_REFERENCE_ID = ?", arrayOf(sourceReferenceId.toString()), null,
            null, null)
        // use closes the cursor even if mapping throws. generateSequence stops at the first
        // moveToNext that returns false, so when no rows match, the result is an empty list.
        return cursor.use { openCursor ->
            generateSequence { openCursor.takeIf { it.moveToNext() } }.map {
                mapCursor(
                    it
                )
            }.toList()
        }
    }

    /**
     * Reads columns by position, so the order must stay _id, conclusion_id, source_reference_id,
     * as in the projection of getConclusionIds.
     */
    private fun mapCursor(c: Cursor): SourceConclusion {
        val sourceConclusion = SourceConclusion()
        sourceConclusion.id = c.getLong(0)
        sourceConclusion.conclusionId = c.getString(1)
        sourceConclusion.sourceReferenceId = c.getLong(2)
        return sourceConclusion
    }

    companion object {

        const val TABLE = "source_conclusion"
        const val COLUMN_ID = "_id"
        const val COLUMN_CONCLUSION_ID = "conclusion_id"
        const val COLUMN_SOURCE_REFERENCE_ID = "source_reference_id"

        val instance: SourceConclusionDao by lazy { Holder.instance }
    }

    private object Holder {
        val instance = SourceConclusionDao()
    }

}
