/*
 * Wraps the stop_helping_spinner layout, a RelativeLayout root holding a ProgressBar with ID
 * common_progressBar. inflate builds the layout and hands the root to bind. bind finds the
 * progress bar and exposes the root a second time as commonProgressSpinner. A missing progress bar
 * ends bind with a NullPointerException naming that ID.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class StopHelpingSpinnerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ProgressBar commonProgressBar;

    @NonNull
    public final RelativeLayout commonProgressSpinner;

    private StopHelpingSpinnerBinding(@NonNull RelativeLayout rootView,
            @NonNull ProgressBar commonProgressBar,
            @NonNull RelativeLayout commonProgressSpinner) {
        this.rootView = rootView;
        this.commonProgressBar = commonProgressBar;
        this.commonProgressSpinner = commonProgressSpinner;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StopHelpingSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StopHelpingSpinnerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflated root as the result; the parent only supplies layout
        // params.
        View root = inflater.inflate(R.layout.stop_helping_spinner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StopHelpingSpinnerBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Only the progress bar is looked up, so a break here always reports
        // R.id.common_progressBar.
        missingId: {
            id = R.id.common_progressBar;
            ProgressBar commonProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (commonProgressBar == null) {
                break missingId;
            }

            // The root takes the commonProgressSpinner role by a cast, not by a lookup. It is
            // therefore the same object getRoot returns and cannot trigger the missing-ID path.
            RelativeLayout commonProgressSpinner = (RelativeLayout) rootView;

            return new StopHelpingSpinnerBinding((RelativeLayout) rootView, commonProgressBar,
                    commonProgressSpinner);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
