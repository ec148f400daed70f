/*
 * Join row placing a person at a position in a chart; all three columns form the key, and chartId
 * is indexed.
 */
package org.welraria.data.persistence.pedigree

import androidx.room.Entity
import androidx.room.Index

@Entity(tableName = "chart_person_cross_ref", primaryKeys = ["chartId", "personId", "position"],indices = [Index(value = ["chartId"],name = "chartId")])
data class ChartPersonsCrossRefEntity(
    val chartId: Long,
    val personId: String,
    val position: String
)
