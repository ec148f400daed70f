/*
 * Serializable domain comment on an artifact, optionally linked to the contributor who wrote it.
 */
package org.welraria.mobile.memories.client

import java.io.Serializable

import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.mobile.contributor.ContributorModel

data class Comment(val commentId: String,
                   val artifactId: Long,
                   val text: String,
                   val userId: String,
                   val contributorContactName: String?,
                   val createdDate: Long,
                   val lruTime: Long,
                   var contributor: ContributorModel?) : Serializable {
    /**
     * Builds a new local comment on a server artifact: the id is the current epoch milliseconds as
     * text, the contact name is empty, lruTime is 0 and no contributor is attached; e.g. a clock
     * reading of 42 gives id "42".
     */
    constructor(artifactId: ArtifactId.Server, text: String, userId: String) :
            this(
                System.currentTimeMillis().toString() + "",
                artifactId.value,
                text,
                userId,
                "",
                System.currentTimeMillis(),
                0L,
                null
            )
}
