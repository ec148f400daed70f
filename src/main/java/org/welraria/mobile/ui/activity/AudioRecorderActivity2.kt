/*
 * Keeps the parent's permission, fragment and leave flow for audio recording, but shows
 * delete-specific wording in the unsaved-data warning.
 */
package org.welraria.mobile.ui.activity

import android.app.AlertDialog
import android.content.DialogInterface
import androidx.activity.viewModels
import org.welraria.mobile.shared.R
import org.welraria.mobile.utility.ScreenUtil
import org.welraria.mobile.viewmodel.AudioRecorderViewModel

class AudioRecorderActivity2 : AudioRecorderActivity() {
    /**
     * The same class is looked up in the same activity store, so this resolves to the instance the
     * parent uses.
     */
    private val viewModel: AudioRecorderViewModel by viewModels<AudioRecorderViewModel>()


    override fun lockOrientation() {
        ScreenUtil.lockCurrentOrientation(this, true)
    }

    override fun createWarningAlertDialog(): AlertDialog {
        return AlertDialog.Builder(this).setTitle(R.string.delete_confirm_title)
            .setMessage(R.string.delete_confirm_body)
            .setNegativeButton(R.string.cancel, this).setPositiveButton(R.string.delete, this)
            .create()
    }

    companion object {
        const val RECORD_AUDIO = 0
    }
}
