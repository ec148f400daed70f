/*
 * Shows a non-cancelable alert for app version notices, in one of two modes picked from its
 * arguments Bundle. Resource-id instances show an upgrade prompt whose positive button sends the
 * user to the store listing, and string instances show a plain message with an OK button. The
 * factories store their values under fixed keys and onCreateDialog reads them back, so the chosen
 * mode survives fragment re-creation. Dismissals reach the host activity through
 * VersionInfoMessageHandler, and only when the activity implements it.
 */
package org.welraria.mobile.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.welraria.mobile.shared.R;
import org.welraria.mobile.utility.UrlUtil;

public class VersionInfoMessageDialog extends DialogFragment {

    /**
     * Message kinds stored with string instances; the OK button maps each one to the global or the
     * version-specific dismissal callback.
     */
    static final int TYPE_GLOBAL = 0;
    static final int TYPE_VERSION_SPECIFIC = 1;

    private static final String KEY_TITLE_RESOURCE_ID = "key_message_title_id";
    private static final String KEY_MESSAGE_RESOURCE_ID = "key_message_id";
    private static final String KEY_TITLE_STRING = "key_title_string";
    private static final String KEY_MESSAGE_STRING = "key_message_string";
    private static final String KEY_GENERIC_MESSAGE_TYPE = "key_generic_message_type";

    /**
     * Only the resource-id keys are set, so a titleId above zero makes onCreateDialog choose the
     * upgrade dialog.
     */
    public static VersionInfoMessageDialog createInstance(int titleId, int messageId) {
        VersionInfoMessageDialog dialog = new VersionInfoMessageDialog();

        Bundle args = new Bundle();
        args.putInt(KEY_TITLE_RESOURCE_ID, titleId);
        args.putInt(KEY_MESSAGE_RESOURCE_ID, messageId);

        dialog.setArguments(args);

        return dialog;
    }

    /**
     * No title resource id is stored here, so getInt falls back to 0 and onCreateDialog builds the
     * plain message dialog; a type other than TYPE_GLOBAL or TYPE_VERSION_SPECIFIC notifies no
     * handler.
     */
    public static VersionInfoMessageDialog createInstance(String title, String message, int type) {
        VersionInfoMessageDialog dialog = new VersionInfoMessageDialog();

        Bundle args = new Bundle();
        args.putString(KEY_TITLE_STRING, title);
        args.putString(KEY_MESSAGE_STRING, message);
        args.putInt(KEY_GENERIC_MESSAGE_TYPE, type);

        dialog.setArguments(args);

        return dialog;
    }

    /**
     * Uses the optional-upgrade title, which is the one title createUpgradeDialog matches to add
     * the Cancel button.
     */
    public static VersionInfoMessageDialog createUpgradeDialogInstance() {
        return createInstance(R.string.version_info_upgrade_state, R.string.version_info_upgrade_message);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Back presses and touches outside do not close the dialog, so the user has to pick one of
        // its buttons.
        setCancelable(false);

        if (getArguments() != null && getArguments().getInt(KEY_TITLE_RESOURCE_ID, 0) > 0) {
            return createUpgradeDialog();
        }
        return createMessageDialog();
    }

    private Dialog createMessageDialog() {

        String title = getArguments() != null ? getArguments().getString(KEY_TITLE_STRING, "") : null;
        String message = getArguments() != null ? getArguments().getString(KEY_MESSAGE_STRING, "") : null;
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialog, id) -> {
                    final FragmentActivity activity = getActivity();
                    if (activity instanceof VersionInfoMessageHandler) {
                        // getInt without a default returns 0, so an instance lacking this key is
                        // treated as TYPE_GLOBAL.
                        int messageType = getArguments().getInt(KEY_GENERIC_MESSAGE_TYPE);
                        if (messageType == TYPE_GLOBAL) {
                            ((VersionInfoMessageHandler) activity).handleVersionGlobalMessageDismissed();
                        } else if (messageType == TYPE_VERSION_SPECIFIC) {
                            ((VersionInfoMessageHandler) activity).handleVersionSpecificMessageDismissed();
                        }
                    }
                });
        return builder.create();
    }

    private Dialog createUpgradeDialog() {
        int titleId = getArguments() != null ? getArguments().getInt(KEY_TITLE_RESOURCE_ID, 0) : 0;
        int messageId = getArguments() != null ? getArguments().getInt(KEY_MESSAGE_RESOURCE_ID, 0) : 0;

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                .setTitle(titleId)
                .setMessage(messageId)
                .setPositiveButton(R.string.version_info_update_now_btn, (dialog, id) -> updateApp(getActivity()));

        // Any other title resource id gets only the update button, and since the dialog is not
        // cancelable it can then be left only by updating.
        if (getArguments().getInt(KEY_TITLE_RESOURCE_ID) == R.string.version_info_upgrade_state) {
            // in the case of an optional upgrade, we'll also provide a negative button
            builder.setNegativeButton(R.string.cancel, (dialog, id) -> {
                final FragmentActivity activity = getActivity();
                if (activity instanceof VersionInfoMessageHandler) {
                    ((VersionInfoMessageHandler)activity).handleVersionUpgradeMessageDismissed();
                }
            });
        }
        return builder.create();
    }

    /**
     * Take the user to the Play Store to update the app.
     */
    public static void updateApp(Activity activity) {
        if (activity != null) {
            final String appPackageName = activity.getPackageName();
            // The finally block calls finishAffinity after either launch attempt, so the activity
            // and those below it in the task that share its affinity are finished whether or not a
            // store page opened.
            try {
                // The market URI opens the store app's listing for this package; when no activity
                // handles it, startActivity throws ActivityNotFoundException and the web listing
                // is opened through UrlUtil instead.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (android.content.ActivityNotFoundException anfe) {
                UrlUtil.startBrowserIntent(activity, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName));
            } finally {
                // close the app
                activity.finishAffinity();
            }
        }
    }

    /**
     * The dialog tests the host activity with instanceof, so an activity that does not implement
     * this gets no dismissal callbacks.
     */
    public interface VersionInfoMessageHandler {
        void handleVersionGlobalMessageDismissed();
        void handleVersionSpecificMessageDismissed();
        void handleVersionUpgradeMessageDismissed();
    }
}
