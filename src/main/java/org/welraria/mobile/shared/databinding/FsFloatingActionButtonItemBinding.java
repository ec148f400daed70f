/*
 * Binds the fs_floating_action_button_item layout: a LinearLayout root with a CardView, a mini and
 * a normal FloatingActionButton, and a TextView. bind resolves the four ids in declaration order
 * and constructs the binding only when every one is found. Otherwise it throws naming the first
 * missing id. The inflate overloads inflate the layout and pass it to bind.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.welraria.mobile.shared.R;

public final class FsFloatingActionButtonItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FloatingActionButton floatingActionButtonMini;

  @NonNull
  public final FloatingActionButton floatingActionButtonNormal;

  @NonNull
  public final TextView textView;

  private FsFloatingActionButtonItemBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardView, @NonNull FloatingActionButton floatingActionButtonMini,
      @NonNull FloatingActionButton floatingActionButtonNormal, @NonNull TextView textView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.floatingActionButtonMini = floatingActionButtonMini;
    this.floatingActionButtonNormal = floatingActionButtonNormal;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FsFloatingActionButtonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FsFloatingActionButtonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root the parent's layout params without
    // attaching it. Attaching happens through addView, so a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fs_floating_action_button_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FsFloatingActionButtonItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break leaves the failing id for the
    // message. For example, a missing floating_action_button_normal stops the search before
    // text_view is looked up.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.floating_action_button_mini;
      FloatingActionButton floatingActionButtonMini = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButtonMini == null) {
        break missingId;
      }

      id = R.id.floating_action_button_normal;
      FloatingActionButton floatingActionButtonNormal = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButtonNormal == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so another root type throws ClassCastException.
      return new FsFloatingActionButtonItemBinding((LinearLayout) rootView, cardView,
          floatingActionButtonMini, floatingActionButtonNormal, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id into its resource name for the exception message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
