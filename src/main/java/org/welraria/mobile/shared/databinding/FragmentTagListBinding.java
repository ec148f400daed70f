/*
 * Binds the fragment_tag_list layout under a RelativeLayout root: a search bar, a SearchView, a
 * RecyclerView named for a people list, and a progress overlay. inflate inflates the layout and
 * calls bind, which finds each child by id and throws on the first one missing. The overlay is
 * wrapped in its own ProgressDialogOverlayBinding rather than stored as a plain view.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class FragmentTagListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final RecyclerView tagListPeople;

  /**
   * Holds a nested binding built from the view with id tag_progress_spinner, so the overlay's
   * parts are reached through this object.
   */
  @NonNull
  public final ProgressDialogOverlayBinding tagProgressSpinner;

  private FragmentTagListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout searchBar, @NonNull SearchView searchView,
      @NonNull RecyclerView tagListPeople,
      @NonNull ProgressDialogOverlayBinding tagProgressSpinner) {
    this.rootView = rootView;
    this.searchBar = searchBar;
    this.searchView = searchView;
    this.tagListPeople = tagListPeople;
    this.tagProgressSpinner = tagProgressSpinner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTagListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTagListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is attached below when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tag_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTagListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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
      // This view is fetched as a plain View and only checked for null here. It is then passed to
      // ProgressDialogOverlayBinding.bind.
      View tagProgressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (tagProgressSpinner == null) {
        break missingId;
      }
      // An exception thrown by the nested bind propagates out of this method directly, because
      // only null lookups take the missing-id path.
      ProgressDialogOverlayBinding binding_tagProgressSpinner = ProgressDialogOverlayBinding.bind(tagProgressSpinner);

      return new FragmentTagListBinding((RelativeLayout) rootView, searchBar, searchView,
          tagListPeople, binding_tagProgressSpinner);
    }
    // Names the first missing id found by the lookups above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
