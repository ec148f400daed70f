/*
 * Binds the tooltip_layout view tree to three typed references: the ConstraintLayout root, an
 * image and a text. Both inflate overloads inflate the layout and pass the root to bind, which
 * checks the two children by id and builds the immutable holder only when both exist.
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

public final class TooltipLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout tooltip;

  @NonNull
  public final ImageView tooltipElementImage;

  @NonNull
  public final TextView tooltipText;

  private TooltipLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout tooltip, @NonNull ImageView tooltipElementImage,
      @NonNull TextView tooltipText) {
    this.rootView = rootView;
    this.tooltip = tooltip;
    this.tooltipElementImage = tooltipElementImage;
    this.tooltipText = tooltipText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TooltipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TooltipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it; attaching
    // happens before bind, so a failed bind leaves the root already in parent.
    View root = inflater.inflate(R.layout.tooltip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TooltipLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    missingId: {
      // The root itself becomes the tooltip field, taken by cast with no lookup, so tooltip and
      // rootView are one object; a root that is not a ConstraintLayout throws ClassCastException
      // before any child is checked.
      ConstraintLayout tooltip = (ConstraintLayout) rootView;

      id = R.id.tooltip_element_image;
      ImageView tooltipElementImage = ViewBindings.findChildViewById(rootView, id);
      if (tooltipElementImage == null) {
        break missingId;
      }

      id = R.id.tooltip_text;
      TextView tooltipText = ViewBindings.findChildViewById(rootView, id);
      if (tooltipText == null) {
        break missingId;
      }

      return new TooltipLayoutBinding((ConstraintLayout) rootView, tooltip, tooltipElementImage,
          tooltipText);
    }
    // Reached only after a break; a missing tooltip_text, for example, puts its full resource name
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
