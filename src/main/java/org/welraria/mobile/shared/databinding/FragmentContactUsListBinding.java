/*
 * Binds the contact-us list layout to typed references: a consultant RecyclerView, a divider,
 * feedback and support text items, and a progress overlay. `inflate` parses the layout and
 * optionally adds it to a parent, then passes the root to `bind`. `bind` checks each child in turn
 * and wraps the overlay in its own binding. A missing child ends in a NullPointerException naming
 * its resource.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class FragmentContactUsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout activityConsultantContainer;

  @NonNull
  public final RecyclerView consultantList;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView feedbackItem;

  /**
   * Holds a binding over the progress_spinner child rather than the bare view, so the overlay's
   * inner views are reached through it.
   */
  @NonNull
  public final ProgressDialogOverlayBinding progressSpinner;

  @NonNull
  public final TextView supportItem;

  private FragmentContactUsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityConsultantContainer,
      @NonNull RecyclerView consultantList, @NonNull View divider, @NonNull TextView feedbackItem,
      @NonNull ProgressDialogOverlayBinding progressSpinner, @NonNull TextView supportItem) {
    this.rootView = rootView;
    this.activityConsultantContainer = activityConsultantContainer;
    this.consultantList = consultantList;
    this.divider = divider;
    this.feedbackItem = feedbackItem;
    this.progressSpinner = progressSpinner;
    this.supportItem = supportItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactUsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with no attachment, leaving the inflated root detached and without
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactUsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachment so the returned view is the layout root rather than the parent.
    // Manual attaching then requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_contact_us_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactUsListBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below, with id naming it.
    int id;
    missingId: {
      // The root itself serves as this container, so the layout's root must be a ConstraintLayout
      // or this cast throws before any lookup.
      ConstraintLayout activityConsultantContainer = (ConstraintLayout) rootView;

      id = R.id.consultant_list;
      RecyclerView consultantList = ViewBindings.findChildViewById(rootView, id);
      if (consultantList == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.feedback_item;
      TextView feedbackItem = ViewBindings.findChildViewById(rootView, id);
      if (feedbackItem == null) {
        break missingId;
      }

      id = R.id.progress_spinner;
      View progressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (progressSpinner == null) {
        break missingId;
      }
      // The overlay binding performs its own child lookups and may throw for views absent inside
      // it.
      ProgressDialogOverlayBinding binding_progressSpinner = ProgressDialogOverlayBinding.bind(progressSpinner);

      id = R.id.support_item;
      TextView supportItem = ViewBindings.findChildViewById(rootView, id);
      if (supportItem == null) {
        break missingId;
      }

      // Built only after all four lookups succeed.
      return new FragmentContactUsListBinding((ConstraintLayout) rootView,
          activityConsultantContainer, consultantList, divider, feedbackItem,
          binding_progressSpinner, supportItem);
    }
    // id is the value set just before the failing lookup; if feedback_item alone is missing, it
    // equals R.id.feedback_item and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
