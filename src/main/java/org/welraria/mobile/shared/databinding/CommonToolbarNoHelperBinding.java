/*
 * Binds a layout whose root is an AppBarLayout containing one appcompat Toolbar. inflate builds
 * the views from common_toolbar_no_helper and passes the root to bind, which finds the toolbar or
 * throws.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import org.welraria.mobile.shared.R;

public final class CommonToolbarNoHelperBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final Toolbar commonToolbar;

  private CommonToolbarNoHelperBinding(@NonNull AppBarLayout rootView,
      @NonNull Toolbar commonToolbar) {
    this.rootView = rootView;
    this.commonToolbar = commonToolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonToolbarNoHelperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonToolbarNoHelperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so addView can do it only on request; a null parent with
    // attachToParent true fails there with NullPointerException.
    View root = inflater.inflate(R.layout.common_toolbar_no_helper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonToolbarNoHelperBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup searches under rootView; if nothing with this id is found, control jumps past
      // the return to the throw.
      id = R.id.common_toolbar;
      Toolbar commonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (commonToolbar == null) {
        break missingId;
      }

      // Casting throws ClassCastException when the view passed to bind is not an AppBarLayout.
      return new CommonToolbarNoHelperBinding((AppBarLayout) rootView, commonToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
