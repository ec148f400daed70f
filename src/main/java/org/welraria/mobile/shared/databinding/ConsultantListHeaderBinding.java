/*
 * Binds the consultant list header layout: a ConstraintLayout root containing one header TextView.
 * bind finds the header by id, then reuses the root as consultantItem, and throws with the id's
 * resource name if the header is absent.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class ConsultantListHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView consultantHeader;

  /**
   * Refers to the same ConstraintLayout as rootView; bind supplies it by casting, not by lookup.
   */
  @NonNull
  public final ConstraintLayout consultantItem;

  private ConsultantListHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView consultantHeader, @NonNull ConstraintLayout consultantItem) {
    this.rootView = rootView;
    this.consultantHeader = consultantHeader;
    this.consultantItem = consultantItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConsultantListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConsultantListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given so layout params fit it, while attachment waits for addView below;
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.consultant_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConsultantListHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.consultant_header;
      TextView consultantHeader = ViewBindings.findChildViewById(rootView, id);
      if (consultantHeader == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, after the header has already been
      // found.
      ConstraintLayout consultantItem = (ConstraintLayout) rootView;

      return new ConsultantListHeaderBinding((ConstraintLayout) rootView, consultantHeader,
          consultantItem);
    }
    // Reached only when the header lookup breaks out, with id still holding consultant_header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
