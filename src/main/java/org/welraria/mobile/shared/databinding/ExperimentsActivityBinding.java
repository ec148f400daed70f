/*
 * Holds typed references to the views of the experiments_activity layout, so callers reach each
 * view through a field instead of repeated lookups. Both inflate overloads build the view tree and
 * end in bind. bind looks up every required child by id, wraps the included toolbar in its own
 * CommonToolbarBinding, and only then calls the private constructor, so an instance exists only
 * when every public field has a view. The layout's root must be a LinearLayout, and getRoot hands
 * back that same root.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.welraria.mobile.shared.R;

public final class ExperimentsActivityBinding implements ViewBinding {
  /**
   * The view that was inflated or handed to bind, kept private and reached only through getRoot;
   * it is typed as LinearLayout because bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner appTestVersionsSpinner;

  @NonNull
  public final LinearLayout appVersionOverrideContainer;

  /**
   * Holds the nested binding for the included toolbar, not the toolbar view itself; bind builds it
   * from the view found under common_toolbar_container, so the toolbar's children are reached
   * through this object.
   */
  @NonNull
  public final CommonToolbarBinding commonToolbarContainer;

  @NonNull
  public final TextView experimentsCancelButton;

  @NonNull
  public final LinearLayout experimentsContainer;

  @NonNull
  public final LinearLayout experimentsLinearLayout;

  @NonNull
  public final TextView experimentsSaveButton;

  @NonNull
  public final TextView firebaseToken;

  @NonNull
  public final LinearLayout firebaseTokenContainer;

  @NonNull
  public final LinearLayout preferencesContainer;

  @NonNull
  public final TextView raeOverrides;

  @NonNull
  public final TextView registerTokenButton;

  /**
   * Typed only as View, so any kind of view under that id satisfies bind.
   */
  @NonNull
  public final View templeLimitDivider;

  @NonNull
  public final CheckBox templeLimitEnforced;

  @NonNull
  public final TextView templeLimitHeader;

  @NonNull
  public final TextInputLayout templeLimitOverrideContainer;

  @NonNull
  public final TextInputEditText templeLimitOverrideValue;

  @NonNull
  public final RelativeLayout templeReservationLimitsContainer;

  /**
   * Private, so instances come only from bind, which passes each reference only after its null
   * check; the constructor stores them without checking again.
   */
  private ExperimentsActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner appTestVersionsSpinner, @NonNull LinearLayout appVersionOverrideContainer,
      @NonNull CommonToolbarBinding commonToolbarContainer,
      @NonNull TextView experimentsCancelButton, @NonNull LinearLayout experimentsContainer,
      @NonNull LinearLayout experimentsLinearLayout, @NonNull TextView experimentsSaveButton,
      @NonNull TextView firebaseToken, @NonNull LinearLayout firebaseTokenContainer,
      @NonNull LinearLayout preferencesContainer, @NonNull TextView raeOverrides,
      @NonNull TextView registerTokenButton, @NonNull View templeLimitDivider,
      @NonNull CheckBox templeLimitEnforced, @NonNull TextView templeLimitHeader,
      @NonNull TextInputLayout templeLimitOverrideContainer,
      @NonNull TextInputEditText templeLimitOverrideValue,
      @NonNull RelativeLayout templeReservationLimitsContainer) {
    this.rootView = rootView;
    this.appTestVersionsSpinner = appTestVersionsSpinner;
    this.appVersionOverrideContainer = appVersionOverrideContainer;
    this.commonToolbarContainer = commonToolbarContainer;
    this.experimentsCancelButton = experimentsCancelButton;
    this.experimentsContainer = experimentsContainer;
    this.experimentsLinearLayout = experimentsLinearLayout;
    this.experimentsSaveButton = experimentsSaveButton;
    this.firebaseToken = firebaseToken;
    this.firebaseTokenContainer = firebaseTokenContainer;
    this.preferencesContainer = preferencesContainer;
    this.raeOverrides = raeOverrides;
    this.registerTokenButton = registerTokenButton;
    this.templeLimitDivider = templeLimitDivider;
    this.templeLimitEnforced = templeLimitEnforced;
    this.templeLimitHeader = templeLimitHeader;
    this.templeLimitOverrideContainer = templeLimitOverrideContainer;
    this.templeLimitOverrideValue = templeLimitOverrideValue;
    this.templeReservationLimitsContainer = templeReservationLimitsContainer;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers need no cast, and returns the
   * same root on every call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root takes no layout params from a container and is not
   * attached anywhere; the caller must add it.
   */
  @NonNull
  public static ExperimentsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach set to false and then adds the root by hand. With attach set to
   * true, LayoutInflater would return the parent, and bind would then search the wrong view. A
   * non-null parent still lets the inflater take layout params from it; attachToParent true with a
   * null parent fails at addView.
   */
  @NonNull
  public static ExperimentsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.experiments_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view beneath rootView in a fixed order and returns a binding only if
   * all are found; otherwise it throws NullPointerException naming the first missing id. A root
   * that is not a LinearLayout makes the final cast throw ClassCastException.
   */
  @NonNull
  public static ExperimentsActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // Labeled block: every break skips the return and reaches the error path with id still holding
    // the last id tried, which is the missing one. Example: if app_version_override_container is
    // absent, the spinner has already been found, id is left on the container's id, and the
    // message names that container.
    missingId: {
      id = R.id.app_test_versions_spinner;
      Spinner appTestVersionsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (appTestVersionsSpinner == null) {
        break missingId;
      }

      id = R.id.app_version_override_container;
      LinearLayout appVersionOverrideContainer = ViewBindings.findChildViewById(rootView, id);
      if (appVersionOverrideContainer == null) {
        break missingId;
      }

      id = R.id.common_toolbar_container;
      View commonToolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (commonToolbarContainer == null) {
        break missingId;
      }
      // Only the included view's presence is checked here; its children are bound by
      // CommonToolbarBinding.bind, which runs before the remaining lookups.
      CommonToolbarBinding binding_commonToolbarContainer = CommonToolbarBinding.bind(commonToolbarContainer);

      id = R.id.experiments_cancel_button;
      TextView experimentsCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (experimentsCancelButton == null) {
        break missingId;
      }

      id = R.id.experiments_container;
      LinearLayout experimentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (experimentsContainer == null) {
        break missingId;
      }

      id = R.id.experiments_linear_layout;
      LinearLayout experimentsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (experimentsLinearLayout == null) {
        break missingId;
      }

      id = R.id.experiments_save_button;
      TextView experimentsSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (experimentsSaveButton == null) {
        break missingId;
      }

      id = R.id.firebase_token;
      TextView firebaseToken = ViewBindings.findChildViewById(rootView, id);
      if (firebaseToken == null) {
        break missingId;
      }

      id = R.id.firebase_token_container;
      LinearLayout firebaseTokenContainer = ViewBindings.findChildViewById(rootView, id);
      if (firebaseTokenContainer == null) {
        break missingId;
      }

      id = R.id.preferences_container;
      LinearLayout preferencesContainer = ViewBindings.findChildViewById(rootView, id);
      if (preferencesContainer == null) {
        break missingId;
      }

      id = R.id.rae_overrides;
      TextView raeOverrides = ViewBindings.findChildViewById(rootView, id);
      if (raeOverrides == null) {
        break missingId;
      }

      id = R.id.register_token_button;
      TextView registerTokenButton = ViewBindings.findChildViewById(rootView, id);
      if (registerTokenButton == null) {
        break missingId;
      }

      id = R.id.temple_limit_divider;
      View templeLimitDivider = ViewBindings.findChildViewById(rootView, id);
      if (templeLimitDivider == null) {
        break missingId;
      }

      id = R.id.temple_limit_enforced;
      CheckBox templeLimitEnforced = ViewBindings.findChildViewById(rootView, id);
      if (templeLimitEnforced == null) {
        break missingId;
      }

      id = R.id.temple_limit_header;
      TextView templeLimitHeader = ViewBindings.findChildViewById(rootView, id);
      if (templeLimitHeader == null) {
        break missingId;
      }

      id = R.id.temple_limit_override_container;
      TextInputLayout templeLimitOverrideContainer = ViewBindings.findChildViewById(rootView, id);
      if (templeLimitOverrideContainer == null) {
        break missingId;
      }

      id = R.id.temple_limit_override_value;
      TextInputEditText templeLimitOverrideValue = ViewBindings.findChildViewById(rootView, id);
      if (templeLimitOverrideValue == null) {
        break missingId;
      }

      id = R.id.temple_reservation_limits_container;
      RelativeLayout templeReservationLimitsContainer = ViewBindings.findChildViewById(rootView, id);
      if (templeReservationLimitsContainer == null) {
        break missingId;
      }

      // Reached only after every lookup above returned non-null.
      return new ExperimentsActivityBinding((LinearLayout) rootView, appTestVersionsSpinner,
          appVersionOverrideContainer, binding_commonToolbarContainer, experimentsCancelButton,
          experimentsContainer, experimentsLinearLayout, experimentsSaveButton, firebaseToken,
          firebaseTokenContainer, preferencesContainer, raeOverrides, registerTokenButton,
          templeLimitDivider, templeLimitEnforced, templeLimitHeader, templeLimitOverrideContainer,
          templeLimitOverrideValue, templeReservationLimitsContainer);
    }
    // getResourceName turns the opaque numeric id into its full resource name, for example one
    // ending in id/firebase_token, so the error message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
