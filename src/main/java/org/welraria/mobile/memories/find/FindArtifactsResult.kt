package org.welraria.mobile.memories.find

/**
 * Object to pass along the statusCode and the object found to the caller notifying them of the
 * outcome.
 *
 * @param statusCode with which the call returned
 * @param findArtifactsData class that holds a list of artifacts found
 */
data class FindArtifactsResult(
    val statusCode: Int,
    val findArtifactsData: FindArtifactsData?
)
