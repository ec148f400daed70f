/*
 * Holds a deserialized name conclusion and converts it to the domain Name, along with its forms
 * and attribution.
 */
package org.welraria.mobile.domain.tf

import java.io.Serializable
import org.welraria.mobile.domain.Name as NameV2

class Name: Serializable {
    var commandUuid: String? = null
    var conclusionType: String? = null
    var value: ConclusionValue? = null
    var valueHash: String? = null
    var attribution: TfAttribution? = null
    var preferred: Boolean = false
    var conclusionId: String? = null

    fun toName(): NameV2 = NameV2().also { name ->
        name.nameForms = value?.nameForms?.map { it.toNameForm() }
        name.attribution = attribution?.toAttribution()
        name.isPreferred = preferred
        // The primary form is the first converted form, or null when there are none.
        name.primary = name.nameForms?.firstOrNull()
        name.type = value?.type
        name.nameId = conclusionId
    }
}
