/*
 * Wraps the settings_header layout, a LinearLayout holding a logo image and a version text.
 * inflate builds the layout and hands the root to bind, which looks up the two children and
 * returns them with the root. The settingsHeader field and the root are the same LinearLayout, so
 * either can be used to change the container. A missing child ends bind with a
 * NullPointerException naming its ID.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class SettingsHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView logoImageView;

    @NonNull
    public final LinearLayout settingsHeader;

    @NonNull
    public final TextView versionText;

    private SettingsHeaderBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView logoImageView, @NonNull LinearLayout settingsHeader,
            @NonNull TextView versionText) {
        this.rootView = rootView;
        this.logoImageView = logoImageView;
        this.settingsHeader = settingsHeader;
        this.versionText = versionText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the inflated root itself; the parent only lends layout params, and
        // attachment follows when requested.
        View root = inflater.inflate(R.layout.settings_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsHeaderBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.logo_image_view;
            ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
            if (logoImageView == null) {
                break missingId;
            }

            // The root itself is taken as settingsHeader by a cast, not by a lookup, so this step
            // cannot break out. Only logo_image_view and version_text can be reported missing.
            LinearLayout settingsHeader = (LinearLayout) rootView;

            id = R.id.version_text;
            TextView versionText = ViewBindings.findChildViewById(rootView, id);
            if (versionText == null) {
                break missingId;
            }

            return new SettingsHeaderBinding((LinearLayout) rootView, logoImageView, settingsHeader,
                    versionText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
