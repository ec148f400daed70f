/*
 * Binds login_material_layout, whose root must be a FrameLayout, and wraps its included sections
 * in their own binding classes. bind looks for two optional entry sections and one required
 * progress overlay. Each section it finds is passed to that section's own bind, so a failure
 * inside a section reports that section's missing view. The only id this class itself reports as
 * missing is the progress overlay's.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class LoginMaterialLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Null when no view with this id exists under the root. Either entry binding, both or neither
   * may be null, so callers must check each before use.
   */
  @Nullable
  public final LoginMaterialEntryLayoutBinding loginMaterialEntryLayout;

  @Nullable
  public final LoginMaterialEntryLayoutCondensedBinding loginMaterialEntryLayoutCondensed;

  /**
   * Always present in a returned binding, because bind throws when its id is not found.
   */
  @NonNull
  public final ProgressDialogOverlayBinding loginProgressSpinner;

  private LoginMaterialLayoutBinding(@NonNull FrameLayout rootView,
      @Nullable LoginMaterialEntryLayoutBinding loginMaterialEntryLayout,
      @Nullable LoginMaterialEntryLayoutCondensedBinding loginMaterialEntryLayoutCondensed,
      @NonNull ProgressDialogOverlayBinding loginProgressSpinner) {
    this.rootView = rootView;
    this.loginMaterialEntryLayout = loginMaterialEntryLayout;
    this.loginMaterialEntryLayoutCondensed = loginMaterialEntryLayoutCondensed;
    this.loginProgressSpinner = loginProgressSpinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginMaterialLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginMaterialLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_material_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginMaterialLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A found view is handed to LoginMaterialEntryLayoutBinding.bind, which throws with its own
      // inner view's id if that section is incomplete. Absence of the whole section is not an
      // error.
      id = R.id.login_material_entry_layout;
      View loginMaterialEntryLayout = ViewBindings.findChildViewById(rootView, id);
      LoginMaterialEntryLayoutBinding binding_loginMaterialEntryLayout;
      if (loginMaterialEntryLayout != null) {
        binding_loginMaterialEntryLayout = LoginMaterialEntryLayoutBinding.bind(loginMaterialEntryLayout);
      } else {
        binding_loginMaterialEntryLayout = null;
      }

      id = R.id.login_material_entry_layout_condensed;
      View loginMaterialEntryLayoutCondensed = ViewBindings.findChildViewById(rootView, id);
      LoginMaterialEntryLayoutCondensedBinding binding_loginMaterialEntryLayoutCondensed;
      if (loginMaterialEntryLayoutCondensed != null) {
        binding_loginMaterialEntryLayoutCondensed = LoginMaterialEntryLayoutCondensedBinding.bind(loginMaterialEntryLayoutCondensed);
      } else {
        binding_loginMaterialEntryLayoutCondensed = null;
      }

      id = R.id.login_progress_spinner;
      View loginProgressSpinner = ViewBindings.findChildViewById(rootView, id);
      // This is the only break in the block, so the id reported after the block is always
      // login_progress_spinner.
      if (loginProgressSpinner == null) {
        break missingId;
      }
      ProgressDialogOverlayBinding binding_loginProgressSpinner = ProgressDialogOverlayBinding.bind(loginProgressSpinner);

      // The root is cast to FrameLayout only after every lookup and nested bind has succeeded.
      return new LoginMaterialLayoutBinding((FrameLayout) rootView, binding_loginMaterialEntryLayout, binding_loginMaterialEntryLayoutCondensed, binding_loginProgressSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
