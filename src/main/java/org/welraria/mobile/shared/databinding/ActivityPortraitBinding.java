/*
 * Wraps the portrait screen's layout so callers get typed, non-null references to its views
 * instead of looking each one up. Both inflate overloads end in bind, which checks the required
 * ids in a fixed order and either builds the binding or throws. The toolbar and spinner are held
 * as nested bindings over their own subtrees, and the layout container field is the root view
 * itself. The object only holds references, so the views it exposes stay owned by the view tree.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;
import org.welraria.mobile.tagging.PortraitTagView;

public final class ActivityPortraitBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to CoordinatorLayout; it is the same object as
   * portaitLayoutContainer.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A nested binding built from the app_bar subtree, not the view itself; getRoot on it reaches
   * the view.
   */
  @NonNull
  public final CommonToolbarPhotoViewerBinding appBar;

  @NonNull
  public final CommonSpinnerBinding commonProgressSpinner;

  @NonNull
  public final PortraitTagView photoDisplay;

  /**
   * Not looked up by id: bind assigns the cast root here, so this and getRoot return the same
   * instance.
   */
  @NonNull
  public final CoordinatorLayout portaitLayoutContainer;

  @NonNull
  public final AppCompatImageButton portraitEditIcon;

  @NonNull
  public final TextView portraitLastModifiedByContact;

  @NonNull
  public final TextView portraitLastModifiedByDate;

  @NonNull
  public final TextView portraitLastModifiedLabel;

  @NonNull
  public final ConstraintLayout portraitLastModifiedLayout;

  private ActivityPortraitBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CommonToolbarPhotoViewerBinding appBar,
      @NonNull CommonSpinnerBinding commonProgressSpinner,
      @NonNull PortraitTagView photoDisplay,
      @NonNull CoordinatorLayout portaitLayoutContainer,
      @NonNull AppCompatImageButton portraitEditIcon,
      @NonNull TextView portraitLastModifiedByContact,
      @NonNull TextView portraitLastModifiedByDate,
      @NonNull TextView portraitLastModifiedLabel,
      @NonNull ConstraintLayout portraitLastModifiedLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.commonProgressSpinner = commonProgressSpinner;
    this.photoDisplay = photoDisplay;
    this.portaitLayoutContainer = portaitLayoutContainer;
    this.portraitEditIcon = portraitEditIcon;
    this.portraitLastModifiedByContact = portraitLastModifiedByContact;
    this.portraitLastModifiedByDate = portraitLastModifiedByDate;
    this.portraitLastModifiedLabel = portraitLastModifiedLabel;
    this.portraitLastModifiedLayout = portraitLastModifiedLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; when attachToParent is true the add is done by
    // hand, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view throws even though the root may already sit
    // in parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPortraitBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run in this order and stop at the first miss, so if both app_bar and photo_display
      // are absent the error names app_bar.
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The nested bind runs at once, so any failure inside the toolbar subtree surfaces before
      // later ids here are checked.
      CommonToolbarPhotoViewerBinding binding_appBar = CommonToolbarPhotoViewerBinding.bind(appBar);

      id = R.id.common_progress_spinner;
      View commonProgressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (commonProgressSpinner == null) {
        break missingId;
      }
      CommonSpinnerBinding binding_commonProgressSpinner = CommonSpinnerBinding.bind(commonProgressSpinner);

      id = R.id.photo_display;
      PortraitTagView photoDisplay = ViewBindings.findChildViewById(rootView, id);
      if (photoDisplay == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because findChildViewById looks only below
      // rootView; a root that is not a CoordinatorLayout fails here with ClassCastException before
      // the edit icon is checked.
      CoordinatorLayout portaitLayoutContainer = (CoordinatorLayout) rootView;

      id = R.id.portrait_edit_icon;
      AppCompatImageButton portraitEditIcon = ViewBindings.findChildViewById(rootView, id);
      if (portraitEditIcon == null) {
        break missingId;
      }

      id = R.id.portrait_last_modified_by_contact;
      TextView portraitLastModifiedByContact = ViewBindings.findChildViewById(rootView, id);
      if (portraitLastModifiedByContact == null) {
        break missingId;
      }

      id = R.id.portrait_last_modified_by_date;
      TextView portraitLastModifiedByDate = ViewBindings.findChildViewById(rootView, id);
      if (portraitLastModifiedByDate == null) {
        break missingId;
      }

      id = R.id.portrait_last_modified_label;
      TextView portraitLastModifiedLabel = ViewBindings.findChildViewById(rootView, id);
      if (portraitLastModifiedLabel == null) {
        break missingId;
      }

      id = R.id.portrait_last_modified_layout;
      ConstraintLayout portraitLastModifiedLayout = ViewBindings.findChildViewById(rootView, id);
      if (portraitLastModifiedLayout == null) {
        break missingId;
      }

      return new ActivityPortraitBinding((CoordinatorLayout) rootView, binding_appBar,
          binding_commonProgressSpinner, photoDisplay, portaitLayoutContainer,
          portraitEditIcon, portraitLastModifiedByContact, portraitLastModifiedByDate,
          portraitLastModifiedLabel, portraitLastModifiedLayout);
    }
    // Turns the int id into its full resource name, so the message names the view rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps every public field non-null for callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
