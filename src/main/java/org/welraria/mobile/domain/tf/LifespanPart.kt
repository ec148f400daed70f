/*
 * Serializable holder for the date and place of one end of a lifespan; both stay null until set.
 */
package org.welraria.mobile.domain.tf

import java.io.Serializable

/**
 * The beginning or the end of a person's lifespan in a person summary: when and where it happened.
 * Either may be missing.
 */
class LifespanPart : Serializable {
    var date: Date? = null
    var place: Place? = null
}
