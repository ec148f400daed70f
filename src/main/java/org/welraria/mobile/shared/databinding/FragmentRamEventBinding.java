/*
 * Wraps the fragment_ram_event layout so callers reach its toolbar, toolbar text and toolbar image
 * through typed fields. Both inflate overloads inflate the layout and hand the root to bind, and
 * bind can also be called on a view inflated elsewhere. bind throws on the first required child it
 * cannot find, so every field of a returned instance is non-null.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class FragmentRamEventBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout ramEventToolbar;

  @NonNull
  public final TextView ramEventToolbarButton;

  @NonNull
  public final ImageView ramEventToolbarImage;

  private FragmentRamEventBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout ramEventToolbar, @NonNull TextView ramEventToolbarButton,
      @NonNull ImageView ramEventToolbarImage) {
    this.rootView = rootView;
    // bind passes the root itself here, so ramEventToolbar and getRoot() return the same
    // RelativeLayout.
    this.ramEventToolbar = ramEventToolbar;
    this.ramEventToolbarButton = ramEventToolbarButton;
    this.ramEventToolbarImage = ramEventToolbarImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRamEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRamEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and the root stays detached here. It is attached by
    // the addView call below, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_ram_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRamEventBinding bind(@NonNull View rootView) {
    // The root is the toolbar, and this cast throws ClassCastException if the view is not a
    // RelativeLayout.
    RelativeLayout ramEventToolbar = (RelativeLayout) rootView;

    int id;
    // Each failed lookup breaks out of this block with id still holding the id that was missing,
    // so only the first absent view is reported.
    missingId: {
      id = R.id.ram_event_toolbar_button;
      TextView ramEventToolbarButton = ViewBindings.findChildViewById(rootView, id);
      if (ramEventToolbarButton == null) {
        break missingId;
      }

      id = R.id.ram_event_toolbar_image;
      ImageView ramEventToolbarImage = ViewBindings.findChildViewById(rootView, id);
      if (ramEventToolbarImage == null) {
        break missingId;
      }

      return new FragmentRamEventBinding((RelativeLayout) rootView, ramEventToolbar,
          ramEventToolbarButton, ramEventToolbarImage);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
