/*
 * Room row for one FAQ question and answer in a language, with an lruTime stamp that decides when
 * the row counts as expired.
 */
package org.welraria.mobile.faq

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique question index makes a second row with the same question text conflict on insert.
 */
@Entity( tableName = "faq",
    indices = [Index(value = arrayOf("question"), name = "faqquestion_index", unique = true), Index(value = arrayOf("lang"))])
data class FaqEntity(
    @ColumnInfo(name = "question") val question: String,
    @ColumnInfo(name = "answer") val answer: String,
    @ColumnInfo(name = "lang") val lang: String,
    @ColumnInfo(name = "lruTime") val lruTime: Long
) {
    @PrimaryKey(autoGenerate = true)
    var _id = 0

    // Builds a row from a parsed map, where a missing question or answer key becomes an empty
    // string.
    constructor(qAndA: Map<String, String>, lang: String, lruTime: Long) : this(
        qAndA.getOrDefault(FAQ.QUESTION.value, ""),
        qAndA.getOrDefault(FAQ.ANSWER.value, ""),
        lang, lruTime)

    enum class FAQ(val value: String) {
        QUESTION("question"),
        ANSWER("answer")
    }
    // true once the entry is older than 30 days
    fun isExpired(): Boolean {
        // An lruTime of 0 makes this true at any current clock.
        return System.currentTimeMillis() - lruTime > 2592000000L
    }
}
