/*
 * Holds three portrait URLs read from JSON, skipping unknown fields; each URL may be null.
 */
package org.welraria.mobile.portrait.client

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class PortraitUrls(
    var originalUrl: String?,
    var thumbIconUrl: String?,
    var thumbSquareUrl: String?
) : Serializable
