/*
 * Polling intervals and delays in milliseconds, for example 2 * 60 * 1000 = 120000.
 */
@file:JvmName("LocationUtilKt")

package org.welraria.mobile.utility

const val TWO_MINUTE_POLLING_RATE = 2 * 60 * 1000L
const val FIVE_MINUTE_POLLING_RATE = 5 * 60 * 1000L
const val TEN_SECOND_POLLING_DELAY = 10 * 1000L
