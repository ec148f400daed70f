/*
 * Binds the tag list layout, a LinearLayout root with one FrameLayout container. inflate always
 * inflates detached, optionally adds the root to a parent, and then calls bind, which throws if
 * the container is absent.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class ActivityTagListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only required child, looked up by id below the root.
   */
  @NonNull
  public final FrameLayout container;

  private ActivityTagListBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTagListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTagListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when a parent is given, so the parent only supplies layout params
    // unless the explicit add follows.
    View root = inflater.inflate(R.layout.activity_tag_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTagListBinding bind(@NonNull View rootView) {
    // Set before the lookup so that, on a miss, the exception can name the view; with one check it
    // is always the container.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the container is found, so a missing container
      // is reported before a wrong root type would throw ClassCastException.
      return new ActivityTagListBinding((LinearLayout) rootView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the missing id, not its number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
