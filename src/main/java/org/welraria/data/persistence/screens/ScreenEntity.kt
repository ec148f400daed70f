/*
 * Room row for a screen: caller-supplied _id key, taskId, nullable title.
 */
package org.welraria.data.persistence.screens

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "Screen")
data class ScreenEntity(
    @PrimaryKey
    var _id: Long,
    var taskId: Int = 0,
    var title: String?

)
