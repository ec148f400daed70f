/*
 * Wraps the selectable_square_image_view layout, a ConstraintLayout containing an ImageView with
 * ID checkbox and a SquareImageView from this app's UI package. inflate builds the layout and
 * passes its root to bind. bind resolves both children and returns them with the root, or throws a
 * NullPointerException naming the first missing ID.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;
import org.welraria.mobile.ui.view.SquareImageView;

public final class SelectableSquareImageViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView checkbox;

    @NonNull
    public final SquareImageView squareImageView;

    private SelectableSquareImageViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView checkbox, @NonNull SquareImageView squareImageView) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.squareImageView = squareImageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectableSquareImageViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectableSquareImageViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params; attaching is a separate step, so bind receives
        // the inflated root.
        View root = inflater.inflate(R.layout.selectable_square_image_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectableSquareImageViewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // If checkbox is missing, the square_image_view lookup is skipped and the message names
        // checkbox.
        missingId: {
            id = R.id.checkbox;
            ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            id = R.id.square_image_view;
            // findChildViewById is generic, so this assignment fixes the result's type. A view
            // with this ID but of another class fails with ClassCastException rather than coming
            // back as null.
            SquareImageView squareImageView = ViewBindings.findChildViewById(rootView, id);
            if (squareImageView == null) {
                break missingId;
            }

            return new SelectableSquareImageViewBinding((ConstraintLayout) rootView, checkbox,
                    squareImageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
