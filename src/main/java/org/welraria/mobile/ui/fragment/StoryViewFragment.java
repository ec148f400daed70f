/*
 * Shows one story in a fragment: its title, contributor, upload date, body text, an optional
 * photo, a tag-count badge on the tag menu item and a share intent. Three loaders feed it. The
 * story-content and contributor-agent loaders each set a flag, and the views are filled only once
 * both flags are true. A cursor loader counts tagged people for the badge. The photo comes from a
 * local file for queued stories, from the network when online, or from a cached large thumbnail
 * when offline; each route ends in a shown bitmap or the image-unavailable card.
 * MemoryChangedEvent posts replace the story, its body or its photo while the view exists.
 */
package org.welraria.mobile.ui.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.FileProvider;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.ShareActionProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.context.AppConfig;
import org.welraria.mobile.data.CachedPhotoClient;
import org.welraria.mobile.data.ContributorAgentStoryLoader;
import org.welraria.mobile.data.FSPhotosClient;
import org.welraria.mobile.data.FSStoriesClient;
import org.welraria.mobile.data.StoryContentLoader;
import org.welraria.mobile.domain.Agent;
import org.welraria.mobile.domain.Memory;
import org.welraria.mobile.domain.PhotoInfo;
import org.welraria.mobile.domain.PhotoItem;
import org.welraria.mobile.domain.StoryContent;
import org.welraria.mobile.domain.StoryInfo;
import org.welraria.mobile.events.MemoryChangedEvent;
import org.welraria.mobile.exception.LoginFailureException;
import org.welraria.mobile.exception.NoNetworkException;
import org.welraria.mobile.manager.MemoriesManager;
import org.welraria.mobile.manager.SettingsManagerBase;
import org.welraria.mobile.manager.StoriesManager;
import org.welraria.mobile.security.FSUser;
import org.welraria.mobile.shared.MemoriesContract;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.ui.activity.PhotoViewerActivity;
import org.welraria.mobile.ui.activity.UserMessageActivity;
import org.welraria.mobile.utility.Analytics;
import org.welraria.mobile.utility.DateUtility;
import org.welraria.mobile.utility.FSLog;
import org.welraria.mobile.utility.GraphicsUtil;
import org.welraria.mobile.utility.GuardAgainstDisconnectedNetwork;
import org.welraria.mobile.utility.NetworkUtils;
import org.welraria.mobile.utility.PhotoRetrieverAsyncTask;
import org.welraria.mobile.utility.ScreenUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the cursor-loader callbacks for the tagging count, as the listener for
 * PhotoRetrieverAsyncTask results, and as the click listener of the photo preview.
 */
public class StoryViewFragment extends Fragment implements
        LoaderManager.LoaderCallbacks<Cursor>,
        PhotoRetrieverAsyncTask.PhotoRetrieverListener, View.OnClickListener {

    /**
     * The story and pid keys are shared by createInstance arguments and saved state, so
     * onActivityCreated can read either bundle with the same keys.
     */
    protected static final String STORY_INFO_KEY = "StoryViewFragment.STORY_INFO_KEY";
    protected static final String STORY_PID_KEY = "StoryViewFragment.STORY_PID_KEY";
    /**
     * Agent and photo keys are only written by onSaveInstanceState, so they read as null on a
     * first start from arguments.
     */
    private static final String AGENT_KEY = "StoryViewFragment.AGENT_KEY";
    private static final String STORY_PHOTO_INFO_KEY = "StoryViewFragment.STORY_PHOTO_INFO_KEY";

    /**
     * Loader ids must differ within this fragment's LoaderManager; the tagging loader uses the
     * fragment itself as callbacks, the other two use the anonymous callback fields.
     */
    private static final int LOADER_ID_TAGGING = 0;
    private static final int LOADER_ID_STORY_CONTENT = 1;
    private static final int LOADER_ID_CONTRIBUTOR_AGENT = 2;
    private static final String LOG_TAG = "FS Android - " + StoryViewFragment.class.toString();

    private final MemoriesManager memoriesManager = MemoriesManager.getInstance();
    private final GuardAgainstDisconnectedNetwork networkGuard = GuardAgainstDisconnectedNetwork
            .getInstance();
    private final SettingsManagerBase settingsManager = AppConfig.getFsSharedObjectFactory().getSettingsManager();
    private final StoriesManager storiesMgr = StoriesManager.getInstance();

    private FrameLayout imageUnavailableCard;
    private FrameLayout showPhotoCardView;
    private ImageView imagePreviewSampledScaledCrop;
    private ViewGroup imageProgressSpinner;
    /**
     * Null means no photo info is known yet, a non-zero memory id means a server photo, and a zero
     * memory id means a local file path; showPhotoInfo branches on exactly these three cases.
     */
    protected PhotoInfo photoInfo;
    private StoryInfo storyInfo;
    private String pid;
    private Agent agent;
    /**
     * Captured in onPrepareOptionsMenu only while the network is reachable; SharingIntentSetter is
     * started only when this is non-null.
     */
    private ShareActionProvider shareActionProvider;
    private ViewGroup commonProgressSpinner;
    /**
     * Stays null until the tagging cursor returns. While null, onPrepareOptionsMenu shows no badge
     * and enables tagging only when connected.
     */
    private Integer taggedCount;
    /**
     * Both flags must be true before checkIfAllDataRetrieved fills the views, and each loader
     * reset clears its own flag.
     */
    private boolean storyRetrieved = false;
    private boolean agentRetrieved = false;

    /**
     * Set from the content loader, or from a change event of type 2. showData writes it only when
     * it is non-empty.
     */
    private String storyBody = null;

    /**
     * Resolves the story's contributor and copies the uploader name into storyInfo before the
     * views are filled.
     */
    private final LoaderManager.LoaderCallbacks<Agent> contributorAgentLoaderCallbacks = new LoaderManager.LoaderCallbacks<Agent>() {
        @Override
        public Loader<Agent> onCreateLoader(int id, Bundle args) {
            // Built from the storyInfo held when the loader is created; a later replacement of the
            // field does not reach an existing loader.
            return new ContributorAgentStoryLoader(getContext(), storyInfo);
        }

        @Override
        public void onLoadFinished(@NonNull Loader<Agent> loader, Agent data) {
            agent = data;
            // A null agent still marks the agent as retrieved, so a missing contributor never
            // blocks the story from showing.
            if (storyInfo != null && agent != null) {
                storyInfo.setUploaderName(agent.getUploaderName());
            }
            agentRetrieved = true;
            checkIfAllDataRetrieved();
        }

        @Override
        public void onLoaderReset(@NonNull Loader<Agent> loader) {
            agent = null;
            agentRetrieved = false;
        }
    };

    /**
     * Creating this loader also starts the photo display as a side effect. initLoader skips
     * onCreateLoader when a loader with this id already exists, but restartLoader always runs it,
     * which is how queued stories redisplay.
     */
    private final LoaderManager.LoaderCallbacks<StoryContent> storyContentLoaderCallbacks = new LoaderManager.LoaderCallbacks<StoryContent>() {
        @Override
        public Loader<StoryContent> onCreateLoader(int id, Bundle args) {
            showProgressSpinner();
            // A story with no thumb URL keeps the photo card hidden and starts no photo work.
            if (storyInfo.getThumbUrl() != null) {
                ScreenUtil.showViews(showPhotoCardView, imageProgressSpinner);
                if (storyInfo.isQueued()) {
                    // queued stories keep their photo as a local file
                    photoInfo = new PhotoInfo();
                    photoInfo.setFilePath(storyInfo.getThumbUrl());
                    showLocalPhoto();
                } else {
                    // The long memory id is narrowed to the int that retrievePhotoByStoryId takes.
                    retrievePhotoByStoryId((int) storyInfo.getMemoryId());
                }
            }
            return new StoryContentLoader(getContext(), storyInfo);
        }

        @Override
        public void onLoadFinished(@NonNull Loader<StoryContent> loader, StoryContent content) {
            // A null result leaves storyRetrieved false. The metadata is shown directly, but
            // checkIfAllDataRetrieved never passes, so the share intent is not built.
            if (content != null) {
                storyBody = content.getStory();
                storyRetrieved = true;
                // Rebuilds the menu so the tag item is evaluated again now that content has
                // arrived.
                supportInvalidateOptionsMenu();
                checkIfAllDataRetrieved();
            } else {
                showData();
                Toast.makeText(getContext(), R.string.story_details_error, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onLoaderReset(@NonNull Loader<StoryContent> loader) {
            storyRetrieved = false;
            storyBody = null;
        }
    };


    /**
     * Creates an instance of the StoryViewFragment with arguments set from the argument list
     * @param info The StoryInfo of the story to be displayed
     * @param pid The pid of the user who will be associated with this story once it is tagged by
     *            the currently signed in user
     * @return a new StoryViewFragment
     */
    public static StoryViewFragment createInstance(StoryInfo info, String pid){
        // The pid and StoryInfo travel only through the argument bundle, which the framework
        // restores when it recreates the fragment.
        StoryViewFragment fragment = new StoryViewFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(STORY_INFO_KEY, info);
        arguments.putString(STORY_PID_KEY, pid);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the framework would call neither onCreateOptionsMenu nor
        // onPrepareOptionsMenu, and the tag and share items would not exist.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.story_content_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        imageUnavailableCard = view.findViewById(R.id.card_photo_view);
        showPhotoCardView = view.findViewById(R.id.show_photo_card_view);
        imagePreviewSampledScaledCrop = view.findViewById(R.id.view_image_preview);
        imageProgressSpinner = view.findViewById(R.id.image_progress_spinner);
        commonProgressSpinner = view.findViewById(R.id.common_progress_spinner);
        // Registered here and unregistered in onDestroyView, so change events arrive only while
        // the view and its bound fields exist.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no saved state the creation arguments are read, which carry only the story and the
        // pid.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }

        if(savedInstanceState != null) {
            storyInfo = (StoryInfo) savedInstanceState.getSerializable(STORY_INFO_KEY);
            agent = (Agent) savedInstanceState.getSerializable(AGENT_KEY);
            pid = savedInstanceState.getString(STORY_PID_KEY);
            photoInfo = (PhotoInfo) savedInstanceState.getSerializable(STORY_PHOTO_INFO_KEY);
        }
        // Without a StoryInfo no loader starts, and the fragment stays on its inflated layout.
        if(storyInfo != null) {
            LoaderManager loaderManager = getLoaderManager();
            loaderManager.initLoader(LOADER_ID_STORY_CONTENT, null, storyContentLoaderCallbacks);
            loaderManager.initLoader(LOADER_ID_CONTRIBUTOR_AGENT, null, contributorAgentLoaderCallbacks);

            // Queued stories and stories without a positive memory id skip the tagging count and
            // the refresh. Only the non-queued invalid case is reported to Crashlytics, and only
            // when Fabric is running.
            if (storyInfo.isQueued() || storyInfo.getMemoryId() <= 0L) {
                if(!storyInfo.isQueued() && Fabric.isInitialized()) {
                    Crashlytics.logException(new Error("story with url: " + storyInfo.getUrl() +
                            " has invalid memoryId: " + storyInfo.getMemoryId()));
                }
            } else {
                loaderManager.initLoader(LOADER_ID_TAGGING, null, this);
                // Refreshes storyInfo from MemoriesManager off the main thread. It replaces the
                // field only and redraws nothing; later readers such as showData and the share
                // task see the new object.
                new AsyncTask<Long, Void, Void>() {

                    @Override
                    public Void doInBackground(Long... params) {
                        storyInfo = memoriesManager.getMemoryById(StoryInfo.class, storyInfo.getMemoryId());
                        return null;
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }


    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // Drops the preview's bitmap reference when the view goes away.
        if(imagePreviewSampledScaledCrop!= null) {
            imagePreviewSampledScaledCrop.setImageBitmap(null);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The body is cleared on the live storyInfo object before saving, so the saved state
        // carries no body text; the text is kept in storyBody instead. Nothing is saved when there
        // is no story.
        if(storyInfo != null) {
            storyInfo.setBody(null);
            savedInstanceState.putSerializable(STORY_INFO_KEY, storyInfo);
            savedInstanceState.putSerializable(AGENT_KEY, agent);
            savedInstanceState.putString(STORY_PID_KEY, pid);
            savedInstanceState.putSerializable(STORY_PHOTO_INFO_KEY, photoInfo);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu items for use in the action bar
        inflater.inflate(R.menu.story_viewer_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        final MenuItem tagItem = menu.findItem(R.id.action_tag);
        // can only edit if fetching story name data is complete and editable by caller
        if(storyInfo != null
                && !storyInfo.isQueued()
                && storyInfo.isEditableByCaller()) {

            if (networkGuard.connectedToNetwork(getContext(), getFragmentManager()) || settingsManager.getTagListFetchComplete() && taggedCount != null){
                // A positive count draws a badge; for example, 3 tagged people gives the add-user
                // icon with 3 on it. A count of zero or null gives the plain icon.
                if(taggedCount != null && taggedCount > 0) {
                    BitmapDrawable drawable = (BitmapDrawable) GraphicsUtil.getDrawable(R.drawable.ic_action_user_add);
                    if (drawable != null) {
                        GraphicsUtil.addBadge(tagItem, drawable.getBitmap(), taggedCount);
                    }
                } else {
                    tagItem.setIcon(R.drawable.ic_action_user_add);
                }
                tagItem.setEnabled(true);
            } else {
                tagItem.setIcon(R.drawable.ic_action_user_add_disabled);
                tagItem.setEnabled(false);
            }
        } else {
            // disable tagging option for local stories
            tagItem.setIcon(R.drawable.ic_action_user_add_disabled);
            tagItem.setEnabled(false);
        }
        final MenuItem shareItem = menu.findItem(R.id.action_share);
        if (shareItem != null && getContext() != null) {
            // Offline, the share item is hidden and the provider field is left as it was.
            if (NetworkUtils.getInstance().canAccessNetwork(getContext())) {
                this.shareActionProvider =
                        (ShareActionProvider) MenuItemCompat
                                .getActionProvider(menu.findItem(R.id.action_share));
            } else {
                shareItem.setVisible(false);
            }
        }
    }

    @Override
    @NonNull
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Counts tag rows for this memory whose status is not 1 and that have a person id. Only
        // _id is projected, because onLoadFinished uses only the row count.
        return new CursorLoader(getActivity(),
                MemoriesContract.Tag.CONTENT_URI_MEMORY.buildUpon().appendPath(String.valueOf(storyInfo.getMemoryId())).build(),
                new String[]{"_id"},
                "memory_id = ? AND status != ? AND person_id IS NOT NULL",
                new String[]{String.valueOf(storyInfo.getMemoryId()), String.valueOf(1)},
                null);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // An empty cursor sets the count to 0 rather than leaving it null, so the menu can treat
        // the count as known.
        if (!data.moveToFirst()) {
            taggedCount = 0;
            supportInvalidateOptionsMenu();
            return;
        }

        taggedCount = data.getCount();
        supportInvalidateOptionsMenu();
    }

    /**
     * Calls the activity's invalidateOptionsMenu and does nothing while the fragment has no
     * activity.
     */
    private void supportInvalidateOptionsMenu() {
        if(getActivity() != null){
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // On reset taggedCount keeps its last value.
        Log.d(LOG_TAG, "loader reset");
    }

    /**
     * Updates the displayed story when it changes.
     *
     * @param changeEvent - story change event
     */
    @SuppressWarnings("unused") //eventbus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MemoryChangedEvent changeEvent) {

        // Acts only on a StoryInfo with this story's memory id and change type 0, 2, 3 or 4. Any
        // other event is ignored.
        if (changeEvent.memory instanceof StoryInfo && changeEvent.memory.getMemoryId() == storyInfo.getMemoryId() && (
                changeEvent.changeType == 0
                || changeEvent.changeType == 2
                || changeEvent.changeType == 3
                || changeEvent.changeType == 4)) {

            // The event's object becomes the displayed story. Type 2 also carries the new body
            // text in content.
            storyInfo = (StoryInfo) changeEvent.memory;
            if (changeEvent.changeType == 2) {
                storyBody = (String) changeEvent.content;
            }

            // set photo visibility
            if (changeEvent.changeType == 3){
                // Type 3 clears the photo and hides the card, the spinner and the unavailable card
                // alike.
                photoInfo = null;
                ScreenUtil.hideViews(showPhotoCardView, imageProgressSpinner, imageUnavailableCard);
            }
            if (changeEvent.changeType == 4){
                storyInfo.setThumbMobileUrl(changeEvent.memory.getThumbMobileUrl());
                storyInfo.setThumbUrl(changeEvent.memory.getThumbUrl());
                // Type 4 with a PhotoInfo artifact shows that photo by the artifact's own id.
                // Without one, the photo is looked up again through the story.
                if (changeEvent.associatedArtifact != null && changeEvent.associatedArtifact instanceof PhotoInfo) {
                    photoInfo = (PhotoInfo) changeEvent.associatedArtifact;
                    showPhotoInfo((int) changeEvent.associatedArtifact.getMemoryId());
                } else {
                    retrievePhotoByStoryId((int) storyInfo.getMemoryId());
                }
            }
            // queued stories reload their content, others show the current data
            if(storyInfo != null && storyInfo.isQueued()) {
                getLoaderManager().restartLoader(LOADER_ID_STORY_CONTENT, null, storyContentLoaderCallbacks);
            } else {
                showData();
            }
        }
    }

    /**
     * Hides the spinner and writes the held data into whichever views exist. A null storyInfo
     * leaves the title, contributor and date alone, but the body is still written.
     */
    private void showData() {
        removeProgressSpinner();
        final View fragmentView = getView();

        if (fragmentView != null) {
            TextView titleView = fragmentView.findViewById(R.id.story_content_title);

            if (storyInfo != null) {
                if (titleView != null) {
                    titleView.setText(storyInfo.getTitle());
                }
                TextView contributorView = fragmentView.findViewById(R.id.story_content_contributor);
                // The contributor becomes a link only for a contactable agent. The agent is stored
                // as the view tag and read back at click time.
                if (contributorView != null && StringUtils.isNotEmpty(storyInfo.getUploaderName())) {
                    contributorView.setText(storyInfo.getUploaderName());
                    if (agent != null && agent.isContactable()) {
                        contributorView.setTag(agent);
                        contributorView.setTextColor(ContextCompat.getColor(contributorView.getContext(), R.color.link));
                        //noinspection Convert2Lambda
                        contributorView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Agent contactableAgent = (Agent) v.getTag();
                                if (contactableAgent != null) {
                                    // The message is built with the storyInfo held at click time,
                                    // which may be a story replaced by a later event.
                                    UserMessageActivity.startUserMessageActivity(
                                            getActivity(),
                                            UserMessageActivity.buildUserMessage(getActivity(), contactableAgent, storyInfo));
                                }
                            }
                        });
                    }
                }

                TextView dateView = fragmentView.findViewById(R.id.story_content_date);

                if (dateView != null) {
                    dateView.setText(DateUtility.getFsDateString(storyInfo.getUploadDatetime()));
                }
            }

            TextView contentView = fragmentView.findViewById(R.id.story_content_body);
            // An empty body leaves any text already shown in place.
            if (contentView != null && StringUtils.isNotEmpty(storyBody)) {
                contentView.setText(storyBody);
            }
        }
    }

    public PhotoInfo getPhotoInfo() {
        return photoInfo;
    }

    /**
     * Runs after each of the two loaders finishes, and passes only on the second of them,
     * whichever order they come in.
     */
    private void checkIfAllDataRetrieved(){
        if(storyRetrieved && agentRetrieved){
            showData();
            // enable share provider if story details retrieved and there a network is available
            if (shareActionProvider != null && getContext() != null && NetworkUtils.getInstance().canAccessNetwork(getContext())) {
                new SharingIntentSetter().execute();
            }
        }
    }

    private void showProgressSpinner() {
        final View fragmentView = getView();
        if (fragmentView != null && commonProgressSpinner != null) {
            commonProgressSpinner.setVisibility(View.VISIBLE);
        }
    }

    private void removeProgressSpinner() {
        final View fragmentView = getView();
        if (fragmentView != null && commonProgressSpinner != null) {
            commonProgressSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * Online, a plain thread fetches the full story and takes its first associated artifact when
     * it is a PhotoInfo; offline, the cached large thumbnail is used instead.
     */
    private void retrievePhotoByStoryId(final int storyFsId) {
        // display image fetch progress spinner
        ScreenUtil.showViews(showPhotoCardView, imageProgressSpinner);

        if (getContext() != null
                && NetworkUtils.getInstance().canAccessNetwork(getContext())) {
            // Server request needs to run in non-main thread
            final StoryViewFragment thisFragment = this;
            // The server calls here and in retrievePhotoInfo run on this thread, so any failure
            // path that touches views has to go back to the UI thread.
            new Thread(() -> {
                StoryInfo newStoryInfo = (StoryInfo) FSStoriesClient.getInstance().
                        retrieveMemoryById(StoryInfo.class, storyFsId, true);
                if(newStoryInfo != null) {
                    List<Memory> associatedAssets = newStoryInfo.getAssociatedArtifacts();
                    if (associatedAssets != null && associatedAssets.size() > 0 &&
                            associatedAssets.get(0) instanceof PhotoInfo) {
                        thisFragment.photoInfo = (PhotoInfo) associatedAssets.get(0);
                    }
                }
                // Runs even when no artifact was found. With photoInfo still null, showPhotoInfo
                // then looks up a photo using the story's id.
                thisFragment.showPhotoInfo(storyFsId);
            }).start();
        } else {
            new ImageFetchAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Returns early once the fragment is detached, because the photo routes need an activity for
     * their context.
     */
    private void showPhotoInfo(int memoryId) {
        FragmentActivity activityWrapper = getActivity();
        if (activityWrapper == null || !isAdded()) {
            return;
        }
        if (photoInfo == null) {
            retrievePhotoInfo(activityWrapper, memoryId);
        } else if (photoInfo.getMemoryId() != 0) {
            retrievePhotoInfo(activityWrapper);
        } else {
            showLocalPhoto();
        }
    }

    private void retrievePhotoInfo(@NonNull FragmentActivity activityWrapper) {
        // Fails only when the device URL is not cached and there is no connection. A cached photo
        // loads even offline, and the result comes back through onFullPhotoRetrieved or
        // onFullPhotoFailed.
        if(!CachedPhotoClient.getInstance().itemIsInCache(GraphicsUtil.getPhotoUrlForDevice(photoInfo)) &&
                !(GuardAgainstDisconnectedNetwork.getInstance().connectedToNetwork(getContext(), getFragmentManager()))){
            onFullPhotoFailed();
        } else {
            PhotoInfo[] photos = new PhotoInfo[]{photoInfo};
            new PhotoRetrieverAsyncTask(activityWrapper.getApplicationContext(), this).
                    executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, photos);
        }
    }

    private void retrievePhotoInfo(@NonNull FragmentActivity activityWrapper, int memoryId) {
        // Blocks on FSPhotosClient. It is reached only when photoInfo is null, which happens only
        // on the background thread started in retrievePhotoByStoryId.
        if(GuardAgainstDisconnectedNetwork.getInstance().connectedToNetwork(getContext(), getFragmentManager())) {
            // The field is overwritten even with null or a non-image result, so a later
            // showPhotoInfo call repeats this lookup.
            photoInfo = FSPhotosClient.getInstance().retrievePhotoInfoById(memoryId);
            // Only the IMAGE category is retrieved; any other category shows the unavailable card.
            if (photoInfo != null && "IMAGE".equals(photoInfo.getCategory())) {
                PhotoInfo[] photos = new PhotoInfo[]{photoInfo};
                new PhotoRetrieverAsyncTask(activityWrapper.getApplicationContext(), this).
                        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, photos);
            } else {
                onFullPhotoFailed();
            }
        } else {
            onFullPhotoFailed();
        }

    }

    /**
     * Show the image stored on the device within an expanded/scaled image view
     *
     * @param photo   the android bitmap that is the photo we are showing
     * @param desiredWidth  desired destination width
     */
    private void showModalImageDstHeight(Bitmap photo, int desiredWidth) {

        Activity activity = getActivity();
        if (activity == null || !isAdded()) {
            return;
        }

        // get screen so we know height
        Window window = activity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();

        // This is 60% of the window's height attribute, or of the display height when the attribute
        // is not a pixel size; a height of 2000 gives 1200.
        int windowHeight = attributes.height > 0
                ? attributes.height : activity.getResources().getDisplayMetrics().heightPixels;
        int desiredHeight = (int) (0.6 * windowHeight);

        // Cropping is chosen only when the width ratio is greater than the height ratio and is at
        // least 1. The fallback value 1 makes any photo taller than one pixel go to scaleToFit.
        float imageRatioW = desiredWidth / (float) photo.getWidth();
        float imageRatioH = desiredHeight / (float) photo.getHeight();
        float destHeight = imageRatioW > imageRatioH ? photo.getHeight() * imageRatioW : 1;

        // With a width of 1000 and a desired height of 1200, an 800x2000 photo gives ratios 1.25
        // and 0.6 and a destHeight of 2500, so it is cropped; a 2000x1000 photo gives 0.5 and 1.2,
        // so it is scaled to fit.
        if (photo.getHeight() > destHeight) {
            final Bitmap bitmap = GraphicsUtil.scaleToFit(photo, desiredWidth, desiredHeight);
            imagePreviewSampledScaledCrop.setImageBitmap(bitmap);

        } else {
            final Bitmap bitmap = GraphicsUtil.scaleCropToFit(photo, desiredWidth, desiredHeight);
            imagePreviewSampledScaledCrop.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onFullPhotoRetrieved(final PhotoItem photoItem, String source) {
        // A missing item or bitmap is treated the same as a failed retrieval.
        if (photoItem == null || photoItem.getPhoto() == null){
            onFullPhotoFailed();
            return;
        }

        try {
            // A width of 0 means the preview has not been laid out yet. Display waits for one
            // layout pass, and the listener removes itself so it runs only once.
            if (imagePreviewSampledScaledCrop.getWidth() == 0) {
                imagePreviewSampledScaledCrop.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ViewTreeObserver.OnGlobalLayoutListener listener = this;
                        imagePreviewSampledScaledCrop.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
                        // The click listener is set only once a photo is shown, so tapping the
                        // preview opens the viewer only when there is something to view.
                        imagePreviewSampledScaledCrop.setOnClickListener(StoryViewFragment.this);
                        displayPhotoRetrieved(photoItem.getPhoto());
                    }
                });
            } else {
                imagePreviewSampledScaledCrop.setOnClickListener(StoryViewFragment.this);
                displayPhotoRetrieved(photoItem.getPhoto());
            }
        } catch (OutOfMemoryError e){
            if(Fabric.isInitialized()) {
                Crashlytics.logException(new Error("OutOfMemoryError onFullPhotoRetrieved for view source: "
                        + e.getMessage()));
            }
            onFullPhotoFailed();
        }
    }

    private void displayPhotoRetrieved(final Bitmap bitmap){
        // When a modal can be shown, the bitmap is scaled to the preview's current width;
        // otherwise it is set as is. Either way the image spinner is hidden.
        if (ScreenUtil.canShowModal()){
            showModalImageDstHeight(bitmap, imagePreviewSampledScaledCrop.getWidth());
        } else {
            imagePreviewSampledScaledCrop.setImageBitmap(bitmap);
        }
        ScreenUtil.hideViews(imageProgressSpinner);
    }

    @Override
    public void onFullPhotoFailed() {
        FragmentActivity activityWrapper = getActivity();
        if (activityWrapper != null && isAdded()) {
            // Posted to the UI thread because this is also reached from the photo-lookup thread. A
            // detached fragment shows nothing.
            activityWrapper.runOnUiThread(() -> {
                // show image not available card
                ScreenUtil.hideViews(showPhotoCardView, imageProgressSpinner);
                ScreenUtil.showViews(imageUnavailableCard);
            });
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        Log.d(LOG_TAG, "view clicked: " + viewId);

        // Only the photo preview reacts; other clicks are just logged.
        if (viewId == R.id.view_image_preview) {
            launchPhotoViewerActivity();
        }
    }

    protected void launchPhotoViewerActivity() {
        // Opens the viewer only when photo info exists and the fragment is attached.
        if (photoInfo != null ) {
            Context context = getContext();
            if(context != null && this.isAdded()) {
                PhotoViewerActivity.launchPhotoViewerActivity(context,
                        this,
                        0,
                        photoInfo,
                        true,
                        0, null,
                        6725);
            }
        }
    }

    private void showLocalPhoto() {
        // Decoding waits for the next layout pass so the preview's real width is known and can be
        // passed to LocalPhotoAsyncTask.
        imagePreviewSampledScaledCrop.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                ViewTreeObserver.OnGlobalLayoutListener listener = this;

                // remove this listener so we only get one callback
                imagePreviewSampledScaledCrop.getViewTreeObserver().removeOnGlobalLayoutListener(listener);

                //source (this is where the stored bitmap is).
                new LocalPhotoAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        imagePreviewSampledScaledCrop.getWidth());
            }
        });
    }

    /**
     * Get a thumbnail dir in the app files directory
     *
     * @return a File
     */
    private File getThumbnailDir() {
        // mkdir's result is ignored; an existing directory leaves the returned path valid.
        File parent = AppConfig.getContext().getFilesDir();
        File dir = new File(parent.getPath(), "story_share_thumbnails");
        //noinspection ResultOfMethodCallIgnored
        dir.mkdir();
        return dir;
    }

    /**
     * Offline fallback that loads the story's large thumbnail through StoriesManager. An
     * OutOfMemoryError yields null and leads to the unavailable card.
     */
    private class ImageFetchAsyncTask extends AsyncTask<Void, Void, PhotoItem>{

        @Override
        protected PhotoItem doInBackground(Void... params) {
            PhotoItem photoItem = null;
            try {
                photoItem = StoriesManager.getInstance().getStoryImageLargeThumbnail(storyInfo, true);
            } catch (OutOfMemoryError e){
                if(Fabric.isInitialized()) {
                    Crashlytics.logException(new Error("OutOfMemoryError when attempting to showLocalPhoto for source: "
                            + e.getMessage()));
                }
            }

            return photoItem;
        }

        @Override
        protected void onPostExecute(PhotoItem photoItem) {
            if (photoItem != null && photoItem.getPhoto() != null){
                displayPhotoRetrieved(photoItem.getPhoto());
                // After a thumbnail loads, the unavailable card is hidden in case an earlier
                // attempt had shown it.
                ScreenUtil.hideViews(imageUnavailableCard, imageProgressSpinner);
                ScreenUtil.showViews(showPhotoCardView);
            } else {
                onFullPhotoFailed();
            }
        }
    }

    /**
     * Decodes the local file in photoInfo at the preview width passed in. A null photoInfo or an
     * OutOfMemoryError gives a null bitmap and the unavailable card.
     */
    private class LocalPhotoAsyncTask extends AsyncTask<Integer, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(Integer... widths) {
            Bitmap bitmap = null;
            try {
                if (photoInfo != null) {
                    bitmap = GraphicsUtil.decodeSampledBitmapFromFile(photoInfo.getFilePath(),
                            widths[0], 0, true, true);
                }
            } catch (OutOfMemoryError e){
                if(Fabric.isInitialized()) {
                    Crashlytics.logException(new Error("OutOfMemoryError when attempting to showLocalPhoto for source: "
                            + e.getMessage()));
                }
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null){

                displayPhotoRetrieved(bitmap);
                ScreenUtil.hideViews(imageUnavailableCard, imageProgressSpinner);
                ScreenUtil.showViews(showPhotoCardView);
            } else {
                onFullPhotoFailed();
            }
        }
    }

    /**
     * Builds the ACTION_SEND intent off the main thread and installs it on the share provider. It
     * returns null when the user cannot be logged in.
     */
    private class SharingIntentSetter extends AsyncTask<Void, Void, Intent> {

        @Override
        public Intent doInBackground(Void... params) {
            Intent intent = new Intent(Intent.ACTION_SEND);

            // We are sharing an image to go along with the link we need to include
            if (storyInfo.getThumbIconUrl() != null){

                PhotoItem photoItem = storiesMgr.getStoryImageIcon(storyInfo);

                // The story must have an image associated with it
                if (photoItem != null) {

                    File thumbnailDir = getThumbnailDir();
                    try {
                        // clean up any existing thumbs
                        File[] thumbList = thumbnailDir.listFiles();
                        for (File thumb : thumbList) {
                            FSLog.d(LOG_TAG, "Cleaning up old thumbnail: " + thumb.getPath());
                            //noinspection ResultOfMethodCallIgnored
                            thumb.delete();
                        }

                        // Each share writes a new temp file, which is then exposed to other apps
                        // through the FileProvider authority.
                        File thumb = File.createTempFile("story-photo", ".png", thumbnailDir);

                        FileOutputStream out = new FileOutputStream(thumb);
                        photoItem.getPhoto().compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.close();

                        Uri thumbUri = FileProvider.getUriForFile(getActivity(),
                                AppConfig.getProviderPackage(), thumb);

                        intent.setType("image/png");
                        intent.putExtra(Intent.EXTRA_STREAM, thumbUri);

                    } catch (IOException e) {
                        // A write failure is only logged; the intent still gets its text and
                        // subject but no stream.
                        FSLog.e(LOG_TAG, "Error creating thumbnail file", e);
                    }

                }
            } else {
                intent.setType("text/plain");
            }

            String link;

            FSUser user = FSUser.getInstance();
            try {
                // The story link and subject need a valid session, so an expired one triggers a
                // login first.
                if (user.isSessionInvalid()) {
                    user.loginUser();
                }
                link = MemoriesManager.getMemoryUrlForId(
                        AppConfig.getContext(),
                        R.string.memory_base_url,
                        storyInfo.getMemoryId());
                // The body string depends on whether the caller may edit the story, and it
                // receives the link as its format argument.
                int id = storyInfo.isEditableByCaller() ?
                        R.string.story_share_body_short_add : R.string.story_share_body_short_found;
                intent.putExtra(Intent.EXTRA_TEXT, AppConfig.getContext().getString(id, link));
                String displayName = FSUser.getInstance().getDisplayName();
                intent.putExtra(Intent.EXTRA_SUBJECT, AppConfig.getContext().getString(R.string.story_share_subject, displayName));
                return intent;
            } catch (LoginFailureException | NoNetworkException e) {
                FSLog.e(LOG_TAG, "Unable to log in user", e);
            }
            return null;

        }

                /**
                 * Runs on the main thread. A null intent leaves the provider with whatever intent
                 * it held before.
                 */
                @Override
        protected void onPostExecute(Intent intent) {
            super.onPostExecute(intent);
            // can be null if there is a login problem
            if (intent != null) {
                if (shareActionProvider != null) {
                    shareActionProvider.setShareIntent(intent);
                    //noinspection Convert2Lambda
                    shareActionProvider.setOnShareTargetSelectedListener(new ShareActionProvider.OnShareTargetSelectedListener() {
                        @Override
                        public boolean onShareTargetSelected(ShareActionProvider source, Intent chosenIntent) {
                            ComponentName component = chosenIntent.getComponent();
                            FSLog.i(LOG_TAG,"Story was shared"
                                    + (component == null ? "" : " via " + component.flattenToShortString()));
                            Analytics.tag("story share");
                            return false;
                        }
                    });
                }
            }
        }
    }
}
