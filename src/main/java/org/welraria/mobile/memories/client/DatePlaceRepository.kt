package org.welraria.mobile.memories.client

/**
 * These are compile-time constants, so callers inline the literal when they are built.
 */
const val DATE_PLACE_TYPE_CAPTURE = "CAPTURE"
const val DATE_PLACE_TABLE_ARTIFACT = "ARTIFACT"
