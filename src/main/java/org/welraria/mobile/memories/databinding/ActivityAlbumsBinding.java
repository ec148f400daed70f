/*
 * Binds the activity_albums layout, a DrawerLayout root holding an add button, a swipe-refresh
 * container, a RecyclerView, a navigation drawer list and two included layouts, to typed public
 * fields. The inflate overloads create the tree and pass it to bind, which checks six child ids in
 * a fixed order, wraps the toolbar and the empty-list instruction text in their own binding
 * classes, and builds the instance only when all six are found. The root view is stored twice, as
 * rootView and as navigationDrawerLayout.
 */
package org.welraria.mobile.memories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;

import org.welraria.mobile.memories.R;
import org.welraria.mobile.shared.databinding.CommonToolbarNoHelperBinding;
import org.welraria.mobile.shared.databinding.EmptyListInstructionTextBinding;
import org.welraria.mobile.ui.components.fab.FsFloatingActionButton;

@SuppressWarnings("PMD.UnnecessaryFullyQualifiedName")
public final class ActivityAlbumsBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FsFloatingActionButton addButton;

  @NonNull
  public final SwipeRefreshLayout albumsSwipeRefresh;

  @NonNull
  public final CommonToolbarNoHelperBinding commonAppbar;

  @NonNull
  public final EmptyListInstructionTextBinding emptyListInstructionTextContainer;

  /**
   * Refers to the root itself rather than a child; bind takes it from rootView without any id
   * lookup.
   */
  @NonNull
  public final DrawerLayout navigationDrawerLayout;

  @NonNull
  public final NavigationView navigationDrawerList;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityAlbumsBinding(@NonNull DrawerLayout rootView,
      @NonNull FsFloatingActionButton addButton,
      @NonNull SwipeRefreshLayout albumsSwipeRefresh,
      @NonNull CommonToolbarNoHelperBinding commonAppbar,
      @NonNull EmptyListInstructionTextBinding emptyListInstructionTextContainer,
      @NonNull DrawerLayout navigationDrawerLayout, @NonNull NavigationView navigationDrawerList,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.albumsSwipeRefresh = albumsSwipeRefresh;
    this.commonAppbar = commonAppbar;
    this.emptyListInstructionTextContainer = emptyListInstructionTextContainer;
    this.navigationDrawerLayout = navigationDrawerLayout;
    this.navigationDrawerList = navigationDrawerList;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumsBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the result detached with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params but never attaches there; attachToParent true
    // requires a non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_albums, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = R.id.add_button;
      // The lookup order decides the error: with both add_button and recycler_view absent, the
      // exception names add_button because the block is left at the first null.
      FsFloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.albums_swipe_refresh;
      SwipeRefreshLayout albumsSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (albumsSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.common_appbar;
      View commonAppbar = ViewBindings.findChildViewById(rootView, id);
      if (commonAppbar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so if a later view is missing this toolbar binding is
      // built and then discarded when the exception is thrown.
      CommonToolbarNoHelperBinding binding_commonAppbar = CommonToolbarNoHelperBinding.bind(commonAppbar);

      id = R.id.empty_list_instruction_text_container;
      View emptyListInstructionTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyListInstructionTextContainer == null) {
        break missingId;
      }
      EmptyListInstructionTextBinding binding_emptyListInstructionTextContainer = EmptyListInstructionTextBinding.bind(emptyListInstructionTextContainer);

      // No lookup and no change to id, because the drawer is the root; this can never be the
      // reported missing view, but a root of another type throws ClassCastException here, before
      // navigation_drawer_list and recycler_view are checked.
      DrawerLayout navigationDrawerLayout = (DrawerLayout) rootView;

      id = R.id.navigation_drawer_list;
      NavigationView navigationDrawerList = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawerList == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityAlbumsBinding((DrawerLayout) rootView, addButton, albumsSwipeRefresh,
          binding_commonAppbar, binding_emptyListInstructionTextContainer, navigationDrawerLayout,
          navigationDrawerList, recyclerView);
    }
    // Resolves the id of the first missing view to its qualified resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
