/*
 * Supplies the story step of ContributorAgentLoader: on a worker thread, StoriesManager updates
 * the contributor of the story memory passed to the constructor.
 */
package org.welraria.mobile.data;

import android.content.Context;
import android.support.annotation.WorkerThread;

import org.welraria.mobile.domain.StoryInfo;
import org.welraria.mobile.manager.StoriesManager;

public class ContributorAgentStoryLoader extends ContributorAgentLoader {

    public ContributorAgentStoryLoader(Context context, StoryInfo memory) {
        super(context, memory);
    }

    @WorkerThread
    @Override
    protected void updateContributor() {
        StoriesManager.getInstance().updateContributor(memory);
    }

}
