/*
 * Binds one row of the activity_other_apps_list_item layout: a LinearLayout root holding an icon
 * ImageView and a title TextView, both exposed as fields. bind looks the two up by id in that
 * order and builds the instance only when both exist. Otherwise it throws a NullPointerException
 * naming the first id that failed. The inflate overloads create the row and route it through bind,
 * optionally adding it to a parent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class ActivityOtherAppsListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView otherAppIconImage;

  @NonNull
  public final TextView otherAppMenuTitle;

  private ActivityOtherAppsListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView otherAppIconImage, @NonNull TextView otherAppMenuTitle) {
    this.rootView = rootView;
    this.otherAppIconImage = otherAppIconImage;
    this.otherAppMenuTitle = otherAppMenuTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtherAppsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtherAppsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_other_apps_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtherAppsListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The icon is checked first, so if both views are absent the message names
      // other_app_icon_image.
      id = R.id.other_app_icon_image;
      ImageView otherAppIconImage = ViewBindings.findChildViewById(rootView, id);
      if (otherAppIconImage == null) {
        break missingId;
      }

      id = R.id.other_app_menu_title;
      TextView otherAppMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (otherAppMenuTitle == null) {
        break missingId;
      }

      return new ActivityOtherAppsListItemBinding((LinearLayout) rootView, otherAppIconImage,
          otherAppMenuTitle);
    }
    // id still holds whichever lookup broke out of the block above, and getResourceName expands it
    // into the resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
