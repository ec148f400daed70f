/*
 * Room access for cached fan charts. It reads a chart together with its persons and position
 * links, writes person–chart links, and deletes charts or marks them expired. Lookups by root
 * person and chart options return only unexpired charts, so expiring a chart makes the next such
 * lookup miss. The blocking java-prefixed deletes sit beside suspend versions of the same
 * statements.
 */
package org.welraria.data.persistence.pedigree

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import org.welraria.data.persistence.dao.DaoBase

@Dao
abstract class FanChartDao : DaoBase<FanChartEntity>() {

    override suspend fun doesExist(item: FanChartEntity): Boolean {
        // A chart counts as existing when the id lookup returns at least one combined row.
        return !getFanChart(item._id).isNullOrEmpty()
    }

    @Transaction
    @Query("SELECT * FROM persons Where id = :pid")
    abstract suspend fun getPersonAndCharts(pid: String): List<PersonWithCharts>

    @Transaction
    @Query("SELECT * FROM chart Where id = :id")
    abstract suspend fun getFanChart(id: Long): List<ChartWithPersons>

    /**
     * Every column is part of the key, so upserting the same chart, person and position again
     * replaces the row instead of adding a second one.
     */
    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun upsertChartPersonRelationship(relationship: ChartPersonsCrossRefEntity)

    /**
    numGenerations is defined as generations after the proband (such that 2 = paternal & maternal grandparents).
     */
    @Transaction
    @Query("SELECT * FROM chart Where pid is :rootPid and numGenerations = :numGenerations and includeCountries = :includeCountries and includeRecordHints = :includeRecordHints" +
            " AND includeTempleStatus = :includeTempleStatus AND includePossibleDuplicates = :includePossibleDuplicates AND expired = 0")
    /**
     * A chart matches only if it is unexpired and every option agrees. If several rows match, Room
     * returns the first one.
     */
    abstract suspend fun getFanChart(rootPid: String, numGenerations: Int,
                                     includeCountries: Boolean = false, includeRecordHints: Boolean = false, includeTempleStatus: Boolean = false,
                                     includePossibleDuplicates: Boolean = false): ChartWithPersons?

    /**
    numGenerations is defined as generations after the proband (such that 2 = paternal & maternal grandparents).
     */
    @Transaction
    @Query("SELECT * FROM chart Where pid is :rootPid and numGenerations = :numGenerations and includeCountries = :includeCountries and includeRecordHints = :includeRecordHints" +
            " AND includeTempleStatus = :includeTempleStatus AND includePossibleDuplicates = :includePossibleDuplicates AND expired = 0")
    /**
     * Uses the same filter as the query above but returns only the chart row, without loading
     * positions or persons.
     */
    abstract suspend fun getFanChartEntity(rootPid: String, numGenerations: Int,
                                     includeCountries: Boolean = false, includeRecordHints: Boolean = false, includeTempleStatus: Boolean = false,
                                     includePossibleDuplicates: Boolean = false): FanChartEntity?

    @Query("DELETE FROM chart_person_cross_ref")
    abstract fun javaDeleteAllCrossRefs()

    @Query("DELETE FROM chart")
    abstract fun javaDeleteAllFanCharts()

    /**
     * Clears the link rows first and then the charts, as two separate statements that are not
     * wrapped in one transaction.
     */
    open fun javaDeleteAll() {
        javaDeleteAllCrossRefs()
        javaDeleteAllFanCharts()
    }

    @Query("DELETE FROM chart_person_cross_ref")
    abstract suspend fun deleteAllCrossRefs()

    @Query("DELETE FROM chart")
    abstract suspend fun deleteAllFanCharts()

    /**
     * Removes only this chart's links; the chart row itself stays.
     */
    @Query("DELETE FROM chart_person_cross_ref WHERE chartId is :chartId")
    abstract suspend fun deleteCrossRefsForChart(chartId: Long)

    /**
     * Expired charts stay stored. The option-filtered lookups skip them, but the id lookup still
     * returns them.
     */
    @Query("UPDATE chart set expired = 1 WHERE id is :id")
    abstract suspend fun expire(id: Long)

    @Query("UPDATE chart set expired = 1")
    abstract suspend fun expireAll()

    /**
     * Expires each chart linked to any listed person at any position; for example, pidList [A, B]
     * expires every chart that contains A or B.
     */
    @Transaction
    @Query("UPDATE chart set expired = 1 WHERE id IN (SELECT chartId FROM chart_person_cross_ref WHERE personId IN (:pidList))")
    abstract suspend fun expireChartsThatContainPids(pidList: List<String>)

    companion object {
        const val LOG_TAG = "FanChartDao"
    }
}
