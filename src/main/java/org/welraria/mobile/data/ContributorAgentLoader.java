/*
 * Loader that returns the Agent for a contributor, either from a CIS id given directly or by
 * resolving the uploader of a Memory. The lookup goes through CachedUserAgentClient, and an empty
 * Agent is returned instead of null. updateContributor is a hook that subclasses override to save
 * the memory once its uploader fields are filled in.
 */
package org.welraria.mobile.data;

import android.content.Context;

import androidx.annotation.WorkerThread;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.domain.Agent;
import org.welraria.mobile.domain.Memory;
import org.welraria.mobile.domain.Uploader;
import org.welraria.mobile.manager.MemoriesManager;

public class ContributorAgentLoader extends CommonLoader<Agent> {
    /**
     * Overwritten when resolved from the memory, so later loads by this same loader take the
     * direct CIS id branch.
     */
    private String cisId;
    /**
     * Package-private so subclasses can hand it to their managers.
     */
    Memory memory;

    public ContributorAgentLoader(final Context context, final String cisId) {
        super(context);
        this.cisId = cisId;
    }

    ContributorAgentLoader(final Context context, Memory memory) {
        super(context);
        this.memory = memory;
    }

    @Override
    public Agent loadInBackground() {
        Agent agent = null;
        // A CIS id given to the constructor wins; the memory is consulted only when that id is
        // blank.
        if (StringUtils.isNotBlank(cisId)) {
            agent = getAgent();
        } else if (memory != null) {
            String loadedUploaderName = null;
            if (memory.getUploaderName() != null && memory.getUploaderCisId() != null) {
                loadedUploaderName = memory.getUploaderName();
                cisId = memory.getUploaderCisId();
            } else {
                Uploader uploader =
                        MemoriesManager.getInstance().retrieveUploader(memory.getContributorPatronId());
                if (uploader != null) {
                    cisId = uploader.getCisId();
                    loadedUploaderName = uploader.getName();
                }
            }
            if (StringUtils.isNotBlank(cisId)) {
                agent = getAgent();
                if (agent != null && StringUtils.isNotBlank(loadedUploaderName)) {
                    agent.setUploaderName(loadedUploaderName);
                    memory.setUploaderName(loadedUploaderName);
                    memory.setUploaderCisId(cisId);
                    updateContributor();
                }
            }
        }
        return agent == null ? new Agent() : agent;
    }

    @WorkerThread
    private Agent getAgent() {
        // Will either access database cache, or fetch from FS if needed
        CachedUserAgentClient agentClient = CachedUserAgentClient.getInstance();
        return agentClient.getItem(cisId);
    }

    @WorkerThread
    void updateContributor() {
        // no-op
    }
}
