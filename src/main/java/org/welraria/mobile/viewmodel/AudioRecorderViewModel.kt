/*
 * Holds the state of one audio recording screen: it drives a MediaRecorder through start, pause,
 * resume and finish, and publishes state, remaining seconds, button label and sound level as
 * LiveData. Button callbacks move the integer recording state, and every other step reads that
 * state to decide what to do. A main-thread Handler runs two self-reposting loops, a 25 ms
 * sound-level poll and a 1 s countdown driven by the inner TimeManager, and each loop keeps going
 * only while the state is a recording state. When recording is finished, the file is renamed to
 * the title and handed to ArtifactSyncRepository for upload on the IO dispatcher, and an
 * AudioListChangedEvent is posted on the EventBus whatever the result.
 */
package org.welraria.mobile.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.media.MediaRecorder
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hadilq.liveevent.LiveEvent
import java.io.File
import java.io.IOException
import java.util.UUID
import kotlin.math.ceil
import kotlin.time.AbstractLongTimeSource
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime
import kotlin.time.TimeMark
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.welraria.mobile.artifact.ArtifactSyncRepository
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.events.AudioListChangedEvent
import org.welraria.mobile.extensions.application
import org.welraria.mobile.extensions.showLongToast
import org.welraria.mobile.shared.R
import org.welraria.mobile.utility.AudioRecorderStateConstants
import org.greenrobot.eventbus.EventBus

@OptIn(ExperimentalTime::class)
class AudioRecorderViewModel(application: Application) :
    AndroidViewModel(application),
    MediaRecorder.OnInfoListener,
    MediaRecorder.OnErrorListener {
    companion object {
        val LOG_TAG = "FS Android - " + javaClass

        /**
         * Each recording gets five minutes, and this same allowance also feeds
         * MediaRecorder.setMaxDuration in setupRecorder.
         */
        val RECORDING_TIME_ALLOCATION: Duration = 5.minutes
        val RECORDING_TIME_ALLOCATION_WHOLE_MINUTES = RECORDING_TIME_ALLOCATION.inWholeMinutes.toInt()

        /**
         * Once the remaining time falls to this value or below, the countdown loop moves the state
         * to STATE_RECORDING_WITH_TIMEOUT_RISK.
         */
        private val RECORDING_WITH_TIMEOUT_RISK_THRESHOLD = 1.minutes

        private const val RECORDING_BUTTON_ANIMATION_FPS: Int = 40
        /**
         * One second divided by 40 frames gives a poll delay of 25 ms.
         */
        private val RECORDING_BUTTON_ANIMATION_LOOP_DELAY: Long = 1.seconds.div(RECORDING_BUTTON_ANIMATION_FPS).inWholeMilliseconds

        private const val RECORDING_TIME_REMAINING_UPDATES_PER_SECOND: Int = 1
        /**
         * With one update per second, the countdown loop reposts itself every 1000 ms.
         */
        private val RECORDING_TIME_REMAINING_UPDATE_LOOP_DELAY: Long = 1.seconds.div(RECORDING_TIME_REMAINING_UPDATES_PER_SECOND).inWholeMilliseconds

        private const val NUM_CHANNELS_MONO_RECORDING = 1
        private const val MANUFACTURER_AMAZON = "Amazon"

        /**
         * There are ten prompts, and setInterviewQuestion indexes them by position, so only
         * positions 0 through 9 pick a prompt.
         */
        val QUESTION_IDS =
            intArrayOf(
                R.string.interview1,
                R.string.interview2,
                R.string.interview3,
                R.string.interview4,
                R.string.interview5,
                R.string.interview6,
                R.string.interview7,
                R.string.interview8,
                R.string.interview9,
                R.string.interview10
            )

        val FUNCTION_LABEL_START_ID: Int = R.string.record_button_start
        val FUNCTION_LABEL_PAUSE_ID: Int = R.string.record_button_pause
        val FUNCTION_LABEL_CONTINUE_ID: Int = R.string.record_button_continue
    }

    // handler drives both the sound level animation loop and the remaining-time update loop
    val handler = Handler(Looper.getMainLooper())

    /**
     * A new TimeManager is made on each start and set to null on finish, so used time never
     * carries over from one recording to the next.
     */
    private var timeManager: TimeManager? = null
    private var recorder: MediaRecorder? = null
    private var pid: String? = null
    private var albumID: Long? = null

    // recording states: 0 not started, 1 recording, 2 recording with little time left, 3 paused,
    // 4 stopped, 5 saved, 6 recoverable error, 7 fatal error, 8 saving failed
    private val _recordingState = MutableLiveData<Int?>(AudioRecorderStateConstants.STATE_INITIAL)
    /**
     * unsavedDataExists, recorderIsRecording and both handler loops all read this value, so the
     * order in which it is set matters.
     */
    val recordingState: LiveData<Int?>
        get() = _recordingState

    /**
     * Starts at 300, the whole seconds in the allowance, and onResetRecording sets it back to that
     * value.
     */
    private val _wholeSecondsRemaining = MutableLiveData<Int?>(RECORDING_TIME_ALLOCATION.inWholeSeconds.toInt())
    val wholeSecondsRemaining: LiveData<Int?>
        get() = _wholeSecondsRemaining

    /**
     * Holds the latest peak amplitude scaled to roughly 0..1, and becomes null when no recorder
     * exists.
     */
    private val _soundLevel = MutableLiveData<Float?>(0.0f)
    val soundLevel: LiveData<Float?>
        get() = _soundLevel

    private val _functionLabelID = MutableLiveData<Int?>(FUNCTION_LABEL_START_ID)
    val functionLabelID: LiveData<Int?>
        get() = _functionLabelID

    private val _memory = MutableLiveData<Memory?>(null)
    val memory: LiveData<Memory?>
        get() = _memory

    private val _interviewQuestionResourceID = MutableLiveData<Int?>(null)
    val interviewQuestionResourceID: LiveData<Int?>
        get() = _interviewQuestionResourceID

    val recordingTitle = MutableLiveData<String>("")
    val shrinkLayoutEvent = LiveEvent<Boolean>()

    private val trimmedRecordingTitle: String
        get() =
            recordingTitle.value?.let {
                // Strips spaces and control characters from both ends, so "  Trip\n" becomes
                // "Trip"; a title made only of such characters is empty and is refused by
                // onSaveButtonClick.
                it.trim { ch -> ch <= ' ' }
            } ?: ""

    /**
     * Returns `true` only if it is relatively likely that the user has recorded audio
     * and it hasn't been saved yet, `false` otherwise.
     */
    val unsavedDataExists: Boolean
        get() =
            recordingState.value?.let {
                // The finished state counts as unsaved because the file exists but has not been
                // uploaded yet; saved, error and initial states do not count.
                it == AudioRecorderStateConstants.STATE_PAUSED ||
                    it == AudioRecorderStateConstants.STATE_RECORDING ||
                    it == AudioRecorderStateConstants.STATE_RECORDING_WITH_TIMEOUT_RISK ||
                    it == AudioRecorderStateConstants.STATE_FINISHED
            }
                ?: false
    val recorderIsRecording: Boolean
        get() =
            recordingState.value?.let {
                it == AudioRecorderStateConstants.STATE_RECORDING || it == AudioRecorderStateConstants.STATE_RECORDING_WITH_TIMEOUT_RISK
            }
                ?: false

    val isRecordingForPhoto: Boolean
        get() = memory.value != null

    /**
     * The random name is chosen once for each ViewModel, so a reset followed by a new recording
     * writes to the same path until saveTitleToFileName renames it.
     */
    var fileName: String = application.filesDir.absolutePath + File.separator + UUID.randomUUID() + ".m4a"

    /**
     * Rounds up so the display reaches 0 only when no time is left; for example, 59.2 s remaining
     * shows as 60.
     */
    private fun getWholeSeconds(duration: Duration): Int = ceil(duration.toDouble(DurationUnit.SECONDS)).toInt()

    // region Initialization
    fun getAlbumID(): Long? = albumID

    fun setAlbumID(albumID: Long?) {
        this.albumID = albumID
    }

    fun getPid(): String? = pid

    fun setPid(pid: String?) {
        this.pid = pid
    }

    /**
     * An explicit string resource wins over the position; otherwise position 3 maps to interview4,
     * while position 10, a negative position or null gives null.
     */
    fun setInterviewQuestion(
        position: Int? = null,
        stringResId: Int? = null
    ) {
        _interviewQuestionResourceID.value =
            stringResId ?: if (position != null && position in 0 until QUESTION_IDS.size) {
                QUESTION_IDS[position]
            } else {
                null
            }
    }

    /**
     * A null memory is ignored, so any memory and question set earlier stay in place.
     */
    fun setMemory(memory: Memory?) {
        if (memory != null) {
            _memory.value = memory
            setInterviewQuestion(stringResId = R.string.record_audio_photo_title)
        }
    }

    override fun onCleared() {
        super.onCleared()
        if (recordingState.value == AudioRecorderStateConstants.STATE_INITIAL && recordingState.value == AudioRecorderStateConstants.STATE_FINISHED) return
        onFinishRecording()
    }

    // endregion
    // region Button callbacks
    fun onAnimatedRecordButtonClick() {
        // Acts as a state machine: initial starts, paused resumes, and either recording state
        // pauses; in any other state the click does nothing.
        when (recordingState.value) {
            AudioRecorderStateConstants.STATE_INITIAL -> {
                // Photo recordings hide the question and ask the layout to shrink once recording
                // begins.
                if (isRecordingForPhoto) {
                    _interviewQuestionResourceID.value = null
                    shrinkLayoutEvent.value = true
                }
                onStartRecording()
                _functionLabelID.value = FUNCTION_LABEL_PAUSE_ID
            }
            AudioRecorderStateConstants.STATE_PAUSED -> {
                onResumeRecording()
                _functionLabelID.value = FUNCTION_LABEL_PAUSE_ID
            }
            AudioRecorderStateConstants.STATE_RECORDING, AudioRecorderStateConstants.STATE_RECORDING_WITH_TIMEOUT_RISK -> {
                onPauseRecording()
                _functionLabelID.value = FUNCTION_LABEL_CONTINUE_ID
            }
        }
    }

    fun onDoneButtonClick() {
        // Returns early so a second press, or a timeout that happens after finishing, does not
        // stop the recorder twice or save twice.
        if (recordingState.value == AudioRecorderStateConstants.STATE_FINISHED ||
            recordingState.value == AudioRecorderStateConstants.STATE_SAVED
        ) return

        _functionLabelID.value = null
        onFinishRecording()

        // Photo recordings are uploaded at once with an empty title; other recordings wait for
        // onSaveButtonClick to supply a title.
        if (isRecordingForPhoto) {
            save()
        }
    }

    fun onSaveButtonClick() {
        if (trimmedRecordingTitle.isNotEmpty()) {
            save(trimmedRecordingTitle)
        } else {
            showLongToast(R.string.error_blank_title)
        }
    }

    // endregion
    // region Limits
    inner class TimeManager : AbstractLongTimeSource(DurationUnit.MILLISECONDS) {
        /**
         * The mark is set back by the time already used, so elapsedNow() gives the total recorded
         * time across pauses rather than the time since the last resume.
         */
        private var startTime: TimeMark? = null

        private var remainingTime = RECORDING_TIME_ALLOCATION

        /**
         * For example, after 90 s of recording remainingTime is 3:30, so the used time is 90 s.
         */
        private fun getUsedTime() = RECORDING_TIME_ALLOCATION.minus(remainingTime)

        val remainingTimeIsLow: Boolean
            get() = remainingTime <= RECORDING_WITH_TIMEOUT_RISK_THRESHOLD

        private fun updateWholeSecondsRemaining(time: Duration) {
            _wholeSecondsRemaining.value = getWholeSeconds(time)
        }

        fun startTiming() {
            // This relies on the outer timeManager field already pointing at this instance, which
            // is why onStartRecording assigns the field before calling startTiming; if that field
            // were null, startTime would stay null and the next tick would compute zero remaining
            // time.
            startTime = this@AudioRecorderViewModel.timeManager?.markNow()?.minus(getUsedTime())
            startUpdateTimeLoop()
        }

        fun pauseTiming() {
            stopTiming()
        }

        fun resumeTiming() {
            startTiming()
        }

        /**
         * Clearing startTime matters for the next resume, because the loop itself only stops
         * reposting once the state is no longer a recording state.
         */
        fun stopTiming() {
            startTime = null
            handler.removeCallbacks(this::updateTimeLoop)
        }

        private fun startUpdateTimeLoop() {
            handler.postDelayed(this::updateTimeLoop, RECORDING_TIME_REMAINING_UPDATE_LOOP_DELAY)
        }

        /**
         * The loop reposts itself first and stops on its own on the first tick after the state
         * leaves recording or timeout risk.
         */
        private fun updateTimeLoop() {
            if (recorderIsRecording) {
                handler.postDelayed(this::updateTimeLoop, RECORDING_TIME_REMAINING_UPDATE_LOOP_DELAY)

                // For example, if 90 s were used before a pause and 10 s have passed since
                // resuming, elapsedNow() is 100 s and 200 s remain; with no start mark, the full
                // allowance is treated as elapsed.
                val updatedRemainingTime =
                    RECORDING_TIME_ALLOCATION.minus(
                        startTime?.elapsedNow() ?: RECORDING_TIME_ALLOCATION
                    )

                updateWholeSecondsRemaining(updatedRemainingTime)
                if (updatedRemainingTime <= RECORDING_WITH_TIMEOUT_RISK_THRESHOLD) {
                    if (recordingState.value != AudioRecorderStateConstants.STATE_RECORDING_WITH_TIMEOUT_RISK) {
                        _recordingState.value = AudioRecorderStateConstants.STATE_RECORDING_WITH_TIMEOUT_RISK
                    }
                }

                // When the allowance runs out, recording is finished through the same path as the
                // Done button, which also triggers an immediate save for photo recordings.
                if (updatedRemainingTime <= Duration.ZERO) {
                    onDoneButtonClick()
                }

                // This is stored only after the checks, so remainingTimeIsLow and getUsedTime see
                // the value from the latest tick.
                remainingTime = updatedRemainingTime
            }
        }

        /**
         * Reads elapsedRealtime in milliseconds, a clock that keeps counting through deep sleep
         * and is not changed when the wall clock is set.
         */
        override fun read(): Long = SystemClock.elapsedRealtime()
    }

    // endregion
    // region Recorder
    private fun onStartRecording() {
        // The state is set before setupRecorder, so if prepare fails, onFatalError overwrites it,
        // no recorder is started, and both loops stop on their first tick.
        _recordingState.value = AudioRecorderStateConstants.STATE_RECORDING

        setupRecorder()
        recorder?.apply {
            start()
        }

        timeManager = TimeManager()
        timeManager?.startTiming()
        startRecordButtonAnimation()
    }

    fun onPauseRecording() {
        _recordingState.value = AudioRecorderStateConstants.STATE_PAUSED

        recorder?.apply {
            pause()
        }

        timeManager?.pauseTiming()
        stopRecordButtonAnimation()
    }

    fun onResumeRecording() {
        _recordingState.value =
            if (timeManager?.remainingTimeIsLow == true) {
                AudioRecorderStateConstants.STATE_RECORDING_WITH_TIMEOUT_RISK
            } else {
                AudioRecorderStateConstants.STATE_RECORDING
            }

        recorder?.apply {
            resume()
        }

        timeManager?.resumeTiming()
        startRecordButtonAnimation()
    }

    fun onFinishRecording() {
        // The finished state is set first so both loops stop and unsavedDataExists stays true
        // until a save succeeds.
        _recordingState.value = AudioRecorderStateConstants.STATE_FINISHED

        timeManager?.stopTiming()

        timeManager = null
        stopRecordButtonAnimation()
        stopRecorder()
        recorder = null
    }

    fun onResetRecording() {
        _recordingState.value = AudioRecorderStateConstants.STATE_INITIAL
        _wholeSecondsRemaining.value = getWholeSeconds(RECORDING_TIME_ALLOCATION)
        _functionLabelID.value = FUNCTION_LABEL_START_ID
    }

    private fun setupRecorder() {
        // Any previous instance is only dropped here, and a new MediaRecorder is always built.
        if (recorder != null) {
            recorder = null
        }

        val tmpRecorder = MediaRecorder()
        tmpRecorder.apply {
            // MediaRecorder requires source, format, encoder and output file to be set in this
            // order before prepare.
            setAudioSource(MediaRecorder.AudioSource.DEFAULT)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setOutputFile(fileName)

            (1024 * 1024 * 15).toLong().apply {
                setMaxFileSize(this)
            }

            setMaxDuration(RECORDING_TIME_ALLOCATION.inWholeMilliseconds.toInt())

            // Recording is forced to one channel only on devices whose manufacturer string is
            // exactly "Amazon".
            if (MANUFACTURER_AMAZON == Build.MANUFACTURER) {
                setAudioChannels(NUM_CHANNELS_MONO_RECORDING)
            }
        }

        try {
            tmpRecorder.prepare()
        } catch (e: IOException) {
            e.printStackTrace()
            onFatalError()
            tmpRecorder.release()
            return
        }

        // The field is assigned only after prepare succeeds, so callers never start a recorder
        // that was not prepared.
        recorder = tmpRecorder
    }

    private fun stopRecorder() {
        recorder?.apply {
            try {
                // MediaRecorder.stop throws a RuntimeException when no valid audio was captured,
                // and that case is routed to onRecoverableError.
                stop()
                reset()
                release()
                recorder = null
            } catch (e: RuntimeException) {
                onRecoverableError()
            }
        }
    }

    // endregion
    // region Animation
    private fun startRecordButtonAnimation() {
        handler.post(this::updateSoundLevel)
    }

    private fun stopRecordButtonAnimation() {
        handler.removeCallbacks(this::updateSoundLevel)
    }

    private fun updateSoundLevel() {
        if (recorderIsRecording) {
            handler.postDelayed(this::updateSoundLevel, RECORDING_BUTTON_ANIMATION_LOOP_DELAY)
            // getMaxAmplitude returns the peak since the previous call, so each 25 ms tick shows
            // the peak of that interval; dividing by 32767, the 16-bit maximum, scales it to about
            // 0..1.
            _soundLevel.value = recorder?.maxAmplitude?.let { it / 32767.0f }
        }
    }

    // endregion
    // region Save
    private fun save(title: String = "") {
        // Runs on viewModelScope, so the rename and the state updates happen on the main thread,
        // and only the upload call switches to IO.
        viewModelScope.launch {
            saveTitleToFileName(title)
            _recordingState.value =
                if (saveAudio(title)) {
                    AudioRecorderStateConstants.STATE_SAVED
                } else {
                    AudioRecorderStateConstants.STATE_SAVE_FAILED
                }
            // The list-changed event is posted after both success and failure.
            EventBus.getDefault().post(AudioListChangedEvent())
        }
    }

    private fun saveTitleToFileName(title: String) {
        File(fileName).apply {
            // The file is renamed to the title inside the same directory, and fileName changes
            // only when renameTo succeeds; otherwise the upload uses the old path.
            File("$parentFile${File.separator}$title.m4a").also { newFile -> if (renameTo(newFile)) fileName = newFile.path }
        }
    }

    private suspend fun saveAudio(title: String): Boolean {
        return withContext(Dispatchers.IO) {
            // A non-null result from submitAudioForUpload counts as success, and the memory server
            // id falls back to 0 when there is no memory.
            val src =
                ArtifactSyncRepository
                    .getInstance(application)
                    .submitAudioForUpload(
                        fileName, pid, title, true, albumID, memory.value?.serverId?.value ?: 0L
                    )

            src != null
        }
    }

    // endregion
    // region Error
    private fun onRecoverableError() {
        // A new recorder is prepared between the two states, and the state goes back to initial so
        // the record button can start again.
        _recordingState.value = AudioRecorderStateConstants.STATE_ERROR
        setupRecorder()
        _recordingState.value = AudioRecorderStateConstants.STATE_INITIAL
    }

    private fun onFatalError() {
        _recordingState.value = AudioRecorderStateConstants.STATE_FATAL_ERROR
    }

    // endregion
    // region OnInfoListener
    override fun onInfo(
        mr: MediaRecorder?,
        what: Int,
        extra: Int
    ) {
        when (what) {
            // Both limit events finish the recording in the same way a manual finish does.
            MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED -> {
                Log.d(LOG_TAG, "MediaRecorder INFO: max recording duration reached -- recording has been stopped")
                onFinishRecording()
            }
            MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED -> {
                Log.d(LOG_TAG, "MediaRecorder INFO: max file size reached -- recording has been stopped")
                onFinishRecording()
            }
            MediaRecorder.MEDIA_RECORDER_INFO_UNKNOWN -> {
                Log.d(LOG_TAG, "MediaRecorder INFO: $extra")
            }
        }
    }

    // endregion
    // region OnErrorListener
    @SuppressLint("SwitchIntDef")
    override fun onError(
        mr: MediaRecorder?,
        what: Int,
        extra: Int
    ) {
        when (what) {
            // A dead media server is handled like a failed stop: a new recorder is prepared and
            // the state goes back to initial, while unknown errors are only logged.
            MediaRecorder.MEDIA_ERROR_SERVER_DIED -> {
                Log.d(LOG_TAG, "MediaRecorder ERROR: The media server has died. A new one must be created.")
                onRecoverableError()
            }
            MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN -> {
                Log.d(LOG_TAG, "MediaRecorder ERROR: Unknown Error $extra")
            }
        }
    }

    // endregion
}
