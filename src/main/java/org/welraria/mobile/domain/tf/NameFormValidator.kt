/*
 * Builds a validation copy of a domain name form, with one part entry for each recognized part
 * type. Compliance fields start at their defaults.
 */
package org.welraria.mobile.domain.tf

import java.io.Serializable
import org.welraria.mobile.domain.NamePart
import org.welraria.mobile.domain.NameForm as NameFormV2

class NameFormValidator: Serializable {
    var lang: String? = null
    var fullText: String? = null
    var parts: MutableList<NamePartValidator> = mutableListOf()

    companion object {
        fun fromDomainNameForm(domainNameForm: NameFormV2): NameFormValidator {
            val validator = NameFormValidator()
            validator.lang = domainNameForm.lang
            validator.fullText = domainNameForm.fullText
            // Types missing from NamePart.ALL_PARTS are dropped. For example, a map with a
            // given-name entry and an unknown key yields one part.
            domainNameForm.partsMap.forEach { (type, value) ->
                if (type in NamePart.ALL_PARTS) {
                    validator.parts.add(NamePartValidator().apply {
                        this.type = type
                        this.value = value
                    })
                }
            }

            return validator
        }
    }
}
