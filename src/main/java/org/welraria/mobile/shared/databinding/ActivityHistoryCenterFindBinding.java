/*
 * Binds the views of the activity_history_center_find layout to typed public fields, so callers
 * can reach them without their own lookups. Either inflate overload builds the view tree and hands
 * it to bind. bind finds each required child by id, wraps the spinner and toolbar includes in
 * their own binding classes, and calls the private constructor only when every lookup succeeds. A
 * missing view ends in a NullPointerException naming its resource, so a returned instance never
 * holds a null field.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;

import org.welraria.mobile.shared.R;

public final class ActivityHistoryCenterFindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the very same object as rootView, because bind casts the root itself to fill this field
   * instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout activityConsultantContainer;

  @NonNull
  public final ImageView bottomSheetSlider;

  @NonNull
  public final LinearLayout centersBottomSheet;

  @NonNull
  public final RecyclerView centersRecyclerView;

  /**
   * Holds the CommonSpinnerBinding built from the included view found by id, not that view itself.
   */
  @NonNull
  public final CommonSpinnerBinding commonProgressSpinner;

  @NonNull
  public final CommonToolbarBinding commonToolbarContainer;

  @NonNull
  public final MapView historyCenterMap;

  @NonNull
  public final AppCompatAutoCompleteTextView searchView;

  private ActivityHistoryCenterFindBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityConsultantContainer, @NonNull ImageView bottomSheetSlider,
      @NonNull LinearLayout centersBottomSheet, @NonNull RecyclerView centersRecyclerView,
      @NonNull CommonSpinnerBinding commonProgressSpinner,
      @NonNull CommonToolbarBinding commonToolbarContainer, @NonNull MapView historyCenterMap,
      @NonNull AppCompatAutoCompleteTextView searchView) {
    this.rootView = rootView;
    this.activityConsultantContainer = activityConsultantContainer;
    this.bottomSheetSlider = bottomSheetSlider;
    this.centersBottomSheet = centersBottomSheet;
    this.centersRecyclerView = centersRecyclerView;
    this.commonProgressSpinner = commonProgressSpinner;
    this.commonToolbarContainer = commonToolbarContainer;
    this.historyCenterMap = historyCenterMap;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryCenterFindBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout parameters from a parent and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryCenterFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so bind always receives the inflated root
    // itself and the parent only supplies layout parameters. With attachToParent true the parent
    // must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_history_center_find, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryCenterFindBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than the missing-view error.
      ConstraintLayout activityConsultantContainer = (ConstraintLayout) rootView;

      // Lookups run in this fixed order and id keeps the last one tried, so the error names the
      // first absent view in this sequence. For example, with both centers_recycler_view and
      // search_view missing, the message names centers_recycler_view.
      id = R.id.bottom_sheet_slider;
      ImageView bottomSheetSlider = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetSlider == null) {
        break missingId;
      }

      id = R.id.centers_bottom_sheet;
      LinearLayout centersBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (centersBottomSheet == null) {
        break missingId;
      }

      id = R.id.centers_recycler_view;
      RecyclerView centersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (centersRecyclerView == null) {
        break missingId;
      }

      id = R.id.common_progress_spinner;
      View commonProgressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (commonProgressSpinner == null) {
        break missingId;
      }
      CommonSpinnerBinding binding_commonProgressSpinner = CommonSpinnerBinding.bind(commonProgressSpinner);

      id = R.id.common_toolbar_container;
      View commonToolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (commonToolbarContainer == null) {
        break missingId;
      }
      CommonToolbarBinding binding_commonToolbarContainer = CommonToolbarBinding.bind(commonToolbarContainer);

      id = R.id.history_center_map;
      MapView historyCenterMap = ViewBindings.findChildViewById(rootView, id);
      if (historyCenterMap == null) {
        break missingId;
      }

      id = R.id.search_view;
      AppCompatAutoCompleteTextView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the labelled block, so every argument here is
      // non-null.
      return new ActivityHistoryCenterFindBinding((ConstraintLayout) rootView,
          activityConsultantContainer, bottomSheetSlider, centersBottomSheet, centersRecyclerView,
          binding_commonProgressSpinner, binding_commonToolbarContainer, historyCenterMap,
          searchView);
    }
    // Each break lands here with id still set to the failed lookup, and getResourceName turns that
    // id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
