package org.welraria.mobile.screens

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "screen")
data class ScreenEntity(@PrimaryKey(autoGenerate = true)
                        var _id: Long,
                        @ColumnInfo(name = "taskId") var taskId: Int = 0,
                        @ColumnInfo(name = "title") var title: String?) {

    // auto generate id
    constructor(title: String, taskId: Int) : this(0, taskId, title)
    /**
     * Keeps the screen's _id, so an update or delete with this entity targets that stored row.
     */
    constructor(screen: Screen) : this(screen._id, screen.taskId, screen.title)
}
