package org.welraria.mobile.chat.data

import android.text.format.DateUtils
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import org.welraria.data.persistence.ExpiringEntity
import org.welraria.shared.constants.memories.ArtifactContentCategory
import org.welraria.shared.constants.memories.ArtifactScreeningState
import org.welraria.shared.constants.memories.ArtifactType

@Entity(tableName = "chat_attachments")
data class ChatAttachmentEntity(
    val artifactId: Long? = null,
    val isMemory: Boolean = false,
    val artifactType: ArtifactType = ArtifactType.PHOTO,
    val contentCategory: ArtifactContentCategory? = ArtifactContentCategory.PHOTO,
    val url: String? = null,
    val thumbUrl: String? = null,
    val squareThumbUrl: String? = null,
    val title: String? = null,
    val description: String? = null,
    val associatedPhotoUrl: String? = null,
    val associatedAudioUrl: String? = null,
    val height: Int = 0,
    val width: Int = 0,
    val screeningState: ArtifactScreeningState? = ArtifactScreeningState.UNSCREENED,
    val fileName: String? = null
) : ExpiringEntity {

    /**
     * Declared in the body, so it is left out of the data-class equals, copy and toString. A value
     * of 0 lets autoGenerate assign a new id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var _id: Int = 0

    /**
     * Starts at the creation time in milliseconds. The index speeds up queries that filter or sort
     * by this column.
     */
    @ColumnInfo(index = true)
    override var lruTime: Long = System.currentTimeMillis()

    @Ignore
    override val expirationLengthInMillis: Long = DateUtils.WEEK_IN_MILLIS
}
