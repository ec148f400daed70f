/*
 * Relatives' PersonSummary objects keyed by person id; the map starts empty and OneHopDeserializer
 * fills it.
 */
package org.welraria.mobile.domain.merge;

import java.util.HashMap;
import java.util.Map;

public class OneHopRelativeSummaries {
    public Map<String, PersonSummary> personSummaries;

    public OneHopRelativeSummaries() {
        this.personSummaries = new HashMap<String, PersonSummary>();
    }
}
