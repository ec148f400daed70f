package org.welraria.mobile.memories.client

import java.io.Serializable

/**
 * This class represents the date place portion of an existing artifact
 */

data class DatePlace (val id: Long, var artifactId: Long, val table: String, val type: String, var dateNormalizedText: String?,
                      var dateNonStandardizedText: String?, var placeNormalizedText: String?,
                      var placeNonStandardizedText: String?, var placeRepId: Long?, val placeLatitude: Float?,
                      val placeLongitude: Float?, val lruTime: Long) : Serializable
