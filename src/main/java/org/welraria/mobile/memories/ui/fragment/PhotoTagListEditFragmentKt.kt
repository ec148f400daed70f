/*
 * Builds an edit tag list fragment. Its arguments hold the memory's server id under
 * "ARTIFACT_ID_KEY" and the local tag id under LOCAL_TAG_ID_KEY, which onViewCreated reads back.
 * Either value may be null.
 */
@file:JvmName("PhotoTagListEditFragmentKt")

package org.welraria.mobile.memories.ui.fragment

import androidx.core.os.bundleOf
import org.welraria.mobile.domain.Memory

fun createPhotoTagListEditFragmentInstance(memory: Memory?, localTagId: Int?): PhotoTagListEditFragment {
    return PhotoTagListEditFragment().apply {
        arguments = bundleOf(
            "ARTIFACT_ID_KEY" to memory?.serverId,
            PhotoTagListEditFragment.LOCAL_TAG_ID_KEY to localTagId
        )
    }
}
