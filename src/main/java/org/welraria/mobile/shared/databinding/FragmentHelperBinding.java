/*
 * Binds the helper toolbar layout: inflate builds R.layout.fragment_helper and hands its root to
 * bind, which uses the RelativeLayout root itself as the toolbar, looks up the button and
 * text-view children, and throws with the resource name of the first one that is missing.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class FragmentHelperBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout helperToolbar;

  @NonNull
  public final TextView helperToolbarButton;

  @NonNull
  public final TextView helperToolbarTextView;

  private FragmentHelperBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout helperToolbar, @NonNull TextView helperToolbarButton,
      @NonNull TextView helperToolbarTextView) {
    this.rootView = rootView;
    this.helperToolbar = helperToolbar;
    this.helperToolbarButton = helperToolbarButton;
    this.helperToolbarTextView = helperToolbarTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the new root is returned; a true attachToParent then needs
    // a non-null parent for the addView call below.
    View root = inflater.inflate(R.layout.fragment_helper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelperBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root doubles as helperToolbar and is cast before any lookup, so a root that is not a
      // RelativeLayout throws a ClassCastException. getRoot() returns this same object.
      RelativeLayout helperToolbar = (RelativeLayout) rootView;

      id = R.id.helper_toolbar_button;
      TextView helperToolbarButton = ViewBindings.findChildViewById(rootView, id);
      if (helperToolbarButton == null) {
        break missingId;
      }

      id = R.id.helper_toolbar_text_view;
      TextView helperToolbarTextView = ViewBindings.findChildViewById(rootView, id);
      if (helperToolbarTextView == null) {
        break missingId;
      }

      return new FragmentHelperBinding((RelativeLayout) rootView, helperToolbar, helperToolbarButton,
          helperToolbarTextView);
    }
    // Example: a layout without helper_toolbar_text_view leaves id set to that id, and the message
    // ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
