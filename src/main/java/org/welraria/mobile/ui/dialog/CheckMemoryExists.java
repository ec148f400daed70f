/*
 * Checks in the background whether a memory is still in a person's audio list, then shows an error
 * dialog whose OK button finishes the activity. doInBackground clears the cached list for the
 * person, reloads it and searches it for the memory's id. onPostExecute then picks the message:
 * the "missing" text when nothing matched, otherwise the general audio player error.
 */
package org.welraria.mobile.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;

import java.lang.ref.WeakReference;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.data.CachedAudioListClient;
import org.welraria.mobile.domain.AudioInfo;
import org.welraria.mobile.domain.AudioList;
import org.welraria.mobile.domain.Memory;
import org.welraria.mobile.manager.AudioManager;
import org.welraria.mobile.shared.R;

/**
 * Check if a memory exists in the list of memories for a person
 * <p/>
 * Afterwards display an error dialog telling whether the memory is missing, and finish the activity
 */
public class CheckMemoryExists extends AsyncTask<Void, Void, Boolean> {
    /**
     * Held weakly so the running task does not keep the activity alive. Until the constructor
     * replaces it, it holds null.
     */
    private WeakReference<FragmentActivity> activityRef = new WeakReference<FragmentActivity>(null);

    private String pid;
    private Memory memory;

    /**
     * Message shown when the memory is not found. It is chosen in onPostExecute when the result is
     * false.
     */
    private int missingStringId = R.string.audio_player_error_missing;
    private int errorStringId = R.string.audio_player_error;

    /**
     * Call execute() after construction. The task reads pid and memory on a background thread.
     */
    public CheckMemoryExists(FragmentActivity activity, Memory memory, String pid) {
        this.activityRef = new WeakReference<FragmentActivity>(activity);
        this.memory = memory;
        this.pid = pid;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        boolean memoryExists = false;

        // A blank pid, or a memory that is not an AudioInfo, skips the lookup and leaves the
        // result false. The dialog then reports the memory as missing.
        if (StringUtils.isNotBlank(pid) && memory instanceof AudioInfo) {
            missingStringId = R.string.audio_player_error_missing;
            errorStringId = R.string.audio_player_error;

            // clear any cached data
            CachedAudioListClient.getInstance().removeItem(pid);

            // The cached entry was removed just above, so this load cannot return the stale cached
            // list.
            AudioList photoList = AudioManager.getInstance().getAudioListForPerson(pid, true);
            if (photoList != null) {
                for (AudioInfo ai : photoList.getAudio()) {
                    // Stops at the first match. For example, with list ids 4, 9, 12 and memory id
                    // 9, the loop sets true on the second item and never checks 12.
                    if (ai.getId() == memory.getId()) {
                        memoryExists = true;
                        break;
                    } else {
                        memoryExists = false;
                    }
                }
            }
        }

        return memoryExists;
    }

    @Override
    protected void onPostExecute(Boolean hasMemory) {
        FragmentActivity activity = activityRef.get();

        // Shows nothing if the activity has been collected or is already finishing, since a dialog
        // needs a live window.
        if (activity != null && !activity.isFinishing()) {
            if (!hasMemory) {
                showDialog(activity, R.string.error_dialog_title, missingStringId);
            } else {
                showDialog(activity, R.string.error_dialog_title, errorStringId);
            }
        }
    }

    private void showDialog(Activity activity, @StringRes int titleId, @StringRes int messageId) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(titleId);
        builder.setMessage(messageId);

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reads the weak reference again at click time instead of using the method
                // argument. If the activity is gone, the click does nothing.
                FragmentActivity activity = activityRef.get();
                if (activity != null) {
                    dialog.dismiss();
                    activity.finish();
                }
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

}
