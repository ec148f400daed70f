/*
 * Converts fact conclusions between this mutable transfer shape and the domain Fact. toFact builds
 * a new Fact from the conclusion value and attribution, while setFromFact overwrites this object's
 * id, value and attribution from a Fact and returns itself for chaining.
 */
package org.welraria.mobile.domain.tf

import org.welraria.mobile.domain.Fact

class TfFact {
    var schemaVersion: String? = null
    var conclusionType: String? = null
    var value: ConclusionValue? = null
    var conclusionId: String? = null
    var ctConclusionId: String? = null
    var attribution: TfAttribution? = null
    var commandUuid: String? = null
    var valueHash: String? = null

    /**
     * Facts built here are never primary; when value is null, dates, place, value, type and
     * generation keep Fact's defaults.
     */
    fun toFact(): Fact {
        return Fact().apply {
            this.isPrimary = false
            this.factId = conclusionId
            this@TfFact.value?.let {
                this.dates = it.date?.toDate()
                this.place = it.place?.toPlace()
                this.value = it.value
                // For a USER_DEFINED conclusion the Fact type comes from userDefinedType instead.
                if (it.type == "USER_DEFINED") {
                    this.type = it.userDefinedType
                } else {
                    this.type = it.type
                }
                this.generation = it.generationNumber
            }
            this.attribution = this@TfFact.attribution?.toAttribution()
        }
    }

    fun setFromFact(fact: Fact): TfFact {
        conclusionId = fact.factId
        value = ConclusionValue().apply {
            // A Date is built only when the dates map has an original entry; of the normalized
            // list only the first map's value is kept, so [{value: A}, {value: B}] yields A.
            date = fact.dates["original"]?.let {
                Date().apply {
                    original = it.toString()
                    formal = fact.dates["formal"]?.toString()
                    (fact.dates["normalized"] as? List<Map<String, String>>)?.let {
                        it.firstOrNull()?.get("value")?.let {
                            normalized.add(NormalizedDate().apply {value = it})
                        }
                    }
                }
            }
            // Place follows the same rule: it needs original, takes its id from description and
            // keeps only the first normalized value.
            place = fact.place["original"]?.let {
                Place().apply {
                    id = fact.place["description"]?.toString()
                    original = it.toString()
                    (fact.place["normalized"] as? List<Map<String, String>>)?.let {
                        it.firstOrNull()?.get("value")?.let {
                            names.add(PlaceName().apply {value = it})
                        }
                    }
                }
            }
            // The type is stored as given, so userDefinedType stays unset.
            type = fact.type
            value = fact.value
            generationNumber = fact.generation
        }
        attribution = TfAttribution().apply {
            changeMessage = fact.attribution.changeMessage
            // Without a contributor id, the default empty Contributor is kept.
            fact.attribution.contributorResourceId?.let {
                contributor = Contributor().apply { id = it }
            }
            modified = fact.attribution.modified
        }
        return this
    }
}
