/*
 * Shows the stories returned by StoriesManager.getMyUploads in a swipe-to-refresh list, with an
 * empty-state panel when there are none. Every load goes through FetchStoriesTask, which builds
 * the list off the main thread and then replaces the adapter's contents. A load starts when the
 * view is created, on a swipe refresh after four client caches are cleared, and on each
 * StoryListChangedEvent. A MemoryChangedEvent updates or removes matching rows in place without a
 * reload. Event bus registration lasts from onViewCreated to onDestroyView, so the handlers run
 * only while the views they touch exist.
 */
package org.welraria.mobile.memories.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;

import org.welraria.mobile.context.AppConfig;
import org.welraria.mobile.data.CachedMemoryTagListClient;
import org.welraria.mobile.data.CachedStoryContentClient;
import org.welraria.mobile.data.CachedStoryListClient;
import org.welraria.mobile.data.CachedTaggedPersonListClient;
import org.welraria.mobile.domain.StoryInfo;
import org.welraria.mobile.domain.StoryList;
import org.welraria.mobile.events.MemoryChangedEvent;
import org.welraria.mobile.events.StoryListChangedEvent;
import org.welraria.mobile.manager.PedigreeManagerBase;
import org.welraria.mobile.manager.SettingsManagerBase;
import org.welraria.mobile.manager.StoriesManager;
import org.welraria.mobile.memories.R;
import org.welraria.mobile.memories.ui.activity.StoryAddEditActivity2;
import org.welraria.mobile.security.FSUser;
import org.welraria.mobile.ui.activity.AgreementActivity;
import org.welraria.mobile.ui.adapter.StoriesListAdapter;
import org.welraria.mobile.utility.GraphicsUtil;
import org.welraria.mobile.utility.GuardAgainstDisconnectedNetwork;

public class StoriesListFragment extends Fragment {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private View spinner;
    private View emptyListContainer;
    private ImageView emptyListImg;
    private TextView emptyListTextTop;
    private TextView emptyListTextBottom;

    /* Lifecycle Methods */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this the fragment's onCreateOptionsMenu is never called, so the new-story action
        // would not appear.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.stories_list_fragment, container, false);
    }

    /**
     * Caches the view references used by the task and the event handlers, and fills the
     * empty-state panel with its default image and texts. An adapter is installed only when the
     * list has none, so a view that already carries one keeps it.
     */
    private void findViewsAndResources(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.stories_swipe_refresh);
        recyclerView = (RecyclerView) view.findViewById(R.id.stories_recyclerview);
        if (recyclerView != null && recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(new StoriesListAdapter());
        }

        emptyListContainer = view.findViewById(R.id.empty_list_content);
        spinner = view.findViewById(R.id.stories_list_progress_spinner);
        emptyListImg = (ImageView) view.findViewById(R.id.empty_list_graphic);
        emptyListImg.setImageDrawable(GraphicsUtil.getDrawable(R.drawable.empty_stories_graphic));
        emptyListTextBottom = (TextView) view.findViewById(R.id.empty_list_text_bottom);
        emptyListTextBottom.setText(getString(R.string.stories_txt_bottom));
        emptyListTextTop = (TextView) view.findViewById(R.id.empty_list_text_top);
        emptyListTextTop.setText(getString(R.string.stories_txt_top));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findViewsAndResources(view);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The caches are cleared on the main thread before either task starts, so the
                // clearing has finished by the time the tasks run.
                CachedStoryContentClient.getInstance().clearCache();
                CachedStoryListClient.getInstance().clearCache();
                CachedTaggedPersonListClient.getInstance().clearCache();
                CachedMemoryTagListClient.getInstance().clearCache();

                // Rebuilds the tagging cache on the thread pool in parallel with the story fetch;
                // nothing waits for it, and its result is ignored.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        PedigreeManagerBase.getInstance().populateTaggingCache();
                        return null;
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                // THREAD_POOL_EXECUTOR lets this fetch run alongside the tagging task instead of
                // queueing behind it on AsyncTask's default serial executor.
                new FetchStoriesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });

        swipeRefreshLayout.setColorSchemeResources(R.color.green_10);
        swipeRefreshLayout.setDistanceToTriggerSync(getResources().getInteger(R.integer.swipe_refresh_offset_distance));

        // The first load; onPostExecute hides the spinner and stops the refresh indicator however
        // the load was started.
        new FetchStoriesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // Registration comes after the first fetch has started, so a StoryListChangedEvent
        // arriving meanwhile starts a second fetch, and whichever finishes last sets the list.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onViewCreated; a recreated view registers again.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens the story editor with the current user's pid under PID_KEY; it is static so it can be
     * called with any activity, without an instance of this fragment.
     */
    public static void startNewStory(Activity activity) {
        Intent addStoryIntent = new Intent(activity, StoryAddEditActivity2.class);
        addStoryIntent.putExtra("PID_KEY", FSUser.getInstance().getPid());
        activity.startActivity(addStoryIntent);
    }

    /**
     * EventBus calls this on the main thread for each posted MemoryChangedEvent. Only StoryInfo
     * memories are handled, and every adapter row with the same memory id gets the change:
     * changeType 0 copies the title, 2 the description, and 3 or 4 both thumbnail URLs; 1 removes
     * the row; any other value changes nothing but still refreshes the list.
     */
    public void onEventMainThread(MemoryChangedEvent mce) {
        if (mce.memory instanceof StoryInfo) {
            int j = 0;
            for (Iterator<StoryInfo> iterator = ((StoriesListAdapter)recyclerView.getAdapter()).getAdapterList().iterator(); iterator.hasNext(); ) {

                StoryInfo storyInfo = iterator.next();
                if (mce.memory.getMemoryId() == storyInfo.getMemoryId()) {
                    if (mce.changeType == 0) {
                        storyInfo.setTitle(mce.memory.getTitle());
                    } else if (mce.changeType == 2) {
                        storyInfo.setDescription(mce.memory.getDescription());
                    } else if (mce.changeType == 1) {
                        // Removing through the iterator keeps the loop valid; removing from the
                        // list directly during the loop would break fail-fast iteration.
                        iterator.remove();
                    } else if (mce.changeType == 3 || mce.changeType == 4) {
                        storyInfo.setThumbMobileUrl(mce.memory.getThumbMobileUrl());
                        storyInfo.setThumbUrl(mce.memory.getThumbUrl());
                    }
                    // Runs once for each matching row, inside the loop.
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                j++;
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.stories_list_actions, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_new_story) {

            SettingsManagerBase settingsManager = AppConfig.getFsSharedObjectFactory().getSettingsManager();
            // Until the submitter agreement is accepted, the agreement screen opens instead of the
            // editor. It is started through the activity, so the result for request code 1016 is
            // delivered to the activity's onActivityResult, not to this fragment.
            if (!settingsManager.isSubmitterAgreementAccepted()) {
                Intent agreementIntent = new Intent(getActivity(), AgreementActivity.class);
                // REORDER_TO_FRONT brings an agreement activity already in the task forward
                // instead of stacking a second one.
                agreementIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                getActivity().startActivityForResult(agreementIntent, 1016);
            } else {
                startNewStory(getActivity());
            }

            // The item counts as handled whichever screen opened.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the spinner and reloads the whole list; unlike a swipe refresh, it clears no cache.
     */
    public void onEventMainThread(StoryListChangedEvent slce) {
        spinner.setVisibility(View.VISIBLE);
        new FetchStoriesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Loads on a pool thread and applies the result on the main thread. doInBackground returns
     * neither null nor a list with null stories, so onPostExecute can call size() without checks.
     */
    private class FetchStoriesTask extends AsyncTask<Void, Void, StoryList> {
        @Override
        protected StoryList doInBackground(Void... voids) {
            StoriesManager storiesManager = StoriesManager.getInstance();
            StoryList storyList = storiesManager.getMyUploads();
            if (storyList == null) {
                storyList = new StoryList();
                storyList.setStories(new ArrayList<StoryInfo>());
            } else if (storyList.getStories() == null) {
                storyList.setStories(new ArrayList<StoryInfo>());
            }
            // The manager receives the same list object that is returned, so whatever it adds to
            // or removes from that list is what gets shown.
            storiesManager.addOrRemoveMyUploadsQueuedStories(storyList.getStories());
            return storyList;
        }

        @Override
        protected void onPostExecute(StoryList storyList) {
            super.onPostExecute(storyList);
            // A task that finishes after the fragment is detached returns here before touching any
            // view.
            if (getActivity() == null) {
                return;
            }
            // For an empty result, the default empty panel is shown when online. When offline, the
            // image is hidden, the bottom text is removed and the top text shows the offline
            // message.
            if (storyList.getStories().size() == 0) {
                if (GuardAgainstDisconnectedNetwork.getInstance().connectedToNetwork()) {
                    emptyListContainer.setVisibility(View.VISIBLE);
                } else {
                    emptyListImg.setVisibility(View.INVISIBLE);
                    emptyListTextBottom.setVisibility(View.GONE);
                    emptyListTextTop.setText(getActivity().getString(R.string.offline_memories_list_message));
                    emptyListContainer.setVisibility(View.VISIBLE);
                }
            } else {
                emptyListContainer.setVisibility(View.GONE);
            }
            ((StoriesListAdapter)recyclerView.getAdapter()).getAdapterList().clear();
            ((StoriesListAdapter)recyclerView.getAdapter()).getAdapterList().addAll(storyList.getStories());
            // The adapter's list was cleared and refilled in place just above, so the adapter
            // keeps its own list object and only needs notifying.
            recyclerView.getAdapter().notifyDataSetChanged();
            spinner.setVisibility(View.GONE);
            // Ends the pull-to-refresh indicator that a swipe leaves running.
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
