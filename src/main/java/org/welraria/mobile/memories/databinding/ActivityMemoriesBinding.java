/*
 * Binds the activity_memories layout, a DrawerLayout root with a content RelativeLayout, an add
 * button, a navigation drawer list and an included toolbar, to typed public fields. Inflation goes
 * through bind, which finds each required child by id in order, wraps the toolbar include in its
 * own binding, and constructs the instance only after every lookup succeeds.
 */
package org.welraria.mobile.memories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;

import org.welraria.mobile.memories.R;
import org.welraria.mobile.shared.databinding.CommonToolbarNoHelperBinding;
import org.welraria.mobile.ui.components.fab.FsFloatingActionButton;

@SuppressWarnings("PMD.UnnecessaryFullyQualifiedName")
public final class ActivityMemoriesBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final RelativeLayout activityMemoriesContent;

  @NonNull
  public final FsFloatingActionButton addButton;

  @NonNull
  public final CommonToolbarNoHelperBinding commonAppbar;

  /**
   * The root itself, taken by casting rootView in bind rather than by id.
   */
  @NonNull
  public final DrawerLayout navigationDrawerLayout;

  @NonNull
  public final NavigationView navigationDrawerList;

  private ActivityMemoriesBinding(@NonNull DrawerLayout rootView,
      @NonNull RelativeLayout activityMemoriesContent, @NonNull FsFloatingActionButton addButton,
      @NonNull CommonToolbarNoHelperBinding commonAppbar,
      @NonNull DrawerLayout navigationDrawerLayout, @NonNull NavigationView navigationDrawerList) {
    this.rootView = rootView;
    this.activityMemoriesContent = activityMemoriesContent;
    this.addButton = addButton;
    this.commonAppbar = commonAppbar;
    this.navigationDrawerLayout = navigationDrawerLayout;
    this.navigationDrawerList = navigationDrawerList;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemoriesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root view has no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation; attachToParent true with a null parent makes
    // addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.activity_memories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemoriesBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = R.id.activity_memories_content;
      RelativeLayout activityMemoriesContent = ViewBindings.findChildViewById(rootView, id);
      if (activityMemoriesContent == null) {
        break missingId;
      }

      // If activity_memories_content was present but add_button is absent, the block exits here
      // and the message names add_button.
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

      // Uses the root directly, so id is left at common_appbar; a root that is not a DrawerLayout
      // throws ClassCastException at this point, before navigation_drawer_list is looked up.
      DrawerLayout navigationDrawerLayout = (DrawerLayout) rootView;

      id = R.id.navigation_drawer_list;
      NavigationView navigationDrawerList = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawerList == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field; both fields end up with the same
      // DrawerLayout.
      return new ActivityMemoriesBinding((DrawerLayout) rootView, activityMemoriesContent, addButton,
          binding_commonAppbar, navigationDrawerLayout, navigationDrawerList);
    }
    // The qualified resource name of the last id tried, which is the first one found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
