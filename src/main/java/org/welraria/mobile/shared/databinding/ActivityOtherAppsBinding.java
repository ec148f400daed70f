/*
 * Binds the activity_other_apps layout, whose LinearLayout root must contain a ListView with id
 * other_app_list_view, and exposes that list as a field. The inflate overloads build the tree and
 * pass it to bind, which returns an instance only if the list is found and otherwise throws a
 * NullPointerException naming the missing id.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class ActivityOtherAppsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView otherAppListView;

  private ActivityOtherAppsBinding(@NonNull LinearLayout rootView,
      @NonNull ListView otherAppListView) {
    this.rootView = rootView;
    this.otherAppListView = otherAppListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtherAppsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtherAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. When attachment is asked for, addView does it afterwards,
    // and that needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_other_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtherAppsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.other_app_list_view;
      ListView otherAppListView = ViewBindings.findChildViewById(rootView, id);
      if (otherAppListView == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, so a root that is not a LinearLayout
      // throws ClassCastException here.
      return new ActivityOtherAppsBinding((LinearLayout) rootView, otherAppListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
