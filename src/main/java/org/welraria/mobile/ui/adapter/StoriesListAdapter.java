/*
 * Binds a list of stories to RecyclerView rows, each showing a title, a description and an image
 * loaded in the background. Binding sets the texts and then starts an image load through
 * StoryInfoPhotoRetrieverAsyncTask wrapped in an AsyncDrawable. Until the image arrives, a blank
 * bitmap sized from the story or its first artifact stands in. Tapping a row opens the story view
 * activity, unless the device is offline and the story is neither queued nor cached, in which case
 * a dialog says it cannot be shown.
 */
package org.welraria.mobile.ui.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.context.AppConfig;
import org.welraria.mobile.data.CachedStoryContentClient;
import org.welraria.mobile.domain.PhotoInfo;
import org.welraria.mobile.domain.StoryInfo;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.utility.Analytics;
import org.welraria.mobile.utility.AsyncDrawable;
import org.welraria.mobile.utility.NetworkUtils;
import org.welraria.mobile.utility.StoryInfoPhotoRetrieverAsyncTask;

/**
 * A data adapter that serves as a delegate and data source for a recycler view list of {@link
 * StoryInfo} objects.
 */
public class StoriesListAdapter extends RecyclerView.Adapter<StoriesListAdapter.StoryInfoViewHolder> {

    /**
     * Binding and clicks read this list by position, and getItemCount reports its size.
     */
    private ArrayList<StoryInfo> adapterList = new ArrayList<>();

    @Override
    public StoryInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.stories_list_item, parent, false);
        return new StoryInfoViewHolder(layoutView);
    }

    /**
     * Returns the list itself, not a copy, so callers that change it change the rows; RecyclerView
     * shows the change only after one of the adapter's notify methods is called.
     */
    public ArrayList<StoryInfo> getAdapterList() {
        return adapterList;
    }

    @Override
    public void onBindViewHolder(final StoryInfoViewHolder vh, int position) {

        StoryInfo si = adapterList.get(position);

        vh.title.setText(si.getTitle()); // Set title
        vh.description.setText(si.getDescription()); // Set description

        Bitmap placeHolderBitmap = null;

        // A new load starts only when the ImageView exists and AsyncDrawable.cancelDownloaderTask
        // returns true for it; otherwise the view is left as it is.
        if (vh.photo != null && AsyncDrawable.cancelDownloaderTask(vh.photo)) {
            // A story with a thumbnail URL or at least one associated artifact gets a background
            // load; one with neither gets a fixed blank strip instead.
            if (StringUtils.isNotBlank(si.getThumbUrl())
                    || (si.getAssociatedArtifacts() != null
                    && si.getAssociatedArtifacts().size() > 0)) {
                // The placeholder is sized from the first artifact when there is one, otherwise
                // from the story's own size; if neither size is known, the placeholder stays null
                // and the AsyncDrawable gets no bitmap.
                if (si.getAssociatedArtifacts() != null && si.getAssociatedArtifacts().size() > 0) {
                    PhotoInfo pi = si.getAssociatedArtifacts().get(0);
                    if (pi != null) {
                        placeHolderBitmap = getPlaceholderBitmap(pi.getWidth(), pi.getHeight());
                    }
                } else if (si.getWidth() > 0 && si.getHeight() > 0) {
                    placeHolderBitmap = getPlaceholderBitmap(si.getWidth(), si.getHeight());
                }
                StoryInfoPhotoRetrieverAsyncTask storyInfoPhotoRetrieverAsyncTask = new StoryInfoPhotoRetrieverAsyncTask(vh.photo, si);
                vh.photo.setImageDrawable(new AsyncDrawable(vh.photo.getResources(), placeHolderBitmap, storyInfoPhotoRetrieverAsyncTask));
                // The shared thread pool lets several row images load at once rather than one
                // after another.
                storyInfoPhotoRetrieverAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                // This is a 1024 by 1 placeholder, which takes 1024 bytes with ALPHA_8.
                vh.photo.setImageBitmap(getPlaceholderBitmap(1024, 1));
            }
        }
    }

    /**
     * Returns an ALPHA_8 bitmap of one byte per pixel, or null when either side is zero or
     * negative; for example, 400 by 300 uses 120000 bytes, while 0 by 300 gives null.
     */
    private Bitmap getPlaceholderBitmap(int width, int height) {
        Bitmap placeHolderBitmap;
        Bitmap.Config conf = Bitmap.Config.ALPHA_8; // see other conf types
        if (width > 0 && height > 0) {
            placeHolderBitmap = Bitmap.createBitmap(width, height, conf);
        } else {
            placeHolderBitmap = null;
        }
        return placeHolderBitmap;
    }

    @Override
    public int getItemCount() {
        return adapterList.size();
    }

    class StoryInfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView title;
        TextView description;
        ImageView photo;

        public StoryInfoViewHolder(View convertView) {
            super(convertView);

            convertView.setOnClickListener(this);

            title = (TextView) convertView.findViewById(org.welraria.mobile.shared.R.id.story_item_title);
            description = (TextView) convertView.findViewById(org.welraria.mobile.shared.R.id.story_item_description);
            photo = (ImageView) convertView.findViewById(R.id.story_item_image);
        }


        @Override
        public void onClick(View view) {
            boolean openStory = true;
            StoryInfo si = adapterList.get(getAdapterPosition());

            // Offline, a story opens only if it is queued or its URL is in the story content
            // cache; online it always opens.
            if (!NetworkUtils.getInstance().canAccessNetwork()) {
                final CachedStoryContentClient cachedStoryContentClient = CachedStoryContentClient.getInstance();
                if (!si.isQueued() && !cachedStoryContentClient.itemIsInCache(si.getUrl())) {
                    openStory = false;
                }
            }

            if (openStory) {
                showStory(si);
            } else {
                // Unable to open the content if the user has no network access and no cache for the story content.
                new AlertDialog.Builder(photo.getContext())
                        .setTitle(R.string.unable_to_download_story)
                        .setMessage(R.string.connect_to_view_story)
                        .setNeutralButton(R.string.ok, null)
                        .create()
                        .show();
            }
        }

        /**
         * Does nothing when the context or the story is null. The story is sent both whole and as
         * its pid, and CLEAR_TOP closes any activities above an existing instance of the target in
         * the task.
         */
        void showStory(StoryInfo storyInfo) {
            if (photo.getContext() != null && storyInfo != null) {
                Analytics.tag("view story");
                Intent intent = new Intent(photo.getContext(), AppConfig.getFsSharedObjectFactory().getStoryViewActivityClass());
                intent.putExtra("STORY_INFO_KEY", storyInfo);
                intent.putExtra("PID_KEY", storyInfo.getPid());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                photo.getContext().startActivity(intent);
            }
        }
    }
}
