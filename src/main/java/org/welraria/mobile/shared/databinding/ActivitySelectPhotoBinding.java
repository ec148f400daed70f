/*
 * Binds the photo selection screen's layout, a ConstraintLayout root holding a list, a spinner and
 * a toolbar. inflate always inflates detached, optionally adds the root to a parent, and then
 * hands it to bind. bind resolves each required view in order, wraps the spinner and toolbar in
 * nested bindings, and throws on the first one missing.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class ActivitySelectPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonSpinnerBinding commonProgressSpinner;

  /**
   * Same instance as the private root; bind assigns the cast root here instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout selectPhotoConstraint;

  @NonNull
  public final ListView selectPhotoListView;

  @NonNull
  public final CommonToolbarBinding selectPhotoToolbar;

  private ActivitySelectPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonSpinnerBinding commonProgressSpinner,
      @NonNull ConstraintLayout selectPhotoConstraint, @NonNull ListView selectPhotoListView,
      @NonNull CommonToolbarBinding selectPhotoToolbar) {
    this.rootView = rootView;
    this.commonProgressSpinner = commonProgressSpinner;
    this.selectPhotoConstraint = selectPhotoConstraint;
    this.selectPhotoListView = selectPhotoListView;
    this.selectPhotoToolbar = selectPhotoToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from parent without
    // adding the view; the add follows only when asked.
    View root = inflater.inflate(R.layout.activity_select_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectPhotoBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The spinner is checked first, so its absence is reported even if the list or toolbar are
      // also missing.
      id = R.id.common_progress_spinner;
      View commonProgressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (commonProgressSpinner == null) {
        break missingId;
      }
      CommonSpinnerBinding binding_commonProgressSpinner = CommonSpinnerBinding.bind(commonProgressSpinner);

      // A cast rather than a lookup; a root of any other type throws ClassCastException here,
      // before the list and toolbar are checked.
      ConstraintLayout selectPhotoConstraint = (ConstraintLayout) rootView;

      id = R.id.select_photo_list_view;
      ListView selectPhotoListView = ViewBindings.findChildViewById(rootView, id);
      if (selectPhotoListView == null) {
        break missingId;
      }

      id = R.id.select_photo_toolbar;
      View selectPhotoToolbar = ViewBindings.findChildViewById(rootView, id);
      if (selectPhotoToolbar == null) {
        break missingId;
      }
      // Wrapped only after the null check, so the nested bind always receives a real view.
      CommonToolbarBinding binding_selectPhotoToolbar = CommonToolbarBinding.bind(selectPhotoToolbar);

      return new ActivitySelectPhotoBinding((ConstraintLayout) rootView,
          binding_commonProgressSpinner, selectPhotoConstraint, selectPhotoListView,
          binding_selectPhotoToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Every miss ends here with the id last assigned, giving one error path for all checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
