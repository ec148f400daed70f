/*
 * Pairs a thread summary with its contributors; firstPrivateThread counts this list's size.
 */
package org.welraria.data.persistence.messages

import org.welraria.data.persistence.contributor.ContributorEntity

data class ThreadSummaryWithContributors(
    val threadSummaryEntity: ThreadSummaryEntity,
    val contributorEntities: List<ContributorEntity>,
)
