package org.welraria.data.persistence.memories.utility

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import org.welraria.data.persistence.common.GenderType
import org.welraria.data.persistence.common.GenderType.UNKNOWN

/**
 * Database entity representing an person tagged to a particular memory.
 *
 * @property personaId the persona ID of the tagged person.
 * @property name the name of the tagged person, if known.
 * @property lifespan the lifespan of the tagged person, if known.
 * @property legacyPersonId the legacy personId from the GEDCOM-X source, if known
 * @property contributorPatronId the patron ID of the contributor.
 * @property contributorCisUserId the CIS user ID of the contributor.
 * @property editableByCaller true if the caller may edit this record.
 * @property status the status enum value
 * @property gender Gender if known
 * @property lruTime last used timestamp for least recently used cache support
 */
@Entity(
        tableName = "tagged_persons",
        indices = [Index("personaId", unique = true),
                   Index("legacyPersonId", unique = true)])
/**
 * The unique indices still allow many rows with a null personaId or legacyPersonId, since SQLite
 * does not treat nulls as equal in a unique index.
 */
data class TaggedPersonEntity(
    var personaId: Int?,
    val name: String?,
    val lifespan: String?,
    val legacyPersonId: String?,
    var contributorPatronId: Int?,
    var contributorCisUserId: String?,
    @ColumnInfo(name = "editableByCaller") val editableByCaller: Boolean,
    var status: Int?,
    @ColumnInfo(defaultValue = "UNKNOWN") val gender: GenderType,
    val lruTime: Long,
    @PrimaryKey(autoGenerate = true) var _id: Long
)
{
    /**
     * _id is 0 so Room assigns a key on insert. cisId becomes contributorCisUserId, and
     * editableByCaller is always true.
     */
    @Ignore constructor(name: String?, cisId: String, status: Int?, lruTime: Long): this(
        null,
        name,
        null,
        null,
        null,
        cisId,
        true,
        status,
        UNKNOWN,
        lruTime,
        0L
    )

    companion object {
        // Returns null only when both are null. When just one is present, that same instance is
        // returned, not a copy.
        fun merge(
            existing: TaggedPersonEntity?,
            toCopy: TaggedPersonEntity?
        ): TaggedPersonEntity? = when {
            (toCopy == null && existing == null) -> null
            (toCopy != null && existing == null) -> toCopy
            (toCopy != null && existing != null) -> TaggedPersonEntity(existing, toCopy)
            else -> existing
        }
    }

    /**
     * Field-by-field merge where existing wins. toCopy only fills nulls, editableByCaller is true
     * if either is, a known gender replaces UNKNOWN, lruTime keeps the later value, and _id stays
     * the existing one unless it is 0. Example: existing personaId null, name "A", lruTime 100
     * merged with toCopy 42, "B", 250 gives 42, "A", 250.
     */
    @Ignore constructor(
        existing: TaggedPersonEntity,
        toCopy: TaggedPersonEntity
    ) : this
    (
        /* personaId */ existing.personaId ?: toCopy.personaId,
        /* name */ existing.name ?: toCopy.name,
        /* lifespan */ existing.lifespan ?: toCopy.lifespan,
        /* legacyPersonId */ existing.legacyPersonId ?: toCopy.legacyPersonId,
        /* contributorPatronId */ existing.contributorPatronId ?: toCopy.contributorPatronId,
        /* contributorCisUserId */ existing.contributorCisUserId ?: toCopy.contributorCisUserId,
        /* editableByCaller */ existing.editableByCaller || toCopy.editableByCaller,
        /* status */ existing.status ?: toCopy.status,
        /* gender */ if (existing.gender == UNKNOWN && toCopy.gender != UNKNOWN) {
            toCopy.gender
        } else existing.gender,
        /* lruTime */ kotlin.math.max(existing.lruTime, toCopy.lruTime),
        /* _id */ existing._id.takeUnless { it == 0L } ?: toCopy._id
    )
}
