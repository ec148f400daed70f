/*
 * Binds the topic tags search layout: a CoordinatorLayout root with an app bar and two FrameLayout
 * containers. Both inflate overloads inflate detached, optionally add the root to a parent, and
 * finish in bind. bind wraps the app bar subtree in a nested binding, takes the coordinator from
 * the root, and requires both containers, throwing on the first absent id.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class ActivityTopicTagsFindBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A nested binding over the common_appbar subtree, so its inner views are reached through this
   * object.
   */
  @NonNull
  public final CommonToolbarNoHelperBinding commonAppbar;

  /**
   * The same instance as rootView, filled from a cast rather than a lookup.
   */
  @NonNull
  public final CoordinatorLayout memoriesFindCoordinatorLayout;

  /**
   * The two containers are separate required children; bind fails if either id is absent.
   */
  @NonNull
  public final FrameLayout memoriesFindFragmentContainer;

  @NonNull
  public final FrameLayout memoriesFindResultsFragmentContainer;

  private ActivityTopicTagsFindBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CommonToolbarNoHelperBinding commonAppbar,
      @NonNull CoordinatorLayout memoriesFindCoordinatorLayout,
      @NonNull FrameLayout memoriesFindFragmentContainer,
      @NonNull FrameLayout memoriesFindResultsFragmentContainer) {
    this.rootView = rootView;
    this.commonAppbar = commonAppbar;
    this.memoriesFindCoordinatorLayout = memoriesFindCoordinatorLayout;
    this.memoriesFindFragmentContainer = memoriesFindFragmentContainer;
    this.memoriesFindResultsFragmentContainer = memoriesFindResultsFragmentContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopicTagsFindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicTagsFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; adding to it is done below when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_topic_tags_find, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopicTagsFindBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The app bar is checked first, so with it and a container both missing the error names
      // common_appbar.
      id = R.id.common_appbar;
      View commonAppbar = ViewBindings.findChildViewById(rootView, id);
      if (commonAppbar == null) {
        break missingId;
      }
      // Built right after the null check; any failure inside the nested bind surfaces before the
      // containers are checked.
      CommonToolbarNoHelperBinding binding_commonAppbar = CommonToolbarNoHelperBinding.bind(commonAppbar);

      // The root is cast rather than found by id; if it is not a CoordinatorLayout this throws
      // ClassCastException before either container is checked.
      CoordinatorLayout memoriesFindCoordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.memories_find_fragment_container;
      FrameLayout memoriesFindFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (memoriesFindFragmentContainer == null) {
        break missingId;
      }

      id = R.id.memories_find_results_fragment_container;
      FrameLayout memoriesFindResultsFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (memoriesFindResultsFragmentContainer == null) {
        break missingId;
      }

      return new ActivityTopicTagsFindBinding((CoordinatorLayout) rootView, binding_commonAppbar,
          memoriesFindCoordinatorLayout, memoriesFindFragmentContainer,
          memoriesFindResultsFragmentContainer);
    }
    // Reached only by a break, with id holding the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
