/*
 * Wraps a list of OpportunityDto summaries in a single object.
 */
package org.welraria.data.persistence.widget.discovery

data class OpportunityListDto (
    val personSummaries: List<OpportunityDto>
)
