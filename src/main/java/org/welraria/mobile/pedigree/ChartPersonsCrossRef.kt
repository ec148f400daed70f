/*
 * Each row links one chart to one person and records that person's position, with each
 * chart-person pair stored once.
 */
package org.welraria.mobile.pedigree

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(primaryKeys = ["chart_id", "person_id"])
data class ChartPersonsCrossRef(
    @ColumnInfo(name = "chart_id") val chartId: Long,
    @ColumnInfo(name = "person_id") val personId: String,
    @ColumnInfo(name = "position") val position: String
)
