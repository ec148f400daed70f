/*
 * Shows the user's uploaded photos in a staggered grid with pull-to-refresh, an empty-state panel
 * and a menu action for adding a photo. PhotoFetcher loads the uploads through PhotosManager on a
 * background thread, merges in queued photos, then refills the adapter's list and picks which
 * empty-state views to show. A fetch starts after the first layout pass (once the column width is
 * known), after a swipe refresh clears the caches, and on each PhotoListChangedEvent from
 * EventBus. The adapter sizes each placeholder from the photo's aspect ratio and columnWidthPx,
 * then loads thumbnails on the fragment's own thread pool, which it shares with thumbnail prefetch
 * tasks.
 */
package org.welraria.mobile.memories.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.context.AppConfig;
import org.welraria.mobile.data.CachedMemoryTagListClient;
import org.welraria.mobile.data.CachedPhotoClient;
import org.welraria.mobile.data.CachedPhotoListClient;
import org.welraria.mobile.data.CachedTaggedPersonListClient;
import org.welraria.mobile.data.CachedThumbnailPhotosClient;
import org.welraria.mobile.domain.PhotoInfo;
import org.welraria.mobile.domain.PhotoList;
import org.welraria.mobile.events.PhotoListChangedEvent;
import org.welraria.mobile.manager.PedigreeManagerBase;
import org.welraria.mobile.manager.PhotosManager;
import org.welraria.mobile.manager.SettingsManagerFactory;
import org.welraria.mobile.memories.R;
import org.welraria.mobile.memories.ui.activity.SelectPhotoActivity2;
import org.welraria.mobile.ui.activity.AgreementActivity;
import org.welraria.mobile.ui.activity.PhotoViewerActivity2;
import org.welraria.mobile.utility.AsyncThumbnailRetriever;
import org.welraria.mobile.utility.DoubleClickGuard;
import org.welraria.mobile.utility.FSLog;
import org.welraria.mobile.utility.GuardAgainstDisconnectedNetwork;

public class PhotosFragment extends Fragment {

    /**
     * Class.toString() yields "class " followed by the full class name, so the tag carries that
     * prefix.
     */
    private static final String LOG_TAG = "FS Android - " + PhotosFragment.class.toString();

    /**
     * Runs both the thumbnail loads started by AsyncThumbnailRetriever and the cache prefetches in
     * downloadPortraitThumbnail; it is created in onCreateView and shut down in onDestroy.
     */
    private ThreadPoolExecutor portraitThreadExecutor;
    private SwipeRefreshLayout swipeRefreshLayout;
    PhotosManager photosManager = PhotosManager.getInstance();
    private TextView emptyListTopText;
    private View emptyListBottomText;
    private View emptyListPhoto;
    private View spinner;
    private View emptyPhotoListContainer;
    /**
     * Stays 100 until widthObtained replaces it with the fragment width divided by the span count;
     * it sets placeholder bitmap sizes and is passed to the thumbnail loader.
     */
    private int columnWidthPx = 100;
    private RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        // Twenty threads with a queue capped at 128; once the queue is full, DiscardOldestPolicy
        // drops the oldest waiting task, so the most recently bound cells keep their loads. With
        // core timeout allowed, idle threads exit after one second.
        portraitThreadExecutor = new ThreadPoolExecutor(20, 20,
                1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(128),
                new ThreadPoolExecutor.DiscardOldestPolicy());
        portraitThreadExecutor.allowCoreThreadTimeOut(true);

        return inflater.inflate(R.layout.photos_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration lets onEvent receive PhotoListChangedEvent; it is paired with the
        // unregister in onDestroyView.
        EventBus.getDefault().register(this);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.photos_swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Emptying all five caches makes the following fetch reload instead of reusing
                // cached data. The tagging cache is refilled in parallel and PhotoFetcher does not
                // wait for it; PhotoFetcher.onPostExecute turns off the refresh indicator.
                CachedPhotoClient.getInstance().clearCache();
                CachedPhotoListClient.getInstance().clearCache();
                CachedThumbnailPhotosClient.getInstance().clearCache();
                CachedTaggedPersonListClient.getInstance().clearCache();
                CachedMemoryTagListClient.getInstance().clearCache();
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        PedigreeManagerBase.getInstance().populateTaggingCache();
                        return null;
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                new PhotoFetcher().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });

        swipeRefreshLayout.setColorSchemeResources(R.color.green_10);

        // Sets the distance the refresh indicator must be pulled before a refresh is initiated.
        swipeRefreshLayout.setDistanceToTriggerSync(getResources().getInteger(R.integer.swipe_refresh_offset_distance));

        recyclerView = (RecyclerView) view.findViewById(R.id.photos_recycler_view);

        // The cast expects the layout to supply a StaggeredGridLayoutManager; GAP_HANDLING_NONE
        // keeps items from being moved between spans to close gaps.
        if (recyclerView.getLayoutManager() != null) {
            ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        }
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(new PhotosListAdapter());
        }

        emptyPhotoListContainer = view.findViewById(R.id.empty_list_layout);
        spinner = view.findViewById(R.id.photosGridSpinner);
        emptyListTopText = (TextView) view.findViewById(R.id.empty_list_text_top);
        emptyListBottomText = view.findViewById(R.id.empty_list_text_bottom);
        emptyListPhoto = view.findViewById(R.id.empty_list_graphic);
        // Checks the submission agreement off the UI thread and stores only a true result, so the
        // new-photo action can skip AgreementActivity.
        new FetchAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // setup a view tree observer so we can get the width for the columns of the grid
        final View myView = getView();
        if (myView != null) {
            // The listener removes itself on its first callback, so widthObtained runs at most
            // once per registration; below API 16 only the older removeGlobalOnLayoutListener
            // exists. A width of 0 skips the fetch.
            getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT < 16) {
                        getView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    int fragmentWidth = myView.getWidth();
                    if (fragmentWidth > 0) {
                        widthObtained(fragmentWidth);
                    }
                }
            });
        }

    }

    private void widthObtained(final int fragmentWidth) {
        // For example, a width of 1080 with 3 spans gives 360 px; integer division drops any
        // remainder.
        columnWidthPx = fragmentWidth / ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
        showProgressSpinner();
        // The first list load happens here rather than in onViewCreated, so the placeholders are
        // sized with the real column width.
        new PhotoFetcher().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onDestroy() {
        if (portraitThreadExecutor != null) {
            // shutdownNow interrupts running thumbnail tasks and drops queued ones.
            portraitThreadExecutor.shutdownNow();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        Log.d(LOG_TAG, "onCreateOptionsMenu");
        inflater.inflate(R.menu.photos_actions, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            // Without an accepted agreement, AgreementActivity is started from the host activity
            // with request code 1002, so that activity receives the result; otherwise the photo
            // picker opens directly.
            case R.id.action_new_photo:
                FSLog.d(LOG_TAG, "new photo, agreement accepted = " + SettingsManagerFactory.getInstance().isSubmitterAgreementAccepted());
                if (!SettingsManagerFactory.getInstance().isSubmitterAgreementAccepted()) {
                    Intent intent = new Intent(getActivity(), AgreementActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    getActivity().startActivityForResult(intent, 1002);
                } else {
                    showPhotoDialog(getActivity());
                }
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * Static so it can be called without a fragment instance; a null activity does nothing.
     * Request code 1001 is also sent as the REQUEST_TYPE_KEY extra, and the result goes to the
     * activity.
     */
    public static void showPhotoDialog(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, SelectPhotoActivity2.class);
            intent.putExtra("REQUEST_TYPE_KEY", 1001);
            intent.putExtra("FS_SAVE_OPTION", false);
            activity.startActivityForResult(intent, 1001);
        }
    }

    /**
     * The invalidation runs on whichever thread posted the event; the spinner and the new fetch
     * are started on the UI thread, since views must only be touched there.
     */
    public void onEvent(PhotoListChangedEvent event) {
        FSLog.d(LOG_TAG, "got photo list changed event");
        photosManager.invalidateMyPhotoUploadList();
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showProgressSpinner();
                    new PhotoFetcher().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            });
        } else {
            FSLog.e(LOG_TAG, "**** error activity is null, can't update photo list");
        }
    }

    protected void showProgressSpinner() {
        if (spinner != null) {
            spinner.setVisibility(View.VISIBLE);
        }
    }

    protected void removeProgressSpinner() {
        if (spinner != null) {
            spinner.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the list that PhotoFetcher clears and refills; getAdapterList returns that same list
     * object, not a copy.
     */
    public class PhotosListAdapter extends RecyclerView.Adapter<ImageViewHolder> {

        private CachedThumbnailPhotosClient cachedThumbnailPhotosClient = CachedThumbnailPhotosClient.getInstance();

        /**
         * Decoded once per adapter and used for any photo whose width or height is 0.
         */
        private Bitmap mPlaceHolderBitmap = BitmapFactory.decodeResource(
                AppConfig.getContext().getResources(), R.drawable.ft_empty);

        private ArrayList<PhotoInfo> items = new ArrayList<PhotoInfo>();

        ArrayList<PhotoInfo>  getAdapterList() {
            return items;
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.photo_item, parent, false);
            return new ImageViewHolder(layoutView);
        }

        @Override
        public void onBindViewHolder(ImageViewHolder holder, int position) {

            // Title cases: a non-blank title is shown in the title color; no title on a photo that
            // isn't queued shows the add-title prompt; a queued photo with no title shows blank
            // text.
            if (items != null && position < items.size()) {
                PhotoInfo pi = items.get(position);
                if (StringUtils.isNotBlank(pi.getTitle())) {
                    holder.imageTitle.setTextColor(ContextCompat.getColor(holder.imageTitle.getContext(), R.color.photo_title_text));
                    holder.imageTitle.setText(pi.getTitle());
                } else if (!pi.isQueued()) {
                    holder.imageTitle.setTextColor(ContextCompat.getColor(holder.imageTitle.getContext(), R.color.photo_add_title_text));
                    holder.imageTitle.setText(R.string.photo_viewer_add_photo_title);
                } else {
                    holder.imageTitle.setText("");
                }

                Bitmap bmp;
                // Reserves the cell height before the thumbnail arrives: an 800x600 photo gives a
                // ratio of 1.333, so with a 360 px column the ALPHA_8 (one byte per pixel) bitmap
                // is 360x270.
                if (pi.getWidth() != 0 && pi.getHeight() != 0) {
                    float widthOverHeight = (float) pi.getWidth() / (float) pi.getHeight();
                    Bitmap.Config conf = Bitmap.Config.ALPHA_8;
                    int height = (int) (columnWidthPx / widthOverHeight);
                    bmp = Bitmap.createBitmap(columnWidthPx, height, conf);
                } else {
                    bmp = mPlaceHolderBitmap;
                }

                holder.imageView.setImageBitmap(bmp);

                // The sized bitmap is passed as the placeholder shown while loading; the load runs
                // on the shared pool and is sized to the column width.
                AsyncThumbnailRetriever.loadBitmap(pi, holder.imageView, holder.imageView.getResources(), bmp, false,
                        portraitThreadExecutor, columnWidthPx);

                // Fetch the thumbnail into the cache if it isn't there yet.
                downloadPortraitThumbnail(pi);
            } else {
                // A position past the end of the list gets a blank cell and schedules a full
                // rebind to bring the grid back in line with the list.
                holder.imageView.setImageBitmap(mPlaceHolderBitmap);
                holder.imageTitle.setText("");
                postNotifyDataSetChanged();
            }

        }

        /**
         * Posted instead of called directly because RecyclerView throws if it is notified while it
         * is binding or computing a layout; the no-argument Handler uses the current thread's
         * looper, which is the UI thread during binding.
         */
        private void postNotifyDataSetChanged() {
            Runnable notifyRunnable = new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            };
            new Handler().post(notifyRunnable);
        }

        @Override
        public int getItemCount() {
            return (items == null) ? 0 : items.size();
        }

        /*  Download the thumbnail of this photo in the background when it is not already cached. */
        private void downloadPortraitThumbnail(final PhotoInfo photoInfo) {

            // Skips photos with null info, a null thumbnail URL, or a URL already in the cache.
            if (photoInfo != null && photoInfo.getThumbUrl() != null && !cachedThumbnailPhotosClient.itemIsInCache(photoInfo.getThumbUrl())) {
                AsyncTask<PhotoInfo, Void, Void> backgroundTask = new AsyncTask<PhotoInfo, Void, Void>() {
                    @Override
                    protected Void doInBackground(PhotoInfo... params) {
                        // Runs only when exactly one PhotoInfo was passed, which is what the
                        // single-argument executeOnExecutor below supplies.
                        if (params != null && params.length == 1) {
                            photosManager.getPhotoThumbnail(params[0]);
                        }
                        return null;
                    }
                };

                backgroundTask.executeOnExecutor(portraitThreadExecutor, photoInfo);
            }
        }

    }

    /**
     * Tapping a cell opens PhotoViewerActivity2 at that cell's adapter position.
     */
    private class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView imageTitle;
        ImageView imageView;

        ImageViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            imageTitle = (TextView) itemView.findViewById(R.id.photoItemTextView);
            imageView = (ImageView) itemView.findViewById(R.id.photoImageView);
        }

        @Override
        public void onClick(View v) {
            // Drops taps that arrive sooner than DoubleClickGuard's minimum interval.
            if(DoubleClickGuard.minimumClickIntervalElapsed()) {
                final Context context = imageTitle.getContext();
                if (context != null) {
                    Intent intent = new Intent(context, PhotoViewerActivity2.class);
                    intent.putExtra("PHOTO_INDEX_KEY", getAdapterPosition());
                    // The full list is sent only when there are fewer than 200 items; above that,
                    // the viewer gets only the index and the list key. The fragment's
                    // startActivityForResult sends request code 6723 back to this fragment.
                    if (recyclerView.getAdapter().getItemCount() < 200) {
                        intent.putExtra("PHOTO_LIST_KEY", ((PhotosListAdapter) recyclerView.getAdapter()).getAdapterList());
                    }
                    intent.putExtra("PHOTO_LIST_KEY_KEY", "MY_PHOTO_UPLOADS_KEY");
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivityForResult(intent, 6723);
                }
            }
        }
    }

    /**
     * Loads the uploads in the background and applies them to the grid on the UI thread.
     */
    public class PhotoFetcher extends AsyncTask<Void, Void, PhotoList> {

        @Override
        protected PhotoList doInBackground(Void... voids) {

            // A null list or null photo list is replaced with an empty one, so onPostExecute can
            // call size() without null checks. The list that is returned is the photo list as it
            // stands after addOrRemoveQueuedPhotos.
            PhotoList photoList = photosManager.getMyUploads();
            if (photoList == null) {
                photoList = new PhotoList();
                photoList.setPhotos(new ArrayList<PhotoInfo>());
            } else if (photoList.getPhotos() == null) {
                photoList.setPhotos(new ArrayList<PhotoInfo>());
            }

            photosManager.addOrRemoveQueuedPhotos(photoList.getPhotos());
            return photoList;
        }

        @Override
        protected void onPostExecute(PhotoList photoList) {
            // Skips all view updates when the fragment is no longer attached. The adapter's
            // existing list is cleared and refilled in place.
            if (getActivity() != null) {
                ((PhotosListAdapter) recyclerView.getAdapter()).getAdapterList().clear();
                ((PhotosListAdapter) recyclerView.getAdapter()).getAdapterList().addAll(photoList.getPhotos());
                // Empty and offline: show the offline message and hide the graphic and the bottom
                // text. Empty and online: show the container as it is. Non-empty: hide the
                // container.
                if (photoList.getPhotos().size() == 0 && !GuardAgainstDisconnectedNetwork.getInstance().connectedToNetwork()) {
                    emptyPhotoListContainer.setVisibility(View.VISIBLE);
                    emptyListTopText.setText(getActivity().getString(R.string.offline_memories_list_message));
                    emptyListPhoto.setVisibility(View.INVISIBLE);
                    emptyListBottomText.setVisibility(View.GONE);
                } else if (photoList.getPhotos().size() == 0) {
                    emptyPhotoListContainer.setVisibility(View.VISIBLE);
                } else {
                    emptyPhotoListContainer.setVisibility(View.GONE);
                }
                // After the data change, hides the spinner and ends any swipe-refresh indicator.
                recyclerView.getAdapter().notifyDataSetChanged();
                removeProgressSpinner();
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Reads the agreement state through PhotosManager off the UI thread and writes it into the
     * settings on the UI thread.
     */
    private class FetchAsyncTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(final Void... params) {
            return photosManager.isSubmissionAgreementAccepted();
        }

        @Override
        protected void onPostExecute(final Boolean newSubmissionAgreementAccepted) {
            // Only a true result is written, so a false result leaves the stored setting as it
            // was.
            if (newSubmissionAgreementAccepted) {
                FSLog.d(LOG_TAG, "setting submissionAgreement to true");
                SettingsManagerFactory.getInstance().setSubmitterAgreementAccepted(true);
            }
        }
    }
}
