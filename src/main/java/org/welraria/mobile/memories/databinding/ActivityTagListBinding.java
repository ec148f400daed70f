/*
 * Binds the activity_tag_list layout, a ConstraintLayout root holding an included toolbar and a
 * FrameLayout container, to typed public fields. Both inflate overloads end in bind, which checks
 * the two child ids in order and builds the instance only when both are found.
 */
package org.welraria.mobile.memories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.memories.R;
import org.welraria.mobile.shared.databinding.CommonToolbarNoHelperBinding;

@SuppressWarnings("PMD.UnnecessaryFullyQualifiedName")
public final class ActivityTagListBinding implements ViewBinding {
  /**
   * Root of the tree; getRoot returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonToolbarNoHelperBinding commonAppbar;

  @NonNull
  public final FrameLayout container;

  private ActivityTagListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonToolbarNoHelperBinding commonAppbar, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.commonAppbar = commonAppbar;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTagListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is left detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTagListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; a true attachToParent adds the view afterwards and needs a
    // non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_tag_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTagListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = R.id.common_appbar;
      View commonAppbar = ViewBindings.findChildViewById(rootView, id);
      if (commonAppbar == null) {
        break missingId;
      }
      // Built before container is checked, so it is discarded if container turns out to be
      // missing.
      CommonToolbarNoHelperBinding binding_commonAppbar = CommonToolbarNoHelperBinding.bind(commonAppbar);

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a ConstraintLayout.
      return new ActivityTagListBinding((ConstraintLayout) rootView, binding_commonAppbar,
          container);
    }
    // getResourceName gives the qualified id name of the first missing view, which the message
    // includes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
