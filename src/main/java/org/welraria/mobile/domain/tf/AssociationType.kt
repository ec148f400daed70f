/*
 * Enumerates kinds of association between two persons. Each constant pairs a type identifier with
 * four Android string resource ids: the association name, the label for person 1, the label for
 * person 2 and a delete text. Lookups go either by identifier, falling back to NONE, or by
 * constant name, yielding null when nothing matches.
 */
package org.welraria.mobile.domain.tf

import org.welraria.mobile.shared.R

/**
 * The four Int parameters are string resource ids, given in the order name, first person, second
 * person, delete.
 */
enum class AssociationType(
    val type: String,
    val typeString: Int,
    val dominantString: Int,
    val submissiveString: Int,
    val deleteString: Int) {

    /**
     * NONE has the plain identifier "none" and reuses the other-relationship label for all four
     * strings.
     */
    NONE("none", R.string.label_other_relationship, R.string.label_other_relationship, R.string.label_other_relationship, R.string.label_other_relationship),
    MASTER_TO_APPRENTICE(
        "http://welraria.org/v1/Apprenticeship",
        R.string.association_type_apprenticeship,
        R.string.association_person_1_apprenticeship,
        R.string.association_person_2_apprenticeship,
        R.string.association_type_apprenticeship_delete
    ),
    EMPLOYER_TO_EMPLOYEE(
        "http://welraria.org/v1/Employment",
        R.string.association_type_employment,
        R.string.association_person_1_employment,
        R.string.association_person_2_employment,
        R.string.association_type_employment_delete
    ),
    SLAVEHOLDER_TO_ENSLAVED_PERSON(
        "http://welraria.org/v1/Enslavement",
        R.string.association_type_slavery,
        R.string.association_person_1_slavery,
        R.string.association_person_2_slavery,
        R.string.association_type_slavery_delete
    ),
    GODPARENT_TO_GODCHILD(
        "http://welraria.org/v1/Godparenthood",
        R.string.association_type_godparent,
        R.string.association_person_1_godparent,
        R.string.association_person_2_godparent,
        R.string.association_type_godparent_delete
    ),
    HEAD_OF_HOUSEHOLD_TO_OCCUPANT(
        "http://welraria.org/v1/Household",
        R.string.association_type_household,
        R.string.association_person_1_household,
        R.string.association_person_2_household,
        R.string.association_type_household_delete
    ),
    NEIGHBOR_TO_NEIGHBOR(
        "http://welraria.org/v1/Neighborhood",
        R.string.association_type_neighbor,
        R.string.association_person_1_neighbor,
        R.string.association_person_2_neighbor,
        R.string.association_type_neighbor_delete
    ),
    RELATIVE_TO_RELATIVE(
        "http://welraria.org/v1/Relation",
        R.string.association_type_relative,
        R.string.association_person_1_relative,
        R.string.association_person_2_relative,
        R.string.association_type_relative_delete
    );

    companion object {
        /**
         * Compares against the type identifier, not the constant name. Both ofType("none") and an
         * unknown or null string return NONE, so callers cannot tell a real match from a miss.
         */
        @JvmStatic
        fun ofType(typeString: String?): AssociationType {
            return values().firstOrNull { it.type == typeString } ?: NONE
        }

        /**
         * Compares the exact, case-sensitive constant name. For example, "NEIGHBOR_TO_NEIGHBOR"
         * matches, while null or "neighbor" returns null.
         */
        @JvmStatic
        fun ofValueOrNull(name: String?): AssociationType? {
            return values().firstOrNull { it.name == name }
        }
    }
}
