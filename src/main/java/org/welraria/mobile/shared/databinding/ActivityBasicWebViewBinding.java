/*
 * Binds the basic web view screen, whose root is a DrawerLayout holding an included toolbar and a
 * FrameLayout container. bind resolves the toolbar through its nested CommonToolbarBinding, then
 * the container. It throws with the resource name of the first id it cannot find.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class ActivityBasicWebViewBinding implements ViewBinding {
  /**
   * rootView and navigationDrawerLayout refer to the same DrawerLayout object; both are set from
   * the root passed to bind.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final CommonToolbarBinding commonToolbarContainer;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final DrawerLayout navigationDrawerLayout;

  private ActivityBasicWebViewBinding(@NonNull DrawerLayout rootView,
      @NonNull CommonToolbarBinding commonToolbarContainer, @NonNull FrameLayout container,
      @NonNull DrawerLayout navigationDrawerLayout) {
    this.rootView = rootView;
    this.commonToolbarContainer = commonToolbarContainer;
    this.container = container;
    this.navigationDrawerLayout = navigationDrawerLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBasicWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBasicWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout params come from the parent without the view being added
    // twice; passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_basic_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBasicWebViewBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id behind so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.common_toolbar_container;
      View commonToolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (commonToolbarContainer == null) {
        break missingId;
      }
      // Toolbar children are reached through this nested binding, not through fields of this
      // class.
      CommonToolbarBinding binding_commonToolbarContainer = CommonToolbarBinding.bind(commonToolbarContainer);

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // No lookup is made for the drawer because the root view is the drawer itself, so this field
      // needs no null check.
      DrawerLayout navigationDrawerLayout = (DrawerLayout) rootView;

      return new ActivityBasicWebViewBinding((DrawerLayout) rootView, binding_commonToolbarContainer,
          container, navigationDrawerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
