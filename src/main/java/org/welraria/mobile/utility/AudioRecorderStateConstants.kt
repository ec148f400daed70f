/*
 * Integer codes for audio recorder states.
 */
package org.welraria.mobile.utility

class AudioRecorderStateConstants {
    companion object {
        const val STATE_INITIAL = 0

        const val STATE_RECORDING = 1

        const val STATE_RECORDING_WITH_TIMEOUT_RISK = 2

        const val STATE_PAUSED = 3

        const val STATE_FINISHED = 4

        const val STATE_SAVED = 5

        const val STATE_ERROR = 6

        const val STATE_FATAL_ERROR = 7

        const val STATE_SAVE_FAILED = 8

        /**
         * Lists only the six non-error states; STATE_ERROR, STATE_FATAL_ERROR and
         * STATE_SAVE_FAILED are left out.
         */
        val states = listOf(STATE_INITIAL, STATE_RECORDING, STATE_RECORDING_WITH_TIMEOUT_RISK, STATE_PAUSED, STATE_FINISHED, STATE_SAVED)
    }
}
