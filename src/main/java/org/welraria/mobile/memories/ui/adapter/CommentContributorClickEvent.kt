/*
 * Carries the contributor whose name was tapped; CommentAdapter posts it on EventBus.
 */
package org.welraria.mobile.memories.ui.adapter

import org.welraria.mobile.contributor.ContributorModel

data class CommentContributorClickEvent(val contributor: ContributorModel)
