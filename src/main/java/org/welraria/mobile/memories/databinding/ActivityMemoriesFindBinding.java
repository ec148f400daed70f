/*
 * Binds the activity_memories_find layout to typed public fields: a DrawerLayout root with an
 * included toolbar, a CoordinatorLayout, two FrameLayout containers and a navigation drawer list.
 * The inflate overloads build the tree and call bind, which checks each required child id in a
 * fixed order, starting with the toolbar, and constructs the instance only when none is missing.
 * The root is stored both as rootView and as navigationDrawerLayout.
 */
package org.welraria.mobile.memories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;

import org.welraria.mobile.memories.R;
import org.welraria.mobile.shared.databinding.CommonToolbarNoHelperBinding;

@SuppressWarnings("PMD.UnnecessaryFullyQualifiedName")
public final class ActivityMemoriesFindBinding implements ViewBinding {
  /**
   * Same object as navigationDrawerLayout; getRoot exposes it typed as DrawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Binding of the included toolbar layout, not a view; its children are reached through this
   * object.
   */
  @NonNull
  public final CommonToolbarNoHelperBinding commonAppbar;

  @NonNull
  public final CoordinatorLayout memoriesFindCoordinatorLayout;

  @NonNull
  public final FrameLayout memoriesFindFragmentContainer;

  @NonNull
  public final FrameLayout memoriesFindResultsFragmentContainer;

  /**
   * Holds the root view itself; bind fills it by casting rather than looking up an id.
   */
  @NonNull
  public final DrawerLayout navigationDrawerLayout;

  @NonNull
  public final NavigationView navigationDrawerList;

  private ActivityMemoriesFindBinding(@NonNull DrawerLayout rootView,
      @NonNull CommonToolbarNoHelperBinding commonAppbar,
      @NonNull CoordinatorLayout memoriesFindCoordinatorLayout,
      @NonNull FrameLayout memoriesFindFragmentContainer,
      @NonNull FrameLayout memoriesFindResultsFragmentContainer,
      @NonNull DrawerLayout navigationDrawerLayout, @NonNull NavigationView navigationDrawerList) {
    this.rootView = rootView;
    this.commonAppbar = commonAppbar;
    this.memoriesFindCoordinatorLayout = memoriesFindCoordinatorLayout;
    this.memoriesFindFragmentContainer = memoriesFindFragmentContainer;
    this.memoriesFindResultsFragmentContainer = memoriesFindResultsFragmentContainer;
    this.navigationDrawerLayout = navigationDrawerLayout;
    this.navigationDrawerList = navigationDrawerList;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemoriesFindBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemoriesFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params during inflation; when attachToParent is true the view is
    // added afterwards, and a null parent then throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_memories_find, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemoriesFindBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      // The toolbar is checked and bound first, so CommonToolbarNoHelperBinding.bind runs even
      // when a later view is missing; that binding is discarded when the exception is thrown.
      id = R.id.common_appbar;
      View commonAppbar = ViewBindings.findChildViewById(rootView, id);
      if (commonAppbar == null) {
        break missingId;
      }
      CommonToolbarNoHelperBinding binding_commonAppbar = CommonToolbarNoHelperBinding.bind(commonAppbar);

      id = R.id.memories_find_coordinator_layout;
      CoordinatorLayout memoriesFindCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (memoriesFindCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.memories_find_fragment_container;
      // The two FrameLayouts are looked up separately; if only the results container is absent,
      // the error names memories_find_results_fragment_container.
      FrameLayout memoriesFindFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (memoriesFindFragmentContainer == null) {
        break missingId;
      }

      id = R.id.memories_find_results_fragment_container;
      FrameLayout memoriesFindResultsFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (memoriesFindResultsFragmentContainer == null) {
        break missingId;
      }

      // No id lookup, so id stays at the results container id; a root of another type throws
      // ClassCastException here, before navigation_drawer_list is checked.
      DrawerLayout navigationDrawerLayout = (DrawerLayout) rootView;

      id = R.id.navigation_drawer_list;
      NavigationView navigationDrawerList = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawerList == null) {
        break missingId;
      }

      return new ActivityMemoriesFindBinding((DrawerLayout) rootView, binding_commonAppbar,
          memoriesFindCoordinatorLayout, memoriesFindFragmentContainer,
          memoriesFindResultsFragmentContainer, navigationDrawerLayout, navigationDrawerList);
    }
    // Turns the failing id into its qualified resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
