/*
 * Domain form of a featured app; lruTime holds the fetch time used by the repository's cache
 * check.
 */
package org.welraria.mobile.otherapps.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class OtherApp(
        var packageName: String,
        var name: String,
        var icon: String,
        var lruTime: Long,
        var lastModifiedTime: Long): Serializable
