/*
 * Collects person summaries keyed by string in a mutable hash map.
 */
package org.welraria.mobile.domain.tf

class OneHopRelativeSummaries {
    val personSummaries: MutableMap<String, PersonSummary> = HashMap()
}
