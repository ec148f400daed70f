/*
 * Loads an uploaded story's content in the background through CommonLoader. A story queued for
 * processing first blocks on SyncManager until its lock is released. If SyncManager returns a
 * story, that processed story replaces the original. The content is then fetched, and the queued
 * id is unlocked. Unqueued stories are fetched directly, and a null story or null URL yields null
 * content.
 */
package org.welraria.mobile.data;

import android.content.Context;
import android.util.Log;

import org.welraria.mobile.domain.StoryContent;
import org.welraria.mobile.domain.StoryInfo;
import org.welraria.mobile.manager.StoriesManager;
import org.welraria.mobile.manager.SyncManager;

/**
 * Loader for getting uploaded story content
 */
public class StoryContentLoader extends CommonLoader<StoryContent> {
    private static final String LOG_TAG = "FS Android - " + StoryContentLoader.class.toString();

    private StoryInfo storyInfo;

    public StoryContentLoader(Context context, StoryInfo StoryInfo) {
        super(context);
        this.storyInfo = StoryInfo;
    }

    @Override
    public StoryContent loadInBackground() {
        StoryContent storyContent = null;
        if (storyInfo != null && storyInfo.getUrl() != null) {
            //if this story is in the process queue
            if (storyInfo.isQueued()) {
                //block until this story is unlocked.
                try {
                    // The id is captured before storyInfo may be replaced, so the unlock uses the
                    // id the story was queued under.
                    long processingStartingId = storyInfo.getId();
                    StoryInfo tempStory = SyncManager.getInstance().waitForStoryLock(processingStartingId);
                    //edit memory properties to the real memory.
                    if (tempStory != null) {
                        Log.d(LOG_TAG, "got storyInfo from processed queue - now editing uploadedStory");
                        // Later loads by this loader also use the processed story, because the
                        // field itself is overwritten.
                        storyInfo = tempStory;
                    }
                    storyContent = StoriesManager.getInstance().getStoryContent(storyInfo);
                    //unlock the memory for the processing queue
                    SyncManager.getInstance().unlockQueuedStory(processingStartingId);
                } catch (InterruptedException ex) {
                    // If the wait is interrupted, the content stays null and unlockQueuedStory is
                    // never reached.
                    Log.e(LOG_TAG, "Interrupted waiting for story", ex);
                }
            } else {
                storyContent = StoriesManager.getInstance().getStoryContent(storyInfo);
            }
        }
        return storyContent;
    }

}
