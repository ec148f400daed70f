/*
 * Binds a contact row with a ConstraintLayout root, a CheckBox and a name TextView. bind looks up
 * the checkbox first and then the name, so when both are absent the error names the checkbox id;
 * only when both exist is the binding built.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class ContactItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox contactCheckbox;

  @NonNull
  public final TextView contactName;

  private ContactItemBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox contactCheckbox,
      @NonNull TextView contactName) {
    this.rootView = rootView;
    this.contactCheckbox = contactCheckbox;
    this.contactName = contactName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation with parent for layout params; addView runs only when attachToParent is
    // true and needs a non-null parent.
    View root = inflater.inflate(R.layout.contact_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contact_checkbox;
      CheckBox contactCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (contactCheckbox == null) {
        break missingId;
      }

      // Reassigning id before the lookup keeps the error message pointing at contact_name when
      // only this view is missing.
      id = R.id.contact_name;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      // The root is cast, not searched, so it needs no null check but throws ClassCastException if
      // it is not a ConstraintLayout.
      return new ContactItemBinding((ConstraintLayout) rootView, contactCheckbox, contactName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
