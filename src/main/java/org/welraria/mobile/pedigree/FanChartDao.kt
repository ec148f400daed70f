/*
 * Stores fan charts in Room, each identified by its root pid, generation count and four include
 * flags, and links every chart to persons at chart positions through a cross-ref table. Saving a
 * FanChart looks up a matching row by those six values, updates it in place or inserts a new one,
 * writes the chart's persons, then rebuilds that chart's cross-refs from its positions. The expire
 * queries zero modifiedMillis and keep rows and links. The blocking delete-all removes cross-refs
 * before charts in one transaction.
 */
package org.welraria.mobile.pedigree

import android.util.Log
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import org.welraria.mobile.person.PersonDao
import org.welraria.mobile.person.PersonEntity

@Dao
interface FanChartDao : PersonDao {

    companion object {
        const val LOG_TAG = "FanChartDao"
    }

    @Transaction
    @Query("SELECT * FROM fan_charts WHERE _id = :id")
    suspend fun getFanChart(id: Long): List<ChartWithPersons>

    @Transaction
    @Query(
        """
        SELECT * FROM fan_charts WHERE (rootPid = :rootPid 
            AND numGenerations = :numGenerations AND includeCountries = :includeCountries
            AND includeRecordHints = :includeRecordHints AND includeTempleStatus = :includeTempleStatus
            AND includePossibleDuplicates = :includePossibleDuplicates) LIMIT 1""",
    )
    /**
     * The six columns together act as the chart's identity; if several rows match, LIMIT 1 returns
     * just one of them.
     */
    suspend fun getFanChartEntity(
        rootPid: String,
        numGenerations: Int,
        includeCountries: Boolean = false,
        includeRecordHints: Boolean = false,
        includeTempleStatus: Boolean = false,
        includePossibleDuplicates: Boolean = false,
    ): FanChartEntity?

    @Transaction
    @Query(
        """
        SELECT * FROM fan_charts WHERE (rootPid = :rootPid 
            AND numGenerations = :numGenerations AND includeCountries = :includeCountries
            AND includeRecordHints = :includeRecordHints AND includeTempleStatus = :includeTempleStatus
            AND includePossibleDuplicates = :includePossibleDuplicates) LIMIT 1""",
    )
    /**
     * Same match as getFanChartEntity, but Room also loads the linked persons inside one
     * transaction.
     */
    suspend fun getFanChart(
        rootPid: String,
        numGenerations: Int,
        includeCountries: Boolean = false,
        includeRecordHints: Boolean = false,
        includeTempleStatus: Boolean = false,
        includePossibleDuplicates: Boolean = false,
    ): ChartWithPersons?

    @Transaction
    @Query("SELECT * FROM pedigree_pos WHERE pid = :pid")
    suspend fun getPersonAndCharts(pid: String): List<PersonWithCharts>

    @Insert
    suspend fun insertFanChart(chart: FanChartEntity): Long

    @Transaction
    suspend fun insertFanChart(chart: FanChart) {
        // A chart with no root pid is skipped and nothing is written.
        val rootPid = chart.rootPid ?: return
        val chartEntity = FanChartEntity(chart)
        try {
            val existingChartId = getFanChartEntity(
                chartEntity.rootPid, chartEntity.numGenerations,
                chartEntity.includeCountries, chartEntity.includeRecordHints,
                chartEntity.includeTempleStatus, chartEntity.includePossibleDuplicates
            )?._id

            var chartId: Long
            if (existingChartId != null) {
                chartId = existingChartId
                // Giving the entity the found id makes @Update overwrite that row instead of
                // adding a second chart with the same six values.
                chartEntity._id = chartId
                updateChart(chartEntity)
            } else {
                chartId = insertFanChart(chartEntity)
            }

            Log.e(LOG_TAG, "Inserting chart with id = $chartId")
            for ((_, androidPerson) in chart.persons) {
                // Persons are written before the cross-refs that point at them.
                insertOrUpdatePerson(androidPerson, chart)
            }
            // Every save clears and rebuilds all of this chart's links, so positions dropped since
            // the last save leave no stale rows.
            deleteCrossRefsForChart(chartId)
            for ((pos, pid) in chart.positions) {
                // The check is true for a null pid and for a blank one, e.g. "  ", since
                // isNotBlank then returns false.
                if (pid?.isNotBlank() != true) {
                    // The position doesn't have a pid.
                    // Create a placeholder in the database so we
                    // can still show an empty person.
                    insertPerson(PersonEntity.createBlankPersonEntity())
                }

                // A null pid is stored as an empty string, so an empty position still gets a link
                // row.
                val chartPos = ChartPersonsCrossRef(chartId, pid ?: "", pos)
                insertChartPersonRelationship(chartPos)
            }
        } catch (e: Exception) {
            Log.e(LOG_TAG, e.message)
            // Rethrowing lets the surrounding Room transaction roll back the partial save.
            throw e
        }

    }

    @Transaction
    suspend fun insertFanCharts(charts: List<FanChart>) {
        // Every chart is saved in one outer transaction, so a failure on any chart rolls back the
        // whole batch.
        for (chart in charts) {
            insertFanChart(chart)
        }
    }

    @Insert
    suspend fun insertChartPersonRelationship(relationship: ChartPersonsCrossRef)

    @Update
    suspend fun updateChart(chart: FanChartEntity)

    @Query("UPDATE fan_charts SET modifiedMillis = 0 WHERE _id = :id")
    suspend fun expire(id: Long)

    /**
     * Expires every chart that has a cross-ref to any pid in the list.
     */
    @Query("UPDATE fan_charts SET modifiedMillis = 0 WHERE _id in (SELECT DISTINCT ChartFanChart FROM ChartPersonCrossRef WHERE PersonPid in (:pidList))")
    suspend fun expireChartsThatContainPids(pidList: List<String>)

    @Query("UPDATE fan_charts SET modifiedMillis = 0")
    suspend fun expireAll()

    @Query("DELETE FROM ChartPersonCrossRef WHERE ChartFanChart = :chartId")
    suspend fun deleteCrossRefsForChart(chartId: Long)

    @Query("DELETE FROM ChartPersonCrossRef")
    suspend fun deleteAllCrossRefs()

    @Query("DELETE FROM ChartPersonCrossRef")
    fun javaDeleteAllCrossRefs()

    @Query("DELETE FROM fan_charts")
    suspend fun deleteAllFanCharts()

    @Query("DELETE FROM fan_charts")
    fun javaDeleteAllFanCharts()

    /**
     * Cross-refs go first so no link row is left pointing at a deleted chart.
     */
    @Transaction
    fun javaDeleteAll() {
        javaDeleteAllCrossRefs()
        javaDeleteAllFanCharts()
    }
}
