package org.welraria.mobile.pedigree

import org.welraria.data.persistence.pedigree.ChartPersonsCrossRefEntity
import org.welraria.data.persistence.pedigree.FanChartEntity
import org.welraria.data.persistence.person.PersonEntity
import org.welraria.mobile.person.PersonAdapter

/**
 * This function is responsible for taking a fan chart and updating any changed values in the database.
 *
 * The results include the fan chart, cross-reference records for the persons on the fan chart, and persons records
 */
internal suspend fun ChartRepository.saveFanChart(chartEntity: FanChartEntity, chart: FanChart) {
    // Update any changed values in the charts table

    // Perform a look-up to obtain the existing fan chart
    val fanChartFromDb = fanChartDao.getFanChartEntity(
            rootPid = chartEntity.rootPid,
            numGenerations = chartEntity.numGenerations,
            includeCountries = chartEntity.includeCountries,
            includeRecordHints = chartEntity.includeRecordHints,
            includeTempleStatus = chartEntity.includeTempleStatus,
            includePossibleDuplicates = chartEntity.includePossibleDuplicates
        )
    // Taking the stored chart's id makes the upsert replace that row rather than add a second
    // chart with the same root, generations and flags. When the upsert yields no id,
    // chartEntity._id is used instead.
    chartEntity._id = fanChartFromDb?._id ?: chartEntity._id

    // Insert the fan chart; if it already exists, then replace it
    val chartId = fanChartDao.upsert(chartEntity) ?: chartEntity._id

    // Update any changed values in the persons table
    chart.persons.forEach { (personId, person) ->
        val savedPersonEntity = personDao.getPerson(personId) // TODO: Find out whether there is a performance penalty with looking up each person in each fan chart separately

        val personEntity: PersonEntity
        if (savedPersonEntity != null) {
            // Nothing returned here is kept; savedPersonEntity itself is written back, so stored
            // persons are updated, not rebuilt.
            PersonAdapter.updateEntityWithFreshPerson(
                savedPersonEntity,
                person,
                chart
            )
            personEntity = savedPersonEntity
        } else {
            personEntity = PersonAdapter.toEntity(person)
        }

        // Insert or update a row in the persons table for each person record in the fan chart.
        // If the person already exists, then replace it
        personDao.insertPerson(personEntity)
    }

    // Delete any cross refs for the fan chart
    fanChartDao.deleteCrossRefsForChart(chartId)

    // Create the cross-reference rows for each position on the fan chart
    chart.positions.forEach { (index, personPid) ->
        val refEntity = ChartPersonsCrossRefEntity(
            chartId = chartId,
            position = index,
            personId = personPid ?: ""  // For blank persons, we're setting the pid to "".
        )

        // If the person in the cross-reference has no PID, then we'll have to save a blank person entity in the database
        if (personPid.isNullOrBlank()) {
            // Each null or blank pid position inserts its own blank person row, and its cross ref
            // is still written below. Old refs were deleted first, so positions no longer on the
            // chart do not remain.
            val blankPersonEntity = PersonEntity.createBlankPersonEntity()
            personDao.insertPerson(blankPersonEntity)
        }

        // Save the relationship between the fan chart and a person
        fanChartDao.upsertChartPersonRelationship(refEntity)
    }
}
