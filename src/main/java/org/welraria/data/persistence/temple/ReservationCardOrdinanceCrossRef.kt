/*
 * Joins reservation cards to ordinances in many-to-many form, one row per linked pair.
 */
package org.welraria.data.persistence.temple

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * The composite key rejects a duplicate pair. Cascade deletes drop a link whenever its card or its
 * ordinance is deleted.
 */
@Entity(
    primaryKeys = [
        "cardId",
        "ordinanceId",
    ],
    foreignKeys = [
        ForeignKey(
            entity = ReservationCardEntity::class,
            parentColumns = arrayOf("id"),
            childColumns = arrayOf("cardId"),
            onDelete = ForeignKey.CASCADE,
        ),
        ForeignKey(
            entity = OrdinanceEntity::class,
            parentColumns = arrayOf("id"),
            childColumns = arrayOf("ordinanceId"),
            onDelete = ForeignKey.CASCADE,
        ),
    ],
    indices = [
        Index("cardId"),
        Index("ordinanceId"),
    ]
)
/**
 * cardId references the string id of ReservationCardEntity. ordinanceId references the id of
 * OrdinanceEntity.
 */
data class ReservationCardOrdinanceCrossRef(
    val cardId: String,
    val ordinanceId: Long,
)
