/*
 * Converts fan chart settings and pedigree data between the domain model, a stored entity and a
 * transfer object. Building an entity copies the settings and stamps the current time. Building
 * the domain model from a transfer object narrows spouse lists, positions and persons so each
 * keeps only ids from the step before.
 */
package org.welraria.mobile.pedigree

import org.welraria.data.persistence.pedigree.FanChartEntity
import org.welraria.domain.shared.adapter.DomainAdapter

/**
 * Adapter to create a Fan Chart
 *
 * Conversion is interesting because of positions and persons.
 */
object FanChartAdapter : DomainAdapter<FanChart, Pedigree, FanChartEntity> {
    override fun toEntity(domain: FanChart): FanChartEntity {
        // Throws if the chart has no root pid; lruTime records when this entity was built.
        return FanChartEntity(
            rootPid = domain.rootPid!!,
            numGenerations = domain.numGenerations,
            includeCountries = domain.includeCountries,
            includeRecordHints = domain.includeRecordHints,
            includeTempleStatus = domain.includeTempleStatus,
            includePossibleDuplicates = domain.includePossibleDuplicates,
            lruTime = System.currentTimeMillis()
        )
    }

    override fun toDto(domain: FanChart): Pedigree {
       TODO("Not yet implemented")
    }

    override fun toEntityFromDto(dto: Pedigree): FanChartEntity {
        TODO("Not yet implemented")
    }

    override fun toDomainFromEntity(entity: FanChartEntity): FanChart {
        TODO("Not yet implemented")
    }

    override fun toDomainFromDto(dto: Pedigree): FanChart {
       // The steps run in order because each filter reads the map filled just before it. Each id
       // triple collapses to its second value when its first is 0 and to its third otherwise: (0,
       // a, b) gives a and (1, a, b) gives b.
       return FanChart().apply {
           rootPid = dto.rootPid
           numGenerations = dto.numGenerations
           includeCountries = dto.includeCountries
           includePossibleDuplicates = dto.includePossibleDuplicates
           includeRecordHints = dto.includeRecordHints
           includeTempleStatus = dto.includeTempleStatus
           ancestors = dto.ancestors

            // spousesAndChildren map<pid, list<spousePid>>, remove parent/child info and fix list
           dto.spousesAndChildren.map { (pid, idList) ->
               pid to idList.map { idTriple ->
                   if (idTriple.first == 0) idTriple.second else idTriple.third
               }
            }.toMap(spouseAndChildren)

           // positions map<accessKey, pid>
           dto.positions.filterValues {
               // Only positions holding a listed spouse id survive, and their key loses its last
               // dotted part, so 1.spidA becomes 1.
               spouseAndChildren.values.flatten().contains(it)
            }.map { (accessKey, pid) ->
                accessKey.substringBeforeLast(".") to pid // remove last section and dot: 1.spidA -> 1
            }.toMap(positions)

           // add positions of ancestors and of persons with spouses and children
           dto.positions.filterValues {
               // These keys stay whole and overwrite any equal key added above; persons are then
               // kept only if their pid appears among the positions.
               ancestors.values.contains(it) || spouseAndChildren.keys.contains(it)
            }.toMap(positions)

            // persons map<pid, Person>
            dto.persons.filterKeys { positions.values.contains(it) }.toMap(persons)
        }
    }
}
