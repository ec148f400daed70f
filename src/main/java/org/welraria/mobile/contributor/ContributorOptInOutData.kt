/*
 * Holds a cisId with opt-in and expiry times as Long values.
 */
package org.welraria.mobile.contributor

data class ContributorOptInOutData(
    val cisId: String,
    val optInTime: Long,
    val expireTime: Long
)
