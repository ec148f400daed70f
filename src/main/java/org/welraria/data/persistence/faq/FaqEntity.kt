/*
 * Room entity for one cached FAQ question and answer in a given language, stamped with lruTime to
 * judge staleness. A secondary constructor builds it from a map keyed by the FAQ enum values.
 */
package org.welraria.data.persistence.faq

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Table and column names of the FAQ cache, as the database schema declares them.
 */
const val FAQ_TABLE = "faqs"
const val FAQ_ID = "_id"
const val FAQ_TIME = "lruTime"

@Entity(tableName = FAQ_TABLE)
data class FaqEntity(
    val question: String,
    val answer: String,
    val lang: String,
    @ColumnInfo(name = FAQ_TIME)
    val lruTime: Long
) {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = FAQ_ID)
    var _id: Long = 0

    /**
     * A missing question or answer key becomes an empty string instead of failing.
     */
    constructor(qAndA: Map<String, String>, lang: String, lruTime: Long) : this(
        qAndA.getOrDefault(FAQ.QUESTION.value, ""),
        qAndA.getOrDefault(FAQ.ANSWER.value, ""),
        lang,
        lruTime
    )

    enum class FAQ(val value: String) {
        QUESTION("question"),
        ANSWER("answer")
    }

    fun isExpired(): Boolean {
        // A row with lruTime 0, as expireAll sets, is always expired.
        return System.currentTimeMillis() - lruTime > 2592000000L // 2,592,000,000 milliseconds is 30 days
    }
}
