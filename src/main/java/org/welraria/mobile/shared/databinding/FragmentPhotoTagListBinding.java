/*
 * Holds typed references to the photo-tag-list layout's children under a PercentRelativeLayout
 * root. These are two LinearLayouts, three plain photo-window views, a SearchView, a RecyclerView
 * of people and a nested binding for an included progress overlay. inflate builds the tree and
 * bind resolves each child by ID, throwing at the first one it cannot find, so a returned instance
 * has no null field.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class FragmentPhotoTagListBinding implements ViewBinding {
  @NonNull
  private final PercentRelativeLayout rootView;

  @NonNull
  public final LinearLayout ancestorListContainer;

  @NonNull
  public final View photoWindowView;

  @NonNull
  public final View photoWindowViewLeft;

  @NonNull
  public final View photoWindowViewRight;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final RecyclerView tagListPeople;

  /**
   * Stored as the included layout's own binding rather than a View, so the overlay's children are
   * reached through this object.
   */
  @NonNull
  public final ProgressDialogOverlayBinding tagProgressSpinner;

  /**
   * Private, so bind is the only way to build an instance, and only after every lookup has
   * succeeded.
   */
  private FragmentPhotoTagListBinding(@NonNull PercentRelativeLayout rootView,
      @NonNull LinearLayout ancestorListContainer, @NonNull View photoWindowView,
      @NonNull View photoWindowViewLeft, @NonNull View photoWindowViewRight,
      @NonNull LinearLayout searchBar, @NonNull SearchView searchView,
      @NonNull RecyclerView tagListPeople,
      @NonNull ProgressDialogOverlayBinding tagProgressSpinner) {
    this.rootView = rootView;
    this.ancestorListContainer = ancestorListContainer;
    this.photoWindowView = photoWindowView;
    this.photoWindowViewLeft = photoWindowViewLeft;
    this.photoWindowViewRight = photoWindowViewRight;
    this.searchBar = searchBar;
    this.searchView = searchView;
    this.tagListPeople = tagListPeople;
    this.tagProgressSpinner = tagProgressSpinner;
  }

  @Override
  @NonNull
  public PercentRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoTagListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoTagListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so inflate returns the new root for bind. The parent only supplies layout
    // params. When attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_photo_tag_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoTagListBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so a break leaves the absent view's ID here for the
    // error message.
    int id;
    missingId: {
      id = R.id.ancestor_list_container;
      LinearLayout ancestorListContainer = ViewBindings.findChildViewById(rootView, id);
      if (ancestorListContainer == null) {
        break missingId;
      }

      id = R.id.photo_window_view;
      // Typed as plain View, so any view with this ID is accepted without a narrowing cast.
      View photoWindowView = ViewBindings.findChildViewById(rootView, id);
      if (photoWindowView == null) {
        break missingId;
      }

      id = R.id.photo_window_view_left;
      View photoWindowViewLeft = ViewBindings.findChildViewById(rootView, id);
      if (photoWindowViewLeft == null) {
        break missingId;
      }

      id = R.id.photo_window_view_right;
      View photoWindowViewRight = ViewBindings.findChildViewById(rootView, id);
      if (photoWindowViewRight == null) {
        break missingId;
      }

      id = R.id.search_bar;
      LinearLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tag_list_people;
      RecyclerView tagListPeople = ViewBindings.findChildViewById(rootView, id);
      if (tagListPeople == null) {
        break missingId;
      }

      id = R.id.tag_progress_spinner;
      // Looked up as a plain View, then wrapped in the included layout's binding below.
      View tagProgressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (tagProgressSpinner == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind is never handed null.
      ProgressDialogOverlayBinding binding_tagProgressSpinner = ProgressDialogOverlayBinding.bind(tagProgressSpinner);

      // The cast requires the inflated root to be a PercentRelativeLayout. Any other root type
      // throws ClassCastException.
      return new FragmentPhotoTagListBinding((PercentRelativeLayout) rootView,
          ancestorListContainer, photoWindowView, photoWindowViewLeft, photoWindowViewRight,
          searchBar, searchView, tagListPeople, binding_tagProgressSpinner);
    }
    // Only reached through a break. The numeric ID becomes a resource name so the exception names
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
