package org.welraria.data.persistence.memories.utility

/**
 * One tag on one memory, where status holds one of the STATUS_ constants below.
 */
data class MemoryTagEntity(
    var memoryId: Long,
    var tagId: Int,

    // Used if uploading a new tag whose id isn't known until it's uploaded
    var localTagId: Int,
    var x: Double,
    var y: Double,
    var width: Double,
    var height: Double,
    var isSoftTag: Boolean,
    var isDeletableByCaller: Boolean,
    var isEditableByCaller: Boolean,
    var title: String?,
    var category: String?,
    var localPersonId: Long,
    var personaId: Int?,
    var contributorPatronId: Int,
    var contributorCisUserId: String?,
    var status: Int,
    var attemptCount: Int,
    var lastAttempt: Long,
    var lruTime: Long,
    var _id: Long

) {
    fun isExpired(): Boolean {
        // Expired only when more than seven days (604,800,000 ms) have passed since lruTime;
        // exactly seven days, or a clock set back before lruTime, still counts as fresh.
        return System.currentTimeMillis() - lruTime > 7 * 24 * 60 * 60 * 1000L
    }

    companion object {

        const val STATUS_SYNCED = 0
        const val STATUS_DELETE = 1 // Schedule delete on sync
        const val STATUS_UPLOAD = 2 // Upload tag not on server
        const val STATUS_DELETE_EDIT = 3 // Delete tag, then upload
        const val STATUS_UPLOAD_EDIT = 4 // Edit a tag that exists on server
        const val STATUS_UPLOAD_NEW = 5 // Edit a tag created in queue
    }
}
