/*
 * Holds a deserialized name form and converts it to the domain NameForm, keeping only the parts,
 * language and full text.
 */
package org.welraria.mobile.domain.tf

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import org.welraria.mobile.domain.NamePart
import org.welraria.mobile.domain.NameForm as NameFormV2

class NameForm: Serializable {
    var lang: String? = null
    var langtag: String? = null
    var order: String? = null
    var ctScript: String? = null
    var separator: String? = null

    /**
     * Gson reads this field from either "nameParts" or "parts".
     */
    @SerializedName(value = "nameParts", alternate = ["parts"])
    var nameParts: List<NamePart> = mutableListOf()
    var fullText: String? = null

    fun toNameForm(): NameFormV2 = NameFormV2().also { n ->
        n.partsMap = nameParts.associate { it.type to it.value }
        n.lang = lang
        n.fullText = fullText
    }
}
