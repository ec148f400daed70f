/*
 * Wraps a card layout whose root is a CardView holding a photo title text and a remove-action
 * text. Both inflate overloads end in bind, which finds each child by id and either returns the
 * binding or throws naming the first id not found.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class CommonCardPhotoTitleRemoveBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cardPhotoTitle;

  @NonNull
  public final TextView cardRemovePhotoAction;

  private CommonCardPhotoTitleRemoveBinding(@NonNull CardView rootView,
      @NonNull TextView cardPhotoTitle, @NonNull TextView cardRemovePhotoAction) {
    this.rootView = rootView;
    this.cardPhotoTitle = cardPhotoTitle;
    this.cardRemovePhotoAction = cardRemovePhotoAction;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonCardPhotoTitleRemoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonCardPhotoTitleRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, while attachment is left to
    // addView below; attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.common_card_photo_title_remove, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonCardPhotoTitleRemoveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id that failed for
      // the message below.
      id = R.id.card_photo_title;
      TextView cardPhotoTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardPhotoTitle == null) {
        break missingId;
      }

      id = R.id.card_remove_photo_action;
      TextView cardRemovePhotoAction = ViewBindings.findChildViewById(rootView, id);
      if (cardRemovePhotoAction == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a CardView.
      return new CommonCardPhotoTitleRemoveBinding((CardView) rootView, cardPhotoTitle,
          cardRemovePhotoAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
