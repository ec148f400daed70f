/*
 * Confirms deletion of an audio memory and passes the choice back as a fragment result rather than
 * deleting directly. createInstance puts the memory into the dialog's arguments, and a yes click
 * sends those arguments under REQUEST_KEY. setupFragmentResultListener must be registered on the
 * manager hosting the dialog beforehand, or nothing is deleted.
 */
package org.welraria.mobile.audio

import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.events.AudioListChangedEvent
import org.welraria.mobile.extensions.launchIO
import org.welraria.mobile.manager.AudioManager
import org.welraria.mobile.memories.ui.dialog.MemoryDeleteConfirmDialog
import org.greenrobot.eventbus.EventBus
import kotlin.jvm.JvmStatic

open class AudioDeleteConfirmDialog : MemoryDeleteConfirmDialog() {
  override fun handleYesClicked() {
    // The whole arguments bundle is forwarded, so the memory reaches the listener under
    // MEMORY_KEY.
    setFragmentResult(REQUEST_KEY, requireArguments())
  }

  companion object {
    /**
     * Built from this class explicitly, so subclasses send results under the same key.
     */
    private val REQUEST_KEY: String = AudioDeleteConfirmDialog::class.simpleName + " REQUEST_KEY"

    /**
     * If this function is not called, anything that opens this dialog MUST handle the delete
     * function itself.
     */
    fun setupFragmentResultListener(
      context: Context,
      fragmentManager: FragmentManager,
      lifecycleOwner: LifecycleOwner,
      coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO)
    ) {
      fragmentManager.setFragmentResultListener(REQUEST_KEY, lifecycleOwner) { _, bundle ->
        coroutineScope.launchIO {
          // Throws if the dialog was not made through createInstance, since the memory would be
          // absent.
          val memory = bundle.getParcelable<Memory>("MEMORY_KEY")!!
          deleteAudio(context, memory)
        }
      }
    }

    @JvmStatic
    protected suspend fun deleteAudio(context: Context, audioMemory: Memory) {
      AudioManager.getInstance(context).deleteAudio(audioMemory)
      // Posted only after deletion returns, so observers reload without the removed audio; if
      // deleteAudio throws, no event is sent.
      EventBus.getDefault().post(AudioListChangedEvent())
    }

    fun createInstance(audioMemory: Memory): AudioDeleteConfirmDialog {
      val yesNoDialog = AudioDeleteConfirmDialog()
      yesNoDialog.arguments = bundleOf("MEMORY_KEY" to audioMemory)

      return yesNoDialog
    }
  }
}
