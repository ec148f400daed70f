/*
 * Binds a sign-in help layout with a LinearLayout root and two TextViews, one for a forgotten
 * password and one for a forgotten username. bind checks the password view first, so when both are
 * missing only forgot_password is reported.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class NeedHelpSigningInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView forgotPassword;

  @NonNull
  public final TextView forgotUsername;

  private NeedHelpSigningInBinding(@NonNull LinearLayout rootView,
      @NonNull TextView forgotPassword, @NonNull TextView forgotUsername) {
    this.rootView = rootView;
    this.forgotPassword = forgotPassword;
    this.forgotUsername = forgotUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NeedHelpSigningInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NeedHelpSigningInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.need_help_signing_in, parent, false);
    // Asking to attach with a null parent fails at addView; a non-null parent without attaching
    // only shapes the root's layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NeedHelpSigningInBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.forgot_password;
      // The found view is cast to TextView on assignment, so a view with this id of another class
      // throws ClassCastException rather than the missing-view error.
      TextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.forgot_username;
      TextView forgotUsername = ViewBindings.findChildViewById(rootView, id);
      if (forgotUsername == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the root must be a LinearLayout for the cast to
      // pass.
      return new NeedHelpSigningInBinding((LinearLayout) rootView, forgotPassword, forgotUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
