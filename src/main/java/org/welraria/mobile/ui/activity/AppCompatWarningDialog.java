/*
 * Shows a non-cancelable alert warning about app compatibility. Its only button, OK, saves in the
 * settings that the warning was dismissed and then notifies the host activity, but only when that
 * activity implements the handler interface. Callers get the dialog through the factory method,
 * which attaches an empty argument bundle.
 */
package org.welraria.mobile.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import org.welraria.mobile.context.AppConfig;
import org.welraria.mobile.shared.R;

public class AppCompatWarningDialog extends DialogFragment {

    /**
     * Implemented by the host activity to learn that the user acknowledged the warning.
     */
    public interface AppCompatWarningHandler {
        void handleAppCompatWarningDismissed();
    }

    public static AppCompatWarningDialog createInstance() {
        AppCompatWarningDialog instance = new AppCompatWarningDialog();

        Bundle args = new Bundle();
        instance.setArguments(args);

        return instance;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses and outside touches cannot close it, so OK is the only way out.
        setCancelable(false);

        final AppCompatWarningDialog dialog = this;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.appcompat_warning_title)
                .setMessage(R.string.appcompat_warning_text)
                .setPositiveButton(R.string.ok, (dialog1, which) -> {
                    FragmentActivity activity = dialog.getActivity();
                    // With no activity, or one that lacks the interface, nothing is saved or
                    // notified.
                    if (activity != null && activity instanceof AppCompatWarningHandler) {
                        // The flag is saved before the callback runs, so the handler already sees
                        // it set.
                        AppConfig.getFsSharedObjectFactory().getSettingsManager().setAppCompatWarningDismissed(true);
                        ((AppCompatWarningHandler) activity).handleAppCompatWarningDismissed();
                    }
                });

        return builder.create();
    }

}
