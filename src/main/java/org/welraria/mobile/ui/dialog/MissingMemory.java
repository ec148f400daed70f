/*
 * Cleans up local caches for a memory whose artifact is missing, then tells the user.
 * doInBackground picks the audio, story or PDF cache clients by the memory's runtime type. It
 * drops the cached content by URL, removes the item from the cached lists and expires the entry
 * keyed by pid. onPostExecute then shows an error dialog on the activity, and its OK button posts
 * a MemoryChangedEvent on the default EventBus. The activity is held weakly throughout, so each
 * step that needs it is skipped once it has been collected.
 */
package org.welraria.mobile.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.data.CachedAudioContentClient;
import org.welraria.mobile.data.CachedAudioListClient;
import org.welraria.mobile.data.CachedPdfContentClient;
import org.welraria.mobile.data.CachedPdfListClient;
import org.welraria.mobile.data.CachedStoryContentClient;
import org.welraria.mobile.data.CachedStoryListClient;
import org.welraria.mobile.domain.AudioInfo;
import org.welraria.mobile.domain.Memory;
import org.welraria.mobile.domain.PdfInfo;
import org.welraria.mobile.domain.StoryInfo;
import org.welraria.mobile.events.MemoryChangedEvent;
import org.welraria.mobile.shared.R;
import org.greenrobot.eventbus.EventBus;

public class MissingMemory extends AsyncTask<Void, Void, Boolean> {

    /**
     * Weak, so a pending task does not keep a destroyed activity alive; every use checks get() for
     * null.
     */
    private WeakReference<FragmentActivity> activityRef;
    private final Memory memory;
    private final String pid;

    public MissingMemory(FragmentActivity activity, Memory memory, String pid) {
        this.activityRef = new WeakReference<>(activity);
        this.memory = memory;
        this.pid = pid;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        Context context = activityRef.get();
        // A blank pid or a collected activity skips all cleanup, yet onPostExecute still tries to
        // show the dialog. A memory of any other type also passes through untouched.
        if (StringUtils.isNotBlank(pid) && context != null) {
            if (memory instanceof AudioInfo) {
                // If the audio artifact is gone we need to delete it
                CachedAudioContentClient.getInstance(context).removeItem(memory.getUrl());
                CachedAudioListClient cachedAudioClient = CachedAudioListClient.getInstance(context);
                cachedAudioClient.removeAudioFromCachedLists((AudioInfo) memory);
                cachedAudioClient.expireItem(pid);
            } else if (memory instanceof StoryInfo) {
                // If the story artifact is gone we need to delete it
                CachedStoryContentClient.getInstance(context).removeItem(memory.getUrl());
                CachedStoryListClient cachedStoryListClient = CachedStoryListClient.getInstance(context);
                cachedStoryListClient.removeFromCachedLists((StoryInfo) memory);
                cachedStoryListClient.expireItem(pid);
            } else if (memory instanceof PdfInfo) {
                // If the pdf artifact is gone we need to delete it
                CachedPdfContentClient.getInstance(context).removeItem(memory.getUrl());
                CachedPdfListClient cachedPdfListClient = CachedPdfListClient.getInstance(context);
                cachedPdfListClient.removePdfFromCachedLists((PdfInfo) memory);
                cachedPdfListClient.expireItem(pid);
            }
        }
        // Always false; onPostExecute shows the same dialog regardless of this value.
        return false;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        FragmentActivity activity = activityRef.get();
        // A finishing activity gets no dialog, since its window is going away.
        if (activity != null && !activity.isFinishing()) {
            showDialog(activity, R.string.error_dialog_title, R.string.memories_error_missing);
        }
    }

    private void showDialog(final Activity activity, int titleRes, int messageRes) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setTitle(titleRes);
        dialogBuilder.setMessage(messageRes);
        dialogBuilder.setPositiveButton(R.string.ok, (dialog, which) -> {
            // The event is posted only while the activity is still reachable.
            if (activityRef.get() != null) {
                EventBus.getDefault().post(new MemoryChangedEvent(memory, 1));
                dialog.dismiss();
            }
        });
        AlertDialog alert = dialogBuilder.create();
        alert.show();
    }
}
