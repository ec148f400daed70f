/*
 * Models a portrait read from JSON, with its placement, rotation, state strings, image URLs and
 * timestamps, and ignores unknown fields. Two values are derived from these: a Glide cache
 * signature and a profile-portrait flag.
 */
package org.welraria.mobile.portrait.model

import com.bumptech.glide.signature.ObjectKey
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable

import org.welraria.mobile.extensions.equalsAny

@JsonIgnoreProperties(ignoreUnknown = true)
data class Portrait(
    var pid: String,
    var id: String,
    var x: Double,
    var y: Double,
    var width: Double,
    var height: Double,
    var rotation: Int,
    var processingStateModel: String,
    var screeningStateModel: String,
    var srcArtifactId: Int,
    var reason: String? = null,
    var hash: String,
    var originalUrl: String?,
    var squareUrl: String?,
    var iconUrl: String?,
    var mediaType: String,
    var lruTime: Long,
    var contributorCisUserId: String?,
    var lastModifiedTime: Long,
) : Serializable {

    /**
     * Built from lastModifiedTime on each read, so a changed modification time gives Glide a new
     * key and it reloads the image instead of reusing a cached one.
     */
    val glideSignature: ObjectKey
        get() = ObjectKey(lastModifiedTime)

    // Evaluated once from the pid given at construction
    val isProfilePortrait: Boolean = Companion.isProfilePortrait(pid)

    companion object {
        // Passes pid to equalsAny together with the permanent and temporary profile pid strings.
        fun isProfilePortrait(pid: String): Boolean {
            return pid.equalsAny(
                "PERSON_PROFILE_PORTRAIT_PID", "PERSON_PROFILE_PORTRAIT_TEMP_PID"
            )
        }
    }
}
