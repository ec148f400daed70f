/*
 * Holds typed references to the views of the fragment_choose_contacts layout: a search view and
 * its container, a RecyclerView list and a SwipeRefreshLayout, under a ConstraintLayout root. The
 * inflate methods create the layout and hand it to bind, which looks up all four children by id in
 * a fixed order. If any is absent, bind throws a NullPointerException naming the first missing id,
 * so the binding is never built half-filled.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class FragmentChooseContactsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SearchView contactsFilterView;

  @NonNull
  public final LinearLayout contactsFilterViewGroup;

  @NonNull
  public final RecyclerView contactsList;

  @NonNull
  public final SwipeRefreshLayout contactsSwipeRefresh;

  private FragmentChooseContactsBinding(@NonNull ConstraintLayout rootView,
      @NonNull SearchView contactsFilterView, @NonNull LinearLayout contactsFilterViewGroup,
      @NonNull RecyclerView contactsList, @NonNull SwipeRefreshLayout contactsSwipeRefresh) {
    this.rootView = rootView;
    this.contactsFilterView = contactsFilterView;
    this.contactsFilterViewGroup = contactsFilterViewGroup;
    this.contactsList = contactsList;
    this.contactsSwipeRefresh = contactsSwipeRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is done afterwards by addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_choose_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseContactsBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in declaration order, and the first null one breaks out with id still set to
    // the id that was not found.
    missingId: {
      id = R.id.contacts_filter_view;
      SearchView contactsFilterView = ViewBindings.findChildViewById(rootView, id);
      if (contactsFilterView == null) {
        break missingId;
      }

      id = R.id.contacts_filter_view_group;
      LinearLayout contactsFilterViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (contactsFilterViewGroup == null) {
        break missingId;
      }

      id = R.id.contacts_list;
      RecyclerView contactsList = ViewBindings.findChildViewById(rootView, id);
      if (contactsList == null) {
        break missingId;
      }

      id = R.id.contacts_swipe_refresh;
      SwipeRefreshLayout contactsSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (contactsSwipeRefresh == null) {
        break missingId;
      }

      // The cast assumes the layout's root view is a ConstraintLayout.
      return new FragmentChooseContactsBinding((ConstraintLayout) rootView, contactsFilterView,
          contactsFilterViewGroup, contactsList, contactsSwipeRefresh);
    }
    // Turns the failing numeric id into its resource name so the exception says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
