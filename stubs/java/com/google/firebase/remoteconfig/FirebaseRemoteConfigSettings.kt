// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig, firebase-config), because
// firebase-config is not served.
package com.google.firebase.remoteconfig

/** Settings of [FirebaseRemoteConfig]: how long fetched values are reused before a new fetch. */
class FirebaseRemoteConfigSettings private constructor(builder: Builder) {

    /** Seconds within which a fetch reuses the values of the last one. */
    val minimumFetchIntervalInSeconds: Long = builder.minimumFetchIntervalInSeconds

    /** Seconds a fetch may take. */
    val fetchTimeoutInSeconds: Long = builder.fetchTimeoutInSeconds

    class Builder {
        internal var minimumFetchIntervalInSeconds: Long = DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS
        internal var fetchTimeoutInSeconds: Long = DEFAULT_FETCH_TIMEOUT_IN_SECONDS

        fun setMinimumFetchIntervalInSeconds(duration: Long): Builder {
            require(duration >= 0) { "Minimum interval between fetches has to be a non-negative number. $duration is an invalid argument" }
            minimumFetchIntervalInSeconds = duration
            return this
        }

        fun setFetchTimeoutInSeconds(duration: Long): Builder {
            require(duration >= 0) { "Fetch connection timeout has to be a non-negative number. $duration is an invalid argument" }
            fetchTimeoutInSeconds = duration
            return this
        }

        fun build(): FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings(this)
    }

    companion object {
        /** Twelve hours, used until a caller sets its own interval. */
        const val DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 12L * 60 * 60
        const val DEFAULT_FETCH_TIMEOUT_IN_SECONDS = 60L
    }
}
