/*
 * Room table of cached opportunities keyed by personId, which expire through ExpiringEntity.
 */
package org.welraria.data.persistence.widget.discovery

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import org.welraria.data.persistence.ExpiringEntity

@Entity
data class OpportunityEntity(
    @PrimaryKey
    val personId: String,
    val recordPriority: Int,
    val closeness: Double,
    val hasRecord: Boolean,
    val hasTemple: Boolean,
    val templeType: TempleType?,
    override var lruTime: Long
) : ExpiringEntity {
    @Ignore
    override val expirationLengthInMillis = 7 * 24 * 60 * 60 * 1000L // 7 days
}
