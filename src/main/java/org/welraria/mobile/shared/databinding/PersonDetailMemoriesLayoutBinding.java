/*
 * Binds a memories screen whose CoordinatorLayout root holds a SwipeRefreshLayout, a RecyclerView
 * grid, a RelativeLayout progress spinner and two included layouts. For each include, bind finds
 * the include's root by id and passes it to that layout's own binding class. This binding
 * therefore holds nested bindings rather than raw views for them. The five ids are checked in
 * field order, and the first missing one is named in the thrown exception.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class PersonDetailMemoriesLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EmptyListInstructionTextBinding emptyListInstructionTextContainer;

  /**
   * Built by MemoriesHeaderFilterBarBinding.bind, so the included view must be a FrameLayout
   * holding all four filter images.
   */
  @NonNull
  public final MemoriesHeaderFilterBarBinding memoriesHeaderFilterBar;

  @NonNull
  public final SwipeRefreshLayout memoriesRefreshLayout;

  @NonNull
  public final RecyclerView personDetailMemoriesGridView;

  @NonNull
  public final RelativeLayout personDetailMemoriesProgressSpinner;

  private PersonDetailMemoriesLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EmptyListInstructionTextBinding emptyListInstructionTextContainer,
      @NonNull MemoriesHeaderFilterBarBinding memoriesHeaderFilterBar,
      @NonNull SwipeRefreshLayout memoriesRefreshLayout,
      @NonNull RecyclerView personDetailMemoriesGridView,
      @NonNull RelativeLayout personDetailMemoriesProgressSpinner) {
    this.rootView = rootView;
    this.emptyListInstructionTextContainer = emptyListInstructionTextContainer;
    this.memoriesHeaderFilterBar = memoriesHeaderFilterBar;
    this.memoriesRefreshLayout = memoriesRefreshLayout;
    this.personDetailMemoriesGridView = personDetailMemoriesGridView;
    this.personDetailMemoriesProgressSpinner = personDetailMemoriesProgressSpinner;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonDetailMemoriesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonDetailMemoriesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.person_detail_memories_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonDetailMemoriesLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.empty_list_instruction_text_container;
      // Kept as a plain View because it is only handed to the nested bind, which does its own
      // lookups and casts.
      View emptyListInstructionTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyListInstructionTextContainer == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup here. A missing view inside the include is
      // therefore reported, with its own id, ahead of any later id missing from this layout.
      EmptyListInstructionTextBinding binding_emptyListInstructionTextContainer = EmptyListInstructionTextBinding.bind(emptyListInstructionTextContainer);

      id = R.id.memories_header_filter_bar;
      View memoriesHeaderFilterBar = ViewBindings.findChildViewById(rootView, id);
      if (memoriesHeaderFilterBar == null) {
        break missingId;
      }
      // Fails with ClassCastException if the include root is not a FrameLayout, or with a
      // NullPointerException naming a filter id if one of its images is missing.
      MemoriesHeaderFilterBarBinding binding_memoriesHeaderFilterBar = MemoriesHeaderFilterBarBinding.bind(memoriesHeaderFilterBar);

      id = R.id.memories_refresh_layout;
      SwipeRefreshLayout memoriesRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (memoriesRefreshLayout == null) {
        break missingId;
      }

      id = R.id.person_detail_memories_grid_view;
      RecyclerView personDetailMemoriesGridView = ViewBindings.findChildViewById(rootView, id);
      if (personDetailMemoriesGridView == null) {
        break missingId;
      }

      id = R.id.person_detail_memories_progress_spinner;
      RelativeLayout personDetailMemoriesProgressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (personDetailMemoriesProgressSpinner == null) {
        break missingId;
      }

      // The outer root must be a CoordinatorLayout; the nested bindings already wrap their own
      // roots.
      return new PersonDetailMemoriesLayoutBinding((CoordinatorLayout) rootView,
          binding_emptyListInstructionTextContainer, binding_memoriesHeaderFilterBar,
          memoriesRefreshLayout, personDetailMemoriesGridView, personDetailMemoriesProgressSpinner);
    }
    // Only the five ids of this layout reach here; failures inside nested binds leave bind before
    // the labeled block ends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
