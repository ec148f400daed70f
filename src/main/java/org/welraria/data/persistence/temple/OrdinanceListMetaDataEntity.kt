/*
 * Stores ordinance list metadata whose status fields may be null; the getters substitute defaults
 * so that callers never receive null.
 */
package org.welraria.data.persistence.temple

import org.welraria.shared.constants.temple.AssignmentType
import org.welraria.shared.constants.temple.RollupStatus

data class OrdinanceListMetaDataEntity(
    var personId: String,
    private var _rollupStatus: RollupStatus?,
    private var _assignmentType: AssignmentType?,
    var createdTime: Long
) {

    /**
     * A null value, such as an unset column, reads as NOT_READY.
     */
    fun getRollupStatus(): RollupStatus {
        return _rollupStatus ?: RollupStatus.NOT_READY
    }

    fun setRollupStatus(value: RollupStatus) {
        _rollupStatus = value
    }

    /**
     * A null value reads as POTENTIAL.
     */
    fun getAssignmentType(): AssignmentType {
        return _assignmentType ?: AssignmentType.POTENTIAL
    }

    fun setAssignmentType(value: AssignmentType) {
        _assignmentType = value
    }
}
