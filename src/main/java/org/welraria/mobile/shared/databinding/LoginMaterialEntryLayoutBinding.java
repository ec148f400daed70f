/*
 * Binds the views of the login_material_entry_layout resource to typed, final fields, so callers
 * reach each view without their own lookups. Callers start at one of the static inflate methods,
 * which inflate the layout and hand its root to bind, or call bind directly on a root that is
 * already inflated. bind looks up every required child by id in a fixed order. At the first one
 * not found it throws with that id's resource name; otherwise it passes all views to the private
 * constructor. The resulting object holds only these references and keeps no other state.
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
 * Instances come only from bind, since the constructor is private. So every field is set once, and
 * none is null in a returned object.
 */
public final class LoginMaterialEntryLayoutBinding implements ViewBinding {
  /**
   * The top view of the inflated layout, returned by getRoot. bind casts the given view to
   * ConstraintLayout, so a root of any other class fails with ClassCastException.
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
   * The editable fields are typed as TextInputEditText, while usernameEdit and passwordEdit below
   * are TextInputLayout. bind looks up each id on its own and does not tie a field to its wrapper.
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
   * Looked up last in bind, so its id is reported as missing only when all 25 earlier lookups
   * succeeded.
   */
  @NonNull
  public final ViewFlipper viewFlipper;

  /**
   * Only stores what it is given, and the parameter order must match the call in bind. Swapping
   * two arguments of the same type, such as appleButton and appleButton2, would still compile but
   * bind each field to the other view.
   */
  private LoginMaterialEntryLayoutBinding(@NonNull ConstraintLayout rootView,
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
   * Returns the same root object that bind received, which the caller adds to a window or parent
   * when inflate did not attach it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attaching, so the root gets no LayoutParams from a parent and the
   * caller must add it somewhere.
   */
  @NonNull
  public static LoginMaterialEntryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginMaterialEntryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the root's layout attributes become that parent's LayoutParams.
    // attachToRoot stays false so inflate returns the layout's own root rather than the parent,
    // which is what bind must receive.
    View root = inflater.inflate(R.layout.login_material_entry_layout, parent, false);
    // Attaching happens here instead of in inflate. With attachToParent true, parent must not be
    // null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Yields the binding for the new root, or propagates the exception bind throws when a required
    // view is missing.
    return bind(root);
  }

  @NonNull
  public static LoginMaterialEntryLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so after a break it names exactly the view that was
    // not found.
    int id;
    // Any lookup that finds nothing breaks out of this labeled block, skipping the return and
    // falling through to the exception below. The object is built only when all 26 lookups
    // succeed.
    missingId: {
      id = R.id.apple_button;
      // findChildViewById searches the views under rootView. The explicit cast throws
      // ClassCastException if the view with this id has another class, and that failure does not
      // go through the missing-id message.
      TextView appleButton = (TextView)
          ViewBindings.findChildViewById(rootView, id);
      if (appleButton == null) {
        break missingId;
      }

      // Example: if apple_button is found but apple_button2 is not, the break leaves id equal to
      // R.id.apple_button2 and the remaining 24 lookups never run.
      id = R.id.apple_button2;
      TextView appleButton2 = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (appleButton2 == null) {
        break missingId;
      }

      id = R.id.button_sign_in;
      TextView buttonSignIn = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (buttonSignIn == null) {
        break missingId;
      }

      id = R.id.church_button;
      TextView churchButton = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (churchButton == null) {
        break missingId;
      }

      id = R.id.church_button2;
      TextView churchButton2 = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (churchButton2 == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.close2;
      ImageView close2 = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if (close2 == null) {
        break missingId;
      }

      id = R.id.create_account_button;
      TextView createAccountButton = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (createAccountButton == null) {
        break missingId;
      }

      id = R.id.create_account_heading;
      TextView createAccountHeading = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (createAccountHeading == null) {
        break missingId;
      }

      id = R.id.disclaimer_textView;
      TextView disclaimerTextView = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (disclaimerTextView == null) {
        break missingId;
      }

      id = R.id.edit_message;
      TextInputEditText editMessage = (TextInputEditText)
          ViewBindings.findChildViewById(rootView, id);
      if (editMessage == null) {
        break missingId;
      }

      id = R.id.editText1;
      TextInputEditText editText1 = (TextInputEditText)
          ViewBindings.findChildViewById(rootView, id);
      if (editText1 == null) {
        break missingId;
      }

      id = R.id.facebook_button;
      TextView facebookButton = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (facebookButton == null) {
        break missingId;
      }

      id = R.id.facebook_button2;
      TextView facebookButton2 = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (facebookButton2 == null) {
        break missingId;
      }

      id = R.id.welraria_button;
      TextView welrariaButton = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (welrariaButton == null) {
        break missingId;
      }

      id = R.id.welraria_button2;
      TextView welrariaButton2 = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (welrariaButton2 == null) {
        break missingId;
      }

      id = R.id.google_button;
      TextView googleButton = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (googleButton == null) {
        break missingId;
      }

      id = R.id.google_button2;
      TextView googleButton2 = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (googleButton2 == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      ImageView logoImageView = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.logoImageView2;
      ImageView logoImageView2 = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if (logoImageView2 == null) {
        break missingId;
      }

      id = R.id.need_help_textView;
      TextView needHelpTextView = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (needHelpTextView == null) {
        break missingId;
      }

      id = R.id.password_edit;
      TextInputLayout passwordEdit = (TextInputLayout)
          ViewBindings.findChildViewById(rootView, id);
      if (passwordEdit == null) {
        break missingId;
      }

      id = R.id.sandboxButton;
      TextView sandboxButton = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (sandboxButton == null) {
        break missingId;
      }

      id = R.id.sandboxButton2;
      TextView sandboxButton2 = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (sandboxButton2 == null) {
        break missingId;
      }

      id = R.id.username_edit;
      TextInputLayout usernameEdit = (TextInputLayout)
          ViewBindings.findChildViewById(rootView, id);
      if (usernameEdit == null) {
        break missingId;
      }

      id = R.id.view_flipper;
      ViewFlipper viewFlipper = (ViewFlipper)ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      // rootView is cast only here, after all children are found, so a missing child is reported
      // before a root of the wrong class.
      return new LoginMaterialEntryLayoutBinding((ConstraintLayout) rootView, appleButton,
          appleButton2, buttonSignIn, churchButton, churchButton2, close, close2,
          createAccountButton, createAccountHeading, disclaimerTextView, editMessage, editText1,
          facebookButton, facebookButton2, welrariaButton, welrariaButton2, googleButton,
          googleButton2, logoImageView, logoImageView2, needHelpTextView, passwordEdit,
          sandboxButton, sandboxButton2, usernameEdit, viewFlipper);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, which makes
    // the message readable, e.g. ending in id/apple_button2 for the example above.
    String missingId = rootView.getResources().getResourceName(id);

    // No partial binding is ever returned. A caller that wants to tolerate a missing view has to
    // catch this NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
