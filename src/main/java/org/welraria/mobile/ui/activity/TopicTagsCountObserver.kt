package org.welraria.mobile.ui.activity

/**
 * observer for the number of topic tags
 */
internal class TopicTagsCountObserver(private val activity: PdfViewerActivity) : (Int?) -> Unit {
    override fun invoke(numTopicTags: Int?) {
        // A null count throws NullPointerException here, before the menu is invalidated to pick up
        // the new value.
        activity.topicTagsCount = numTopicTags!!
        activity.invalidateOptionsMenu()
    }
}
