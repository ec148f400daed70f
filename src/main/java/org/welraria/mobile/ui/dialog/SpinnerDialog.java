package org.welraria.mobile.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import org.welraria.mobile.shared.databinding.StopHelpingSpinnerBinding;

/**
 * A progress spinner that cannot be cancelled by the user; it stays until the work it stands for
 * ends (for the helper, stopping helping restarts the app) or the caller dismisses it.
 */
public class SpinnerDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        StopHelpingSpinnerBinding binding = StopHelpingSpinnerBinding.inflate(requireActivity().getLayoutInflater());
        return new AlertDialog.Builder(requireContext())
                .setView(binding.getRoot())
                .create();
    }
}
