/*
 * Binds one history_center_map_list_item row: a ConstraintLayout root holding the center's name,
 * address and phone text views, a group for center info, and a directions group with an icon and a
 * distance text. bind resolves each child id in order. It builds the binding only when all seven
 * lookups succeed and throws with the first missing id otherwise. The inflate overloads feed a
 * newly inflated root into bind.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class HistoryCenterMapListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView centerAddress;

  @NonNull
  public final LinearLayout centerInfoViewGroup;

  @NonNull
  public final TextView centerName;

  @NonNull
  public final TextView centerPhone;

  @NonNull
  public final ConstraintLayout centersMapListViewGroup;

  @NonNull
  public final TextView directionsAndDistance;

  @NonNull
  public final ImageView directionsIcon;

  @NonNull
  public final LinearLayout directionsInfoViewGroup;

  private HistoryCenterMapListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView centerAddress, @NonNull LinearLayout centerInfoViewGroup,
      @NonNull TextView centerName, @NonNull TextView centerPhone,
      @NonNull ConstraintLayout centersMapListViewGroup, @NonNull TextView directionsAndDistance,
      @NonNull ImageView directionsIcon, @NonNull LinearLayout directionsInfoViewGroup) {
    this.rootView = rootView;
    this.centerAddress = centerAddress;
    this.centerInfoViewGroup = centerInfoViewGroup;
    this.centerName = centerName;
    this.centerPhone = centerPhone;
    this.centersMapListViewGroup = centersMapListViewGroup;
    this.directionsAndDistance = directionsAndDistance;
    this.directionsIcon = directionsIcon;
    this.directionsInfoViewGroup = directionsInfoViewGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryCenterMapListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryCenterMapListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets the parent supply layout params while attachment is left to addView,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.history_center_map_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryCenterMapListItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so on a break it names the lookup that failed; for example, a
    // missing center_phone reports center_phone and skips the directions lookups.
    missingId: {
      id = R.id.center_address;
      TextView centerAddress = ViewBindings.findChildViewById(rootView, id);
      if (centerAddress == null) {
        break missingId;
      }

      id = R.id.center_info_view_group;
      LinearLayout centerInfoViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (centerInfoViewGroup == null) {
        break missingId;
      }

      id = R.id.center_name;
      TextView centerName = ViewBindings.findChildViewById(rootView, id);
      if (centerName == null) {
        break missingId;
      }

      id = R.id.center_phone;
      TextView centerPhone = ViewBindings.findChildViewById(rootView, id);
      if (centerPhone == null) {
        break missingId;
      }

      // centersMapListViewGroup is the root itself, so nothing is looked up and id is not changed
      // here. The cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout centersMapListViewGroup = (ConstraintLayout) rootView;

      id = R.id.directions_and_distance;
      TextView directionsAndDistance = ViewBindings.findChildViewById(rootView, id);
      if (directionsAndDistance == null) {
        break missingId;
      }

      id = R.id.directions_icon;
      ImageView directionsIcon = ViewBindings.findChildViewById(rootView, id);
      if (directionsIcon == null) {
        break missingId;
      }

      id = R.id.directions_info_view_group;
      LinearLayout directionsInfoViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (directionsInfoViewGroup == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as centersMapListViewGroup, so both
      // fields refer to the same view.
      return new HistoryCenterMapListItemBinding((ConstraintLayout) rootView, centerAddress,
          centerInfoViewGroup, centerName, centerPhone, centersMapListViewGroup,
          directionsAndDistance, directionsIcon, directionsInfoViewGroup);
    }
    // Reached only by a break, so id always holds the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
