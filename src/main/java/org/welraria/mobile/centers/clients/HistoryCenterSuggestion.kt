/*
 * Immutable holder for one center suggestion: id, name and type.
 */
package org.welraria.mobile.centers.clients

data class HistoryCenterSuggestion(
        val id: Double?,
        val name: String?,
        val type: String?)
