/*
 * Binds a layout that is a single TextView, so the root is the only view and bind needs no child
 * lookups.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.welraria.mobile.shared.R;

public final class ConfirmDialogMessageBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ConfirmDialogMessageBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmDialogMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmDialogMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is the message TextView itself; attachToParent true needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.confirm_dialog_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmDialogMessageBinding bind(@NonNull View rootView) {
    // Explicit check so a null view fails here with the message "rootView"; a view that is not a
    // TextView throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ConfirmDialogMessageBinding((TextView) rootView);
  }
}
