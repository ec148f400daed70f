package org.welraria.mobile.utility;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.lang.ref.WeakReference;

import org.welraria.mobile.events.NetworkDialogDismissedEvent;
import org.welraria.mobile.shared.R;
import org.greenrobot.eventbus.EventBus;

/**
 * Checks connectivity and can show an alert dialog when offline. getInstance shares one instance
 * through a weak reference, so a new one is built once no caller holds the old one.
 */
public class GuardAgainstDisconnectedNetwork {
    private static final String LOG_TAG =
            "FS Android - " + GuardAgainstDisconnectedNetwork.class.getSimpleName();
    private final NetworkUtils networkUtils;

    private static WeakReference<GuardAgainstDisconnectedNetwork> singleton =
            new WeakReference<>(null);
    private final Context mContext;

    private static final String NETWORK_ALERT_TAG = "GuardAgainstDisconnectedNetwork_tag";

    /**
     * Gets an instance of the <code>GuardAgainstDisconnectedNetwork</code> class.
     *
     * @param application The calling application
     * @return The singleton
     */
    public static synchronized GuardAgainstDisconnectedNetwork getInstance(Context application) {

        GuardAgainstDisconnectedNetwork instance = singleton.get();
        if (instance != null) return instance;
        instance = new GuardAgainstDisconnectedNetwork(application);
        singleton = new WeakReference<>(instance);
        return instance;
    }

    private GuardAgainstDisconnectedNetwork(Context application) {
        // Keeps the application context rather than the caller's, so the shared instance never
        // holds an activity.
        mContext = application.getApplicationContext();
        networkUtils = NetworkUtils.getInstance(application);
    }

    /** Are we connected to the network or not?
     *
     * @return did we connect or not?  Yes or no?
     */
    public boolean connectedToNetwork() {
        return mContext != null && networkUtils.canAccessNetwork();
    }

    /** Query to see how we are related to the network.
     *
     * @param withWarning do you want a dialog to show up if the user is not connected to the network?
     * @return did we connect or not?  Yes or no?
     */
    public boolean connectedToNetwork(FragmentManager supportFragmentManager, boolean withWarning) {
        // With withWarning false, an offline result returns false without any dialog.
        if (!connectedToNetwork()) {
            if (withWarning) {
                showDialog(supportFragmentManager);
            }
            return false;
        }
        return true;
    }

    /** Query to see how we are related to the network but show a warning if we are not connected.
     *
     * @return did we connect or not?  Yes or no?
     */
    public boolean connectedToNetworkWithWarning(FragmentManager supportFragmentManager) {
        return connectedToNetwork(supportFragmentManager, true);
    }

    private void showDialog(FragmentManager supportFragmentManager) {
        showDialog(supportFragmentManager, null);
    }

    /** Shows the disconnection dialog. A non-null <code>taskKey</code> is posted in a
     *  <code>NetworkDialogDismissedEvent</code> when the dialog is dismissed.
     */
    private void showDialog(FragmentManager supportFragmentManager, String taskKey) {
        showDialog(supportFragmentManager, R.string.internet_disconnect_try_again, R.string.no_internet_title, taskKey);
    }

    /** Shows the generic cancelable dialog */
    public void showGenericDialog(FragmentActivity activity) {
        showDialog(activity.getSupportFragmentManager(), R.string.connection_failed, R.string.action_cancelled, null);
    }

    /**
     * A null manager only logs. An IllegalStateException from show is logged and swallowed. Either
     * way the caller still gets false from connectedToNetwork.
     */
    private void showDialog(FragmentManager supportFragmentManager, int message, int title, String taskKey) {
        if (supportFragmentManager != null) {
            NetworkAlertDialog alertDialog = NetworkAlertDialog.newInstance(message, title, taskKey);
            try {
                alertDialog.show(supportFragmentManager, NETWORK_ALERT_TAG);
            } catch (IllegalStateException exc) {
                // if activity doesn't fully exist we will get an
                // IllegalStateException and we should ignore
                Log.i(LOG_TAG, "Attempted to show dialog in illegal activity state: " + exc.getMessage());
            }
        } else {
            Log.i(LOG_TAG, "Attempted to show dialog for null activity");
        }
    }

    /**
     * Message id, title id and tag travel in the arguments bundle, so the values come back when
     * the framework recreates the fragment.
     */
    public static class NetworkAlertDialog extends DialogFragment {
        private static final String MESSAGE_ID_KEY = "MESSAGE_ID_KEY";
        private static final String TITLE_ID_KEY = "TITLE_ID_KEY";
        private static final String TAG_KEY = "TAG_KEY";
        /**
         * The parent FragmentManager receives an empty bundle under this key when OK or back is
         * pressed.
         */
        public static final String REQUEST_KEY = NetworkAlertDialog.class.getSimpleName() + "REQUEST_KEY";
        private int messageId;
        private int titleId;
        private String tag;

        static public NetworkAlertDialog newInstance(int messageId, int titleId, String tag) {
            Bundle arguments = new Bundle();
            arguments.putInt(MESSAGE_ID_KEY, messageId);
            arguments.putInt(TITLE_ID_KEY, titleId);
            arguments.putString(TAG_KEY, tag);

            NetworkAlertDialog dialog = new NetworkAlertDialog();
            dialog.setArguments(arguments);
            return dialog;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle arguments = getArguments();
            if (arguments != null) {
                // The defaults apply only when a key is absent from the arguments.
                messageId = arguments.getInt(MESSAGE_ID_KEY, R.string.connection_failed);
                titleId = arguments.getInt(TITLE_ID_KEY, R.string.action_cancelled);
                tag = arguments.getString(TAG_KEY);
            }
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
            dialog.setTitle(getString(titleId));
            dialog.setMessage(getString(messageId));
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok),
                (dialogInterface, which) -> {
                    // No event is posted without a tag, as with the connectivity warning, which
                    // passes null.
                    if (tag != null) {
                        EventBus.getDefault().post(new NetworkDialogDismissedEvent(tag));
                    }
                    getParentFragmentManager().setFragmentResult(REQUEST_KEY, new Bundle());
                });

            // The back key reports the dismissal the same way as the OK button.
            dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
                // Returning false keeps the default back handling, so the dialog still closes
                // after reporting.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (tag != null) {
                        EventBus.getDefault().post(new NetworkDialogDismissedEvent(tag));
                    }
                    getParentFragmentManager().setFragmentResult(REQUEST_KEY, new Bundle());
                }
                return false;
            });

            // Outside touches must not close the dialog, because that path posts neither the event
            // nor the fragment result.
            dialog.setCanceledOnTouchOutside(false);

            return dialog;
        }
    }
}
