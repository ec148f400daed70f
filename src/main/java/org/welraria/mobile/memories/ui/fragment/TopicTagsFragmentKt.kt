/*
 * Defines the fragment and alert-dialog tag strings for topic tags. Builds a TopicTagsFragment
 * that receives its memory as a parcelable under "MEMORY_KEY".
 */
@file:JvmName("TopicTagsFragmentKt")

package org.welraria.mobile.memories.ui.fragment

import android.os.Bundle
import org.welraria.mobile.domain.Memory

const val TAG_FRAGMENT_TOPIC_TAGS = "TAG_FRAGMENT_TOPIC_TAGS"

const val DETACH_TOPIC_TAG_WARNING_ALERT_DIALOG_TAG = "DetachTopicTagWarningAlert"

fun createTopicTagsInstance(memory: Memory): TopicTagsFragment {
    return TopicTagsFragment().apply {
        arguments = Bundle().apply {
            putParcelable("MEMORY_KEY", memory)
        }
    }
}
