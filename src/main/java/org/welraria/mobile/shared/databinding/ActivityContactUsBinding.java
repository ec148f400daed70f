/*
 * Binds the contact-us layout, whose root ConstraintLayout also serves as
 * activityConsultantContainer, to a fragment container and a toolbar found by id. The inflate
 * overloads build the tree and delegate to bind, which checks the root type first. It then looks
 * up the two children and throws naming the first id it cannot find.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class ActivityContactUsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView: bind casts the root into it without any id lookup.
   */
  @NonNull
  public final ConstraintLayout activityConsultantContainer;

  @NonNull
  public final FrameLayout contactUsFragmentContainer;

  /**
   * A nested binding over the included toolbar, not the raw view.
   */
  @NonNull
  public final CommonToolbarBinding contactUsToolbarContainer;

  private ActivityContactUsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityConsultantContainer,
      @NonNull FrameLayout contactUsFragmentContainer,
      @NonNull CommonToolbarBinding contactUsToolbarContainer) {
    this.rootView = rootView;
    this.activityConsultantContainer = activityConsultantContainer;
    this.contactUsFragmentContainer = contactUsFragmentContainer;
    this.contactUsToolbarContainer = contactUsToolbarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because the root is added with addView after
   * inflation.
   */
  @NonNull
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout's own root is returned, then attached manually below if
    // asked.
    View root = inflater.inflate(R.layout.activity_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactUsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any id is checked.
      ConstraintLayout activityConsultantContainer = (ConstraintLayout) rootView;

      id = R.id.contact_us_fragment_container;
      FrameLayout contactUsFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactUsFragmentContainer == null) {
        break missingId;
      }

      id = R.id.contact_us_toolbar_container;
      View contactUsToolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactUsToolbarContainer == null) {
        break missingId;
      }
      // Built only after the toolbar view is confirmed non-null.
      CommonToolbarBinding binding_contactUsToolbarContainer = CommonToolbarBinding.bind(contactUsToolbarContainer);

      // The root is passed both as the root and as activityConsultantContainer, so getRoot()
      // returns that same container.
      return new ActivityContactUsBinding((ConstraintLayout) rootView, activityConsultantContainer,
          contactUsFragmentContainer, binding_contactUsToolbarContainer);
    }
    // id still holds whichever of the two ids failed, since each lookup sets it just before
    // checking.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
