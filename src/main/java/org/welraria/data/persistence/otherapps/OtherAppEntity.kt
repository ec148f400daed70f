/*
 * Room row for other_apps; the language code and package name together form the primary key.
 */
package org.welraria.data.persistence.otherapps

import androidx.room.Entity

@Entity(tableName = "other_apps", primaryKeys = ["languageCodeIso3", "packageName"])
data class OtherAppEntity(
    var languageCodeIso3: String,
    var packageName: String,
    var name: String,
    var iconUrl: String,
    var lruTime: Long,
    var lastModifiedTime: Long
)
