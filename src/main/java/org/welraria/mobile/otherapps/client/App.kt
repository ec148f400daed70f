/*
 * One featured app as the service sends it; Gson reads the "package" and "icon_url" keys into the
 * renamed fields.
 */
package org.welraria.mobile.otherapps.client

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class App (
        val name: String,
        @SerializedName("package")
        val packageName: String,
        @SerializedName("icon_url")
        val iconUrl: String
): Serializable
