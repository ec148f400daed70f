/*
 * Hosts an audio recording flow: it reads a PID and album ID from the launching intent into an
 * AudioRecorderViewModel, locks the screen orientation, and on a fresh start checks microphone
 * permission before adding the interview fragment to recorder_container. startRecorderFragment
 * later swaps in the recorder fragment on the back stack. Back and the home button both go through
 * attemptToLeave, which uses the view model's unsaved-data flag and recording state to show a
 * confirmation dialog, pop one fragment, or finish. A granted permission only sets a flag, and the
 * fragment is added later in onPostResume.
 */
package org.welraria.mobile.ui.activity

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.io.File
import org.welraria.mobile.shared.R
import org.welraria.mobile.ui.fragment.AudioRecorderFragment
import org.welraria.mobile.ui.fragment.InterviewFragment
import org.welraria.mobile.utility.AbstractMessageDialog
import org.welraria.mobile.utility.AudioRecorderStateConstants
import org.welraria.mobile.utility.ScreenUtil
import org.welraria.mobile.viewmodel.AudioRecorderViewModel

open class AudioRecorderActivity : InteractionActionBarActivity(),
    DialogInterface.OnClickListener {
    /**
     * Activity-scoped, so it survives configuration changes, and any lookup of the same class in
     * this activity's store returns this instance.
     */
    private val viewModel: AudioRecorderViewModel by viewModels<AudioRecorderViewModel>()
    /**
     * Set when microphone permission is granted in onRequestPermissionsResult and cleared in
     * onPostResume after the interview fragment is added.
     */
    private var needToStartFragment = false

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_audio_recorder)
        configSubNavActionBar(getString(R.string.audio_recording_action_bar_title))
        val intent = intent
        viewModel.setPid(intent.getStringExtra("PID_KEY"))
        // The album ID defaults to 0 when the extra is absent, while a missing PID finishes the
        // activity.
        viewModel.setAlbumID(intent.getLongExtra("ALBUM_ID_KEY", 0))
        if (viewModel.getPid() == null) {
            finish()
        }
        lockOrientation()
        // Only on a first launch: after recreation the fragment manager restores the fragment
        // already added, so checking again would add a second interview fragment.
        if (savedInstanceState == null) {
            checkMicrophonePermission()
        }
    }

    /**
     * Open so subclasses can change orientation handling; it is called from onCreate before the
     * permission check.
     */
    open fun lockOrientation() {
        ScreenUtil.lockCurrentOrientation(this, true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == android.R.id.home) {
            attemptToLeave()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        attemptToLeave()
    }

    private fun attemptToLeave() {
        ScreenUtil.dismissKeyboard(this)
        // Unsaved data takes precedence: the user must confirm through onClick before anything is
        // popped.
        if (viewModel.unsavedDataExists) {
            createWarningAlertDialog().show()
        } else {
            val state: Int? = viewModel.recordingState.value
            // A null state is handled like any unsaved state, so only STATE_SAVED finishes the
            // whole activity; otherwise one back-stack step is undone, for example going from the
            // recorder back to the interview fragment.
            if (state == null || state != AudioRecorderStateConstants.STATE_SAVED) {
                popFragment()
            } else {
                finish()
            }
        }
    }

    /**
     * Both buttons report to this activity's onClick; subclasses override this to change the
     * wording.
     */
    open fun createWarningAlertDialog(): AlertDialog {
        return AlertDialog.Builder(this).setMessage(R.string.confirm_are_you_sure)
            .setTitle(R.string.delete_icon_title)
            .setNegativeButton(R.string.cancel, this).setPositiveButton(R.string.ok, this).create()
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Only the positive button acts; the negative one lets the dialog close with nothing
        // deleted or popped.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss()

            //   If an audio fragment exists, delete the audio file.
            val fragment: AudioRecorderFragment? =
                getSupportFragmentManager().findFragmentByTag("AudioRecorderFragment.RECORDER_FRAGMENT_TAG") as AudioRecorderFragment?
            if (fragment != null) {
                // The file named in the view model is removed only when a fragment with the
                // recorder tag is found.
                val fileName: String = viewModel.fileName
                File(fileName).delete()
            }

            popFragment()
        }
    }

    private fun popFragment() {
        // Calls the superclass directly, bypassing this class's onBackPressed override and its
        // attemptToLeave check; the default handling pops the fragment back stack, or finishes
        // when it is empty.
        super.onBackPressed()
    }

    private fun checkMicrophonePermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            //   All permissions are in place. Start the interview fragment.
            startInterviewFragment()
        } else {
            //   Request permission
            val permissions: Array<String>
            // From Android 10 (Q) on, only RECORD_AUDIO is requested; older versions also ask for
            // WRITE_EXTERNAL_STORAGE. RECORD_AUDIO is first in both arrays, which
            // onRequestPermissionsResult relies on.
            permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                arrayOf(
                    Manifest.permission.RECORD_AUDIO
                )
            } else {
                arrayOf(
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
            // The answer arrives in onRequestPermissionsResult with RECORD_AUDIO_CODE.
            ActivityCompat.requestPermissions(this, permissions, RECORD_AUDIO_CODE)
        }
    }

    protected override fun onPostResume() {
        super.onPostResume()

        //   If needed to start the fragment (microphone permission was granted), start it.
        if (needToStartFragment) {
            startInterviewFragment()
            needToStartFragment = false
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        //   Record audio permission. If granted, start the interview fragment.
        //   If not granted and no rationale should be shown (the user has checked 'Never Ask Again'),
        //   show a dialog explaining the situation and finish after they click OK. Otherwise finish.
        if (requestCode == RECORD_AUDIO_CODE) {
            // Only the first result, the RECORD_AUDIO entry, is read; an empty array, as when the
            // request is interrupted, counts as denied.
            if (grantResults.size > 0 && grantResults.get(0) == PackageManager.PERMISSION_GRANTED) {
                // The fragment is not added here: this callback can run before the activity is
                // resumed, when committing a transaction may fail on saved state, so onPostResume
                // does it.
                needToStartFragment = true
                Log.d(LOG_TAG, "Microphone permission granted") //   All permissions are in place. Start the interview fragment, but do so in onPostResume.
            } else {
                Log.d(LOG_TAG, "Microphone permission denied")
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.RECORD_AUDIO
                    )
                ) {
                    //   Show dialog explaining no microphone access available, and navigate back after closing.
                    val dialog: MicrophonePermissionDialog = MicrophonePermissionDialog()
                    // commitAllowingStateLoss is used because this callback may arrive after state
                    // was saved; the dialog's OK finishes the activity.
                    getSupportFragmentManager().beginTransaction().add(dialog, null)
                        .commitAllowingStateLoss()
                } else {
                    finish()
                }
            }
        }
    }

    private fun startInterviewFragment() {
        // Added without a back stack entry, so it stays as the bottom screen and a back press from
        // it falls through to default handling.
        getSupportFragmentManager().beginTransaction()
            .add(R.id.recorder_container, InterviewFragment()).commit()
    }

    /**
     * Starts the audio recorder fragment, reusing the existing one if present.
     */
    fun startRecorderFragment() {
        // The same tag string is used for this lookup, in onClick, and in the replace below, so
        // all three must match.
        var fragment: AudioRecorderFragment? =
            getSupportFragmentManager().findFragmentByTag("AudioRecorderFragment.RECORDER_FRAGMENT_TAG") as AudioRecorderFragment?
        if (fragment == null) {
            fragment = AudioRecorderFragment()
        }
        // Using replace with addToBackStack keeps the interview fragment restorable, so
        // popFragment returns to it.
        getSupportFragmentManager().beginTransaction().replace(
            R.id.recorder_container, fragment,
            "AudioRecorderFragment.RECORDER_FRAGMENT_TAG"
        ).addToBackStack(null).commit()
    }

    /**
     * Shown when microphone access was denied and no rationale should be shown; pressing OK ends
     * the host activity.
     */
    class MicrophonePermissionDialog : AbstractMessageDialog() {
        override fun getMessageResourceId(): Int {
            return R.string.permissions_microphone_dialog_denied
        }

        override fun getTitleResourceId(): Int {
            return R.string.permissions_microphone_dialog_title
        }

        override fun handleOkClicked() {
            requireActivity().finish()
        }
    }

    companion object {
        /**
         * Example: "FS Android - class org.welraria.mobile.ui.activity.AudioRecorderActivity".
         */
        private val LOG_TAG: String = "FS Android - " + AudioRecorderActivity::class.java
        /**
         * Matched in onRequestPermissionsResult to recognise this permission request.
         */
        private const val RECORD_AUDIO_CODE = 5001
    }
}
