/*
 * Defines the Room row that caches another app's package, title and icon for each language.
 * Language code and package name together form the key, and a second constructor builds a row from
 * a fetched App.
 */
package org.welraria.mobile.otherapps.repository

import androidx.room.ColumnInfo
import androidx.room.Entity
import org.welraria.mobile.otherapps.client.App

/**
 * The composite key lets one package appear once per language, so a row repeating both values
 * collides with the existing row.
 */
@Entity(
    tableName = "other_apps",
    primaryKeys = ["language_code_iso_3","package_name"],
)
data class OtherAppEntity(
    @ColumnInfo(name = "language_code_iso_3") var languageCodeIso3: String,

    @ColumnInfo(name = "package_name") var packageName: String,

    @ColumnInfo(name = "title") var name: String,

    @ColumnInfo(name = "icon_url") var iconUrl: String,

    @ColumnInfo(name = "lru_time") var lruTime: Long,

    @ColumnInfo(name = "last_modified_time") var lastModifiedTime: Long
) {
    /**
     * This sets lruTime to the current wall-clock millis and lastModifiedTime to 0, so every
     * converted App starts out unmodified.
     */
    constructor(
        languageCodeIso3: String,
        model: App
    ) : this(
        languageCodeIso3 = languageCodeIso3,
        packageName = model.packageName,
        name = model.name,
        iconUrl = model.iconUrl,
        lruTime = System.currentTimeMillis(),
        lastModifiedTime = 0,
    )
}
