/*
 * Shows or hides a toolbar entry point that opens the shared family groups screen. initViews
 * decides visibility from a local experiment flag, or from the remote enablement flag combined
 * with the SfG setting. It runs again on resume, whenever the view model reports a remote value,
 * and when either relevant preference changes. A one-way isGone flag, set by setVisibilityGone and
 * kept across recreation through saved state, stops initViews from changing the toolbar. The
 * preference listener lives from onAttach to onDetach, and on Android O and later an enabling
 * preference change also creates the SfG notification channel.
 */
package org.welraria.mobile.sfg;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import org.welraria.mobile.context.AppConfig;
import org.welraria.mobile.manager.SettingsManagerBase;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.utility.GuardAgainstDisconnectedNetwork;

public class SfgToolbarFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Saved-state key for isGone, so a toolbar hidden by setVisibilityGone stays hidden after
     * recreation.
     */
    private static final String SS_IS_GONE = "SS_IS_GONE";
    private static final String LOG_TAG = "FS Android - " + SfgToolbarFragment.class.toString();

    private RelativeLayout sfgToolbar;

    /**
     * Once true, initViews leaves the toolbar as it is. Nothing here sets it back to false; it can
     * only be restored from saved state.
     */
    private boolean isGone = false;
    /**
     * Holds the latest value from the view model. It stays false until the first observed value,
     * so until then only the local experiment can show the toolbar.
     */
    private boolean isRemoteConfigEnabled = false;
    private SharedPreferences sharedPreferences;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sfg_toolbar, container, false);

        sfgToolbar = rootView.findViewById(R.id.sfg_toolbar);
        TextView launchSfgButton = rootView.findViewById(R.id.sfg_toolbar_button);

        // getActivity() may be null after detach; launchSfgActivity returns early in that case.
        launchSfgButton.setOnClickListener(view -> launchSfgActivity(getActivity()));

        if (savedInstanceState != null) {
            isGone = savedInstanceState.getBoolean(SS_IS_GONE, false);
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            SfgExperimentViewModel sfgViewModel = new ViewModelProvider(getActivity()).get(SfgExperimentViewModel.class);
            // The observer is tied to this fragment's lifecycle, and each value it receives
            // re-runs initViews with the new remote flag.
            sfgViewModel.getRemoteExperimentEnabled().observe(this, isEnabled -> {
                this.isRemoteConfigEnabled = isEnabled;
                initViews();
            });
            // Requested after the observer above is registered, so that observer can receive the
            // resulting value.
            sfgViewModel.updateExperimentEnabled();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initViews();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Paired with the unregister in onDetach. While the fragment is attached, every change to
        // the default preferences arrives in onSharedPreferenceChanged.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onDetach() {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(SS_IS_GONE, isGone);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // verify the shared preferences change is for SfG
        if (isAdded()) {
            Log.d(LOG_TAG, String.format("Handling shared preference changed for key: %s", key));
            // Only the experiment key and the SfG-enabled key, matched case-insensitively, trigger
            // any work; all other keys are only logged.
            if (getString(R.string.key_exp_shared_family_groups).equalsIgnoreCase(key) ||
                    getString(R.string.key_pref_sfg_enabled).equalsIgnoreCase(key)) {
                Activity activity = getActivity();
                SettingsManagerBase settingsManager = AppConfig
                        .getFsSharedObjectFactory()
                        .getSettingsManager(getContext());
                // NotificationChannel exists only from API 26 (O), so older devices skip straight
                // to initViews.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && activity != null) {
                    //setup notification channel for SfG
                    boolean isExperimentEnabled = settingsManager.isExperimentEnabled(R.string.key_exp_shared_family_groups);
                    // Uses the same condition as initViews, so the channel is created whenever the
                    // toolbar would become visible.
                    if (isExperimentEnabled || (isRemoteConfigEnabled && settingsManager.isSfgEnabled())) {
                        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                        String channelId = getString(R.string.channel_id_sfg);
                        CharSequence channelName = getString(R.string.sfg_notification_channel_name);
                        String channelDescription = getString(R.string.sfg_notification_channel_description);
                        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                        channel.setDescription(channelDescription);
                        // Creating a channel with an existing id does not add a duplicate, so
                        // repeated preference changes are harmless here.
                        notificationManager.createNotificationChannel(channel);
                    }
                }
                initViews();
            }
        }
    }

    /**
     * sfgToolbar is set in onCreateView, so this must not be called before the view has been
     * created.
     */
    public void setVisibilityGone() {
        Log.d(LOG_TAG, "Handling setVisibilityGone()");
        sfgToolbar.setVisibility(View.GONE);
        isGone = true;
    }

    private void initViews() {
        Log.d(LOG_TAG, String.format("Handling initViews - isVisible: %b ", isVisible()));
        // The settings manager needs a context, so nothing changes while the fragment has no
        // activity.
        if (getActivity() != null) {
            if (!isGone) {
                //check if enabled via experiment and local storage or through automatic remote enablement
                SettingsManagerBase settingsManager = AppConfig
                        .getFsSharedObjectFactory()
                        .getSettingsManager(getContext());
                // For example, with the experiment off, the remote flag true and the SfG setting
                // off, the toolbar becomes GONE; turning the SfG setting on makes it VISIBLE.
                if (settingsManager.isExperimentEnabled(R.string.key_exp_shared_family_groups)
                        || (this.isRemoteConfigEnabled && settingsManager.isSfgEnabled())) {
                    Log.d(LOG_TAG, "Setting sfg toolbar to VISIBLE");
                    sfgToolbar.setVisibility(View.VISIBLE);
                } else {
                    sfgToolbar.setVisibility(View.GONE);
                }
            }
        }
    }

    //begin public static methods ****************************************************************

    /**
     * A centralized method to launch the SfgActivity
     *
     * @param activity The currently active activity that is going to launch SfgActivity
     */
    public static void launchSfgActivity(@Nullable FragmentActivity activity) {
        // The fragment's click listener can pass a null activity, so a null simply does nothing.
        if (activity == null) {
            return;
        }

        GuardAgainstDisconnectedNetwork guard = GuardAgainstDisconnectedNetwork.getInstance(activity);
        // Nothing is launched unless the guard reports a network connection; the guard is given
        // the fragment manager for its own use.
        if (guard.connectedToNetworkWithWarning(activity.getSupportFragmentManager())) {
            Class sfgActivityClass = AppConfig
                    .getFsSharedObjectFactory()
                    .getSfgActivityClass();

            if (sfgActivityClass != null) {
                Intent sfgIntent = new Intent(activity, sfgActivityClass);
                // If an SfG activity is already in the task, the activities above it are cleared
                // and the existing instance receives the intent instead of a new one being
                // created.
                sfgIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(sfgIntent);
            }
        }
    }
}
