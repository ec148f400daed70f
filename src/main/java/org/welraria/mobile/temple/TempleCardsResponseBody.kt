/*
 * Reply with non-null strings: a pdf id and path, plus for id, path and number.
 */
package org.welraria.mobile.temple

data class TempleCardsResponseBody(
    val pdfId: String,
    val pdfPath: String,
    val forId: String,
    val forPath: String,
    val forNumber: String,
)
