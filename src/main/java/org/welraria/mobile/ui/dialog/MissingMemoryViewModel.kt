/*
 * Removes a memory that could not be found from local storage and reports it through a standard
 * alert. removeMissingMemory runs on the IO dispatcher and emits a single MissingMemoryRemoved
 * carrying the memory and the title and message string ids for the alert. The caller can pass
 * those ids to showDialog. When the user taps OK there, a deleted-memory MemoryChangedEvent is
 * posted on the default EventBus.
 */
package org.welraria.mobile.ui.dialog

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import kotlinx.coroutines.Dispatchers
import org.welraria.mobile.MemoryChangedEvent
import org.welraria.mobile.artifact.ArtifactAdapter
import org.welraria.mobile.artifact.ArtifactRepository
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.extensions.application
import org.welraria.mobile.shared.R
import org.greenrobot.eventbus.EventBus

class MissingMemoryViewModel(application: Application) : AndroidViewModel(application) {

    fun removeMissingMemory(memory: Memory?, pid: String?): LiveData<MissingMemoryRemoved> {
        return liveData(context = Dispatchers.IO) {
            // With a null or blank pid the LiveData never emits, and nothing is deleted.
            if (pid.isNullOrBlank()) return@liveData

            val artifactRepository = ArtifactRepository.getInstance(application)

            // A null memory likewise skips deletion and emits nothing.
            memory?.let { memory ->
                val memoryId = ArtifactAdapter.toEntity(memory)

                artifactRepository.deleteArtifactLocally(memoryId, true)
                // After the local delete, the person's lists of this artifact type are expired,
                // using the type from the same entity.
                artifactRepository.expireListsByPersonId(pid, false, memoryId.type)
                emit(MissingMemoryRemoved(
                    memory,
                    R.string.error_dialog_title,
                    R.string.memories_error_missing
                ))
            }
        }
    }

    data class MissingMemoryRemoved(
        val memory: Memory?,
        val titleId: Int,
        val messageId: Int
    )

    companion object {

        @JvmStatic
        fun showDialog(activity: Activity, titleId: Int, messageId: Int, memory: Memory?) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(titleId)
            builder.setMessage(messageId)
            // The change event is posted only when OK is tapped; cancelling the alert with back or
            // an outside touch posts nothing.
            builder.setPositiveButton(R.string.ok) { dialog, _ ->
                EventBus.getDefault().post(MemoryChangedEvent(memory, MemoryChangedEvent.MEMORY_CHANGED_MEMORY_DELETED))
                dialog.dismiss()
            }

            builder.create().show()
        }
    }

}
