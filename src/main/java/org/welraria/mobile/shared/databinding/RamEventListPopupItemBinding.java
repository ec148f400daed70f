/*
 * Wraps the ram_event_list_popup_item layout, whose root is itself a TextView, so there are no
 * children to look up. bind casts the root and stores the same object both as the root and as
 * text.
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

public final class RamEventListPopupItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView text;

    private RamEventListPopupItemBinding(@NonNull TextView rootView, @NonNull TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static RamEventListPopupItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RamEventListPopupItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ram_event_list_popup_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RamEventListPopupItemBinding bind(@NonNull View rootView) {
        // Rejects null explicitly; the cast below would otherwise let null through into both
        // fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // text and rootView are the same instance, so changes through either reach the one
        // TextView. A root of any other class throws ClassCastException here.
        TextView text = (TextView) rootView;

        return new RamEventListPopupItemBinding((TextView) rootView, text);
    }
}
