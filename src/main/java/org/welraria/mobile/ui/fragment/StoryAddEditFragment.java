/*
 * Runs the screen for adding or editing a story: a title field, a body field and an optional photo
 * card, with a save menu entry that turns on only after an edit. The pid, story info, photo info
 * and dirty flag come from the arguments on first creation and from saved state after recreation.
 * For an existing story, the title is set at once and the body arrives later through a loader; the
 * text watchers are attached only after that fill, so loading never counts as an edit. A photo is
 * either decoded from a local file after layout or fetched by PhotoRetrieverAsyncTask. Its
 * callbacks post to the UI thread and switch between the photo, add-photo and image-unavailable
 * cards.
 */
package org.welraria.mobile.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.io.File;

import org.welraria.mobile.data.CachedPhotoClient;
import org.welraria.mobile.data.FSPhotosClient;
import org.welraria.mobile.data.StoryContentLoader;
import org.welraria.mobile.domain.PhotoInfo;
import org.welraria.mobile.domain.PhotoItem;
import org.welraria.mobile.domain.StoryContent;
import org.welraria.mobile.domain.StoryInfo;
import org.welraria.mobile.memories.ui.activity.SelectPhotoActivity;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.ui.activity.AgreementActivity;
import org.welraria.mobile.ui.activity.PhotoViewerActivity;
import org.welraria.mobile.utility.GraphicsUtil;
import org.welraria.mobile.utility.GuardAgainstDisconnectedNetwork;
import org.welraria.mobile.utility.PhotoRetrieverAsyncTask;
import org.welraria.mobile.utility.ScreenUtil;

/**
 * Acts as its own click listener, focus listener, photo retrieval listener and loader callback for
 * story content, so every one of these callbacks lands in this class.
 */
public class StoryAddEditFragment extends Fragment implements
        PhotoRetrieverAsyncTask.PhotoRetrieverListener,
        View.OnClickListener, View.OnFocusChangeListener, LoaderManager.LoaderCallbacks<StoryContent> {

    private static final String LOG_TAG = "FS Android - " + StoryAddEditFragment.class.toString();
    /**
     * Bundle key for the dirty flag; it is only written by onSaveInstanceState, so on first
     * creation from arguments the flag reads as false.
     */
    private static final String EDIT_IS_DIRTY = "EDIT_IS_DIRTY";
    /**
     * Preview height cap in dp; findViewsAndResources multiplies it by screen density, e.g. 150 at
     * density 2.0 becomes 300 px.
     */
    private static final int MAX_PHOTO_HEIGHT = 150;
    // Views
    private EditText editTextTitle;
    private EditText editTextBody;
    private FrameLayout addPhotoCardView;
    private FrameLayout showPhotoCardView;
    private FrameLayout imageUnavailableCardView;
    private ImageView imagePreviewSampledScaledCrop;
    private ViewGroup imageProgressSpinner;
    private ViewGroup commonProgressSpinner;
    /**
     * Exactly one of saveItem and saveItemDisabled is made visible by setMenuState; both stay null
     * until onCreateOptionsMenu runs.
     */
    private MenuItem saveItem;
    private MenuItem saveItemDisabled;
    // State variables
    private String pid = null;
    private StoryInfo storyInfo;
    /**
     * Set true by any text change after the watchers are attached and by photo removal; it is
     * saved and restored across recreation.
     */
    protected boolean dirty = false;
    protected PhotoInfo photoInfo;
    // Dimension
    private int photoMaxHeight;
    // Listeners
    private final TextWatcher titleTextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            dirty = true;
            setMenuState();
        }
    };
    /**
     * Same behavior as the title watcher, but for the body field.
     */
    private final TextWatcher bodyTextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            dirty = true;
            setMenuState();
        }
    };
    // Used to track the view with focus
    private View focusedView;

    /**
     * A null storyInfo makes the fragment treat the story as new: it runs no loader and attaches
     * the text watchers straight away.
     */
    public static StoryAddEditFragment createInstance(String pid, StoryInfo storyInfo, PhotoInfo photoInfo) {
        StoryAddEditFragment result = new StoryAddEditFragment();
        result.setArguments(createCommonBundle(pid, storyInfo, photoInfo));
        return result;
    }

    @NonNull
    protected static Bundle createCommonBundle(String pid, StoryInfo storyInfo, PhotoInfo photoInfo) {
        final Bundle result = new Bundle();
        result.putString("PID_KEY", pid);
        result.putSerializable("STORY_INFO_KEY", storyInfo);
        result.putSerializable("STORY_PHOTO_INFO_KEY", photoInfo);
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence, so after recreation the restored photo and dirty flag win
        // over the original arguments.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {
            pid = savedInstanceState.getString("PID_KEY");
            storyInfo = (StoryInfo) savedInstanceState.getSerializable("STORY_INFO_KEY");
            photoInfo = (PhotoInfo) savedInstanceState.getSerializable("STORY_PHOTO_INFO_KEY");
            dirty = savedInstanceState.getBoolean(EDIT_IS_DIRTY);
        }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_story, container, false);
        // Needed so onCreateOptionsMenu is called and the save entries exist.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        findViewsAndResources(view);
        // An existing story gets its title here; its body is filled later by onLoadFinished.
        if (storyInfo != null) {
            showPhotoPreview();
            editTextTitle.setText(storyInfo.getTitle());
        } else {
            showPhotoInfo();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only existing stories load content. initLoader with id 0 reuses a loader that survived
        // recreation rather than starting a new one.
        if (storyInfo != null) {
            LoaderManager loaderManager = getLoaderManager();
            loaderManager.initLoader(0, null, this);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs after onViewCreated. By the time the super call returns, the EditText has restored
        // its text, so attaching watchers afterwards keeps restored text from marking the story
        // dirty. Existing stories attach their watchers in onLoadFinished instead.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {
            storyInfo = (StoryInfo) savedInstanceState.getSerializable("STORY_INFO_KEY");
            if (storyInfo == null) {
                setEditTextChangeListeners();
            }
        }
    }

    @Override
    @NonNull
    public Loader<StoryContent> onCreateLoader(int id, Bundle args) {
        // Built from the storyInfo current at creation; it runs only when onActivityCreated found
        // storyInfo non-null.
        return new StoryContentLoader(getContext(), storyInfo);
    }
    @Override
    public void onLoadFinished(@NonNull Loader<StoryContent> loader, StoryContent data) {
        // The body is set before the watchers are attached, so filling it does not set dirty.
        editTextBody.setText(data.getStory());
        setEditTextChangeListeners();
    }

    @Override
    public void onLoaderReset(@NonNull Loader<StoryContent> loader) {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_save, menu);

        // Both ids come from menu_save; setMenuState relies on the pair to switch between them.
        saveItem = menu.findItem(R.id.menu_item_save);
        saveItemDisabled = menu.findItem(R.id.menu_item_save_disabled);

        // Hook up button click listener for enabled save menu item
        saveItem.getActionView().setOnClickListener(view -> {
            Activity activity = StoryAddEditFragment.this.getActivity();

            if (activity != null) {
                activity.onOptionsItemSelected(saveItem);
            }
        });
        // Applied right after inflation, because dirty may already be true from restored state.
        setMenuState();
    }

    private void findViewsAndResources(View view) {
        imageUnavailableCardView = view.findViewById(R.id.card_photo_view);
        TextView cardRemovePhotoAction = view.findViewById(R.id.card_remove_photo_action);
        cardRemovePhotoAction.setVisibility(View.VISIBLE);
        cardRemovePhotoAction.setOnClickListener(this);

        addPhotoCardView = view.findViewById(R.id.add_photo_card_view);
        addPhotoCardView.setOnClickListener(this);
        showPhotoCardView = view.findViewById(R.id.show_photo_card_view);

        imagePreviewSampledScaledCrop = view.findViewById(R.id.story_view_image_preview);

        // Tapping the preview opens the full viewer only for an existing story that is not queued.
        if (storyInfo != null && !storyInfo.isQueued()) {
            imagePreviewSampledScaledCrop.setOnClickListener(this);
        }

        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            photoMaxHeight = (int) (MAX_PHOTO_HEIGHT * ScreenUtil.getDensity(activity));
        }

        // Caps the preview at the pixel height worked out above.
        imagePreviewSampledScaledCrop.setMaxHeight(photoMaxHeight);

        TextView removePhotoAction = (TextView) view.findViewById(R.id.remove_photo_action);
        removePhotoAction.setOnClickListener(this);
        imageProgressSpinner = view.findViewById(R.id.image_progress_spinner);
        commonProgressSpinner = view.findViewById(R.id.common_progress_spinner);

        editTextTitle = view.findViewById(R.id.story_content_title);
        editTextBody = view.findViewById(R.id.story_content_body);
    }

    /**
     * Save is offered only when there is an unsaved change and both fields hold non-blank text.
     */
    private boolean isSaveEnabled() {
        return (isDirty() && isValidStory());
    }

    private void setEditTextChangeListeners() {
        // Set up listeners
        editTextTitle.addTextChangedListener(titleTextWatcher);
        editTextBody.addTextChangedListener(bodyTextWatcher);
    }

    /**
     * With a queued story, or one without a thumb URL, the local or add-photo path is used. With a
     * thumb URL and photo info, the photo is fetched through retrievePhotoById. It always returns
     * 0, which the caller ignores.
     */
    private int showPhotoPreview() {
        if (storyInfo != null && storyInfo.isQueued()) {
            showPhotoInfo();
        } else if (!(storyInfo == null || storyInfo.getThumbUrl() == null)) {
            if (photoInfo != null) {
                retrievePhotoById((int) photoInfo.getMemoryId());
            } else {
                showPhotoInfo();
            }
        } else {
            showPhotoInfo();
        }
        return 0;
    }

    public void setMenuState() {
        // The watchers can fire before the options menu is created, so this returns without doing
        // anything until both items exist and the fragment is attached.
        if ((isAdded() && saveItem != null) && saveItemDisabled != null) {
            boolean saveEnabled = isSaveEnabled();
            saveItem.setVisible(saveEnabled);
            saveItemDisabled.setVisible(!saveEnabled);
        }
    }

    @Override
    public void onDestroyView() {
        // Detaching the watchers and clearing the preview bitmap lets the old views and the scaled
        // bitmap be released with the destroyed view.
        super.onDestroyView();

        // Clean up listeners
        if (editTextTitle != null) {
            editTextTitle.removeTextChangedListener(titleTextWatcher);
        }
        if (editTextBody != null) {
            editTextBody.removeTextChangedListener(bodyTextWatcher);
        }

        // Clean up resources
        if (imagePreviewSampledScaledCrop != null) {
            imagePreviewSampledScaledCrop.setImageBitmap(null);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Uses the same keys as createCommonBundle, plus the dirty flag, so onCreate can restore
        // everything from one bundle.
        super.onSaveInstanceState(outState);
        outState.putString("PID_KEY", pid);
        outState.putSerializable("STORY_INFO_KEY", storyInfo);
        outState.putSerializable("STORY_PHOTO_INFO_KEY", photoInfo);
        outState.putBoolean(EDIT_IS_DIRTY, dirty);
    }

    private boolean isValidStory() {
        // Text is trimmed before the check, so a title of "  " counts as empty and disables save.
        return (!editTextTitle.getText().toString().trim().equals("") && !editTextBody.getText().toString().trim().equals(""));
    }

    public String getTitle() {
        // The title is returned trimmed, while the body is returned exactly as typed.
        return editTextTitle.getText().toString().trim();
    }

    public String getBody() {
        return editTextBody.getText().toString();
    }

    private void showPhotoInfo() {
        // With no photo, only the add-photo card is shown.
        if (photoInfo == null) {
            ScreenUtil.showViews(addPhotoCardView);
        } else {
            // We wait until the view tree has been rendered and the size is known
            // so that we can programmatically retrieve a properly scaled bitmap
            imagePreviewSampledScaledCrop.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    imagePreviewSampledScaledCrop.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (photoInfo.getFilePath() != null && new File(photoInfo.getFilePath()).exists()) {
                        loadFileImage(photoInfo);
                    } else {
                        loadFSImage(photoInfo);
                    }
                }
            });
        }
    }

    /**
     * Shows the photo card with its spinner, then does the lookup on a new thread because the
     * photo-info request is a blocking network call. Each failure branch calls onFullPhotoFailed,
     * which posts its view changes to the UI thread.
     */
    private void retrievePhotoById(int photoId) {
        ScreenUtil.showViews(showPhotoCardView, imageProgressSpinner);
        // Get the default photo of the pid using a new thread so we don't create more than one
        // network request on the same thread.
        Thread retrievePhotoInfoThread = new Thread(() -> {
            FragmentActivity activity = StoryAddEditFragment.this.getActivity();
            if (activity != null && isAdded()) {
                // Without photo info, the info is first fetched by id, and only the IMAGE category
                // goes on to the bitmap retrieval.
                if (photoInfo == null) {
                    if (GuardAgainstDisconnectedNetwork.getInstance().connectedToNetwork(StoryAddEditFragment.this.getContext(), StoryAddEditFragment.this.getFragmentManager())) {
                        photoInfo = FSPhotosClient.getInstance().retrievePhotoInfoById(photoId);
                        if (photoInfo != null && "IMAGE".equals(photoInfo.getCategory())) {
                            new PhotoRetrieverAsyncTask(
                                    activity.getApplicationContext(),
                                    StoryAddEditFragment.this
                            ).executeOnExecutor(
                                    AsyncTask.THREAD_POOL_EXECUTOR,
                                    photoInfo
                            );
                        } else {
                            onFullPhotoFailed();
                        }
                    } else {
                        onFullPhotoFailed();
                    }
                } else if (CachedPhotoClient.getInstance().itemIsInCache(GraphicsUtil.getPhotoUrlForDevice(photoInfo))
                        || GuardAgainstDisconnectedNetwork.getInstance().connectedToNetwork(getContext(), StoryAddEditFragment.this.getFragmentManager())) {
                    PhotoRetrieverAsyncTask photoRetrieverAsyncTask = new PhotoRetrieverAsyncTask(
                            activity.getApplicationContext(),
                            StoryAddEditFragment.this
                    );
                    photoRetrieverAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, photoInfo);
                } else {
                    onFullPhotoFailed();
                }

            }
        });
        retrievePhotoInfoThread.start();

    }

    protected void launchPhotoViewerActivity() {
        // Does nothing when there is no photo, or when the fragment has no context or is detached.
        if (photoInfo != null) {
            Context context = this.getContext();
            if (context != null && isAdded()) {
                PhotoViewerActivity.launchPhotoViewerActivity(
                        context,
                        this,
                        0,
                        photoInfo,
                        true,
                        0,
                        null,
                        6725);
            }
        }
    }

    public PhotoInfo getPhotoInfo() {
        return photoInfo;
    }

    public boolean isDirty() {
        return dirty;
    }

    /**
     * Does not refresh the save entry; callers must call setMenuState for the menu to reflect the
     * change.
     */
    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void loadFSImage(PhotoInfo photoInfo) {
        // Stores the argument even when it is null. If the image is neither cached nor reachable,
        // the warning variant of the network check runs and the visible cards stay as they were.
        this.photoInfo = photoInfo;
        if (photoInfo != null) {
            FragmentActivity activity = getActivity();
            if (activity != null && isAdded()) {
                if (CachedPhotoClient.getInstance().itemIsInCache(GraphicsUtil.getPhotoUrlForDevice(photoInfo)) || GuardAgainstDisconnectedNetwork.getInstance().connectedToNetworkWithWarning(activity, getFragmentManager())) {
                    ScreenUtil.showViews(showPhotoCardView, imageProgressSpinner);
                    ScreenUtil.hideViews(addPhotoCardView, imageUnavailableCardView);
                    PhotoRetrieverAsyncTask photoRetrieverAsyncTask = new PhotoRetrieverAsyncTask(activity.getApplicationContext(), StoryAddEditFragment.this);
                    photoRetrieverAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, photoInfo);
                }
            }
        }
    }

    public void loadFileImage(PhotoInfo photoInfo) {
        // Shows the spinner at once and decodes after the next layout pass, so the preview width
        // is known for sampling.
        this.photoInfo = photoInfo;
        ScreenUtil.showViews(showPhotoCardView, imageProgressSpinner);
        ScreenUtil.hideViews(addPhotoCardView, imageUnavailableCardView);

        // Make sure image is not null, then load it into the view
        imagePreviewSampledScaledCrop.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                imagePreviewSampledScaledCrop.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                showLocalPhoto();
            }
        });
    }

    private void showLocalPhoto() {
        try {
            // Assign photo to UI
            if (photoInfo != null) {
                // Samples the file down to the preview width and the pixel height cap before
                // decoding, to limit memory use.
                Bitmap photo = GraphicsUtil.decodeSampledBitmapFromFile(
                        photoInfo.getFilePath()
                        , imagePreviewSampledScaledCrop.getWidth()
                        , photoMaxHeight, true
                        , true);

                if (photo != null) {
                    // If the preview has not been measured yet, the add-photo card width is used
                    // instead.
                    int width = imagePreviewSampledScaledCrop.getWidth() > 0
                            ? imagePreviewSampledScaledCrop.getWidth()
                            : addPhotoCardView.getWidth();
                    Bitmap croppedScaledPhoto = GraphicsUtil.scaleCropToFit(
                            photo,
                            width,
                            photoMaxHeight);
                    imagePreviewSampledScaledCrop.setImageBitmap(croppedScaledPhoto);
                    ScreenUtil.hideViews(addPhotoCardView, imageUnavailableCardView, imageProgressSpinner);
                    if (focusedView != null) {
                        focusedView.requestLayout();
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            if (Fabric.isInitialized()) {
                Crashlytics.logException(new Error("OutOfMemoryError when attempting to showLocalPhoto for source: " + e.getMessage()));
            }
            onFullPhotoFailed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_photo_card_view) {
            // The photo picker starts only once the submitter agreement has been accepted; the
            // picker's result goes to the hosting activity.
            if (getActivity() != null && AgreementActivity.checkSubmitterAgreementAccepted(getActivity(), null, 1002)) {
                startImageAcquire(pid, 1001);
            }
        } else if (id == R.id.story_view_image_preview) {
            launchPhotoViewerActivity();
        } else if (id == R.id.card_remove_photo_action || id == R.id.remove_photo_action) {
            // Removing the photo counts as an edit. It clears photoInfo and the bitmap, brings
            // back the add-photo card and refreshes the save entry.
            dirty = true;
            photoInfo = null;
            imagePreviewSampledScaledCrop.setImageBitmap(null);
            ScreenUtil.hideViews(showPhotoCardView, imageUnavailableCardView, imageProgressSpinner);
            ScreenUtil.showViews(addPhotoCardView);
            setMenuState();
        }
    }

    /***
     * Implementation for PhotoRetrieverListener
     */
    @Override
    public void onFullPhotoRetrieved(PhotoItem photo, String source) {
        // May be called off the UI thread, so all view work is posted with runOnUiThread. If the
        // photo or its bitmap is null, nothing changes.
        if ((photo != null && photo.getPhoto() != null)) {
            try {
                FragmentActivity activity = getActivity();
                if (activity != null && isAdded()) {
                    activity.runOnUiThread(() -> {
                        // Here the add-photo card width is tried first and the preview width
                        // second, which is the reverse of the order in showLocalPhoto.
                        int width = addPhotoCardView.getWidth() > 0
                                ? addPhotoCardView.getWidth()
                                : imagePreviewSampledScaledCrop.getWidth();
                        Bitmap croppedScaledPhoto = GraphicsUtil.scaleCropToFit(
                                photo.getPhoto(),
                                width,
                                photoMaxHeight);
                        imagePreviewSampledScaledCrop.setImageBitmap(croppedScaledPhoto);
                        ScreenUtil.hideViews(addPhotoCardView, imageUnavailableCardView, imageProgressSpinner);
                        ScreenUtil.showViews(showPhotoCardView);
                        if (focusedView != null) {
                            focusedView.requestLayout();
                        }
                    });
                }
            } catch (OutOfMemoryError e) {
                if (Fabric.isInitialized()) {
                    Crashlytics.logException(new Error("OutOfMemoryError onFullPhotoRetrieved edit source: " + e.getMessage()));
                }
                onFullPhotoFailed();
            }

        }
    }

    @Override
    public void onFullPhotoFailed() {
        // It is called from the retrieval thread and the task, so the card changes are posted to
        // the UI thread; when detached it does nothing.
        FragmentActivity activity = getActivity();
        if (activity != null && isAdded()) {
            activity.runOnUiThread(() -> {
                ScreenUtil.hideViews(showPhotoCardView, addPhotoCardView, imageProgressSpinner);
                ScreenUtil.showViews(imageUnavailableCardView);
            });
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Keeps only the view that currently has focus; losing focus clears it.
        if (hasFocus) {
            focusedView = v;
        } else {
            focusedView = null;
        }
    }

    public void showProgressSpinner() {
        // Posts to the UI thread, so it can be called from any thread; it does nothing when the
        // fragment is detached.
        final Activity activity = this.getActivity();
        if (activity != null && isAdded()) {
            activity.runOnUiThread(() -> commonProgressSpinner.setVisibility(View.VISIBLE));
        }
    }

    public void removeProgressSpinner() {
        // The counterpart of showProgressSpinner, with the same threading and detached behavior.
        final Activity activity = this.getActivity();
        if (activity != null && isAdded()) {
            activity.runOnUiThread(() -> commonProgressSpinner.setVisibility(View.GONE));
        }
    }

    public void startImageAcquire(String pid, int requestCode) {
        final Activity activity = getActivity();

        if (activity != null) {
            // Starts the picker from the activity, so the activity, not this fragment, receives
            // the result for requestCode.
            activity.startActivityForResult(SelectPhotoActivity.getImageAcquireIntent(activity, pid, requestCode, true), requestCode);
        }
    }
}
