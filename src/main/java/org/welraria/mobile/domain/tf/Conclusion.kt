/*
 * A mutable, serializable conclusion: its type, preferred flag, ids, hash and attribution, with
 * its content held in value. The companion object names the accepted type strings.
 */
package org.welraria.mobile.domain.tf

import java.io.Serializable

class Conclusion : Serializable {

    var attribution: TfAttribution? = null
    var conclusionType: String? = null
    var preferred = false
    var conclusionId: String? = null
    var commandUuid: String? = null
    var valueHash: String? = null
    var schemaVersion: String? = null
    @JvmField
    var value: ConclusionValue? = ConclusionValue()

    /**
     * Sets the type to USER_DEFINED and returns this same instance, so calls can be chained.
     */
    fun withTypeUserDefined(): Conclusion {
        conclusionType = USER_DEFINED_TYPE
        return this
    }

    companion object {
        const val FACT_TYPE = "FACT"
        const val GENDER_TYPE = "GENDER"
        const val NAME_TYPE = "NAME"
        const val USER_DEFINED_TYPE = "USER_DEFINED"
    }
}
