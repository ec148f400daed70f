/*
 * Wraps the progress_dialog_overlay layout, whose root is a RelativeLayout and which exposes no
 * children. inflate builds the layout and bind only checks and casts the root, so getRoot is the
 * one handle callers get.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.welraria.mobile.shared.R;

public final class ProgressDialogOverlayBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    private ProgressDialogOverlayBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressDialogOverlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProgressDialogOverlayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.progress_dialog_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressDialogOverlayBinding bind(@NonNull View rootView) {
        // Guards against a null argument despite the annotation, failing with a message of just
        // rootView instead of letting the cast pass null into the field.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the view is not a RelativeLayout.
        return new ProgressDialogOverlayBinding((RelativeLayout) rootView);
    }
}
