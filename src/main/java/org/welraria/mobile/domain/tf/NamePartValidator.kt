/*
 * Holds one name part together with its validation result, built from a NamePart or read from
 * JSON.
 */
package org.welraria.mobile.domain.tf

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable
import org.welraria.mobile.domain.NamePart

/**
 * Jackson skips JSON fields that have no matching property here.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class NamePartValidator: Serializable {
    var type: String = ""
    var value: String = ""
    /**
     * This stays false and error stays null until something sets them.
     */
    var compliant: Boolean = false
    var error: String? = null

    companion object {
        fun fromNamePart(namePart: NamePart): NamePartValidator =
            NamePartValidator().apply {
                type = namePart.type
                value = namePart.value
            }

        const val MULTIPLE_SCRIPTS_ERROR = "MULTIPLE_SCRIPTS_ERROR"
        const val SCRIPT_TEMPLATE_MISMATCH_ERROR = "SCRIPT_TEMPLATE_MISMATCH_ERROR"
    }
}
