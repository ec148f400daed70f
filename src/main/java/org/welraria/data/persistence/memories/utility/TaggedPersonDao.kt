package org.welraria.data.persistence.memories.utility

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import org.welraria.data.persistence.dao.DaoBase

/**
 * Status of a tag that is marked for deletion (MemoryTagsDao sets a synced tag, status 0, to 3).
 */
private const val DELETED = 3

@Dao
abstract class TaggedPersonDao : DaoBase<TaggedPersonEntity>() {
    /**
     * Get the tagged person from the local database, that matches the person ID passed-in.
     * @param id the local db ID.
     * @return a persistence object or null if lookup failed.
     */
    @Query("SELECT * FROM tagged_persons WHERE _id = :id")
    abstract suspend fun getTaggedPersonById(id: Long): TaggedPersonEntity?

    /**
     * Get the tagged person from the local database, that matches the person ID passed-in.
     * This version is designed to be called from a java context, as java
     * can't see suspend functions.
     * @param id the local db ID.
     * @return a persistence object or null if lookup failed.
     */
    @Query("SELECT * FROM tagged_persons WHERE _id = :id")
    abstract fun getTaggedPersonByIdJava(id: Long): TaggedPersonEntity?

    /**
     * Get all records of tagged persons in the local database.
     * @return a collection of TaggedPersonEntity records.
     */
    @Query("SELECT * FROM tagged_persons")
    abstract fun getTaggedPersonsLiveData(): LiveData<List<TaggedPersonEntity>>

    /**
     * Each tag joins one memory, so a person tagged on several memories appears once per tag, and
     * an untagged person appears once with count 0. The subquery yields 0 or 1, depending on
     * whether the memory's primary artifact row exists. A null filter matches everyone, and
     * COLLATE RTRIM applies only to the legacyPersonId match. A non-null pidFilter is never
     * compared; it only drops rows whose count is 0.
     */
    @Query("SELECT tp.*," +
        "(SELECT count(ma._id) FROM memory_artifacts ma WHERE ma._id = m.primaryArtifactRef) AS count " +
        "FROM tagged_persons tp " +
        "LEFT OUTER JOIN memory_tags mt ON tp._id = mt.tagged_person_ref " +
        "LEFT OUTER JOIN personal_memories m ON m._id = mt.memory_ref " +
        "WHERE (:filter IS NULL OR tp.name LIKE '%' || :filter || '%' OR tp.legacyPersonId LIKE '%' || :filter || '%' COLLATE RTRIM) " +
        "AND (:pidFilter IS NULL OR count > 0) " +
        "ORDER BY count DESC")
    abstract fun getTaggedPersonsFilteredLiveData(filter: String?, pidFilter:String?): LiveData<List<PersonMemoriesTag>>

    /**
     * Get the tagged persons in the local database.
     * @return a collection of TaggedPersonEntity records.
     */
    @Query("SELECT * FROM tagged_persons")
    abstract suspend fun getTaggedPersons(): List<TaggedPersonEntity>

    /**
     * Update a record of tagged persons in the local database.
     * @param legacyId the legacy person ID from the GEDCOM-X source.
     * @param personaId the persona ID from the personal-memories source.
     * @param lifespan the lifespan of the tagged person.
     * @param name the name of the tagged person.
     * @param status the status enum value.
     * @param contributorCisUserId contributor ID
     * @param contributorPatronId contributor patron ID
     */
    @Query("UPDATE tagged_persons SET " +
        "personaId = :personaId, " +
        "legacyPersonId = :legacyId, " +
        "lifespan = :lifespan, " +
        "name = :name, " +
        "status = :status, " +
        "contributorCisUserId = :contributorCisUserId, " +
        "contributorPatronId = :contributorPatronId " +
        "WHERE (personaId IS :personaId) AND (legacyPersonId IS :legacyId) " +
        "OR (legacyPersonId IS :legacyId AND :legacyId IS NOT NULL)")
    /**
     * AND binds tighter than OR. A row matches when both IDs equal the arguments, with IS treating
     * two nulls as equal, or when a non-null legacyId equals its legacyPersonId. With both
     * arguments null, every row whose two IDs are null is updated.
     */
    abstract suspend fun updateTaggedPersonByLegacyId(
        legacyId: String?,
        personaId: Int?,
        lifespan: String?,
        name: String?,
        status: Int?,
        contributorCisUserId: String?,
        contributorPatronId: Int?
    )

    /**
     * Update a record of tagged persons in the local database.
     * @param personaId the persona ID from the personal-memories source.
     * @param legacyId the legacy person ID from the GEDCOM-X source.
     * @param lifespan the lifespan of the tagged person.
     * @param name the name of the tagged person.
     * @param status the status enum value.
     * @param contributorCisUserId contributor ID
     * @param contributorPatronId contributor patron ID
     */
    @Query("UPDATE tagged_persons SET " +
        "personaId = :personaId, " +
        "legacyPersonId = :legacyId, " +
        "lifespan = :lifespan, " +
        "name = :name, " +
        "status = :status, " +
        "contributorCisUserId = :contributorCisUserId, " +
        "contributorPatronId = :contributorPatronId " +
        "WHERE (personaId IS :personaId) AND (legacyPersonId IS :legacyId) " +
        "OR (personaId IS :personaId AND :personaId IS NOT NULL)")
    /**
     * Same shape as the legacy update, keyed on personaId instead. The unique index on personaId
     * leaves at most one row for the second branch.
     */
    abstract suspend fun updateTaggedPersonByPersonaId(
        personaId: Int?,
        legacyId: String?,
        lifespan: String?,
        name: String?,
        status: Int?,
        contributorCisUserId: String?,
        contributorPatronId: Int?
    )

    @Query("UPDATE tagged_persons SET " +
        "contributorPatronId = :contributorPatronId, " +
        "contributorCisUserId = :contributorCisUserId, " +
        "editableByCaller = :isEditableByCaller, " +
        "status = :status " +
        "WHERE _id = :localId")
    abstract suspend fun updateFromMemoryTag(
        localId: Long,
        contributorPatronId: Int,
        contributorCisUserId: String?,
        isEditableByCaller: Boolean,
        status: Int
    )

    @Query("SELECT * FROM tagged_persons WHERE (legacyPersonId IS :legacyPersonId AND :legacyPersonId IS NOT NULL)")
    abstract suspend fun getPersonByLegacyPersonId(legacyPersonId: String): TaggedPersonEntity?

    @Query("SELECT * FROM tagged_persons WHERE (personaId IS :personaId AND :personaId IS NOT NULL)")
    abstract suspend fun getPersonByPersonaId(personaId: Int?): TaggedPersonEntity?

    override suspend fun doesExist(item: TaggedPersonEntity): Boolean {
        // With autoGenerate, Room treats an _id of 0 as not yet assigned, so the row is looked up
        // by its other IDs.
        return when (item._id) {
            0L -> {
                // On a match the stored _id is copied into item, so a later write hits the
                // existing row.
                findItem(item)?.also { item._id = it._id } != null
            }
            else -> {
                getTaggedPersonById(item._id) != null
            }
        }
    }

    /**
     * Externally-visible routine for updating or inserting tagged persons from external sources.
     * @param person the TaggedPersonEntity to save.
     */
    open suspend fun insertOrUpdateTaggedPerson(person: TaggedPersonEntity): Long?
        = TaggedPersonEntity.merge(findItem(person), person)?.let { merged ->
            upsert(merged) ?: merged._id
        }

    /**
     * Lookup order is local _id, then legacyPersonId, then personaId, and the first hit wins. Null
     * comes back when no key is set or none matches.
     */
    open suspend fun findItem(item: TaggedPersonEntity): TaggedPersonEntity? {
        return (item._id.takeIf { it > 0L }?.let { getTaggedPersonById(it) }
            ?: item.legacyPersonId?.let { legacyId -> getPersonByLegacyPersonId(legacyId) }
            ?: item.personaId?.let { personaId -> getPersonByPersonaId(personaId) }
        )
    }

    @Query("DELETE FROM tagged_persons WHERE (personaId IS :id AND :id IS NOT NULL) AND status = :upload")
    abstract suspend fun deleteIfNewPersona(id: Long, upload: Int = 2)

    /**
     * There is no WHERE clause, so every row gets the status.
     */
    @Query("UPDATE tagged_persons SET status = :status")
    abstract fun expireForStatus(status: Int)

    /**
     * Rows are kept but given the smallest lruTime.
     */
    @Query("UPDATE tagged_persons SET lruTime = 0 WHERE status IN (0," + DELETED + ")")
    abstract fun expireAll()

    @Query("DELETE FROM tagged_persons WHERE status IN (0," + DELETED + ")")
    abstract fun deleteAll()
}
