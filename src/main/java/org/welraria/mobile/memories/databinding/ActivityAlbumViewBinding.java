/*
 * Binds the views of the activity_album_view layout to typed public fields so callers reach them
 * without repeated id lookups. Both inflate overloads build the view tree and end in bind, which
 * looks up each required child by id, wraps the toolbar and spinner includes in their own binding
 * classes, and calls the private constructor only once every view is found. All fields are final,
 * so a binding keeps pointing at the tree it was built from.
 */
package org.welraria.mobile.memories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.memories.R;
import org.welraria.mobile.shared.databinding.CommonSpinnerBinding;
import org.welraria.mobile.shared.databinding.CommonToolbarNoHelperBinding;
import org.welraria.mobile.ui.components.fab.FsFloatingActionButton;

@SuppressWarnings("PMD.UnnecessaryFullyQualifiedName")
public final class ActivityAlbumViewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout activityAlbumContent;

  @NonNull
  public final FsFloatingActionButton addButton;

  @NonNull
  public final CommonToolbarNoHelperBinding commonAppbar;

  @NonNull
  public final CommonSpinnerBinding commonProgressSpinner;

  private ActivityAlbumViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout activityAlbumContent, @NonNull FsFloatingActionButton addButton,
      @NonNull CommonToolbarNoHelperBinding commonAppbar,
      @NonNull CommonSpinnerBinding commonProgressSpinner) {
    this.rootView = rootView;
    this.activityAlbumContent = activityAlbumContent;
    this.addButton = addButton;
    this.commonAppbar = commonAppbar;
    this.commonProgressSpinner = commonProgressSpinner;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so layout params can be resolved, and attaching is always false here;
    // the view is added by hand afterwards, so attachToParent true with a null parent fails with a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_album_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = R.id.activity_album_content;
      // ViewBindings.findChildViewById searches the children of rootView, so a match on the root
      // view itself is not returned.
      RelativeLayout activityAlbumContent = ViewBindings.findChildViewById(rootView, id);
      if (activityAlbumContent == null) {
        break missingId;
      }

      id = R.id.add_button;
      FsFloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.common_appbar;
      View commonAppbar = ViewBindings.findChildViewById(rootView, id);
      if (commonAppbar == null) {
        break missingId;
      }
      CommonToolbarNoHelperBinding binding_commonAppbar = CommonToolbarNoHelperBinding.bind(commonAppbar);

      id = R.id.common_progress_spinner;
      View commonProgressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (commonProgressSpinner == null) {
        break missingId;
      }
      CommonSpinnerBinding binding_commonProgressSpinner = CommonSpinnerBinding.bind(commonProgressSpinner);

      // The cast throws ClassCastException if the root of the given tree is not a
      // CoordinatorLayout.
      return new ActivityAlbumViewBinding((CoordinatorLayout) rootView, activityAlbumContent,
          addButton, binding_commonAppbar, binding_commonProgressSpinner);
    }
    // getResourceName gives the qualified form, such as package:id/add_button, so the message
    // names the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
