/*
 * Gives typed access to the views of a story list item, whose FrameLayout root holds the title,
 * description, image, icon, remaining-days text, topic tag text, photo card and a nested selection
 * layout. inflate always goes through bind, which finds each child by id in a fixed order. bind
 * stops at the first child it cannot find and throws with that id's resource name. The selection
 * area is passed to MemorySelectionBinding.bind and kept as that nested binding, so its inner
 * views are reached through it.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class StoryListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView memoryListItemTopicTagText;

  @NonNull
  public final TextView remainingDaysText;

  /**
   * Held as a nested binding for the selection layout rather than as a raw View, so code reaches
   * its inner views through this object.
   */
  @NonNull
  public final MemorySelectionBinding selectionBackground;

  @NonNull
  public final CardView showPhotoCardView;

  @NonNull
  public final ImageView storyIcon;

  @NonNull
  public final TextView storyItemDescription;

  @NonNull
  public final ImageView storyItemImage;

  @NonNull
  public final TextView storyItemTitle;

  private StoryListItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView memoryListItemTopicTagText, @NonNull TextView remainingDaysText,
      @NonNull MemorySelectionBinding selectionBackground, @NonNull CardView showPhotoCardView,
      @NonNull ImageView storyIcon, @NonNull TextView storyItemDescription,
      @NonNull ImageView storyItemImage, @NonNull TextView storyItemTitle) {
    this.rootView = rootView;
    this.memoryListItemTopicTagText = memoryListItemTopicTagText;
    this.remainingDaysText = remainingDaysText;
    this.selectionBackground = selectionBackground;
    this.showPhotoCardView = showPhotoCardView;
    this.storyIcon = storyIcon;
    this.storyItemDescription = storyItemDescription;
    this.storyItemImage = storyItemImage;
    this.storyItemTitle = storyItemTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root itself comes back for bind; attaching, if
    // asked for, is done on the next lines.
    View root = inflater.inflate(R.layout.story_list_item, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this throws NullPointerException, so callers
      // passing true must supply a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryListItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.memory_list_item_topic_tag_text;
      TextView memoryListItemTopicTagText = ViewBindings.findChildViewById(rootView, id);
      if (memoryListItemTopicTagText == null) {
        break missingId;
      }

      id = R.id.remaining_days_text;
      TextView remainingDaysText = ViewBindings.findChildViewById(rootView, id);
      if (remainingDaysText == null) {
        break missingId;
      }

      id = R.id.selection_background;
      // Looked up as a plain View, since only the presence of the id is checked here; the typed
      // access comes from the nested bind call below.
      View selectionBackground = ViewBindings.findChildViewById(rootView, id);
      if (selectionBackground == null) {
        break missingId;
      }
      // Called before the remaining lookups, so anything it throws comes before a missing id
      // further down would be reported.
      MemorySelectionBinding binding_selectionBackground = MemorySelectionBinding.bind(selectionBackground);

      id = R.id.show_photo_card_view;
      CardView showPhotoCardView = ViewBindings.findChildViewById(rootView, id);
      if (showPhotoCardView == null) {
        break missingId;
      }

      id = R.id.story_icon;
      ImageView storyIcon = ViewBindings.findChildViewById(rootView, id);
      if (storyIcon == null) {
        break missingId;
      }

      id = R.id.story_item_description;
      TextView storyItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (storyItemDescription == null) {
        break missingId;
      }

      id = R.id.story_item_image;
      ImageView storyItemImage = ViewBindings.findChildViewById(rootView, id);
      if (storyItemImage == null) {
        break missingId;
      }

      id = R.id.story_item_title;
      TextView storyItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (storyItemTitle == null) {
        break missingId;
      }

      // Runs only once all eight lookups have succeeded; the cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new StoryListItemBinding((FrameLayout) rootView, memoryListItemTopicTagText,
          remainingDaysText, binding_selectionBackground, showPhotoCardView, storyIcon,
          storyItemDescription, storyItemImage, storyItemTitle);
    }
    // id holds the last id assigned before the break; if only the story icon is missing, the first
    // four lookups and the nested bind succeed, and the message names story_icon's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
