package org.welraria.mobile.temple

/**
 * Indices run from 0 to 5 with no gaps or repeats, each naming one fixed position, so renumbering
 * one shifts that slot.
 */
const val ORDINANCE_INDEX_BAPTISM = 0
const val ORDINANCE_INDEX_CONFIRMATION = 1
const val ORDINANCE_INDEX_INITIATORY = 2
const val ORDINANCE_INDEX_ENDOWMENT = 3
const val ORDINANCE_INDEX_SEALING_PARENTS = 4
const val ORDINANCE_INDEX_SEALING_SPOUSE = 5

/**
 * Header parameter for the reservation limit experiment.
 */
const val TEMPLE_LIMIT_EXPERIMENT_HEADER = "enforce.reservation.limit"

/**
 * Parameter for returning the reserved/shared ready rollup status.
 */
const val INCLUDE_RESERVED_SHARED_READY = "return.reserved.shared.ready.rollup.status"
