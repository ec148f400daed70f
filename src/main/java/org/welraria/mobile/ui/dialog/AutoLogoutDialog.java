/*
 * Lets the user pick an auto-logout delay from a fixed list of minute values in a spinner inside
 * an AlertDialog. The current setting is read through the settings manager to preselect a row.
 * Pressing OK writes the chosen minutes back and tells the inactivity timer to reload its timeout.
 * Spinner positions map directly onto indexes of the minute array, because the labels are built
 * from that array in the same order.
 */
package org.welraria.mobile.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.welraria.mobile.manager.ISettingsManager;
import org.welraria.mobile.manager.SettingsManagerFactory;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.shared.databinding.AutoLogoutDialogBinding;
import org.welraria.mobile.utility.InactivityTimer;

/**
 * A dialog to configure the auto logout time for the app.
 * Times are stored internally as integers representing times in minutes, including 0 for "never logout"
 */
public class AutoLogoutDialog extends DialogFragment {

    private static final String LOG_TAG = "FS Android - " + AutoLogoutDialog.class.toString();
    static final String FRAGMENT_TAG = "AutoLogoutDialog_TAG";
    private static final String POSITION_SAVE_KEY = "AutoLogoutDialog_KEY";

    /**
     * Spinner positions are indexes into this array, so any label list or saved index must follow
     * the same order and length.
     */
    private final int[] minuteValues = {0, 1, 3, 5, 10};
    private AutoLogoutDialogBinding binding;

    /**
     * Creates dialog
     * Puts minutes indexes and labels into a spinner.
     * @param savedInstanceState Bundle with selected index (key POSITION_SAVE_KEY)
     * @return built dialog
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The preselected row comes from the stored setting on first creation, or from the saved
        // bundle when the dialog is recreated.
        int selection = 0;
        final ISettingsManager settingsManager = SettingsManagerFactory.getInstance(requireContext());

        if(savedInstanceState == null) {
            final int prevAutoLogout = settingsManager.getAutoLogoutTime();
            // Each non-matching value sets selection to 1, so an unmatched stored value falls back
            // to index 1 (one minute). A stored 3 stops at index 2, a stored 0 stops at index 0,
            // and a stored 7 ends at 1.
            for (int i = 0; i < minuteValues.length; i++) {
                if(minuteValues[i] == prevAutoLogout) {
                    selection = i;
                    break;
                }
                selection = 1;
            }
        } else {
            //Restore preference of previous screen view
            selection = savedInstanceState.getInt(POSITION_SAVE_KEY, 0);
        }
        final List<String> minuteStrings = new ArrayList<>();

        // A value of 0 gets the "disabled" label, 1 gets the singular unit and larger values get
        // the plural one, for example "5 minutes". Locale.US keeps the digits ASCII whatever the
        // device locale.
        for (int minuteValue : minuteValues) {
            if(minuteValue == 0) {
                minuteStrings.add(requireContext().getString(R.string.auto_logout_disabled));
            } else {
                final int minuteFormatResId = minuteValue == 1 ? R.string.minute : R.string.minutes;
                minuteStrings.add(String.format(Locale.US, "%d %s", minuteValue, requireContext().getString(minuteFormatResId)));
            }
        }
        final String[] minuteArray = minuteStrings.toArray(new String[0]);

        final ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(),
                android.R.layout.simple_spinner_dropdown_item,
                minuteArray);

        final AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        // Inflate the layout
        binding = AutoLogoutDialogBinding.inflate(requireActivity().getLayoutInflater());
        binding.autoLogoutOptions.setAdapter(adapter);
        binding.autoLogoutOptions.setSelection(selection);
        builder.setTitle(R.string.auto_logout_title);
        builder.setView(binding.getRoot());
        // The chosen index is looked up in minuteValues before saving. updateTimeout runs after
        // the setting is stored so that the timer picks up the new value.
        builder.setPositiveButton(R.string.ok, (dialog, which) ->  {
                int timeoutIdx = binding.autoLogoutOptions.getSelectedItemPosition();
                final int timeoutMin = minuteValues[timeoutIdx];
                Log.i(LOG_TAG, "Set Auto Logout setting: " + timeoutMin);
                settingsManager.setAutoLogoutTime(timeoutMin);
                InactivityTimer.getInstance(requireContext()).updateTimeout();
                dismiss();
        });
        // Cancel closes the dialog without touching the stored setting.
        builder.setNegativeButton(R.string.cancel,(dialog, which) -> dismiss());
        return builder.create();
    }
}
