/*
 * Shows a confirmation asking a helper to stop helping, with the current user's contact name
 * formatted into the message. Confirming shows a progress spinner. When an activity is attached,
 * it closes the other multi-screen tasks if that mode is on and asks the helper service to stop
 * the session. Declining does nothing.
 */
package org.welraria.mobile.ui.dialog;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;

import org.welraria.mobile.screens.MultiScreenUtil;
import org.welraria.mobile.security.FSUser;
import org.welraria.mobile.service.HelperService;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.utility.AbstractConfirmDialog;

/**
 * A confirm dialog warning a helper that they are about to stop helping
 */
public class HelperStopDialog extends AbstractConfirmDialog {
    public static final String FRAGMENT_TAG = "HelperStopDialog";

    @Override
    public String getMessageString() {
        FSUser fsUser = FSUser.getInstance(requireContext());
        return getString(R.string.stop_helping_confirm_dlg_message, fsUser.getContactName());
    }

    @Override
    public int getMessageResourceId() {
        // The message text comes from getMessageString, which needs formatting with the contact
        // name, so no plain resource id is supplied.
        return 0;
    }

    @Override
    public int getTitleResourceId() {
        return R.string.stop_helping_confirm_dlg_title;
    }

    @Override
    public void handleYesClicked() {
        // Show progress spinner
        DialogFragment df = new SpinnerDialog();
        df.show(getChildFragmentManager(), "");
        Activity a = getActivity();
        if(a != null) {
            // Other tasks are finished before stopping, keeping the current task by passing its
            // id. With no attached activity the spinner is shown but nothing is stopped.
            if (MultiScreenUtil.isMultiScreenEnabled(a)) {
                MultiScreenUtil.finishAllNonActiveTasks(a, a.getTaskId());
            }
            HelperService.stopHelping(a, FSUser.getInstance(requireContext()).getSessionId());
        }
    }

    @Override
    public void handleNoClicked() {
        // Do nothing
    }

    @Override
    public int getNegativeResourceId() {
        return R.string.cancel;
    }
}
