/*
 * Holds the inflated fs_floating_action_button layout, which has a LinearLayout root and one
 * FsFloatingActionButtonItem child with id index0. Both inflate overloads inflate the layout and
 * hand the root to bind, which looks up the child and throws if it is absent.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;
import org.welraria.mobile.ui.components.fab.FsFloatingActionButtonItem;

public final class FsFloatingActionButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FsFloatingActionButtonItem index0;

  private FsFloatingActionButtonBinding(@NonNull LinearLayout rootView,
      @NonNull FsFloatingActionButtonItem index0) {
    this.rootView = rootView;
    this.index0 = index0;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FsFloatingActionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FsFloatingActionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply only the layout params. Attaching
    // is done by addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fs_floating_action_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FsFloatingActionButtonBinding bind(@NonNull View rootView) {
    int id;
    // At the break, id holds the lookup that failed, and the throw after the block reports that
    // id's resource name.
    missingId: {
      id = R.id.index0;
      FsFloatingActionButtonItem index0 = ViewBindings.findChildViewById(rootView, id);
      if (index0 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FsFloatingActionButtonBinding((LinearLayout) rootView, index0);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
