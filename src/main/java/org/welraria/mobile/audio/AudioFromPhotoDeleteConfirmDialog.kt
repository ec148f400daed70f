/*
 * Confirms deleting the audio attached to a photo memory and then does the deletion through the
 * fragment result API. On "yes", the dialog sends its own arguments bundle as a result under a key
 * specific to this class. A host registers setupFragmentResultListener with that same key. The
 * listener reads both memories back from the bundle, unlinks the audio from the photo locally and
 * then deletes the audio. Build the dialog only with createInstance, because the listener
 * force-unwraps both bundle entries.
 */
package org.welraria.mobile.audio

import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.welraria.mobile.MemoryChangedEvent
import org.welraria.mobile.artifact.ArtifactRepository
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.extensions.launchIO
import org.welraria.mobile.shared.R
import org.greenrobot.eventbus.EventBus

/**
 * Confirmation dialog for deleting the audio attached to a photo memory
 */
class AudioFromPhotoDeleteConfirmDialog : AudioDeleteConfirmDialog() {

    companion object {

        /**
         * The key comes from the class's simple name, so results from other dialogs that use the
         * same fragment manager do not trigger this listener.
         */
        private val REQUEST_KEY = "${AudioFromPhotoDeleteConfirmDialog::class.simpleName} REQUEST_KEY"

        private suspend fun removeAssociation(context: Context, photoMemory: Memory) {
            val artifactRepository = ArtifactRepository.getInstance(context)

            // If the photo has no associated audio, nothing is unlinked and no event is posted,
            // but the caller still goes on to delete the audio.
            val audioMemoryLocalId = photoMemory.associatedAudio?.let { it.localId } ?: return

            val isMemoryUpdated = artifactRepository.removeAssociatedArtifactLocally(photoMemory.localId, audioMemoryLocalId)

            // Notify listeners that the photo memory changed.
            if (isMemoryUpdated) {
                // The event is posted only when the repository reports that it actually changed
                // the photo memory.
                EventBus.getDefault().post(MemoryChangedEvent(photoMemory, MemoryChangedEvent.MEMORY_CHANGED_ATTACHED_ARTIFACT_REMOVED))
            }
        }

        fun setupFragmentResultListener(context: Context,
                                        fragmentManager: FragmentManager,
                                        lifecycleOwner: LifecycleOwner,
                                        coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO)) {
            // The listener is tied to lifecycleOwner, so a result waits until the owner is at
            // least STARTED and the listener is dropped when the owner is destroyed.
            fragmentManager.setFragmentResultListener(REQUEST_KEY, lifecycleOwner,
                FragmentResultListener { _, bundle ->
                    coroutineScope.launchIO {
                        val photoMemory: Memory = bundle.getParcelable<Memory>("PHOTO_INFO_KEY")!!
                        // The association is removed before the audio is deleted, inside the same
                        // IO coroutine.
                        removeAssociation(context, photoMemory)
                        val audioMemory: Memory = bundle.getParcelable<Memory>("MEMORY_KEY")!!
                        deleteAudio(context, audioMemory)
                    }
                })
        }

        /**
         * These bundle keys must match the ones the listener reads with getParcelable.
         */
        fun createInstance(photoMemory: Memory, audioMemory: Memory): AudioFromPhotoDeleteConfirmDialog {
            return AudioFromPhotoDeleteConfirmDialog().apply {
                arguments = bundleOf(
                    "PHOTO_INFO_KEY" to photoMemory,
                    "MEMORY_KEY" to audioMemory)
            }
        }
    }

    override fun getTitleResourceId(): Int = R.string.delete_audio_from_photo_confirmation_title

    override fun getMessageResourceId(): Int = R.string.delete_audio_from_photo_confirmation_text

    override fun handleYesClicked() {
        super.handleYesClicked()
        // requireArguments throws if the dialog was not given arguments, which createInstance
        // always sets.
        setFragmentResult(REQUEST_KEY, requireArguments())
    }

}
