/*
 * Binds the views of the login_material_entry_layout_condensed resource to typed, final fields. It
 * follows the same inflate-then-bind path and the same fail-at-first-missing-id rule as the full
 * entry layout binding. Its fields have the same names, types and lookup order. The two classes
 * share no supertype other than ViewBinding, so code that handles both layouts must treat each
 * class separately. Every reference is set once, in bind, and never changes afterwards.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.welraria.mobile.shared.R;

/**
 * Can only be created through bind. A returned instance therefore has all 26 view fields set to
 * views found under the root.
 */
public final class LoginMaterialEntryLayoutCondensedBinding implements ViewBinding {
  /**
   * The layout's root, cast to ConstraintLayout at the end of bind. A root of another class throws
   * only after all children were found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appleButton;

  @NonNull
  public final TextView appleButton2;

  @NonNull
  public final TextView buttonSignIn;

  @NonNull
  public final TextView churchButton;

  @NonNull
  public final TextView churchButton2;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView close2;

  @NonNull
  public final TextView createAccountButton;

  @NonNull
  public final TextView createAccountHeading;

  @NonNull
  public final TextView disclaimerTextView;

  /**
   * The text input fields sit apart from their TextInputLayout wrappers usernameEdit and
   * passwordEdit. Each is a separate required id, and losing any one of them makes bind fail.
   */
  @NonNull
  public final TextInputEditText editMessage;

  @NonNull
  public final TextInputEditText editText1;

  @NonNull
  public final TextView facebookButton;

  @NonNull
  public final TextView facebookButton2;

  @NonNull
  public final TextView welrariaButton;

  @NonNull
  public final TextView welrariaButton2;

  @NonNull
  public final TextView googleButton;

  @NonNull
  public final TextView googleButton2;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final ImageView logoImageView2;

  @NonNull
  public final TextView needHelpTextView;

  @NonNull
  public final TextInputLayout passwordEdit;

  @NonNull
  public final TextView sandboxButton;

  @NonNull
  public final TextView sandboxButton2;

  @NonNull
  public final TextInputLayout usernameEdit;

  /**
   * The final lookup in bind, so it is named in the error only when every other required view
   * exists.
   */
  @NonNull
  public final ViewFlipper viewFlipper;

  /**
   * Assigns the arguments to fields in the order bind passes them. Many parameters share the type
   * TextView, so reordering arguments in bind would still compile but attach fields to the wrong
   * views.
   */
  private LoginMaterialEntryLayoutCondensedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appleButton, @NonNull TextView appleButton2, @NonNull TextView buttonSignIn,
      @NonNull TextView churchButton, @NonNull TextView churchButton2, @NonNull ImageView close,
      @NonNull ImageView close2, @NonNull TextView createAccountButton,
      @NonNull TextView createAccountHeading, @NonNull TextView disclaimerTextView,
      @NonNull TextInputEditText editMessage, @NonNull TextInputEditText editText1,
      @NonNull TextView facebookButton, @NonNull TextView facebookButton2,
      @NonNull TextView welrariaButton, @NonNull TextView welrariaButton2,
      @NonNull TextView googleButton, @NonNull TextView googleButton2,
      @NonNull ImageView logoImageView, @NonNull ImageView logoImageView2,
      @NonNull TextView needHelpTextView, @NonNull TextInputLayout passwordEdit,
      @NonNull TextView sandboxButton, @NonNull TextView sandboxButton2,
      @NonNull TextInputLayout usernameEdit, @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.appleButton = appleButton;
    this.appleButton2 = appleButton2;
    this.buttonSignIn = buttonSignIn;
    this.churchButton = churchButton;
    this.churchButton2 = churchButton2;
    this.close = close;
    this.close2 = close2;
    this.createAccountButton = createAccountButton;
    this.createAccountHeading = createAccountHeading;
    this.disclaimerTextView = disclaimerTextView;
    this.editMessage = editMessage;
    this.editText1 = editText1;
    this.facebookButton = facebookButton;
    this.facebookButton2 = facebookButton2;
    this.welrariaButton = welrariaButton;
    this.welrariaButton2 = welrariaButton2;
    this.googleButton = googleButton;
    this.googleButton2 = googleButton2;
    this.logoImageView = logoImageView;
    this.logoImageView2 = logoImageView2;
    this.needHelpTextView = needHelpTextView;
    this.passwordEdit = passwordEdit;
    this.sandboxButton = sandboxButton;
    this.sandboxButton2 = sandboxButton2;
    this.usernameEdit = usernameEdit;
    this.viewFlipper = viewFlipper;
  }

  /**
   * Returns the root given to bind. This is the view a caller adds to a parent when inflating
   * without attaching.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout attributes get no parent
   * LayoutParams until the caller adds it.
   */
  @NonNull
  public static LoginMaterialEntryLayoutCondensedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginMaterialEntryLayoutCondensedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies the LayoutParams type. attachToRoot is false so the returned view
    // is this layout's root and not the parent, which bind then casts.
    View root = inflater.inflate(R.layout.login_material_entry_layout_condensed, parent, false);
    // A true attachToParent with a null parent fails here, because addView is called on parent
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Produces the binding or propagates the NullPointerException bind throws for a missing view.
    return bind(root);
  }

  @NonNull
  public static LoginMaterialEntryLayoutCondensedBinding bind(@NonNull View rootView) {
    // Always set to the id just being looked up. After a break, it identifies the first missing
    // view.
    int id;
    // A failed lookup leaves this labeled block, skips the return and reaches the code that throws
    // below. The constructor runs only when all 26 lookups find a view.
    missingId: {
      id = R.id.apple_button;
      // No cast is written because findChildViewById is generic and TextView is inferred. A view
      // of another class with this id still fails with ClassCastException at this assignment.
      TextView appleButton = ViewBindings.findChildViewById(rootView, id);
      if (appleButton == null) {
        break missingId;
      }

      id = R.id.apple_button2;
      TextView appleButton2 = ViewBindings.findChildViewById(rootView, id);
      if (appleButton2 == null) {
        break missingId;
      }

      id = R.id.button_sign_in;
      TextView buttonSignIn = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignIn == null) {
        break missingId;
      }

      id = R.id.church_button;
      TextView churchButton = ViewBindings.findChildViewById(rootView, id);
      if (churchButton == null) {
        break missingId;
      }

      id = R.id.church_button2;
      TextView churchButton2 = ViewBindings.findChildViewById(rootView, id);
      if (churchButton2 == null) {
        break missingId;
      }

      // Example: if every earlier view exists but close is missing, the break leaves id equal to
      // R.id.close and the lookups after it are skipped.
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.close2;
      ImageView close2 = ViewBindings.findChildViewById(rootView, id);
      if (close2 == null) {
        break missingId;
      }

      id = R.id.create_account_button;
      TextView createAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (createAccountButton == null) {
        break missingId;
      }

      id = R.id.create_account_heading;
      TextView createAccountHeading = ViewBindings.findChildViewById(rootView, id);
      if (createAccountHeading == null) {
        break missingId;
      }

      id = R.id.disclaimer_textView;
      TextView disclaimerTextView = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerTextView == null) {
        break missingId;
      }

      id = R.id.edit_message;
      TextInputEditText editMessage = ViewBindings.findChildViewById(rootView, id);
      if (editMessage == null) {
        break missingId;
      }

      id = R.id.editText1;
      TextInputEditText editText1 = ViewBindings.findChildViewById(rootView, id);
      if (editText1 == null) {
        break missingId;
      }

      id = R.id.facebook_button;
      TextView facebookButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookButton == null) {
        break missingId;
      }

      id = R.id.facebook_button2;
      TextView facebookButton2 = ViewBindings.findChildViewById(rootView, id);
      if (facebookButton2 == null) {
        break missingId;
      }

      id = R.id.welraria_button;
      TextView welrariaButton = ViewBindings.findChildViewById(rootView, id);
      if (welrariaButton == null) {
        break missingId;
      }

      id = R.id.welraria_button2;
      TextView welrariaButton2 = ViewBindings.findChildViewById(rootView, id);
      if (welrariaButton2 == null) {
        break missingId;
      }

      id = R.id.google_button;
      TextView googleButton = ViewBindings.findChildViewById(rootView, id);
      if (googleButton == null) {
        break missingId;
      }

      id = R.id.google_button2;
      TextView googleButton2 = ViewBindings.findChildViewById(rootView, id);
      if (googleButton2 == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.logoImageView2;
      ImageView logoImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView2 == null) {
        break missingId;
      }

      id = R.id.need_help_textView;
      TextView needHelpTextView = ViewBindings.findChildViewById(rootView, id);
      if (needHelpTextView == null) {
        break missingId;
      }

      id = R.id.password_edit;
      TextInputLayout passwordEdit = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdit == null) {
        break missingId;
      }

      id = R.id.sandboxButton;
      TextView sandboxButton = ViewBindings.findChildViewById(rootView, id);
      if (sandboxButton == null) {
        break missingId;
      }

      id = R.id.sandboxButton2;
      TextView sandboxButton2 = ViewBindings.findChildViewById(rootView, id);
      if (sandboxButton2 == null) {
        break missingId;
      }

      id = R.id.username_edit;
      TextInputLayout usernameEdit = ViewBindings.findChildViewById(rootView, id);
      if (usernameEdit == null) {
        break missingId;
      }

      id = R.id.view_flipper;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      // Casting the root here means a missing child is always reported before a root of the wrong
      // class.
      return new LoginMaterialEntryLayoutCondensedBinding((ConstraintLayout) rootView, appleButton,
          appleButton2, buttonSignIn, churchButton, churchButton2, close, close2,
          createAccountButton, createAccountHeading, disclaimerTextView, editMessage, editText1,
          facebookButton, facebookButton2, welrariaButton, welrariaButton2, googleButton,
          googleButton2, logoImageView, logoImageView2, needHelpTextView, passwordEdit,
          sandboxButton, sandboxButton2, usernameEdit, viewFlipper);
    }
    // Converts the numeric id to its package:id/entry resource name so the message names the view
    // instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views end the call with an exception rather than a partly filled binding. Callers
    // cannot get a binding with null fields from this class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
