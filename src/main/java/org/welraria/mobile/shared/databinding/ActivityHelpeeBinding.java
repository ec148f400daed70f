/*
 * Binds the helpee screen layout, whose root is a FrameLayout, to a toolbar binding and fifteen
 * views found by id. The views include paired text inputs, two radio buttons, a progress bar and a
 * spinner container. Unlike the ConstraintLayout-rooted bindings, no public field aliases the
 * root; it is reachable only through getRoot. The inflate overloads build the tree and delegate to
 * bind, which checks ids in a fixed order and throws naming the first one that is absent.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.welraria.mobile.shared.R;

/**
 * Holds only final references set once by the private constructor, so an instance never changes
 * after bind returns it.
 */
public final class ActivityHelpeeBinding implements ViewBinding {
  /**
   * Typed as FrameLayout; bind casts the root to this type only at the end, after every lookup.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding over the included toolbar, built by CommonToolbarBinding.bind.
   */
  @NonNull
  public final CommonToolbarBinding commonToolbarContainer;

  @NonNull
  public final ProgressBar fullHelpeeProgressBar;

  /**
   * The edit field and its TextInputLayout below have separate ids and are looked up
   * independently, so a layout that drops either one makes bind throw.
   */
  @NonNull
  public final TextInputEditText helpeeBirthDate;

  @NonNull
  public final TextInputLayout helpeeBirthDateLabel;

  @NonNull
  public final TextInputLayout helpeeFirstnameLabel;

  /**
   * Wrapped by helpeeFirstnameLabel, which has its own id; the two are found separately.
   */
  @NonNull
  public final TextInputEditText helpeeFullName;

  @NonNull
  public final LinearLayout helpeeFullnameLayout;

  @NonNull
  public final TextInputEditText helpeeHelperNumber;

  @NonNull
  public final TextInputLayout helpeeHelperNumberLabel;

  /**
   * A plain RelativeLayout found by id, not a nested spinner binding like the one used by the
   * other layouts' common_progress_spinner.
   */
  @NonNull
  public final RelativeLayout helpeeProgressSpinner;

  /**
   * This button and helpeeRadioButtonUsername are separate fields; this binding does not link
   * their checked states.
   */
  @NonNull
  public final RadioButton helpeeRadioButtonFullname;

  @NonNull
  public final RadioButton helpeeRadioButtonUsername;

  @NonNull
  public final TextInputEditText helpeeUsername;

  @NonNull
  public final TextInputLayout helpeeUsernameLabel;

  /**
   * Looked up just before helperInformation, the last view checked.
   */
  @NonNull
  public final LinearLayout helpeeUsernameLayout;

  @NonNull
  public final TextView helperInformation;

  /**
   * Private, with no checks of its own; bind verifies each argument is non-null before calling it.
   */
  private ActivityHelpeeBinding(@NonNull FrameLayout rootView,
      @NonNull CommonToolbarBinding commonToolbarContainer,
      @NonNull ProgressBar fullHelpeeProgressBar, @NonNull TextInputEditText helpeeBirthDate,
      @NonNull TextInputLayout helpeeBirthDateLabel,
      @NonNull TextInputLayout helpeeFirstnameLabel, @NonNull TextInputEditText helpeeFullName,
      @NonNull LinearLayout helpeeFullnameLayout,
      @NonNull TextInputEditText helpeeHelperNumber,
      @NonNull TextInputLayout helpeeHelperNumberLabel,
      @NonNull RelativeLayout helpeeProgressSpinner,
      @NonNull RadioButton helpeeRadioButtonFullname,
      @NonNull RadioButton helpeeRadioButtonUsername,
      @NonNull TextInputEditText helpeeUsername,
      @NonNull TextInputLayout helpeeUsernameLabel,
      @NonNull LinearLayout helpeeUsernameLayout, @NonNull TextView helperInformation) {
    this.rootView = rootView;
    this.commonToolbarContainer = commonToolbarContainer;
    this.fullHelpeeProgressBar = fullHelpeeProgressBar;
    this.helpeeBirthDate = helpeeBirthDate;
    this.helpeeBirthDateLabel = helpeeBirthDateLabel;
    this.helpeeFirstnameLabel = helpeeFirstnameLabel;
    this.helpeeFullName = helpeeFullName;
    this.helpeeFullnameLayout = helpeeFullnameLayout;
    this.helpeeHelperNumber = helpeeHelperNumber;
    this.helpeeHelperNumberLabel = helpeeHelperNumberLabel;
    this.helpeeProgressSpinner = helpeeProgressSpinner;
    this.helpeeRadioButtonFullname = helpeeRadioButtonFullname;
    this.helpeeRadioButtonUsername = helpeeRadioButtonUsername;
    this.helpeeUsername = helpeeUsername;
    this.helpeeUsernameLabel = helpeeUsernameLabel;
    this.helpeeUsernameLayout = helpeeUsernameLayout;
    this.helperInformation = helperInformation;
  }

  /**
   * Returns the same FrameLayout that was passed to bind, narrowed from View so callers need no
   * cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent with no attach, so the returned root is detached and its root-tag layout
   * parameters are not resolved against a parent.
   */
  @NonNull
  public static ActivityHelpeeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added manually below, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_helpee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires the root to be a FrameLayout. Because the cast happens only in the final constructor
   * call, a missing id is reported before a wrong root type is noticed.
   */
  @NonNull
  public static ActivityHelpeeBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    // The first lookup; with several ids missing, the one reported is the earliest in this
    // sequence, for example the toolbar before helper_information.
    missingId: {
      id = R.id.common_toolbar_container;
      View commonToolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (commonToolbarContainer == null) {
        break missingId;
      }
      // Built only after the toolbar view is confirmed non-null.
      CommonToolbarBinding binding_commonToolbarContainer = CommonToolbarBinding.bind(commonToolbarContainer);

      // Each lookup assigns id before searching, so a break leaves id naming exactly the view that
      // was not found.
      id = R.id.full_helpee_progress_bar;
      ProgressBar fullHelpeeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fullHelpeeProgressBar == null) {
        break missingId;
      }

      id = R.id.helpee_birth_date;
      TextInputEditText helpeeBirthDate = ViewBindings.findChildViewById(rootView, id);
      if (helpeeBirthDate == null) {
        break missingId;
      }

      id = R.id.helpee_birth_date_label;
      TextInputLayout helpeeBirthDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (helpeeBirthDateLabel == null) {
        break missingId;
      }

      id = R.id.helpee_firstname_label;
      TextInputLayout helpeeFirstnameLabel = ViewBindings.findChildViewById(rootView, id);
      if (helpeeFirstnameLabel == null) {
        break missingId;
      }

      id = R.id.helpee_full_name;
      TextInputEditText helpeeFullName = ViewBindings.findChildViewById(rootView, id);
      if (helpeeFullName == null) {
        break missingId;
      }

      id = R.id.helpee_fullname_layout;
      LinearLayout helpeeFullnameLayout = ViewBindings.findChildViewById(rootView, id);
      if (helpeeFullnameLayout == null) {
        break missingId;
      }

      id = R.id.helpee_helper_number;
      TextInputEditText helpeeHelperNumber = ViewBindings.findChildViewById(rootView, id);
      if (helpeeHelperNumber == null) {
        break missingId;
      }

      id = R.id.helpee_helper_number_label;
      TextInputLayout helpeeHelperNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (helpeeHelperNumberLabel == null) {
        break missingId;
      }

      // The search covers the root's descendants in child order and returns the first match, so a
      // duplicated id resolves to the earliest subtree containing it.
      id = R.id.helpee_progress_spinner;
      RelativeLayout helpeeProgressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (helpeeProgressSpinner == null) {
        break missingId;
      }

      id = R.id.helpee_radio_button_fullname;
      RadioButton helpeeRadioButtonFullname = ViewBindings.findChildViewById(rootView, id);
      if (helpeeRadioButtonFullname == null) {
        break missingId;
      }

      id = R.id.helpee_radio_button_username;
      RadioButton helpeeRadioButtonUsername = ViewBindings.findChildViewById(rootView, id);
      if (helpeeRadioButtonUsername == null) {
        break missingId;
      }

      id = R.id.helpee_username;
      TextInputEditText helpeeUsername = ViewBindings.findChildViewById(rootView, id);
      if (helpeeUsername == null) {
        break missingId;
      }

      id = R.id.helpee_username_label;
      TextInputLayout helpeeUsernameLabel = ViewBindings.findChildViewById(rootView, id);
      if (helpeeUsernameLabel == null) {
        break missingId;
      }

      id = R.id.helpee_username_layout;
      LinearLayout helpeeUsernameLayout = ViewBindings.findChildViewById(rootView, id);
      if (helpeeUsernameLayout == null) {
        break missingId;
      }

      // The last check; only after it succeeds does bind construct the result.
      id = R.id.helper_information;
      TextView helperInformation = ViewBindings.findChildViewById(rootView, id);
      if (helperInformation == null) {
        break missingId;
      }

      // The FrameLayout cast here throws ClassCastException if the root is of another type, even
      // though every lookup has already succeeded.
      return new ActivityHelpeeBinding((FrameLayout) rootView, binding_commonToolbarContainer,
          fullHelpeeProgressBar, helpeeBirthDate, helpeeBirthDateLabel, helpeeFirstnameLabel,
          helpeeFullName, helpeeFullnameLayout, helpeeHelperNumber, helpeeHelperNumberLabel,
          helpeeProgressSpinner, helpeeRadioButtonFullname, helpeeRadioButtonUsername,
          helpeeUsername, helpeeUsernameLabel, helpeeUsernameLayout, helperInformation);
    }
    // getResourceName gives the package-qualified name, for example one ending in
    // id/helpee_username when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
