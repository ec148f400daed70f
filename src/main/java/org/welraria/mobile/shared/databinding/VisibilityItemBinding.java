/*
 * Holds typed references to the visibility_item views: a ConstraintLayout root with a description
 * text, an icon and a label. The inflate overloads build the tree and delegate to bind, which
 * requires all three children and otherwise throws a NullPointerException naming the first missing
 * id.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class VisibilityItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView visibilityDescription;

  @NonNull
  public final ImageView visibilityIcon;

  @NonNull
  public final TextView visibilityLabel;

  private VisibilityItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView visibilityDescription, @NonNull ImageView visibilityIcon,
      @NonNull TextView visibilityLabel) {
    this.rootView = rootView;
    this.visibilityDescription = visibilityDescription;
    this.visibilityIcon = visibilityIcon;
    this.visibilityLabel = visibilityLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VisibilityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisibilityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so parent only supplies layout parameters; attachToParent
    // true needs a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.visibility_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisibilityItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    missingId: {
      // Checked in the order description, icon, label; if both icon and label are missing, only
      // visibility_icon is named.
      id = R.id.visibility_description;
      TextView visibilityDescription = ViewBindings.findChildViewById(rootView, id);
      if (visibilityDescription == null) {
        break missingId;
      }

      id = R.id.visibility_icon;
      ImageView visibilityIcon = ViewBindings.findChildViewById(rootView, id);
      if (visibilityIcon == null) {
        break missingId;
      }

      id = R.id.visibility_label;
      TextView visibilityLabel = ViewBindings.findChildViewById(rootView, id);
      if (visibilityLabel == null) {
        break missingId;
      }

      // Unlike the children, the root is only cast, not checked; a root that is not a
      // ConstraintLayout throws ClassCastException here, after all three children were found.
      return new VisibilityItemBinding((ConstraintLayout) rootView, visibilityDescription,
          visibilityIcon, visibilityLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
