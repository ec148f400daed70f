/*
 * Gives typed access to the auto_logout_dialog layout: a LinearLayout root holding a Spinner of
 * options and a question TextView. Inflating delegates to bind, which looks up both children by id
 * before building the instance. If either is missing, bind throws a NullPointerException naming
 * that resource, so callers never get a binding with an unset view.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class AutoLogoutDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only a reference to the Spinner is held here; nothing in this class sets its adapter or
   * selection.
   */
  @NonNull
  public final Spinner autoLogoutOptions;

  @NonNull
  public final TextView autoLogoutQuestion;

  private AutoLogoutDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner autoLogoutOptions, @NonNull TextView autoLogoutQuestion) {
    this.rootView = rootView;
    this.autoLogoutOptions = autoLogoutOptions;
    this.autoLogoutQuestion = autoLogoutQuestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoLogoutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the returned root carries no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoLogoutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.auto_logout_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoLogoutDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The options lookup runs first, so if both views are missing the error names
    // auto_logout_options.
    missingId: {
      id = R.id.auto_logout_options;
      Spinner autoLogoutOptions = ViewBindings.findChildViewById(rootView, id);
      if (autoLogoutOptions == null) {
        break missingId;
      }

      id = R.id.auto_logout_question;
      TextView autoLogoutQuestion = ViewBindings.findChildViewById(rootView, id);
      if (autoLogoutQuestion == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and otherwise throws ClassCastException, not the
      // missing-view error.
      return new AutoLogoutDialogBinding((LinearLayout) rootView, autoLogoutOptions,
          autoLogoutQuestion);
    }
    // Reached only by a break. Converts the numeric id of the failed lookup into its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
