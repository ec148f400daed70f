package org.welraria.mobile.messages

/**
 * First thread with at most two contributors, or null when none matches or the list is empty.
 */
val List<ThreadSummaryWithContributorsEntity>.firstPrivateThread: ThreadSummaryWithContributorsEntity?
    get() {
        return this.firstOrNull { threadSummaryPlusContributorEntities-> threadSummaryPlusContributorEntities.contributorEntities.size <= 2 }
    }
