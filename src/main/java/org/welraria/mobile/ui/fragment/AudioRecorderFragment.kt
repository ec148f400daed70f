package org.welraria.mobile.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.shared.R
import org.welraria.mobile.shared.databinding.FragmentAudioRecorderBinding
import org.welraria.mobile.utility.AudioRecorderStateConstants
import org.welraria.mobile.utility.ScreenUtil
import org.welraria.mobile.viewmodel.AudioRecorderViewModel

/**
 * Fragment for recording audio Memories, with elapsed time UI and Memory title editing.
 *
 * The views shown for each recording state of the [AudioRecorderViewModel] are set through
 * the [setViewVisibility] function.
 */
open class AudioRecorderFragment : Fragment(), View.OnClickListener {

    // View binding and data
    private lateinit var binding: FragmentAudioRecorderBinding
    /**
     * Scoped to the activity, so the recorder state outlives this fragment's view. This is why
     * onDestroyView finishes and resets it.
     */
    private val viewModel: AudioRecorderViewModel by activityViewModels()

    // Text colors
    private val stoppedTextColor get() = ScreenUtil.lookupThemeColor(requireContext(), R.attr.colorPrimary)
    /**
     * These colours are getters, evaluated on each use, because requireContext fails before the
     * fragment is attached.
     */
    private val recordingTextColor get() = ScreenUtil.lookupThemeColor(requireContext(), R.attr.fsTextLight)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAudioRecorderBinding.inflate(inflater).apply {
            // The binding needs a lifecycle owner so that LiveData expressions in the layout
            // update.
            lifecycleOwner = this@AudioRecorderFragment
            viewModel = this@AudioRecorderFragment.viewModel
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hook up the text input field keyboard input listening
        binding.recordingTitleEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // The keyboard's Done key saves just as the save button does.
                viewModel.onSaveButtonClick()
                true
            } else {
                Log.v(LOG_TAG, "Default handler for all keyboard actions invoked.")
                // Returning false leaves other editor actions to the default handling.
                false
            }
        }

        // Set the recording state observer to update the view around the timer/recording button
        viewModel.recordingState.observe(viewLifecycleOwner) { state ->
            when (state) {
                // Ready to record
                AudioRecorderStateConstants.STATE_INITIAL -> {
                    // Interview directions are hidden when recording for a photo.
                    val recordingEditLabelsVisible = viewModel.isRecordingForPhoto.not()
                    setViewVisibility(
                            timerShouldBeVisible = false,
                            recordingStartIconShouldBeVisible = true,
                            recordingTimeLimitMessageShouldBeVisible = true,
                            recordingInterviewDirectionsShouldBeVisible = recordingEditLabelsVisible
                    )
                    setRecordingButtonLabelColor(stoppedTextColor)
                }

                // We are now recording and the timer is running
                AudioRecorderStateConstants.STATE_RECORDING,
                AudioRecorderStateConstants.STATE_RECORDING_WITH_TIMEOUT_RISK -> {
                    setViewVisibility(
                            timerShouldBeVisible = true,
                            doneButtonShouldBeVisible = true
                    )
                    setRecordingButtonLabelColor(recordingTextColor)
                }

                // Recording is paused and our timer is stopped
                AudioRecorderStateConstants.STATE_PAUSED -> {
                    setViewVisibility(
                            timerShouldBeVisible = true,
                            doneButtonShouldBeVisible = true,
                            recordingStateLabelShouldBeVisible = true
                    )
                    setRecordingButtonLabelColor(stoppedTextColor)
                }

                // We've stopped recording and are awaiting Memory title editing confirmation
                AudioRecorderStateConstants.STATE_FINISHED -> {
                    setRecordingButtonLabelColor(stoppedTextColor)

                    // For a photo recording there is no title step, so state 4 only changes the
                    // label colour and leaves the other views as they were.
                    if (viewModel.isRecordingForPhoto.not()) {
                        // The interview question pre-fills the title. A null question text leaves
                        // the field untouched.
                        binding.recordingInterviewQuestion.text?.let {
                            binding.recordingTitleEditText.setText(it)
                        }
                        setViewVisibility(
                                timerShouldBeVisible = true,
                                titleEditShouldBeVisible = true
                        )

                        // Show the keyboard for the recording title input field
                        ScreenUtil.showSoftKeyboard(activity, binding.recordingTitleEditText)
                    }
                }

                // We've finished and go back
                AudioRecorderStateConstants.STATE_SAVED -> {
                    done()
                }

                // Saving failed
                AudioRecorderStateConstants.STATE_SAVE_FAILED -> {
                    // State 6 has no branch, so it leaves the views unchanged.
                    AlertDialog.Builder(requireContext())
                            .setTitle(R.string.audio_save_failed_title)
                            .setMessage(R.string.audio_saved_failed_body)
                            .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                            .create()
                            .show()
                }

                // We've stopped recording and close the activity
                AudioRecorderStateConstants.STATE_FATAL_ERROR -> {
                    activity?.finish()
                }
            }
        }

        viewModel.recordingTitle.observe(viewLifecycleOwner) { title ->
            binding.recordingTitleEditSaveButton.isEnabled = (title.isNotEmpty())
        }

        viewModel.shrinkLayoutEvent.observe(viewLifecycleOwner) { shouldShrinkLayout ->
            if (shouldShrinkLayout) {
                val constraintSet = ConstraintSet()
                constraintSet.apply {
                    // Cloning the current constraints first means only the bias below changes.
                    // Everything else keeps its layout.
                    clone(binding.recordingFragmentRoot)
                    // A bias of 0.3 places the container above vertical centre (0.5). A false
                    // event does not move it back.
                    setVerticalBias(R.id.recording_button_container, 0.3f)
                    applyTo(binding.recordingFragmentRoot)
                }
            }
        }

        arguments?.let {
            // Both values may be null, because createInstance passes them through unchecked. They
            // are set on the activity-scoped view model.
            viewModel.setMemory(it.getParcelable(MEMORY_KEY))
            viewModel.setPid(it.getString(PID_KEY))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Finishing runs before resetting. State 4 is already stopped and skips the finish but
        // still resets. State 0 needs neither. A null state is unequal to 0, so it gets both
        // calls.
        if (viewModel.recordingState.value != AudioRecorderStateConstants.STATE_INITIAL
                && viewModel.recordingState.value != AudioRecorderStateConstants.STATE_FINISHED) {
            // Finish a recording that is neither ready nor stopped
            viewModel.onFinishRecording()
        }
        if (viewModel.recordingState.value != AudioRecorderStateConstants.STATE_INITIAL) {
            viewModel.onResetRecording()
        }
    }

    /**
     * Runs once the recording is saved (state 5). Here it goes back; a subclass may finish its
     * activity with a result instead.
     */
    protected open fun done() {
        activity?.onBackPressed()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Tapping the photo window acts as a back press.
            R.id.photo_window_view -> activity?.onBackPressed()
        }
    }

    //
    // HELPER FUNCTIONS
    //
    private fun setViewVisibility(
        recordingTimeLimitMessageShouldBeVisible: Boolean = false,
        recordingInterviewDirectionsShouldBeVisible: Boolean = false,
        timerShouldBeVisible: Boolean = true,
        recordingStartIconShouldBeVisible: Boolean = false,
        doneButtonShouldBeVisible: Boolean = false,
        titleEditShouldBeVisible: Boolean = false,
        recordingStateLabelShouldBeVisible: Boolean = false
    ): Unit {
        // Determine which views are visible, then set visibility as necessary.
        with(binding) {
            recordingInterviewPrompt.visibility = recordingInterviewDirectionsShouldBeVisible.toPresence()
            // INVISIBLE keeps the view's layout space, unlike the GONE from toPresence, so
            // surrounding views do not shift when these toggle.
            recordingInterviewSubtext.visibility = recordingTimeLimitMessageShouldBeVisible.toVisibility()
            recordingTime.visibility = timerShouldBeVisible.toVisibility()
            recordingStartIcon.visibility = recordingStartIconShouldBeVisible.toPresence()

            //Animate fade in on the done button and text label.
            if (doneButtonShouldBeVisible && recordingDoneButtonGroup.visibility != View.VISIBLE) {

                // Delay time of animation
                recordingDoneButtonGroup.handler.postDelayed({

                    // Need to set the visibility to invisible so that we can animate the fade in.
                    recordingDoneButton.visibility = View.INVISIBLE
                    // The children go INVISIBLE before the group turns VISIBLE, so they never
                    // flash at full opacity before the fade starts.
                    recordingDoneLabel.visibility = View.INVISIBLE
                    recordingDoneButtonGroup.visibility = View.VISIBLE

                    // Fade animation
                    val fadeInAnimation: Animation = AnimationUtils.loadAnimation(activity, R.anim.fadein)
                    // One Animation instance drives both views, so the button and its label fade
                    // in step.
                    recordingDoneButton.startAnimation(fadeInAnimation)
                    recordingDoneLabel.startAnimation(fadeInAnimation)
                }, 1000)

            } else {
                // This runs when the group is already visible or should be hidden. An already
                // visible group stays as it is and is not faded in again.
                recordingDoneButtonGroup.visibility = doneButtonShouldBeVisible.toPresence()
            }
            recordingTitleEditContainer.visibility = titleEditShouldBeVisible.toPresence()
            recordingTitleEditSaveButton.visibility = titleEditShouldBeVisible.toPresence()

            recordingStateLabel.visibility = recordingStateLabelShouldBeVisible.toPresence()
        }
    }

    /**
     * Changes both the color of the timer and the color of the recording button text.
     */
    private fun setRecordingButtonLabelColor(labelColor: Int) {
        binding.recordingTime.setTextColor(labelColor)
        binding.recordingButtonFunctionLabel.setTextColor(labelColor)
    }

    /**
     * ext. visibility helper. True == Visible, False == Gone.
     */
    private fun Boolean.toPresence() = if (this) View.VISIBLE else View.GONE

    /**
     * ext. visibility helper. True == Visible, False == Invisible.
     */
    private fun Boolean.toVisibility() = if (this) View.VISIBLE else View.INVISIBLE

    /**
     * Companion constants & definitions.
     */
    companion object {
        const val RECORDER_FRAGMENT_TAG = "AudioRecorderFragment.RECORDER_FRAGMENT_TAG"
        private const val MEMORY_KEY = "MEMORY_KEY"
        private const val PID_KEY = "PID_KEY"
        private val LOG_TAG = "FS Android - ${AudioRecorderFragment::class.java}"

        /**
         * Get a Fragment instance for recording audio.
         *
         * @param photo Optional Memory handed to the recorder.
         * @param pid Optional person identifier handed to the recorder.
         * @return A new instance of a [AudioRecorderFragment].
         */
        fun createInstance(photo: Memory? = null, pid: String? = null) = AudioRecorderFragment().apply {
            // Null values are allowed in the bundle and are read back as null.
            arguments = bundleOf(
                    MEMORY_KEY to photo,
                    PID_KEY to pid
            )
        }
    }
}
