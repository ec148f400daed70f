/*
 * Gives typed access to the auto_complete_standard_list_item layout: an icon, a label and a type
 * text inside a ConstraintLayout root. The inflate overloads delegate to bind, which reuses the
 * root as the container field and finds the other three views by id. A missing child ends binding
 * with a NullPointerException naming its resource.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class AutoCompleteStandardListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout autoCompleteConstraintLayout;

  @NonNull
  public final AppCompatImageView autoCompleteIcon;

  @NonNull
  public final TextView autoCompleteLabel;

  @NonNull
  public final TextView autoCompleteType;

  private AutoCompleteStandardListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout autoCompleteConstraintLayout,
      @NonNull AppCompatImageView autoCompleteIcon, @NonNull TextView autoCompleteLabel,
      @NonNull TextView autoCompleteType) {
    this.rootView = rootView;
    this.autoCompleteConstraintLayout = autoCompleteConstraintLayout;
    this.autoCompleteIcon = autoCompleteIcon;
    this.autoCompleteLabel = autoCompleteLabel;
    this.autoCompleteType = autoCompleteType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoCompleteStandardListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoCompleteStandardListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.auto_complete_standard_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoCompleteStandardListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id left at that lookup. If auto_complete_label is absent, the
    // message names auto_complete_label and the constructor is skipped.
    missingId: {
      // The root serves as this field, with no id lookup, so a root that is not a ConstraintLayout
      // fails here with ClassCastException before any child is checked.
      ConstraintLayout autoCompleteConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.auto_complete_icon;
      AppCompatImageView autoCompleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteIcon == null) {
        break missingId;
      }

      id = R.id.auto_complete_label;
      TextView autoCompleteLabel = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteLabel == null) {
        break missingId;
      }

      id = R.id.auto_complete_type;
      TextView autoCompleteType = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteType == null) {
        break missingId;
      }

      return new AutoCompleteStandardListItemBinding((ConstraintLayout) rootView,
          autoCompleteConstraintLayout, autoCompleteIcon, autoCompleteLabel, autoCompleteType);
    }
    // Only reached after a break, so id always holds a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
