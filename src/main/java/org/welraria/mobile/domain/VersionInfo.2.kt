/*
 * Jackson-bound model of a version-check response, built from nested Expire, Notice and Version
 * objects, with unknown JSON properties ignored at every level. Setters are private, so outside
 * code only reads the values, and the two computed getters read the relativesAtEvent entry of
 * minimumVersions.
 */
package org.welraria.mobile.domain

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class VersionInfo {
    @JsonIgnoreProperties(ignoreUnknown = true)
    class Expire {
        var time: Long = 0
            private set
        var state: String? = null
            private set
        var message: String? = null
            private set
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    open class Notice {
        var expireOn: Long = 0
            private set
        var id: String? = null
            private set
        /**
         * Binds the JSON key memberOnly to the backing field of this is-prefixed property.
         */
        @field:JsonProperty("memberOnly")
        var isMemberOnly: Boolean = false
            private set
        var message: String? = null
            private set
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    class SystemNotice : Notice() {
        var effectiveOn: Long = 0
            private set
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    class Version {
        var expire: Expire? = null
            private set
        var expireForMember: Expire? = null
            private set
        var published: Long = 0
            private set
        var publishedStr: String? = null
            private set
        var version: String? = null
            private set
    }

    var appStoreVersion: Version? = null
        private set
    var baseDomain: String? = null
        private set
    var baseIdentDomain: String? = null
        private set
    var basePath: String? = null
        private set
    /**
     * Version entries keyed by a name; only the relativesAtEvent entry is read here.
     */
    var minimumVersions: Map<String, Version>? = null
        private set
    var notice: Notice? = null
        private set
    var requestedVersion: Version? = null
        private set
    var systemNotice: SystemNotice? = null
        private set

    /**
     * Null when the map is absent or lacks relativesAtEvent, otherwise that entry's version
     * string.
     */
    val minRaeVersion: String?
        get() = if (null != minimumVersions) {
            val rae = minimumVersions!!["relativesAtEvent"]
            rae?.version
        } else null

    /**
     * Gives 0 both for a missing map and a missing entry, so callers cannot tell these apart from
     * a published value of 0.
     */
    val minRaeVersionPublished: Long
        get() = if (null != minimumVersions) {
            val rae = minimumVersions!!["relativesAtEvent"]
            rae?.published ?: 0
        } else 0
}
