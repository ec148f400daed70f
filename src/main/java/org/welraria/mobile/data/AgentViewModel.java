/*
 * Holds an Agent in a LiveData for the UI and fills it from plain background threads, looking
 * agents up by CIS id through CachedUserAgentClient. A caller either asks for a CIS id directly or
 * passes a Memory. For a Memory, the uploader name and CIS id come from the memory itself or are
 * fetched from MemoriesManager by contributor patron id. A resolved uploader is written back to
 * the memory, which is then saved through the manager matching its concrete type. The LiveData
 * never receives null: a failed lookup posts an empty Agent.
 */
package org.welraria.mobile.data;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.domain.Agent;
import org.welraria.mobile.domain.AudioInfo;
import org.welraria.mobile.domain.Memory;
import org.welraria.mobile.domain.PdfInfo;
import org.welraria.mobile.domain.PhotoInfo;
import org.welraria.mobile.domain.StoryInfo;
import org.welraria.mobile.domain.Uploader;
import org.welraria.mobile.manager.AudioManager;
import org.welraria.mobile.manager.MemoriesManager;
import org.welraria.mobile.manager.PdfManager;
import org.welraria.mobile.manager.PhotosManager;
import org.welraria.mobile.manager.StoriesManager;

public class AgentViewModel extends AndroidViewModel {

    /**
     * Shared by both loading paths. postValue is used because all writes come from background
     * threads.
     */
    public final MutableLiveData<Agent> agentLiveData;

    public AgentViewModel(@NonNull final Application application) {
        super(application);
        this.agentLiveData = new MutableLiveData<>();
    }

    /**
     * Reloads even when a value is already held, replacing it with the agent for cisId or with an
     * empty Agent.
     */
    public void updateAgentLiveData(@NonNull final String cisId) {
        new Thread(() -> {
            Agent agent = getAgent(cisId);
            agentLiveData.postValue(agent == null ? new Agent() : agent);
        }).start();
    }

    public LiveData<Agent> getAgentLiveData(@Nullable final Memory memory) {
        // A held value short-circuits the load, so a later call with a different memory gets the
        // first agent back unchanged.
        if (agentLiveData.getValue() != null) {
            return agentLiveData;
        }
        new Thread(() -> {
            Agent agent = null;
            if (memory != null) {
                String loadedCisId = null;
                String loadedUploaderName = null;
                // Both fields must be present on the memory to skip the MemoriesManager lookup; if
                // only one is set, the uploader is fetched.
                if (memory.getUploaderName() != null && memory.getUploaderCisId() != null) {
                    loadedUploaderName = memory.getUploaderName();
                    loadedCisId = memory.getUploaderCisId();
                } else {
                    Uploader uploader = MemoriesManager.getInstance().retrieveUploader(
                            memory.getContributorPatronId());
                    if (uploader != null) {
                        loadedCisId = uploader.getCisId();
                        loadedUploaderName = uploader.getName();
                    }
                }
                if (StringUtils.isNotBlank(loadedCisId)) {
                    agent = getAgent(loadedCisId);
                    // The memory is changed and saved only when both an agent and a non-blank name
                    // were found; a miss leaves the memory untouched.
                    if (agent != null && StringUtils.isNotBlank(loadedUploaderName)) {
                        agent.setUploaderName(loadedUploaderName);
                        memory.setUploaderName(loadedUploaderName);
                        memory.setUploaderCisId(loadedCisId);
                        updateContributor(memory);
                    }
                }
            }
            agentLiveData.postValue(agent == null ? new Agent() : agent);
        }).start();
        return agentLiveData;
    }

    @WorkerThread
    private Agent getAgent(final String cisId) {
        // Will either access database cache, or fetch from FS if needed
        CachedUserAgentClient agentClient = CachedUserAgentClient.getInstance();
        return agentClient.getItem(cisId);
    }

    @WorkerThread
    private void updateContributor(Memory memory) {
        // Memories of any other type get their fields set but are not saved.
        if (memory instanceof AudioInfo) {
            AudioManager.getInstance().updateContributor(memory);
        } else if (memory instanceof PhotoInfo) {
            PhotosManager.getInstance().updateContributor(memory);
        } else if (memory instanceof PdfInfo) {
            PdfManager.getInstance().updateContributor(memory);
        } else if (memory instanceof StoryInfo) {
            StoriesManager.getInstance().updateContributor(memory);
        }
    }
}
