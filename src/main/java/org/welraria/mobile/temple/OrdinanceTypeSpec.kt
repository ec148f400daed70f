/*
 * Ordinance kinds keyed by integer index, with a companion lookup filled once from every constant.
 */
package org.welraria.mobile.temple

enum class OrdinanceTypeSpec(val index: Int) {
    BAPTISM_CONFIRMATION(0),
    INITIATORY(1),
    ENDOWMENT(2),
    SEALING_TO_PARENTS(3),
    SEALING_TO_SPOUSE(4);

    companion object {
        private val map = mutableMapOf<Int, OrdinanceTypeSpec>()

        init {
            OrdinanceTypeSpec.values().forEach { map[it.index] = it}
        }

        @JvmStatic
        fun fromIndex(index: Int) = map[index] ?: BAPTISM_CONFIRMATION
    }
}
