/*
 * Builds a Pedigree from a JSON object by reading its persons list and a string-keyed positions
 * map with Gson. It then sorts the position keys by pattern into couples, children, spouses and
 * numbered ancestors. Each couple's children are paired with their matching spouse, and the
 * ancestor at number 1 becomes the root pid.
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
import org.welraria.mobile.extensions.getOrEmpty
import org.welraria.mobile.person.Person

class PedigreeDeserializer : JsonDeserializer<Pedigree?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Pedigree? {

        // Anything other than a JSON object, including null, yields null rather than an empty
        // pedigree.
        if ((null == json) || (!json.isJsonObject))
            return null

        val pedigree = Pedigree()
        // A local Gson is built so that GenderType values inside each Person are read by
        // GenderTypeDeserializer.
        val gson = GsonBuilder()
            .registerTypeAdapter(GenderType::class.java, GenderTypeDeserializer())
            .create()

        // Get persons data
        val persons = gson.fromJson(
            json.asJsonObject.get("persons"),
            object : TypeToken<List<Person>>() {}.type
        ) as List<Person>?
        persons?.forEach { pedigree.persons[it.id] = it }

        // Get generations data
        val germanPositions = gson.fromJson(
            json.asJsonObject.get("positions"),
            TreeMap::class.java
        ) as TreeMap<String, String?>?
        if (germanPositions != null)
            // TreeMap keeps keys in string order, so positions are filled in that order; a missing
            // positions field leaves them empty.
            for ((position, pid) in germanPositions)
                pedigree.positions[position] = pid

        // Get spouses and children data
        val groupedPositions = pedigree.positions.keys.groupBy { Regex("^1[a-zA-Z]+\\.\\d+[a-z]+\\.([01])\$").containsMatchIn(it) }
        // Spouse keys are 1, letters, a dot, digits followed by lowercase letters, a dot and 0 or
        // 1, for example 1A.2b.0.
        val spouses = groupedPositions.getOrEmpty(true)
        val nonSpouses = groupedPositions.getOrEmpty(false)

        // Child keys lack the letters after the digits, for example 1A.2.1; their last digit is
        // read below as a gender flag.
        val groupedNonSpouses = nonSpouses.groupBy { Regex("^1[a-zA-Z]+\\.\\d+\\.([01])\$").containsMatchIn(it) }
        val children = groupedNonSpouses.getOrEmpty(true)
        // Keys made of 1 followed only by letters, such as 1A, are couples, and every remaining
        // key is treated as an ancestor number.
        val others = groupedNonSpouses.getOrEmpty(false).groupBy { Regex("^1[a-zA-Z]+\$").containsMatchIn(it) }
        val couples = others.getOrEmpty(true)
        val ancestors = others.getOrEmpty(false)

        // Couples run shortest key first, then alphabetically, and results are keyed by the
        // couple's person id, so two couple keys with the same id overwrite each other.
        couples.sortedWith(compareBy({ it.length }, { it })).forEach { paternalPid ->
            val couple = pedigree.positions[paternalPid]
            val chn: List<Triple<Int, String?, String?>> =
                children.filter { Regex("^$paternalPid\\..+$").containsMatchIn(it) }.map { childPosition ->
                    val childGender = childPosition.last().toString().toInt();
                    // For child 1A.2.1 the text after 1A.2 is .1, so dropping two characters
                    // leaves 1A.2, and the first spouse key starting 1A.2 plus letters, such as
                    // 1A.2b.0, is taken; if there is none, spousePosition is null.
                    val spousePosition = spouses.firstOrNull {
                        val truncatedChild = childPosition.dropLast(
                            Regex("^1[a-zA-Z]+\\.\\d+").replace(childPosition, "").length
                        )
                        Regex("^$truncatedChild[a-zA-Z]+.+$").containsMatchIn(it)
                    }

                    // Flag 0 puts the child first and the spouse second in the triple, and any
                    // other flag reverses them.
                    if (childGender == 0)
                        Triple(childGender, pedigree.positions[childPosition], pedigree.positions[spousePosition])
                    else
                        Triple(childGender, pedigree.positions[spousePosition], pedigree.positions[childPosition])
                }
            pedigree.spousesAndChildren[couple] = chn
        }

        // Ancestor keys are parsed with toInt, so a key that is not a number throws here.
        ancestors.forEach { ap ->
            pedigree.ancestors[ap.toInt()] = pedigree.positions[ap]
        }

        // Get root pid
        pedigree.rootPid = pedigree.ancestors.get(1)
        return pedigree
    }
}
