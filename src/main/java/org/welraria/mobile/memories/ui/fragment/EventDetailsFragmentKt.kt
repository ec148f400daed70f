/*
 * Holds the tag for the event details fragment and a factory that builds one with the memory
 * stored under "MEMORY_KEY" in its arguments.
 */
@file:JvmName("EventDetailsFragmentKt")

package org.welraria.mobile.memories.ui.fragment

import androidx.core.os.bundleOf
import org.welraria.mobile.domain.Memory

const val TAG_FRAGMENT_EVENT_DETAILS = "TAG_FRAGMENT_EVENT_DETAILS"

fun createEventDetailsInstance(memory: Memory): EventDetailsFragment {
    return EventDetailsFragment().apply {
        arguments = bundleOf(
            "MEMORY_KEY" to memory
        )
    }
}
