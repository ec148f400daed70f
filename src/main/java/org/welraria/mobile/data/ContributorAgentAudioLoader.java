/*
 * Contributor-agent loader for audio memories: after the base class resolves the uploader, it
 * saves the updated memory through AudioManager.
 */
package org.welraria.mobile.data;

import android.content.Context;

import androidx.annotation.WorkerThread;

import org.welraria.mobile.domain.AudioInfo;
import org.welraria.mobile.manager.AudioManager;

public class ContributorAgentAudioLoader extends ContributorAgentLoader {

    public ContributorAgentAudioLoader(final Context context, AudioInfo audioInfo) {
        super(context, audioInfo);
    }

    @Override
    @WorkerThread
    protected void updateContributor() {
        AudioManager.getInstance().updateContributor(memory);
    }
}
