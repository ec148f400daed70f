/*
 * Wraps the simple_header_item layout, whose root is a single TextView. bind therefore needs no
 * child lookups: it casts the root and stores it twice, as the root and as textValue.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.welraria.mobile.shared.R;

public final class SimpleHeaderItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView textValue;

    private SimpleHeaderItemBinding(@NonNull TextView rootView, @NonNull TextView textValue) {
        this.rootView = rootView;
        this.textValue = textValue;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static SimpleHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SimpleHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only supplies layout params; attaching is done afterwards.
        View root = inflater.inflate(R.layout.simple_header_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SimpleHeaderItemBinding bind(@NonNull View rootView) {
        // Explicit null check; without it the cast would pass null through to both fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Same object as the root; a root of another class throws ClassCastException here.
        TextView textValue = (TextView) rootView;

        return new SimpleHeaderItemBinding((TextView) rootView, textValue);
    }
}
