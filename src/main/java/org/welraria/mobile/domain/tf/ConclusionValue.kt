/*
 * A mutable, serializable holder for a conclusion's content, with fields for name forms, date,
 * place, user-defined data and person references.
 */
package org.welraria.mobile.domain.tf

import java.io.Serializable

class ConclusionValue : Serializable {
    var conclusionId: String? = null
    var ctStyle: String? = null
    val nameForms: MutableList<NameForm> = ArrayList()
    var date: Date? = null
    var place: Place? = null
    var userDefinedType: String? = null
    var userDefinedDataType: String? = null
    var value: String? = null

    var personId: String? = null
    var spaceId: String? = null
    var parentType: String? = null
    var generationNumber: Int? = null
    @JvmField
    var type = ""
}
