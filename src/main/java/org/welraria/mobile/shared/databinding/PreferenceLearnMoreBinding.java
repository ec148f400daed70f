/*
 * Wraps the preference_learn_more layout: a LinearLayout root with a learn_more_link text and
 * three children identified by framework IDs (title, summary, widget_frame). inflate builds the
 * layout and hands its root to bind. bind resolves the four children in order and returns them in
 * public final fields, or throws a NullPointerException naming the first ID it could not find.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class PreferenceLearnMoreBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView learnMoreLink;

    @NonNull
    public final TextView summary;

    @NonNull
    public final TextView title;

    @NonNull
    public final LinearLayout widgetFrame;

    private PreferenceLearnMoreBinding(@NonNull LinearLayout rootView,
            @NonNull TextView learnMoreLink, @NonNull TextView summary, @NonNull TextView title,
            @NonNull LinearLayout widgetFrame) {
        this.rootView = rootView;
        this.learnMoreLink = learnMoreLink;
        this.summary = summary;
        this.title = title;
        this.widgetFrame = widgetFrame;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PreferenceLearnMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PreferenceLearnMoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching, when asked, happens next, so
        // bind still gets the inflated root.
        View root = inflater.inflate(R.layout.preference_learn_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PreferenceLearnMoreBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // If learn_more_link is present but android:id/summary is absent, id stays at
        // android.R.id.summary and the exception message carries that framework name.
        missingId: {
            id = R.id.learn_more_link;
            TextView learnMoreLink = ViewBindings.findChildViewById(rootView, id);
            if (learnMoreLink == null) {
                break missingId;
            }

            // summary, title and widget_frame use android.R IDs rather than this module's R, so
            // the layout must declare them with the android namespace for these lookups to
            // succeed.
            id = android.R.id.summary;
            TextView summary = ViewBindings.findChildViewById(rootView, id);
            if (summary == null) {
                break missingId;
            }

            id = android.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = android.R.id.widget_frame;
            LinearLayout widgetFrame = ViewBindings.findChildViewById(rootView, id);
            if (widgetFrame == null) {
                break missingId;
            }

            return new PreferenceLearnMoreBinding((LinearLayout) rootView, learnMoreLink, summary,
                    title, widgetFrame);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
