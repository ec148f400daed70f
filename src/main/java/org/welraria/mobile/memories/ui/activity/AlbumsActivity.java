/*
 * Shows albums from AlbumsViewModel in a RecyclerView grid, with a floating add button,
 * pull-to-refresh and an empty-list message. Nothing is bound until the grid first lays out with a
 * non-zero width. At that point widthObtained divides the width by the span count into
 * recyclerViewGridSpan, which is used for thumbnail loading, and only then starts observing the
 * album LiveData. Each emission builds a new adapter and updates the empty-list message. Tapping a
 * row opens AlbumViewActivity, and the button's single item opens the add-album screen when the
 * network is connected.
 */
package org.welraria.mobile.memories.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

import org.welraria.mobile.domain.Album;
import org.welraria.mobile.domain.wrapper.AlbumWrapper;
import org.welraria.mobile.memories.AlbumsViewModel;
import org.welraria.mobile.memories.R;
import org.welraria.mobile.memories.databinding.ActivityAlbumsBinding;
import org.welraria.mobile.memories.databinding.AlbumAdapterListItemBinding;
import org.welraria.mobile.ui.components.fab.FsFloatingActionButton;
import org.welraria.mobile.utility.Analytics;
import org.welraria.mobile.utility.DoubleClickGuard;
import org.welraria.mobile.utility.GlideBitmapLoader;
import org.welraria.mobile.utility.GuardAgainstDisconnectedNetwork;
import org.welraria.mobile.utility.ScreenUtil;

public class AlbumsActivity extends NavigationActivity implements FsFloatingActionButton.OnClickListener {
    private static final String LOG_TAG = "FS Android - " + AlbumsActivity.class.toString();

    public ActivityAlbumsBinding binding;

    /**
     * Per-column width in pixels passed to the thumbnail loader; 100 is only a placeholder, since
     * the adapter is first created after widthObtained has replaced it.
     */
    private int recyclerViewGridSpan = 100;
    private AlbumsViewModel viewModel;


    /**
     * The ViewHolder for the list
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final AlbumAdapterListItemBinding binding;

        ViewHolder(AlbumAdapterListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The row's root view handles its own clicks, so the whole cell opens the album.
            binding.getRoot().setOnClickListener(this);
        }

        void bind(AlbumWrapper data) {
            binding.setData(data);
            // Applies the binding at once rather than on the next frame, so the row shows the new
            // album's data before its thumbnail load starts.
            binding.executePendingBindings();
        }

        /**
         * Click opens the album
         */
        @Override
        public void onClick(View view) {
            // Rapid repeated taps within the guard's minimum interval are dropped, so one tap
            // cannot launch the album screen twice.
            if (!DoubleClickGuard.minimumClickIntervalElapsed()) {
                return;
            }
            Log.d(LOG_TAG, "launch album: " + binding.getData().albumId);
            Intent intent = new Intent(binding.getRoot().getContext(), AlbumViewActivity.class);
            // AlbumViewActivity reads the album id and title from these two extras.
            intent.putExtra("ALBUM_ID_KEY", binding.getData().albumId);
            intent.putExtra("DISPLAY_NAME", binding.getData().name);
            startActivity(intent);
            Analytics.tag(binding.getRoot().getContext(), "memories: album", "action", "open");
        }
    }

    /**
     * The list adapter
     */
    private class AlbumListAdapter extends RecyclerView.Adapter<ViewHolder> {
        final List<AlbumWrapper> albumList = new ArrayList<>();

        AlbumListAdapter(List<Album> albums) {
            // Only albums with a server id are listed
            for (Album album : albums) {
                // Albums whose albumId is zero or negative are dropped, so getItemCount can be
                // smaller than the list the view model supplied.
                if (album.albumId > 0) {
                    albumList.add(AlbumWrapper.from(album));
                }
            }
        }

        /**
         * Create the view holder for the list
         */
        @Override
        public @NonNull
        ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new ViewHolder(AlbumAdapterListItemBinding.inflate(inflater, parent, false));
        }

        /**
         * Bind the album data to the view
         */
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            AlbumWrapper albumWrapper = albumList.get(position);
            holder.bind(albumWrapper);

            // Loads the square thumbnail into the row image with empty_album as the fallback
            // drawable, passing the column width computed in widthObtained.
            GlideBitmapLoader.loadBitmap(
                    albumWrapper.thumbSquareUrl,
                    holder.binding.projectCardImageThumb,
                    R.drawable.empty_album,
                    null,
                    true,
                    recyclerViewGridSpan,
                    true);
        }

        @Override
        public int getItemCount() {
            return albumList.size();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAlbumsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Scoped to this activity, so the same view model and its LiveData survive configuration
        // changes.
        viewModel = new ViewModelProvider(this).get(AlbumsViewModel.class);

        configMainNavActionBar();
        setFabItems();

        final View myView = binding.recyclerView;
        // Wait for layout to get the width of the list view
        myView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int mylistViewWidth = myView.getWidth();
                        // Early layout passes can report zero width, so the listener stays
                        // attached until a real width arrives and then removes itself so
                        // widthObtained runs only once.
                        if (mylistViewWidth > 0) {
                            myView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            widthObtained(mylistViewWidth);
                        }
                    }
                }
        );

        // The refresh spinner follows the view model's busy state, which covers both
        // swipe-triggered and other fetches.
        viewModel.isBusy().observe(this, isBusy -> {
            binding.albumsSwipeRefresh.setRefreshing(isBusy);
        });

        ScreenUtil.setupSwipeContainer(binding.albumsSwipeRefresh.getContext(), binding.albumsSwipeRefresh);
        binding.albumsSwipeRefresh.setOnRefreshListener(() -> {
            // With no connection no fetch starts and the busy state never changes, so the spinner
            // that the swipe gesture showed must be stopped here.
            if (!GuardAgainstDisconnectedNetwork.getInstance(this).connectedToNetworkWithWarning(getSupportFragmentManager())) {
                binding.albumsSwipeRefresh.setRefreshing(false);
                return;
            }
            viewModel.fetchAlbums(true);
        });
    }

    /**
     * For example, a width of 1080 with a 3-span grid gives 360 per column. If the layout manager
     * is null, the albums are never observed and the list stays empty. Each LiveData emission
     * replaces the adapter wholesale instead of updating the existing one.
     */
    private void widthObtained(float width) {
        GridLayoutManager layoutManager = (GridLayoutManager)binding.recyclerView.getLayoutManager();
        if(layoutManager != null) {
            int spanCount = layoutManager.getSpanCount();
            recyclerViewGridSpan = (int)width / spanCount;
            viewModel.getAlbumsLiveData().observe(this, (albums) -> {
                binding.recyclerView.setAdapter(new AlbumListAdapter(albums));
                // Must run after setAdapter, because it reads the adapter that was just set to
                // decide whether the list is empty.
                makeInstructionTextVisible();
            });
        }
    }

    /**
     * Make the empty album list instructions visible and populate it, or else hide it
     */
    private void makeInstructionTextVisible() {
        // A null adapter hides the message; only an adapter that exists and has zero rows shows
        // it.
        AlbumListAdapter adapter = (AlbumListAdapter) binding.recyclerView.getAdapter();
        if (adapter != null && adapter.getItemCount() == 0) {
            binding.emptyListInstructionTextContainer.getRoot().setVisibility(View.VISIBLE);
            binding.emptyListInstructionTextContainer.instructionText.setText(R.string.album_list_empty);
        } else {
            binding.emptyListInstructionTextContainer.getRoot().setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-highlights the Albums drawer entry on every resume, because another screen may have
        // changed the checked item.
        binding.navigationDrawerList.setCheckedItem(R.id.nav_item_albums);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.albums_menu_item);
    }

    @Override
    protected DrawerLayout getDrawerLayout() {
        return binding.navigationDrawerLayout;
    }

    @Override
    protected NavigationView getNavigationView() {
        return binding.navigationDrawerList;
    }

    /**
     * Registers this activity as the click listener and installs exactly one item, which is why
     * onClick only handles position 0.
     */
    private void setFabItems() {
        binding.addButton.addOnClickListener(this);

        List<FsFloatingActionButton.Item> items = new ArrayList<>();
        items.add(new FsFloatingActionButton.Item(R.drawable.add_album, -1, true));

        binding.addButton.setItems(items);
        binding.addButton.setVisibility(View.VISIBLE);
        // The button keeps its own hidden flag, which is kept in step with the visibility change
        // above.
        binding.addButton.isHidden = false;

        // Scale the button in over 150 milliseconds,
        // using (0.45, 0.45) of the button as the pivot point.
        Animation scale = new ScaleAnimation(
                0.1F,1.0F,
                0.1F,1.0F,
                Animation.RELATIVE_TO_SELF,0.45F,
                Animation.RELATIVE_TO_SELF,0.45F);
        // The button grows from 10% to full size in both directions.
        scale.setDuration(150);
        binding.addButton.startAnimation(scale);
    }

    @Override
    public void onClick(int position) {
        // Ignore this event if less than minimum time has elapsed since the last click event
        // This prevents multiple dialogs from being launched by rapid button clicks
        if (!DoubleClickGuard.minimumClickIntervalElapsed()) {
            return;
        }

        // Only position 0, the single add item, has an action; any other position is ignored.
        switch (position) {
            case 0:
                // Add new Album
                if (GuardAgainstDisconnectedNetwork.getInstance(this).connectedToNetworkWithWarning(getSupportFragmentManager())) {
                    // Opening the add screen is skipped when there is no network, and the guard
                    // shows its own warning instead.
                    AlbumAddUpdateActivity.startAddActivity(this, null);
                }
        }
    }
}
