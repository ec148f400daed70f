/*
 * Wraps the inflated center-detail layout in one object whose final fields hold its nine required
 * child views, so callers reach them without repeated lookups. Either inflate overload builds the
 * view tree and hands its root to bind. bind looks up each child by ID and calls the private
 * constructor only once every child has been found. getRoot then returns the ConstraintLayout
 * root. A layout that lacks any of those views makes bind throw rather than return a partly filled
 * binding.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class FragmentHistoryCenterDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addressFormatted;

  @NonNull
  public final TextView centerName;

  @NonNull
  public final TextView hoursBody;

  @NonNull
  public final TextView hoursHeader;

  @NonNull
  public final LinearLayout hoursViewGroup;

  @NonNull
  public final TextView notesBody;

  @NonNull
  public final TextView notesHeader;

  @NonNull
  public final LinearLayout notesViewGroup;

  @NonNull
  public final TextView phoneNumber;

  /**
   * Private, so bind is the only way to create an instance, and every field it receives has
   * already passed a null check.
   */
  private FragmentHistoryCenterDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addressFormatted, @NonNull TextView centerName,
      @NonNull TextView hoursBody, @NonNull TextView hoursHeader,
      @NonNull LinearLayout hoursViewGroup, @NonNull TextView notesBody,
      @NonNull TextView notesHeader, @NonNull LinearLayout notesViewGroup,
      @NonNull TextView phoneNumber) {
    this.rootView = rootView;
    this.addressFormatted = addressFormatted;
    this.centerName = centerName;
    this.hoursBody = hoursBody;
    this.hoursHeader = hoursHeader;
    this.hoursViewGroup = hoursViewGroup;
    this.notesBody = notesBody;
    this.notesHeader = notesHeader;
    this.notesViewGroup = notesViewGroup;
    this.phoneNumber = phoneNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryCenterDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryCenterDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the new root and not the parent, which
    // is the view bind expects. The parent still supplies layout params. When attachToParent is
    // true, parent must be non-null, or addView below throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_history_center_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryCenterDetailBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break the code below the labeled block
    // knows which view was absent.
    int id;
    missingId: {
      id = R.id.address_formatted;
      // findChildViewById searches the root's descendants, not the root itself. A null result
      // jumps straight past the constructor call.
      TextView addressFormatted = ViewBindings.findChildViewById(rootView, id);
      if (addressFormatted == null) {
        break missingId;
      }

      id = R.id.center_name;
      TextView centerName = ViewBindings.findChildViewById(rootView, id);
      if (centerName == null) {
        break missingId;
      }

      id = R.id.hours_body;
      TextView hoursBody = ViewBindings.findChildViewById(rootView, id);
      if (hoursBody == null) {
        break missingId;
      }

      id = R.id.hours_header;
      TextView hoursHeader = ViewBindings.findChildViewById(rootView, id);
      if (hoursHeader == null) {
        break missingId;
      }

      id = R.id.hours_view_group;
      LinearLayout hoursViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (hoursViewGroup == null) {
        break missingId;
      }

      id = R.id.notes_body;
      TextView notesBody = ViewBindings.findChildViewById(rootView, id);
      if (notesBody == null) {
        break missingId;
      }

      id = R.id.notes_header;
      TextView notesHeader = ViewBindings.findChildViewById(rootView, id);
      if (notesHeader == null) {
        break missingId;
      }

      id = R.id.notes_view_group;
      LinearLayout notesViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (notesViewGroup == null) {
        break missingId;
      }

      id = R.id.phone_number;
      TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      // The cast assumes the root of the bound tree is a ConstraintLayout. Any other root type
      // fails here with a ClassCastException.
      return new FragmentHistoryCenterDetailBinding((ConstraintLayout) rootView, addressFormatted,
          centerName, hoursBody, hoursHeader, hoursViewGroup, notesBody, notesHeader,
          notesViewGroup, phoneNumber);
    }
    // Reached only through a break. It turns the numeric ID into its resource name, so the
    // exception names the absent view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
