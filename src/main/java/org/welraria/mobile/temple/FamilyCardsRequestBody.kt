/*
 * Wraps one forNumber string as a request body.
 */
package org.welraria.mobile.temple

data class FamilyCardsRequestBody(val forNumber: String)
