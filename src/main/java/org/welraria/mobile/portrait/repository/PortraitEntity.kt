/*
 * Maps one portrait to a Room row keyed by pid, flattening the model's optional links into three
 * nullable URL columns. A row built from a PortraitModel gets lruTime from the current clock, an
 * empty contributorCisUserId and a lastModifiedTime of 0, which match the column defaults.
 */
package org.welraria.mobile.portrait.repository

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import org.welraria.mobile.portrait.client.PortraitModel

/**
 * With no tableName given, the table is named PortraitEntity, which is the name the DAO queries
 * use.
 */
@Entity
data class PortraitEntity(
    @PrimaryKey
    var pid: String,

    /**
     * Entity id, not to be used as a primary key, use pid instead
     */
    var id: String,
    var x: Double,
    var y: Double,
    var width: Double,
    var height: Double,
    var rotation: Int,
    var processingStateModel: String,
    var screeningStateModel: String,
    var srcArtifactId: Int,
    var reason: String? = null,
    var hash: String,

    /**
     * Links from the model's '_links', stored as separate columns
     */
    var originalUrl: String?,
    var squareUrl: String?,
    var iconUrl: String?,

    var mediaType: String,

    var lruTime: Long,
    @ColumnInfo(defaultValue = "")
    var contributorCisUserId: String?,
    @ColumnInfo(defaultValue = "0")
    var lastModifiedTime: Long
) {

    /**
     * A null _links, or a missing original, thumbSquare or thumbIcon entry, leaves that URL column
     * null.
     */
    constructor(model: PortraitModel) : this(
        model.pid,
        model.id,
        model.x,
        model.y,
        model.width,
        model.height,
        model.rotation,
        model.processingStateModel,
        model.screeningStateModel,
        model.srcArtifactId,
        model.reason,
        model.hash,
        model._links?.original?.href,
        model._links?.thumbSquare?.href,
        model._links?.thumbIcon?.href,
        model.mediaType,
        System.currentTimeMillis(),
        "",
        0L
    )
}
