/*
 * Wraps an inflated story_image_edit_item layout so callers reach its card, its image and its plus
 * text view through typed fields instead of repeated lookups. Both inflate overloads end in bind,
 * which looks up each child by id in a fixed order. bind then either builds the binding or throws,
 * naming the first id it could not find. The root must be a ConstraintLayout, because bind casts
 * it once all three children are found.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class StoryImageEditItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; kept private so callers reach the root only through the ViewBinding
   * interface.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView storyImageCard;

  @NonNull
  public final ImageView storyImageCardImage;

  @NonNull
  public final TextView storyImageCardPlus;

  private StoryImageEditItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView storyImageCard, @NonNull ImageView storyImageCardImage,
      @NonNull TextView storyImageCardPlus) {
    this.rootView = rootView;
    this.storyImageCard = storyImageCard;
    this.storyImageCardImage = storyImageCardImage;
    this.storyImageCardPlus = storyImageCardPlus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryImageEditItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so LayoutInflater does not resolve the root's XML layout params against a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryImageEditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself rather than the parent;
    // attaching is then done by hand, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.story_image_edit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryImageEditItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.story_image_card;
      CardView storyImageCard = ViewBindings.findChildViewById(rootView, id);
      if (storyImageCard == null) {
        break missingId;
      }

      id = R.id.story_image_card_image;
      ImageView storyImageCardImage = ViewBindings.findChildViewById(rootView, id);
      if (storyImageCardImage == null) {
        break missingId;
      }

      id = R.id.story_image_card_plus;
      TextView storyImageCardPlus = ViewBindings.findChildViewById(rootView, id);
      if (storyImageCardPlus == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast throws ClassCastException if the
      // root view is not a ConstraintLayout.
      return new StoryImageEditItemBinding((ConstraintLayout) rootView, storyImageCard,
          storyImageCardImage, storyImageCardPlus);
    }
    // Reached only by a break, so id holds the last id tried; if the image view is absent, id is
    // R.id.story_image_card_image and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
