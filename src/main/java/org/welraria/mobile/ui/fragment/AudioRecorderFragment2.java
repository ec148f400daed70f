/*
 * Audio recorder variant that, when recording finishes, sets its host activity's result to OK and
 * closes it.
 */
package org.welraria.mobile.ui.fragment;

import android.app.Activity;
import android.os.Bundle;

import org.welraria.mobile.utility.FSLog;

public class AudioRecorderFragment2 extends AudioRecorderFragment {

    private static final String LOG_TAG = "FS Android - " + AudioRecorderFragment2.class.toString();

    /**
     * The question key, person id and album id go into the arguments bundle so they survive the
     * fragment being recreated.
     */
    public static AudioRecorderFragment2 createInstance(String questionKey, String pid, long albumId) {
        final Bundle args = new Bundle();
        args.putString("AudioRecorderFragment.QUESTION_KEY", questionKey);
        args.putString("PID_KEY", pid);
        args.putLong("ALBUM_ID_KEY", albumId);
        AudioRecorderFragment2 fragment = new AudioRecorderFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void done() {
        FSLog.d(LOG_TAG, "done");
        // requireActivity throws if the fragment is no longer attached to an activity.
        requireActivity().setResult(Activity.RESULT_OK);
        requireActivity().finish();
    }

}
