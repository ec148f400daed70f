/*
 * Holds the fan chart's shared constants: a default of four generations, four ordinance status
 * strings, five count keys and two ordering names, each string spelled the same as its constant
 * name.
 */
package org.welraria.shared.constants.pedigree

object FanChartConstants {

    const val DEFAULT_NUM_GENERATIONS = 4

    const val ORDINANCE_COMPLETED = "COMPLETED"
    const val ORDINANCE_NEED_MORE_INFORMATION = "NEED_MORE_INFORMATION"
    const val ORDINANCE_IN_PROGRESS = "IN_PROGRESS"
    const val ORDINANCE_READY = "READY"

    const val KEY_SOURCE_COUNT = "sourcesCount"
    const val KEY_STORIES_COUNT = "storiesCount"
    const val KEY_PHOTOS_COUNT = "photosCount"
    const val KEY_RESEARCH_SUGGESTION_COUNT = "researchSuggestionCount"
    const val KEY_DATA_PROBLEM_COUNT = "dataProblemCount"

    const val ORDER_EUROTYPIC = "EUROTYPIC"
    const val ORDER_SINOTYPIC = "SINOTYPIC"
}
