/*
 * Converts a JSON object into a PedigreeExpansion. Persons go into a map keyed by id, and each
 * parent's ancestor positions are renumbered into one shared chart numbering. Parent ids are read
 * from the renumbered maps, which are then merged into positions, and the two key sets never
 * overlap. Null or non-object input returns null.
 */
package org.welraria.mobile.pedigree

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.TreeMap
import org.welraria.mobile.domain.GenderType
import org.welraria.mobile.domain.GenderTypeDeserializer
import org.welraria.mobile.person.Person

class PedigreeExpansionDeserializer : JsonDeserializer<PedigreeExpansion> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): PedigreeExpansion? {
        if (json?.isJsonObject == true) {
            val expansion = PedigreeExpansion()

            // Built on each call so that nested GenderType values go through
            // GenderTypeDeserializer.
            val gson = GsonBuilder().registerTypeAdapter(GenderType::class.java, GenderTypeDeserializer()).create()

            val type = object : TypeToken<List<Person>>() {}.type
            // A repeated id replaces the earlier person, and a missing persons field leaves the
            // map empty.
            gson.fromJson<List<Person>>(json.asJsonObject.get("persons"), type)?.forEach { person ->
                expansion.persons[person.id] = person
            }

            // Relative positions of each parent's ancestors are remapped to chart-wide positions
            @Suppress("UNCHECKED_CAST")
            val p1Positions = gson.fromJson(json.asJsonObject.get("parent1Positions"), TreeMap::class.java)?.mapKeys {
                // Keys must be numeric strings or toInt throws. For example, key "4" becomes 7,
                // and every key outside 2..7 becomes 1, with the last such entry winning.
                when ((it.key as String).toInt()) {
                    2 -> 3
                    3 -> 4
                    4 -> 7
                    5 -> 8
                    6 -> 9
                    7 -> 10
                    else -> 1
                }
            }

            @Suppress("UNCHECKED_CAST")
            val p2Positions = gson.fromJson(json.asJsonObject.get("parent2Positions"), TreeMap::class.java)?.mapKeys {
                when ((it.key as String).toInt()) {
                    2 -> 5
                    3 -> 6
                    4 -> 11
                    5 -> 12
                    6 -> 13
                    7 -> 14
                    else -> 2
                }
            }

            // After remapping, positions 1 and 2 hold each parent, and when there is no entry the
            // id is "UNKNOWN".
            expansion.parent1Id = (p1Positions?.get(1) as String?) ?: "UNKNOWN"
            expansion.parent2Id = (p2Positions?.get(2) as String?) ?: "UNKNOWN"

            p1Positions?.forEach {
                expansion.positions[it.key] = it.value as String?
            }
            p2Positions?.forEach {
                expansion.positions[it.key] = it.value as String?
            }

            return expansion
        }
        return null
    }
}
