/*
 * Orders facts by the rank of their type in the FactOrder enum, then by ascending sortKey;
 * Fact.compareTo and this Comparator share the same static routine. Types resolve
 * case-insensitively, every "data:," type ranks as a custom event, and unlisted or null types fall
 * to OTHER, after all listed ones.
 */
package org.welraria.mobile.domain;

import java.util.Comparator;

/**
 * The FactComparator allows Fact to be sortable in a List
 */

public class FactComparator implements Comparator<Fact> {
    @Override
    public int compare(Fact lhs, Fact rhs) {
	return FactComparator.compareFacts(lhs, rhs);
    }

    /**
     * Null on either side throws rather than being sorted. The enum's compareTo follows
     * declaration order, so a death fact ranks before a residence fact whatever their sort keys.
     */
    static int compareFacts(Fact lhs, Fact rhs) {
	if (lhs == null || rhs == null) {
	    throw new NullPointerException("When comparing Facts they cannot be null.");
	}

	int typeOrder = FactOrder.fromGedcomxString(lhs.getType()).compareTo(FactOrder.fromGedcomxString(rhs.getType()));
	if (typeOrder != 0) {
	    return typeOrder;
	}

	// Same rank, so the difference of sort keys decides; keys 3 and 7 give -4, putting the first
	// fact ahead.
	return lhs.getSortKey() - rhs.getSortKey();
    }

    /**
     * Declaration order is the sort order, so reordering these constants changes how facts are
     * listed.
     */
    public enum FactOrder {
	BIRTH(Fact.BIRTH_TYPE),
	CHRISTENING(Fact.CHRISTENING_TYPE),
	DEATH(Fact.DEATH_TYPE),
	BURIAL(Fact.BURIAL_TYPE),
	AFFILIATION(Fact.AFFILIATION_TYPE),
	BAR_MITZVAH(Fact.BAR_MITZVAH_TYPE),
	BAT_MITZVAH(Fact.BAT_MITZVAH_TYPE),
	CREMATION(Fact.CREMATION_TYPE),
	IMMIGRATION(Fact.IMMIGRATION_TYPE),
	MILITARY_SERVICE(Fact.MILITARY_SERVICE_TYPE),
	NATURALIZATION(Fact.NATURALIZATION_TYPE),
	OCCUPATION(Fact.OCCUPATION_TYPE),
	RESIDENCE(Fact.RESIDENCE_TYPE),
	RELIGIOUS_AFFILIATION(Fact.RELIGIOUS_AFFILIATION_TYPE),
	STILLBORN(Fact.STILLBORN_TYPE),
	TITLE_OF_NOBILITY(Fact.TITLE_OF_NOBILITY_TYPE),
	CUSTOM_EVENT(Fact.CUSTOM_EVENT_TYPE),
	CASTE_NAME(Fact.CASTE_NAME_TYPE),
	CLAN_NAME(Fact.CLAN_NAME_TYPE),
	NATIONAL_IDENTIFICATION(Fact.NATIONAL_IDENTIFICATION_TYPE),
	NATIONAL_ORIGIN(Fact.NATIONAL_ORIGIN_TYPE),
	PHYSICAL_DESCRIPTION(Fact.PHYSICAL_DESCRIPTION_TYPE),
	RACE(Fact.RACE_TYPE),
	TRIBE_NAME(Fact.TRIBE_NAME_TYPE),
	CUSTOM_FACT(Fact.CUSTOM_FACT_TYPE),
	LIFE_SKETCH(Fact.LIFE_SKETCH_TYPE),
	OTHER("");

	private final String gedcomx;

	FactOrder(String gedcomx) {
	    this.gedcomx = gedcomx;
	}

	public String getGedcomx() { return gedcomx; }

	/**
	 * Tests the custom prefix before the loop so any user-titled type ranks as CUSTOM_EVENT. The
	 * loop then matches ignoring case, and a null type or one with no match returns OTHER.
	 */
	public static FactOrder fromGedcomxString(String gedcomx) {
	    if (gedcomx != null) {
		if (gedcomx.startsWith(Fact.CUSTOM_PREFIX)) {
		    return CUSTOM_EVENT;
		}
		for (FactOrder order : FactOrder.values()) {
		    if (gedcomx.equalsIgnoreCase(order.getGedcomx())) {
			return order;
		    }
		}
	    }
	    return OTHER;
	}
    }
}
