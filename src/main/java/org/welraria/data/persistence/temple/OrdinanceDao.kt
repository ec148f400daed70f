/*
 * Room data-access object for a person's ordinance data: it clears tables, replaces a person's
 * ordinance list, expires rows and writes full reservation cards. Writing a card stores the people
 * on it through PersonDao first, merging them onto any stored person, then writes the card, each
 * ordinance with its status reasons, and one card-ordinance link per ordinance. Ordinance inserts
 * write the generated row id back onto the entity, and later steps read that id, so the call order
 * matters.
 */
package org.welraria.data.persistence.temple

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.welraria.data.persistence.dao.DaoBase
import org.welraria.data.persistence.person.PersonDao
import org.welraria.data.persistence.person.PersonEntity

/**
 * Table and column names of the ordinance tables in the database schema. An expired row has its
 * createdTime set back, so the expiry flag is that column.
 */
const val ORDINANCE_LIST_DISPLAY_NAME = "ordinanceList"
const val RESERVATION_CARD_DISPLAY_NAME = "reservationCard"
const val ORDINANCE_DISPLAY_NAME = "ordinance"
const val CARD_ORDINANCE_CROSS_REF_DISPLAY_NAME = "cardOrdinanceCrossRef"
const val CONSTANT_PID = "personId"
const val CONSTANT_ID = "_id"
const val CONSTANT_IS_EXPIRED = "createdTime"

@Dao
abstract class OrdinanceDao : DaoBase<OrdinanceEntity>() {

    @Query("delete from $ORDINANCE_LIST_DISPLAY_NAME")
    abstract suspend fun deleteAllOrdinanceLists()

    @Query("delete from $RESERVATION_CARD_DISPLAY_NAME")
    abstract suspend fun deleteAllReservationCards()

    @Query("delete from $ORDINANCE_DISPLAY_NAME")
    abstract suspend fun deleteAllOrdinances()

    @Query("delete from $CARD_ORDINANCE_CROSS_REF_DISPLAY_NAME")
    abstract suspend fun deleteAllOrdinanceCardCrossRefs()

    @Query("delete from $ORDINANCE_LIST_DISPLAY_NAME where $CONSTANT_PID = :pid")
    abstract suspend fun deleteOrdinanceListForPid(pid: String)

    @Query("select * from $ORDINANCE_LIST_DISPLAY_NAME where $CONSTANT_PID = :pid")
    abstract suspend fun getOrdinanceList(pid: String): OrdinanceListEntity?

    @Query("select * from $ORDINANCE_DISPLAY_NAME where $CONSTANT_ID = :primaryKey")
    abstract suspend fun getOrdinanceByPrimaryKey(primaryKey: Long): OrdinanceEntity?

    @Query("delete from $ORDINANCE_DISPLAY_NAME where $CONSTANT_PID = :pid")
    abstract suspend fun deleteOrdinancesForPid(pid: String)

    /**
     * The row is kept; only its createdTime becomes 1, unlike deleteOrdinanceListForPid, which
     * removes the row.
     */
    @Query("UPDATE $ORDINANCE_LIST_DISPLAY_NAME SET $CONSTANT_IS_EXPIRED = 1 WHERE $CONSTANT_PID = :pid")
    abstract suspend fun expireOrdinanceListForPid(pid: String)

    @Query("UPDATE $ORDINANCE_DISPLAY_NAME SET $CONSTANT_IS_EXPIRED = 1 WHERE $CONSTANT_PID = :pid")
    abstract suspend fun expireOrdinanceForPid(pid: String)

    @Insert
    abstract suspend fun insertOrdinanceList(list: OrdinanceListMetaDataEntity): Long

    @Insert
    abstract suspend fun insertOrdinanceStatusReasons(reasons: List<OrdinanceDisplayStatusReasonEntity>)

    @Insert
    abstract suspend fun insertCard(reservationCard: ReservationCardEntity): Long

    @Insert
    abstract suspend fun insertCardOrdinanceRelationship(reservationCardOrdinanceCrossRef: ReservationCardOrdinanceCrossRef)

    /**
     * Looks the row up by _id alone, so an entity whose _id has no matching row reports false even
     * if an equal row exists under another id.
     */
    override suspend fun doesExist(item: OrdinanceEntity): Boolean {
        return getOrdinanceByPrimaryKey(item._id) != null
    }

    /**
     * Calls run one after another without an enclosing transaction here; only each
     * insertOrdinanceWithReasons call runs inside its own transaction.
     */
    open suspend fun insertFullCard(reservationCard:FullReservationCardEntity, personDao: PersonDao) {
        // -- SEQUENCE NEEDS TO BE maintained --
        // 1. First, make sure to insert all PersonEntities
        personDao.insertPerson(prepEntityForPersistence(
            personDao, reservationCard, reservationCard.person))
        // Spouse and parents are optional and are written only when present; the main person is
        // always written.
        reservationCard.spouse?.let {
            personDao.insertPerson(prepEntityForPersistence(personDao, reservationCard, it))
        }
        reservationCard.parent1?.let {
            personDao.insertPerson(prepEntityForPersistence(personDao, reservationCard, it))
        }
        reservationCard.parent2?.let {
            personDao.insertPerson(prepEntityForPersistence(personDao, reservationCard, it))
        }

        // 2. Then our ordinances...
        insertCard(reservationCard.card)
        reservationCard.ordinances.forEach {
            // This call replaces it.ordinance._id with the generated id, so the cross-ref built
            // next links that new id; reversing the two calls would store the old id.
            insertOrdinanceWithReasons(it)
            insertCardOrdinanceRelationship(
                ReservationCardOrdinanceCrossRef(
                reservationCard.card.id,
                it.ordinance._id
            )
            )
        }
    }

    /*
      If the person already exists, we'll just update the existing person with all the
      data we have. Otherwise, we'll return the PersonEntity from this reservation card.
     */
    private suspend fun prepEntityForPersistence(
        personDao: PersonDao,
        reservationCard: FullReservationCardEntity,
        person: PersonEntity): PersonEntity =

        personDao.getPerson(person.id)?.apply {
            // Only the fields listed here are copied onto the stored person, so its other fields
            // keep their stored values.
            displayName = person.displayName
            givenNames = person.givenNames
            surname = person.surname
            nameOrder = person.nameOrder
            nameSeparator = person.nameSeparator
            gender = person.gender
            lifespan = person.lifespan
            living = person.living
            readOnly = person.readOnly
            portraitUrl = person.portraitUrl
            birthCountry = person.birthCountry
            templeStatus = person.templeStatus
            hasHints = person.hasHints
            possibleDuplicates = person.possibleDuplicates
        } ?: person

    /**
     * Starts the deletes on the IO dispatcher and returns at once, so callers cannot wait for them
     * or see their failures. Link rows are cleared first, then cards, ordinances and lists.
     */
    fun javaDeleteAll() {
        GlobalScope.launch(Dispatchers.IO) {
            deleteAllOrdinanceCardCrossRefs()
            deleteAllReservationCards()
            deleteAllOrdinances()
            deleteAllOrdinanceLists()
        }
    }

    @Transaction
    open suspend fun insertOrdinanceWithReasons(ordinance: OrdinanceWithReasonsEntity) {
        // insert comes from DaoBase; its return value is taken as the new primary key and stored
        // on the entity so the reasons can point at it.
        ordinance.ordinance._id = insert(ordinance.ordinance)
        // With null reasons nothing is stamped, and an empty list is inserted below.
        ordinance.displayStatusReasons?.forEach {
            it.ordinanceId = ordinance.ordinance._id
        }
        insertOrdinanceStatusReasons(ordinance.displayStatusReasons ?: listOf())
    }

    @Transaction
    open suspend fun insertOrdinanceList(
        ordinanceListMetaDataEntity: OrdinanceListMetaDataEntity,
        ordinanceList:List<OrdinanceWithReasonsEntity>?,
        ) {
        // Removes only the old list row for this personId; ordinance rows for that person are left
        // in place. Because this runs in one transaction, readers never see the person with no
        // list.
        deleteOrdinanceListForPid(ordinanceListMetaDataEntity.personId)
        insertOrdinanceList(ordinanceListMetaDataEntity)
        // A null list still leaves the new metadata row stored, with no ordinances added.
        ordinanceList ?: return
        ordinanceList.forEach {
            insertOrdinanceWithReasons(it)
        }
    }
}
