/*
 * Network tier of the agent cache. get fetches through FSUserAgentClient and stamps the result
 * with the current time and the one-week stale length. Writes are refused, and removals do
 * nothing.
 */
package org.welraria.mobile.data;

import java.lang.ref.WeakReference;
import java.util.Date;

import org.welraria.mobile.caching.ICachingTier;
import org.welraria.mobile.domain.Agent;

public class UserAgentCloudStore implements ICachingTier<Agent> {

    private static WeakReference<UserAgentCloudStore> singleton =
            new WeakReference<UserAgentCloudStore>(null);
    public static synchronized UserAgentCloudStore getInstance() {
        UserAgentCloudStore i = singleton.get();
        if (i != null) {
            return i;
        }
        i = new UserAgentCloudStore();

        singleton = new WeakReference<>(i);
        return i;
    }

    private UserAgentCloudStore() {}

    @Override
    public Agent get(String userAgentRID) {
        FSUserAgentClient agentClient = FSUserAgentClient.getInstance();
        Agent agent = agentClient.retrieveAgent(userAgentRID);
        // A null result from the client is passed through without a stamp.
        if (agent != null) {
            // We don't really know what time it is "now" - we must trust the system's clock time
            agent.setFetchTime(new Date());
            agent.setStaleTimeLengthInSeconds(CachedUserAgentClient.STALE_TIMEOUT_SECONDS);
        }
        return agent;
    }

    @Override
    public Agent put(String key, Agent value) {
        // The tier is read-only; any caller that puts into it gets this exception.
        throw new UnsupportedOperationException(getClass().getName() + ".put() not implemented.");
    }

    @Override
    public void remove(String key) {}

    @Override
    public void clear() {}
}
