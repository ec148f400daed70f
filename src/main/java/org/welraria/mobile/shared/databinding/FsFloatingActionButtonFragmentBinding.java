/*
 * Binds the fs_floating_action_button_fragment layout: a FrameLayout root holding six
 * FsFloatingActionButtonItem children with ids index0 to index5. bind looks them up in index order
 * and builds the binding only when all six exist. The inflate overloads pass a freshly inflated
 * root to bind.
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
import org.welraria.mobile.ui.components.fab.FsFloatingActionButtonItem;

public final class FsFloatingActionButtonFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FsFloatingActionButtonItem index0;

  @NonNull
  public final FsFloatingActionButtonItem index1;

  @NonNull
  public final FsFloatingActionButtonItem index2;

  @NonNull
  public final FsFloatingActionButtonItem index3;

  @NonNull
  public final FsFloatingActionButtonItem index4;

  @NonNull
  public final FsFloatingActionButtonItem index5;

  private FsFloatingActionButtonFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FsFloatingActionButtonItem index0, @NonNull FsFloatingActionButtonItem index1,
      @NonNull FsFloatingActionButtonItem index2, @NonNull FsFloatingActionButtonItem index3,
      @NonNull FsFloatingActionButtonItem index4, @NonNull FsFloatingActionButtonItem index5) {
    this.rootView = rootView;
    this.index0 = index0;
    this.index1 = index1;
    this.index2 = index2;
    this.index3 = index3;
    this.index4 = index4;
    this.index5 = index5;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FsFloatingActionButtonFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FsFloatingActionButtonFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the parent's layout params. A true attachToParent
    // needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.fs_floating_action_button_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FsFloatingActionButtonFragmentBinding bind(@NonNull View rootView) {
    int id;
    // If index0 to index2 are found but index3 is not, id still holds R.id.index3 at the break, so
    // the exception names index3 and index4 and index5 are never looked up.
    missingId: {
      id = R.id.index0;
      FsFloatingActionButtonItem index0 = ViewBindings.findChildViewById(rootView, id);
      if (index0 == null) {
        break missingId;
      }

      id = R.id.index1;
      FsFloatingActionButtonItem index1 = ViewBindings.findChildViewById(rootView, id);
      if (index1 == null) {
        break missingId;
      }

      id = R.id.index2;
      FsFloatingActionButtonItem index2 = ViewBindings.findChildViewById(rootView, id);
      if (index2 == null) {
        break missingId;
      }

      id = R.id.index3;
      FsFloatingActionButtonItem index3 = ViewBindings.findChildViewById(rootView, id);
      if (index3 == null) {
        break missingId;
      }

      id = R.id.index4;
      FsFloatingActionButtonItem index4 = ViewBindings.findChildViewById(rootView, id);
      if (index4 == null) {
        break missingId;
      }

      id = R.id.index5;
      FsFloatingActionButtonItem index5 = ViewBindings.findChildViewById(rootView, id);
      if (index5 == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is given a view that is not a FrameLayout.
      return new FsFloatingActionButtonFragmentBinding((FrameLayout) rootView, index0, index1,
          index2, index3, index4, index5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null makes a layout without a required child fail at bind
    // time, not later at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
