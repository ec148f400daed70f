/*
 * Binds the activity_photo_viewer layout, a CoordinatorLayout root with a ViewPager2 and an
 * included photo-viewer toolbar. bind looks up photo_pager, then photo_toolbar, wraps the toolbar
 * view in CommonToolbarPhotoViewerBinding, and only then builds the instance. A missing id ends in
 * a NullPointerException naming it, and both inflate overloads route through bind.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import org.welraria.mobile.shared.R;

public final class ActivityPhotoViewerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ViewPager2 photoPager;

  /**
   * Holds the toolbar include's binding, the same type the PDF viewer layout binding uses for its
   * toolbar.
   */
  @NonNull
  public final CommonToolbarPhotoViewerBinding photoToolbar;

  private ActivityPhotoViewerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewPager2 photoPager, @NonNull CommonToolbarPhotoViewerBinding photoToolbar) {
    this.rootView = rootView;
    this.photoPager = photoPager;
    this.photoToolbar = photoToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false means bind receives this layout's root. addView then
    // attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_photo_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoViewerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // photo_pager is checked first, so when both views are absent the error names photo_pager.
      id = R.id.photo_pager;
      ViewPager2 photoPager = ViewBindings.findChildViewById(rootView, id);
      if (photoPager == null) {
        break missingId;
      }

      id = R.id.photo_toolbar;
      View photoToolbar = ViewBindings.findChildViewById(rootView, id);
      if (photoToolbar == null) {
        break missingId;
      }
      CommonToolbarPhotoViewerBinding binding_photoToolbar = CommonToolbarPhotoViewerBinding.bind(photoToolbar);

      // The CoordinatorLayout cast runs only after both lookups succeed, so any other root type
      // throws ClassCastException here.
      return new ActivityPhotoViewerBinding((CoordinatorLayout) rootView, photoPager,
          binding_photoToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
