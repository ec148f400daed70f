/*
 * Stores ordinances with their status reasons, ordinance lists and reservation cards in Room,
 * extending PersonDao so that cards can write their persons too. The composite default methods
 * build on the generated single-table calls, and each runs as one transaction. An ordinance row is
 * inserted first so that its generated id can be stamped onto its reasons and then used by card
 * cross refs. The expire queries set status to -1 for a pid and do not remove rows.
 */
package org.welraria.mobile.temple

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import kotlinx.coroutines.GlobalScope
import org.welraria.mobile.extensions.launchIO
import org.welraria.mobile.person.PersonDao

@Dao
interface OrdinanceDao : PersonDao {

    /**
     * Converts the ordinance and delegates, so the caller's ordinance gets the same id-stamping of
     * its reasons.
     */
    @Transaction
    suspend fun insertOrdinance(ordinance: Ordinance2) =
        insertOrdinanceWithReasons(ordinance.toOrdinanceWithReasonsEntity())

    /**
     * Persons are written before the card, and each ordinance before its cross ref. Because this
     * is one transaction, a failure part way through rolls back the whole card.
     */
    @Transaction
    suspend fun insertFullCard(reservationCard: FullReservationCardEntity) {

        // Add all persons.
        val person = reservationCard.person.toPerson()
        insertOrUpdatePerson(person)

        // Spouse and both parents are optional, and a null one writes nothing.
        reservationCard.spouse?.toPerson()?.also { person ->
            insertOrUpdatePerson(person)
        }
        reservationCard.parent1?.toPerson()?.also { person ->
            insertOrUpdatePerson(person)
        }
        reservationCard.parent2?.toPerson()?.also { person ->
            insertOrUpdatePerson(person)
        }

        // Add the card.
        insertCard(reservationCard.card)

        // Add the ordinances, and cross refs.
        reservationCard.ordinances.forEach { ord ->
            insertOrdinanceWithReasons(ord)
            // Must follow the insert above, since ord.ordinance._id only holds the new row id once
            // insertOrdinanceWithReasons has written it back.
            insertCardOrdinanceRelationship(
                ReservationCardOrdinanceCrossRef(
                    reservationCard.card.id,
                    ord.ordinance._id
                )
            )
        }
    }

    /**
     * Replaces any earlier list for the same pid by deleting its metadata row before inserting the
     * new one.
     */
    @Transaction
    suspend fun insertOrdinanceList(list: OrdinanceList) {
        // Delete any exisiting ordinance list.
        deleteOrdinanceListForPid(list.personId)

        // Now insert the list and ordinances
        insertOrdinanceList(OrdinanceListMetaDataEntity(list))
        insertOrdinance(list.baptism)
        insertOrdinance(list.confirmation)
        insertOrdinance(list.initiatory)
        insertOrdinance(list.endowment)
        // Sealing lists may be null or empty, and either way no rows are added.
        list.sealingToSpouse?.forEach { insertOrdinance(it) }
        list.sealingToParents?.forEach { insertOrdinance(it) }
    }

    // *********************
    // Ordinance Status Reasons
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertOrdinanceStatusReasons(reasons: List<OrdinanceDisplayStatusReasonEntity>)

    /**
     * Unlike the bulk insert above, which ignores conflicting rows, this one overwrites them.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrdinanceStatusReason(reason: OrdinanceDisplayStatusReasonEntity)

    // *********************
    // Ordinance
    @Transaction
    @Query("SELECT * FROM OrdinanceEntity where pid=:pid")
    suspend fun getOrdinancesForPid(pid: String): List<OrdinanceWithReasonsEntity>

    @Query("DELETE from OrdinanceEntity where pid=:pid")
    suspend fun deleteOrdinancesForPid(pid: String)

    /**
     * Returns the row id of the inserted or replacing row, which insertOrdinanceWithReasons writes
     * back into the entity.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrdinance(ordinance: OrdinanceEntity): Long

    // Inserts the ordinance, then its status reasons linked to the new ordinance id.
    @Transaction
    suspend fun insertOrdinanceWithReasons(ordinance: OrdinanceWithReasonsEntity) {
        // Mutates the caller's entity, so its _id is readable after the call.
        ordinance.ordinance._id = insertOrdinance(ordinance.ordinance)
        // A null reason list is inserted as an empty list, which adds no rows.
        ordinance.displayStatusReasons?.forEach { it.ordinanceId = ordinance.ordinance._id }
        insertOrdinanceStatusReasons(ordinance.displayStatusReasons ?: emptyList())
    }

    @Update
    suspend fun updateOrdinance(ordinance: OrdinanceEntity)

    @Delete
    suspend fun deleteOrdinance(ordinance: OrdinanceEntity)

    @Query("DELETE from OrdinanceEntity")
    suspend fun deleteAllOrdinances()

    // **********************
    // End Ordinance

    @Query("SELECT * FROM OrdinanceListMetaDataEntity where pid=:pid")
    suspend fun getOrdinanceList(pid: String): OrdinanceListEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrdinanceList(list: OrdinanceListMetaDataEntity): Long

    @Delete
    suspend fun deleteOrdinanceList(list: OrdinanceListMetaDataEntity)

    @Query("DELETE from OrdinanceListMetaDataEntity")
    suspend fun deleteAllOrdinanceLists()

    @Query("DELETE from OrdinanceListMetaDataEntity where pid=:pid")
    suspend fun deleteOrdinanceListForPid(pid: String)

    /**
     * Marks every ordinance for the pid with status -1 and leaves the rows in place.
     */
    @Query("update OrdinanceEntity set status=-1 where pid=:pid")
    suspend fun expireOrdinanceForPid(pid: String)

    @Query("update OrdinanceListMetaDataEntity set status=-1 where pid=:pid")
    suspend fun expireOrdinanceListForPid(pid: String)

    // Cards
    // Plain insert
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCard(reservationCard: ReservationCardEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCardOrdinanceRelationship(
        reservationCardOrdinanceCrossRef: ReservationCardOrdinanceCrossRef
    )

    @Query("DELETE from ReservationCardOrdinanceCrossRef")
    suspend fun deleteAllOrdinanceCardCrossRefs()

    @Query("DELETE from ReservationCardEntity")
    suspend fun deleteAllReservationCards()

    // ***********************
    // Utilities

    // Deletes all cards, ordinances and ordinance lists in the background.
    @Transaction
    fun javaDeleteAll() {
        // Cross refs are deleted first, then cards, ordinances and lists, so no link row is left
        // pointing at a removed card or ordinance. The work is handed to launchIO, so this method
        // returns without waiting for the deletes.
        launchIO(GlobalScope) {
            deleteAllOrdinanceCardCrossRefs()
            deleteAllReservationCards()
            deleteAllOrdinances()
            deleteAllOrdinanceLists()
        }
    }
}
