/*
 * Holds one person's temple ordinances as a model that both Jackson and Gson can map. Assignment
 * type and rollup status are stored as raw strings and read as enums through computed properties
 * that fall back to defaults. Two secondary constructors build the model from persistence
 * entities. Each takes the first entry whose type equals the request label for baptism,
 * confirmation, initiatory and endowment, collects every sealing to a spouse and to parents, and
 * wraps the single focus person in a list.
 */
package org.welraria.mobile.temple

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName
import org.welraria.data.persistence.person.PersonEntity
import org.welraria.data.persistence.temple.OrdinanceListEntity
import org.welraria.data.persistence.temple.OrdinanceWithReasonsEntity
import org.welraria.mobile.domain.temple.OrdinanceType
import org.welraria.mobile.person.Person
import org.welraria.mobile.person.PersonAdapter
import org.welraria.shared.constants.temple.AssignmentType
import org.welraria.shared.constants.temple.RollupStatus

/**
 * Unknown JSON properties are skipped. The Gson names map the JSON keys onto the private backing
 * strings, so the public enum properties can keep the plain names without clashing with them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class OrdinanceList(@SerializedName("assignmentType") private var _assignmentType: String?,
                         var personId: String,
                         @SerializedName("rollupStatus") private var _rollupStatus: String?,
                         var baptism: Ordinance2,
                         var confirmation: Ordinance2,
                         var initiatory: Ordinance2,
                         var endowment: Ordinance2,
                         var sealingToSpouse: List<Ordinance2>?,
                         var sealingToParents: List<Ordinance2>?,
                         var persons: List<Person>?) {

    /**
     * The stored string must equal an enum name exactly. Null, unknown or differently cased text
     * yields POTENTIAL. The setter stores the name, so a value that is set reads back unchanged.
     */
    var assignmentType: AssignmentType
        get() = AssignmentType.values().find { it.name == _assignmentType } ?: AssignmentType.POTENTIAL
        set(value) {_assignmentType = value.name}

    /**
     * Resolves the same way, with NOT_READY as the fallback. The person-based constructor passes
     * the temple status through raw, so that status shows only if it spells a RollupStatus name
     * exactly.
     */
    var rollupStatus: RollupStatus
        get() = RollupStatus.values().find { it.name == _rollupStatus } ?: RollupStatus.NOT_READY
        set(value) {_rollupStatus = value.name}

    // The person's temple status is used as the rollup status; no assignment type is known here.
    constructor(person: PersonEntity, ordinances: List<OrdinanceWithReasonsEntity>) : this(
        null,
        person.id,
        person.templeStatus,
        Ordinance2(ordinances.first{it.ordinance.ordinanceType == OrdinanceType.BAPTISM.requestLabel}),
        Ordinance2(ordinances.first{it.ordinance.ordinanceType == OrdinanceType.CONFIRMATION.requestLabel}),
        Ordinance2(ordinances.first{it.ordinance.ordinanceType == OrdinanceType.INITIATORY.requestLabel}),
        Ordinance2(ordinances.first{it.ordinance.ordinanceType == OrdinanceType.ENDOWMENT.requestLabel}),
        ordinances.filter{it.ordinance.ordinanceType == OrdinanceType.SEALING_SPOUSE.requestLabel}.map { Ordinance2(it) },
        ordinances.filter { it.ordinance.ordinanceType == OrdinanceType.SEALING_PARENTS.requestLabel }
            .map { Ordinance2(it) },
        mutableListOf(PersonAdapter.toDomainFromEntity(person))
    )

    /**
     * The metadata getters return enums that are stored by name here, so the properties above
     * resolve them back unchanged. If any of the four single ordinances is absent, first throws
     * NoSuchElementException. The sealing lists may be empty, and persons holds only the focus
     * person.
     */
    constructor(listEntity: OrdinanceListEntity) : this(
        listEntity.metaData.getAssignmentType().name,
        listEntity.metaData.personId,
        listEntity.metaData.getRollupStatus().name,
        Ordinance2(listEntity.ordinances.first{it.ordinance.ordinanceType == OrdinanceType.BAPTISM.requestLabel}),
        Ordinance2(listEntity.ordinances.first{it.ordinance.ordinanceType == OrdinanceType.CONFIRMATION.requestLabel}),
        Ordinance2(listEntity.ordinances.first{it.ordinance.ordinanceType == OrdinanceType.INITIATORY.requestLabel}),
        Ordinance2(listEntity.ordinances.first{it.ordinance.ordinanceType == OrdinanceType.ENDOWMENT.requestLabel}),
        listEntity.ordinances.filter{it.ordinance.ordinanceType == OrdinanceType.SEALING_SPOUSE.requestLabel}.map { Ordinance2(it) },
        listEntity.ordinances.filter { it.ordinance.ordinanceType == OrdinanceType.SEALING_PARENTS.requestLabel }
            .map { Ordinance2(it) },
        mutableListOf(PersonAdapter.toDomainFromEntity(listEntity.focusPerson))
    )
}
