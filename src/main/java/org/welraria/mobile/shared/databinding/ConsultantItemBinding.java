/*
 * Binds a consultant list row: a ConstraintLayout root with three text views for email, name and
 * phone. bind checks the three children in that order and reports the first one missing; the root
 * itself is exposed twice, as rootView and as consultantItem.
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

public final class ConsultantItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView consultantEmail;

  /**
   * Same object as the root, held under its own field name; it is never looked up by id.
   */
  @NonNull
  public final ConstraintLayout consultantItem;

  @NonNull
  public final TextView consultantName;

  @NonNull
  public final TextView consultantPhone;

  private ConsultantItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView consultantEmail, @NonNull ConstraintLayout consultantItem,
      @NonNull TextView consultantName, @NonNull TextView consultantPhone) {
    this.rootView = rootView;
    this.consultantEmail = consultantEmail;
    this.consultantItem = consultantItem;
    this.consultantName = consultantName;
    this.consultantPhone = consultantPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConsultantItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConsultantItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent guides layout params only; the row is attached by addView below when asked, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.consultant_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConsultantItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.consultant_email;
      TextView consultantEmail = ViewBindings.findChildViewById(rootView, id);
      if (consultantEmail == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so this step has no missing-view check; a root
      // of another type throws ClassCastException here, before name and phone are looked up.
      ConstraintLayout consultantItem = (ConstraintLayout) rootView;

      // If email was found but name is not, id now names consultant_name and the exception below
      // reports that id, not email.
      id = R.id.consultant_name;
      TextView consultantName = ViewBindings.findChildViewById(rootView, id);
      if (consultantName == null) {
        break missingId;
      }

      id = R.id.consultant_phone;
      TextView consultantPhone = ViewBindings.findChildViewById(rootView, id);
      if (consultantPhone == null) {
        break missingId;
      }

      return new ConsultantItemBinding((ConstraintLayout) rootView, consultantEmail,
          consultantItem, consultantName, consultantPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
