/*
 * Base for the drawer-based memories screens. Subclasses supply the drawer, navigation view and
 * title. This class toggles the drawer from the home button and closes it on back, and on back
 * from Albums, Archive or Recently Deleted it returns to MemoriesActivity. Drawer item picks start
 * the matching screen unless it is already showing. Sign-out either logs out at once or first asks
 * for confirmation when sync items are pending. Logout requests arrive as EventBus events, and the
 * activity is registered with the bus from onCreate until onDestroy.
 */
package org.welraria.mobile.memories.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.PreferenceManager;

import com.google.android.material.navigation.NavigationView;

import org.welraria.mobile.events.AutoLogoutEvent;
import org.welraria.mobile.events.LogoutEvent;
import org.welraria.mobile.manager.SyncManager;
import org.welraria.mobile.memories.R;
import org.welraria.mobile.memories.ui.dialog.HelpMenuDialog;
import org.welraria.mobile.security.FSUser;
import org.welraria.mobile.ui.activity.BaseLauncherActivityKt;
import org.welraria.mobile.ui.activity.InteractionActionBarActivity;
import org.welraria.mobile.utility.AbstractConfirmDialog;
import org.welraria.mobile.utility.Analytics;
import org.welraria.mobile.utility.GuardAgainstDisconnectedNetwork;
import org.welraria.mobile.utility.StoreUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class NavigationActivity extends InteractionActionBarActivity implements NavigationView.OnNavigationItemSelectedListener, SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Package id handed to StoreUtil.launchApp when the family tree drawer item is chosen.
     */
    public static final String APP_PACKAGE_TREE = "org.welraria.mobile";

    /**
     * May return null; every use below checks for null before touching the drawer.
     */
    protected abstract DrawerLayout getDrawerLayout();

    protected abstract String getActivityTitle();

    /**
     * Read in onPostCreate rather than onCreate, because subclasses set up their view binding only
     * after calling super.onCreate, so asking earlier would find no binding yet.
     */
    protected abstract NavigationView getNavigationView();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);

        // Paired with the unregister in onDestroy; without this the two Subscribe handlers below
        // would never receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        NavigationView navView = getNavigationView();
        if (navView != null) {
            navView.setNavigationItemSelectedListener(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button toggles the drawer when there is one. Without a drawer only
        // SettingsActivity treats it as close, and other screens fall through to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            if (getDrawerLayout() != null) {
                if (getDrawerLayout().isDrawerOpen(Gravity.START))
                    getDrawerLayout().closeDrawer(Gravity.START);
                else
                    getDrawerLayout().openDrawer(Gravity.START);

                return true;
            } else if (this instanceof SettingsActivity) {
                finish();

                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes priority: the first back press only closes it.
        if (getDrawerLayout() != null && getDrawerLayout().isDrawerOpen(Gravity.START)) {
            getDrawerLayout().closeDrawer(Gravity.START);
        } else if( this instanceof AlbumsActivity
                   || this instanceof ArchiveActivity
                   || this instanceof RecentlyDeletedActivity) {

            // When the back button is pressed, go to the root activity (My Memories)
            Intent intent = new Intent(this, MemoriesActivity.class);
            // With CLEAR_TOP, an existing MemoriesActivity in the task is brought back and the
            // activities above it are finished, instead of a new copy being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Each screen entry checks the current activity type so choosing the screen already shown
        // only closes the drawer.
        switch (item.getItemId()) {
            case R.id.nav_item_find:
                if( !(this instanceof MemoriesFindActivity) ) {
                    startActivity(new Intent(this, MemoriesFindActivity.class));
                }
                break;
            case R.id.nav_item_my_memories:
                if( !(this instanceof MemoriesActivity) ) {
                    Intent intent = new Intent(this, MemoriesActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                }
                break;
            case R.id.nav_item_albums:
                if( !(this instanceof AlbumsActivity) ) {
                    startActivity(new Intent(this, AlbumsActivity.class));
                }
                break;
            case R.id.nav_item_archive:
                if( !(this instanceof ArchiveActivity) ) {
                    Analytics.tagObsolete("memories: archive", "action", "open");
                    startActivity(new Intent(this, ArchiveActivity.class));
                }
                break;
            case R.id.nav_item_recently_deleted:
                if( !(this instanceof RecentlyDeletedActivity) ) {
                    Analytics.tagObsolete("memories: deleted", "action", "open");

                    // Recently deleted requires network connectivity
                    if(GuardAgainstDisconnectedNetwork.getInstance(this).connectedToNetworkWithWarning(getSupportFragmentManager())) {
                        // With no connection the guard shows a warning, the drawer is closed, and
                        // returning false tells the NavigationView not to mark this item as
                        // selected.
                        startActivity(new Intent(this, RecentlyDeletedActivity.class));
                    } else {
                        if (getDrawerLayout() != null) {
                            getDrawerLayout().closeDrawer(Gravity.START);
                        }
                        return false;
                    }
                }
                break;
            case R.id.nav_item_family_tree:
                Analytics.tagObsolete("memories: tree");
                StoreUtil.launchApp(this, APP_PACKAGE_TREE);
                break;
            case R.id.action_sign_out:

                // Warn before signing out if there is data waiting to be synchronized
                SyncManager syncManager = SyncManager.getInstance(this);
                // Pending sync items would be left behind by signing out, so the user must confirm
                // through SignoutWarningDialog; otherwise logout happens immediately.
                if(syncManager.syncItemsAvailable()) {
                    SignoutWarningDialog dialog = new SignoutWarningDialog();
                    dialog.show(getSupportFragmentManager(), "SignOutWarningAlert");
                }else {
                    logoutUser(null);
                }
                break;
            case R.id.action_help:
                HelpMenuDialog helpMenuDialog = new HelpMenuDialog();
                helpMenuDialog.show(getSupportFragmentManager(), "HelpMenuDialogAlert");
                break;
            case R.id.action_settings:
              startActivity (new Intent(this, SettingsActivity.class));
              break;
        }

        // Every path that reaches here closes the drawer and reports the item as handled,
        // including ids not listed in the switch.
        if (getDrawerLayout() != null) {
            getDrawerLayout().closeDrawer(Gravity.START);
        }

        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread (AutoLogoutEvent event) {
        // Auto logout is acted on only while credentials are still set, so a repeated event after
        // logout does not redirect again.
        if (FSUser.getInstance(this).isCredentialsSet()) {
            logoutUser(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread (LogoutEvent event) {
        // Posted by SignoutWarningDialog after the user confirms sign-out.
        logoutUser(null);
    }

    private void logoutUser(AutoLogoutEvent event) {
        // Clears the user session first, then sends the app back to LauncherActivity.
        FSUser.getInstance(this).logoutUser();
        BaseLauncherActivityKt.redirectToLauncherActivity(this, LauncherActivity.class);
    }

    protected void configMainNavActionBar() {
        // Uses the sub-navigation action bar setup with this screen's title and replaces its up
        // arrow with the menu icon, since the home button opens the drawer here.
        ActionBar supportActionBar = configSubNavActionBar(getActivityTitle());
        if (supportActionBar != null)
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
    }

    public static class SignoutWarningDialog extends AbstractConfirmDialog {
        public void handleYesClicked() {
            // Logout goes through the EventBus, so the LogoutEvent handler of the registered
            // activity performs it rather than the dialog itself.
            if (getActivity() instanceof NavigationActivity) {
                EventBus.getDefault().post(new LogoutEvent());
            }
        }

        public void handleNoClicked() {
            this.dismiss();
        }

        @Override
        public int getTitleResourceId() {
            return R.string.confirm_are_you_sure;
        }

        @Override
        public int getMessageResourceId() {
            return R.string.sign_out_warning;
        }

        @Override
        public String getMessageString() {
            return null;
        }

        /**
         * The confirm button reads as sign out and the other as cancel.
         */
        public int getPositiveResourceId() {return R.string.sign_out_menu_item;}
        public int getNegativeResourceId() {return R.string.cancel;}
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }
}
