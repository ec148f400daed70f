package org.welraria.mobile.memories.ui.fragment

import androidx.core.os.bundleOf
import org.welraria.mobile.domain.Memory

const val TAG_FRAGMENT_COMMENTS = "TAG_FRAGMENT_COMMENTS"
const val TAG_COMMENT_DELETE_DIALOG = "TAG_COMMENT_DELETE_DIALOG"
const val ARG_COMMENT = "ARG_COMMENT"
const val ARG_POSITION = "ARG_POSITION"

/**
 * bundleOf throws unless Memory is Parcelable or Serializable. Readers must use the same
 * MEMORY_KEY string.
 */
fun createCommentsInstance(memory: Memory) = CommentsFragment().apply {
    arguments = bundleOf("MEMORY_KEY" to memory)
}
