/*
 * Shows a modal screen listing nine fixed apps, each with an icon and a name, and opens the one
 * the user taps. onCreate builds the list, wraps it in OtherAppsAdapter and registers the activity
 * as the click listener. onItemClick looks up the tapped row in that same adapter, tags an
 * analytics event with the entry's label and asks StoreUtil to launch the entry's package. The
 * home arrow finishes the activity.
 */
package org.welraria.mobile.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.welraria.mobile.shared.R;
import org.welraria.mobile.utility.Analytics;
import org.welraria.mobile.utility.ScreenUtil;
import org.welraria.mobile.utility.StoreUtil;

/**
 * Activity for showing a list of other apps the user can launch.
 */
@SuppressWarnings({"StaticNonFinalField", "CanBeFinal"})
public class OtherAppsActivity extends InteractionActionBarActivity implements AdapterView.OnItemClickListener {

    // Package names for apps
    public static final String APP_PACKAGE_TREE = "org.welraria.mobile";
    // Public, unlike the other package names; neither of these two is among the entries built in
    // getOtherAppsInfoList.
    public static final String APP_PACKAGE_MEMORIES = "org.welraria.mobile.memories";
    private static final String APP_PACKAGE_BIBLE_VIDEOS = "org.lds.biblevideos";
    private static final String APP_PACKAGE_BOOK_OF_MORMON = "org.lds.bom";
    private static final String APP_PACKAGE_GOSPEL_LIBRARY = "org.lds.ldssa";
    private static final String APP_PACKAGE_LDS_MUSIC = "org.lds.ldsmusic";
    private static final String APP_PACKAGE_LDS_TOOLS = "org.lds.ldstools";
    private static final String APP_PACKAGE_LDS_YOUTH = "org.lds.yth";
    private static final String APP_PACKAGE_MORMON_CHANNEL = "org.lds.mormonchannel.client.android";
    private static final String APP_PACKAGE_MO_TAB_CHOIR = "org.lds.motab";
    private static final String APP_PACKAGE_LDS_DOCTRINAL_MASTERY = "org.lds.sm";
    // Analytics labels; a list entry's label is sent as the "app" attribute when that entry is
    // tapped.
    private static final String ATTR_BIBLE_VIDEOS = "Bible Videos";
    private static final String ATTR_BOOK_OF_MORMON = "Book of Mormon";
    private static final String ATTR_GOSPEL_LIBRARY = "Gospel Library";
    private static final String ATTR_LDS_MUSIC = "LDS Music";
    private static final String ATTR_LDS_TOOLS = "LDS Tools";
    private static final String ATTR_LDS_YOUTH = "LDS Youth";
    private static final String ATTR_MORMON_CHANNEL = "Mormon Channel";
    private static final String ATTR_MO_TAB_CHOIR = "Mormon Tabernacle Choir";
    private static final String ATTR_SCRIPTURE_MASTERY = "LDS Doctrinal Mastery";
    private static final String ATTR_MEMORIES = "WelraRia - Memories";
    private static final String ATTR_TREE = "WelraRia - Tree";

    // Set in onCreate; onItemClick checks it for null before reading the tapped entry.
    private OtherAppsAdapter otherAppsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Called before super.onCreate and setContentView. It is an overridable hook, and
        // subclasses replace it to change how the window is presented.
        showAsModal();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_apps);
        setSupportActionBar();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icon_arrow_back);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            ScreenUtil.setActionBarTitle(actionBar, getString(R.string.other_apps_menu_item), this);
        }

        // The adapter is kept in a field so that onItemClick resolves a position against the same
        // entries shown on screen.
        ListView listView = (ListView) findViewById(R.id.other_app_list_view);
        otherAppsAdapter = new OtherAppsAdapter(this, getOtherAppsInfoList());
        listView.setAdapter(otherAppsAdapter);
        listView.setOnItemClickListener(this);

    }

    protected void showAsModal() {
        ScreenUtil.showAsModal(this);
    }

    /**
     * Populates the list of items to use for apps the user can jump to.
     *
     * @return List of items that will be used for apps that can be launched.
     */
    private List<OtherAppsInfo> getOtherAppsInfoList() {

        // Entries appear in the order they are added. Each pairs drawable and string resources
        // with the package to launch and its analytics label.
        final List<OtherAppsInfo> appsInfoList = new ArrayList<>();

        appsInfoList.add(new OtherAppsInfo(
                R.drawable.app_bible_videos, R.string.other_app_bible_videos,
                APP_PACKAGE_BIBLE_VIDEOS, ATTR_BIBLE_VIDEOS));
        appsInfoList.add(new OtherAppsInfo(
                R.drawable.app_book_of_mormon, R.string.other_app_book_of_mormon,
                APP_PACKAGE_BOOK_OF_MORMON, ATTR_BOOK_OF_MORMON));
        appsInfoList.add(new OtherAppsInfo(
                R.drawable.app_gospel_library, R.string.other_app_gospel_library,
                APP_PACKAGE_GOSPEL_LIBRARY, ATTR_GOSPEL_LIBRARY));
        appsInfoList.add(new OtherAppsInfo(
                R.drawable.app_lds_music, R.string.other_app_lds_music,
                APP_PACKAGE_LDS_MUSIC, ATTR_LDS_MUSIC));
        appsInfoList.add(new OtherAppsInfo(
                R.drawable.app_lds_tools, R.string.other_app_lds_tools,
                APP_PACKAGE_LDS_TOOLS, ATTR_LDS_TOOLS));
        appsInfoList.add(new OtherAppsInfo(
                R.drawable.app_lds_youth, R.string.other_app_lds_youth,
                APP_PACKAGE_LDS_YOUTH, ATTR_LDS_YOUTH));
        appsInfoList.add(new OtherAppsInfo(
                R.drawable.app_mormon_channel, R.string.other_app_mormon_channel,
                APP_PACKAGE_MORMON_CHANNEL, ATTR_MORMON_CHANNEL));
        appsInfoList.add(new OtherAppsInfo(
                R.drawable.app_mormon_tab_choir, R.string.other_app_mormon_tab_choir,
                APP_PACKAGE_MO_TAB_CHOIR, ATTR_MO_TAB_CHOIR));
        appsInfoList.add(new OtherAppsInfo(
                R.drawable.app_lds_doctrinal_mastery, R.string.other_app_lds_doctrinal_mastery,
                APP_PACKAGE_LDS_DOCTRINAL_MASTERY, ATTR_SCRIPTURE_MASTERY));

        return appsInfoList;

    }

    // Inner class, so each instance holds its activity; each OtherAppsInfo item becomes one row.
    class OtherAppsAdapter extends ArrayAdapter<OtherAppsInfo> {
        OtherAppsAdapter(Context context, List<OtherAppsInfo> items) {
            // getView inflates this same layout id directly, so the two must stay in step.
            super(context, R.layout.activity_other_apps_list_item, items);
        }

        @NonNull
        @Override
        public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
            OtherAppsViewHolder holder;

            // A recycled row already carries its holder in the tag, so the view lookups run only
            // when a row is first inflated. requireNonNull throws NullPointerException if no
            // inflater service comes back.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) Objects.requireNonNull(getContext().
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE));
                convertView = inflater.inflate(R.layout.activity_other_apps_list_item, parent, false);
                holder = new OtherAppsViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (OtherAppsViewHolder) convertView.getTag();
            }

            OtherAppsInfo appsInfo = getItem(position);

            // A null item leaves the row showing whatever text and icon it last displayed.
            if (appsInfo != null) {
                holder.appDisplayName.setText(getContext().getString(appsInfo.appNameResourceId));
                holder.appIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), appsInfo.drawableResourceId));
            }

            return convertView;

        }

        /**
         * Holder for the list item views.
         */
        class OtherAppsViewHolder {
            /**
             * Found once per inflated row by the constructor below and reused for every later
             * bind.
             */
            final ImageView appIcon;
            final TextView appDisplayName;

            OtherAppsViewHolder(View itemView) {
                appIcon = itemView.findViewById(R.id.other_app_icon_image);
                appDisplayName = itemView.findViewById(R.id.other_app_menu_title);
            }

        }
    }

    // Immutable description of one row: resources for display, a package for launching and a label
    // for analytics.
    class OtherAppsInfo {
        final int drawableResourceId;
        final int appNameResourceId;
        final String appPackageName;
        final String analyticsAttrAppName;

        OtherAppsInfo(int drawableResourceId, int appNameResourceId, String appPackageName, String analyticsAttrAppName) {
            this.drawableResourceId = drawableResourceId;
            this.appNameResourceId = appNameResourceId;
            this.appPackageName = appPackageName;
            this.analyticsAttrAppName = analyticsAttrAppName;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home and closes the screen; any
        // other item goes to the base class.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (otherAppsAdapter != null) {
            // position indexes the adapter's list, which keeps the order from
            // getOtherAppsInfoList.
            final OtherAppsInfo appsInfo = otherAppsAdapter.getItem(position);
            if (appsInfo != null) {
                // The tap is tagged before StoreUtil.launchApp is called for the entry's package.
                Analytics.tag(this, "Other Apps", "app", appsInfo.analyticsAttrAppName);
                StoreUtil.launchApp(this, appsInfo.appPackageName);
            }
        }
    }

}
