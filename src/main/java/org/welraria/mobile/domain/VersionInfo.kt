/*
 * Declares a single string key constant, "relativesAtEvent", for use by other code.
 */
package org.welraria.mobile.domain

const val KEY_MIN_RAE_VERSION = "relativesAtEvent"
