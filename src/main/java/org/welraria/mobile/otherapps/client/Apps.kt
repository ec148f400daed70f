/*
 * Wraps the service's list of apps; a missing list defaults to empty.
 */
package org.welraria.mobile.otherapps.client

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class Apps (val apps: List<App> = listOf()): Serializable
