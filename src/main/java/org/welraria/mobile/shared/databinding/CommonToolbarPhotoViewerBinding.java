/*
 * Gives typed access to the photo viewer toolbar layout: an AppBarLayout root and the Toolbar
 * inside it. Callers either inflate common_toolbar_photo_viewer through one of the two inflate
 * methods or hand an existing view to bind; both paths check the toolbar is present before
 * returning.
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

public final class CommonToolbarPhotoViewerBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final Toolbar commonToolbar;

  private CommonToolbarPhotoViewerBinding(@NonNull AppBarLayout rootView,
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
  public static CommonToolbarPhotoViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonToolbarPhotoViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The one-argument inflate reaches here with parent null and attachToParent false, so the view
    // comes back detached with no parent-derived layout params.
    View root = inflater.inflate(R.layout.common_toolbar_photo_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonToolbarPhotoViewerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.common_toolbar;
      Toolbar commonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (commonToolbar == null) {
        break missingId;
      }

      return new CommonToolbarPhotoViewerBinding((AppBarLayout) rootView, commonToolbar);
    }
    // Only reached through the break above, with id naming the missing toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
