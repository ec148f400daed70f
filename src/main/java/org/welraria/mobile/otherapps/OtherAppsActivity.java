/*
 * Shows a list of other apps supplied by OtherAppsViewModel and, when a row is tapped, passes that
 * app's package name to StoreUtil.launchApp. On creation the layout is bound, the list is
 * registered for clicks, and then the view model's LiveData is observed and a refresh is requested
 * with the device's three-letter language code. Each non-empty list emission replaces the adapter,
 * while an empty one goes to the network guard instead. Rows are built by the nested ArrayAdapter,
 * which reuses recycled views and the holders cached on them.
 */
package org.welraria.mobile.otherapps;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.signature.ObjectKey;

import java.util.List;
import java.util.Locale;

import org.welraria.mobile.otherapps.model.OtherApp;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.shared.databinding.ActivityOtherAppsBinding;
import org.welraria.mobile.shared.databinding.ActivityOtherAppsListItemBinding;
import org.welraria.mobile.ui.activity.InteractionActionBarActivity;
import org.welraria.mobile.utility.Analytics;
import org.welraria.mobile.utility.GlideApp;
import org.welraria.mobile.utility.GuardAgainstDisconnectedNetwork;
import org.welraria.mobile.utility.StoreUtil;

public class OtherAppsActivity extends InteractionActionBarActivity implements AdapterView.OnItemClickListener {

    private ActivityOtherAppsBinding binding;

    private OtherAppsAdapter otherAppsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOtherAppsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        configSubNavActionBar(getString(R.string.other_apps_menu_item));
        binding.otherAppListView.setOnItemClickListener(this);
        observeViewModels();
    }

    private void observeViewModels() {
        final OtherAppsViewModel otherAppsViewModel = new ViewModelProvider(this).get(OtherAppsViewModel.class);
        // Null emissions are ignored. An empty list is passed to the network guard check rather
        // than shown, and any earlier adapter stays in place.
        otherAppsViewModel.getOtherAppsLiveData().observe(this, otherApps -> {
            if (otherApps != null) {
                if (otherApps.isEmpty()) {
                    GuardAgainstDisconnectedNetwork.getInstance(OtherAppsActivity.this).connectedToNetwork(getSupportFragmentManager(), true);
                } else {
                    // A fresh adapter is built for each emission, so otherAppsAdapter matches the
                    // list on screen when onItemClick reads it.
                    otherAppsAdapter = new OtherAppsAdapter(this, otherApps);
                    binding.otherAppListView.setAdapter(otherAppsAdapter);
                }
            }
        });
        // For an English default locale the code passed is "eng".
        otherAppsViewModel.updateOtherApps(Locale.getDefault().getISO3Language());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's Up button closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks that arrive before the first non-empty list has set an adapter are ignored.
        if (otherAppsAdapter != null) {
            OtherApp otherApp = otherAppsAdapter.getItem(position);
            if (otherApp != null) {
                Analytics.tagObsolete("Other Apps", "app", otherApp.getPackageName());
                StoreUtil.launchApp(this, otherApp.getPackageName());
            }
        }
    }

    static class OtherAppsAdapter extends ArrayAdapter<OtherApp> {

        OtherAppsAdapter(@NonNull Context context, @NonNull List<OtherApp> otherAppsList) {
            super(context, R.layout.activity_other_apps_list_item, otherAppsList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ActivityOtherAppsListItemBinding binding;
            // A recycled row is rebound to its existing views. Only a null convertView inflates a
            // new row, and it is left unattached so the ListView can add it.
            if (convertView != null) {
                binding = ActivityOtherAppsListItemBinding.bind(convertView);
            } else {
                binding = ActivityOtherAppsListItemBinding.inflate(LayoutInflater.from(getContext()), parent, false);
            }

            OtherAppsViewHolder otherAppsViewHolder;
            // The holder is created once per inflated row and stored in its root tag, so recycled
            // rows cast it back instead of looking up their views again.
            if (convertView == null) {
                otherAppsViewHolder = new OtherAppsViewHolder(binding);
                binding.getRoot().setTag(otherAppsViewHolder);
            } else {
                otherAppsViewHolder = (OtherAppsViewHolder)binding.getRoot().getTag();
            }

            OtherApp otherApp = getItem(position);
            if (otherApp != null) {
                otherAppsViewHolder.appDisplayName.setText(otherApp.getName());
                // Using lruTime as the Glide signature gives a changed lruTime a new cache key, so
                // an updated icon is loaded instead of the cached one.
                GlideApp.with(otherAppsViewHolder.appIcon)
                    .load(otherApp.getIcon())
                    .signature(new ObjectKey(otherApp.getLruTime()))
                    .into(otherAppsViewHolder.appIcon);
            }
            return binding.getRoot();
        }

        /**
         * Caches the icon and title views of one row layout.
         */
        static class OtherAppsViewHolder {
            final ImageView appIcon;
            final TextView appDisplayName;

            OtherAppsViewHolder(ActivityOtherAppsListItemBinding binding) {
                this.appIcon = binding.otherAppIconImage;
                this.appDisplayName = binding.otherAppMenuTitle;
            }
        }
    }
}
