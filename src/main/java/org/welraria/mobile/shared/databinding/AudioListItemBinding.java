/*
 * Gives typed access to the views of the audio_list_item layout, so callers do not repeat id
 * lookups. Either inflate overload builds the layout and passes its root to bind. bind can also be
 * called directly on a view that is already inflated. It finds each required child by id, wraps
 * the selection_background view in a MemorySelectionBinding and calls the private constructor. If
 * a required view is absent, bind throws a NullPointerException that names the resource, so no
 * instance is built with a field left unset.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class AudioListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView audioItemDuration;

  @NonNull
  public final ImageView audioItemImage;

  @NonNull
  public final ProgressBar audioItemProgressBar;

  @NonNull
  public final TextView audioItemTitle;

  @NonNull
  public final TextView memoryListItemTopicTagText;

  @NonNull
  public final TextView remainingDaysText;

  @NonNull
  public final MemorySelectionBinding selectionBackground;

  @NonNull
  public final CardView showAudioCardView;

  private AudioListItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView audioItemDuration, @NonNull ImageView audioItemImage,
      @NonNull ProgressBar audioItemProgressBar, @NonNull TextView audioItemTitle,
      @NonNull TextView memoryListItemTopicTagText, @NonNull TextView remainingDaysText,
      @NonNull MemorySelectionBinding selectionBackground, @NonNull CardView showAudioCardView) {
    this.rootView = rootView;
    this.audioItemDuration = audioItemDuration;
    this.audioItemImage = audioItemImage;
    this.audioItemProgressBar = audioItemProgressBar;
    this.audioItemTitle = audioItemTitle;
    this.memoryListItemTopicTagText = memoryListItemTopicTagText;
    this.remainingDaysText = remainingDaysText;
    this.selectionBackground = selectionBackground;
    this.showAudioCardView = showAudioCardView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false even when attachToParent is true. The parent still supplies layout
    // params, and attaching is done by addView below, so the inflated root, not the parent,
    // reaches bind. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.audio_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the return, with id still set
    // to that lookup. For example, if audio_item_image is absent, id holds R.id.audio_item_image,
    // and the message below names that resource.
    missingId: {
      id = R.id.audio_item_duration;
      TextView audioItemDuration = ViewBindings.findChildViewById(rootView, id);
      if (audioItemDuration == null) {
        break missingId;
      }

      id = R.id.audio_item_image;
      ImageView audioItemImage = ViewBindings.findChildViewById(rootView, id);
      if (audioItemImage == null) {
        break missingId;
      }

      id = R.id.audio_item_progress_bar;
      ProgressBar audioItemProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (audioItemProgressBar == null) {
        break missingId;
      }

      id = R.id.audio_item_title;
      TextView audioItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (audioItemTitle == null) {
        break missingId;
      }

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
      View selectionBackground = ViewBindings.findChildViewById(rootView, id);
      if (selectionBackground == null) {
        break missingId;
      }
      // The view is wrapped only after its presence is confirmed, so the wrapper never receives
      // null from this method.
      MemorySelectionBinding binding_selectionBackground = MemorySelectionBinding.bind(selectionBackground);

      id = R.id.show_audio_card_view;
      CardView showAudioCardView = ViewBindings.findChildViewById(rootView, id);
      if (showAudioCardView == null) {
        break missingId;
      }

      // This cast throws ClassCastException, rather than the missing-view error, if the root is
      // not a FrameLayout.
      return new AudioListItemBinding((FrameLayout) rootView, audioItemDuration, audioItemImage,
          audioItemProgressBar, audioItemTitle, memoryListItemTopicTagText, remainingDaysText,
          binding_selectionBackground, showAudioCardView);
    }
    // Reached only through a break. getResourceName turns the numeric id recorded by the failed
    // lookup into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
