package org.welraria.mobile.portrait.repository

/**
 * These are private, so only code in this file can refer to these state strings.
 */
private const val SCREENING_STATE_UNSCREENED = "UNSCREENED"

private const val PROCESSING_STATE_UNPROCESSED = "UNPROCESSED"
