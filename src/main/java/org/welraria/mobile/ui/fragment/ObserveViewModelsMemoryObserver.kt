/*
 * Handles each memory emission for a PhotoViewFragment: on a fresh start it enqueues comments and
 * topic-tag sync work for the memory's server id, then has the fragment finish its view setup and
 * start its observers.
 */
package org.welraria.mobile.ui.fragment

import android.os.Bundle

import org.welraria.mobile.domain.Memory
import org.welraria.mobile.memories.topictags.enqueueTopicTagsSyncWork
import org.welraria.mobile.worker.enqueueCommentsSyncWork

private class ObserveViewModelsMemoryObserver(
    private val savedInstanceState: Bundle?,
    private val fragment: PhotoViewFragment
) : (Memory?) -> Unit {

    override fun invoke(memory: Memory?) {

        // Sync is skipped on recreation (non-null saved state), and also when the memory or its
        // serverId is null.
        if (savedInstanceState == null) {
            memory?.serverId?.let { memoryId ->
                fragment.requireContext().enqueueCommentsSyncWork(memoryId)
                fragment.requireContext().enqueueTopicTagsSyncWork(memoryId)
            }
        }

        // These calls run on every invocation, even when memory is null or sync was skipped.
        with(fragment) {
            finishViewInitialization()
            observeContributor()
            observeComments()
            observeTopicTags()
            observePhotoViewModel()
        }
    }
}
