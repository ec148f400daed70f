/*
 * Carries the body returned by PortraitClient.readLastPublicEvent; unknown JSON fields are ignored
 * when it is deserialized.
 */
package org.welraria.mobile.portrait.client

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable
import java.util.Date

@JsonIgnoreProperties(ignoreUnknown = true)
data class LastPublicEventModel(
    var contributorCisUserId: String,
    var timestamp: Date
) : Serializable
