/*
 * Gives typed access to the views of the whats_new_dialog layout. Both inflate overloads inflate
 * the layout and pass its root to bind. bind looks up the five child views by id and wraps them,
 * with the root cast to RelativeLayout, in one immutable object. If any id is missing from the
 * layout, bind throws instead of returning a partial binding.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class WhatsNewDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScrollView ScrollView01;

  @NonNull
  public final TextView versionHeader;

  @NonNull
  public final View whatsNewStripe;

  @NonNull
  public final TextView whatsNewTextBody;

  @NonNull
  public final TextView whatsNewTitle;

  private WhatsNewDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ScrollView ScrollView01, @NonNull TextView versionHeader,
      @NonNull View whatsNewStripe, @NonNull TextView whatsNewTextBody,
      @NonNull TextView whatsNewTitle) {
    this.rootView = rootView;
    this.ScrollView01 = ScrollView01;
    this.versionHeader = versionHeader;
    this.whatsNewStripe = whatsNewStripe;
    this.whatsNewTextBody = whatsNewTextBody;
    this.whatsNewTitle = whatsNewTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhatsNewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WhatsNewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so inflate returns the layout's root and not the
    // parent, and bind gets the right view. Attaching is done by the addView below, so a true
    // attachToParent needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.whats_new_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhatsNewDialogBinding bind(@NonNull View rootView) {
    // id holds the last id looked up, so after a break it names the first view that was not found.
    int id;
    // Any null lookup breaks out of this block and skips the constructor call, so the method
    // returns only when all five views are found.
    missingId: {
      id = R.id.ScrollView01;
      ScrollView ScrollView01 = ViewBindings.findChildViewById(rootView, id);
      if (ScrollView01 == null) {
        break missingId;
      }

      id = R.id.version_header;
      TextView versionHeader = ViewBindings.findChildViewById(rootView, id);
      if (versionHeader == null) {
        break missingId;
      }

      id = R.id.whats_new_stripe;
      View whatsNewStripe = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewStripe == null) {
        break missingId;
      }

      id = R.id.whats_new_text_body;
      TextView whatsNewTextBody = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewTextBody == null) {
        break missingId;
      }

      id = R.id.whats_new_title;
      TextView whatsNewTitle = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new WhatsNewDialogBinding((RelativeLayout) rootView, ScrollView01, versionHeader,
          whatsNewStripe, whatsNewTextBody, whatsNewTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
