/*
 * Binds a photo detail panel with a LinearLayout root that holds TextViews for description text
 * and contributor name, label and date. It also holds a ConstraintLayout, ImageViews, a SeekBar
 * and TextViews whose ids refer to audio. bind checks eleven ids, takes the root itself as
 * photoDescriptionContainer, then checks the description text id, and calls the private
 * constructor only when all twelve lookups succeed. The root thus sits in two fields, rootView and
 * photoDescriptionContainer; both inflate overloads go through bind.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class PhotoDescriptionContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Pause and play controls are separate required views; bind fails if either is absent.
   */
  @NonNull
  public final ImageView audioPauseControlButton;

  @NonNull
  public final TextView audioPlayDuration;

  @NonNull
  public final ImageView audioPlayerControlButton;

  @NonNull
  public final TextView audioPlayerCurrentPos;

  @NonNull
  public final SeekBar audioPlayerSeekBar;

  @NonNull
  public final ImageView photoAudioDeleteIv;

  @NonNull
  public final ConstraintLayout photoAudioPlayerCl;

  @NonNull
  public final TextView photoAudioUnsyncedText;

  @NonNull
  public final TextView photoContributorDate;

  @NonNull
  public final TextView photoContributorLabel;

  @NonNull
  public final TextView photoContributorName;

  /**
   * Same object as rootView and getRoot(); it is never looked up by id.
   */
  @NonNull
  public final LinearLayout photoDescriptionContainer;

  @NonNull
  public final TextView photoDescriptionText;

  /**
   * Takes the thirteen exposed views in field order after the root; bind is its only caller, and
   * only once every lookup has succeeded.
   */
  private PhotoDescriptionContainerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView audioPauseControlButton, @NonNull TextView audioPlayDuration,
      @NonNull ImageView audioPlayerControlButton, @NonNull TextView audioPlayerCurrentPos,
      @NonNull SeekBar audioPlayerSeekBar, @NonNull ImageView photoAudioDeleteIv,
      @NonNull ConstraintLayout photoAudioPlayerCl, @NonNull TextView photoAudioUnsyncedText,
      @NonNull TextView photoContributorDate, @NonNull TextView photoContributorLabel,
      @NonNull TextView photoContributorName, @NonNull LinearLayout photoDescriptionContainer,
      @NonNull TextView photoDescriptionText) {
    this.rootView = rootView;
    this.audioPauseControlButton = audioPauseControlButton;
    this.audioPlayDuration = audioPlayDuration;
    this.audioPlayerControlButton = audioPlayerControlButton;
    this.audioPlayerCurrentPos = audioPlayerCurrentPos;
    this.audioPlayerSeekBar = audioPlayerSeekBar;
    this.photoAudioDeleteIv = photoAudioDeleteIv;
    this.photoAudioPlayerCl = photoAudioPlayerCl;
    this.photoAudioUnsyncedText = photoAudioUnsyncedText;
    this.photoContributorDate = photoContributorDate;
    this.photoContributorLabel = photoContributorLabel;
    this.photoContributorName = photoContributorName;
    this.photoDescriptionContainer = photoDescriptionContainer;
    this.photoDescriptionText = photoDescriptionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoDescriptionContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without parent-derived layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoDescriptionContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that the returned view is the panel root; adding to parent is
    // done below when asked.
    View root = inflater.inflate(R.layout.photo_description_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoDescriptionContainerBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // Ids are checked in field order starting here, and each found view is cast to its declared
      // type on assignment. A view of the wrong class therefore throws ClassCastException rather
      // than the missing-view error.
      id = R.id.audio_pause_control_button;
      ImageView audioPauseControlButton = ViewBindings.findChildViewById(rootView, id);
      if (audioPauseControlButton == null) {
        break missingId;
      }

      id = R.id.audio_play_duration;
      TextView audioPlayDuration = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayDuration == null) {
        break missingId;
      }

      id = R.id.audio_player_control_button;
      ImageView audioPlayerControlButton = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerControlButton == null) {
        break missingId;
      }

      id = R.id.audio_player_current_pos;
      TextView audioPlayerCurrentPos = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerCurrentPos == null) {
        break missingId;
      }

      id = R.id.audio_player_seekBar;
      SeekBar audioPlayerSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerSeekBar == null) {
        break missingId;
      }

      id = R.id.photo_audio_delete_iv;
      ImageView photoAudioDeleteIv = ViewBindings.findChildViewById(rootView, id);
      if (photoAudioDeleteIv == null) {
        break missingId;
      }

      id = R.id.photo_audio_player_cl;
      ConstraintLayout photoAudioPlayerCl = ViewBindings.findChildViewById(rootView, id);
      if (photoAudioPlayerCl == null) {
        break missingId;
      }

      id = R.id.photo_audio_unsynced_text;
      TextView photoAudioUnsyncedText = ViewBindings.findChildViewById(rootView, id);
      if (photoAudioUnsyncedText == null) {
        break missingId;
      }

      id = R.id.photo_contributor_date;
      TextView photoContributorDate = ViewBindings.findChildViewById(rootView, id);
      if (photoContributorDate == null) {
        break missingId;
      }

      id = R.id.photo_contributor_label;
      TextView photoContributorLabel = ViewBindings.findChildViewById(rootView, id);
      if (photoContributorLabel == null) {
        break missingId;
      }

      id = R.id.photo_contributor_name;
      TextView photoContributorName = ViewBindings.findChildViewById(rootView, id);
      if (photoContributorName == null) {
        break missingId;
      }

      // The root doubles as the container and cannot be missing, so this step sits between lookups
      // without affecting which id is reported.
      LinearLayout photoDescriptionContainer = (LinearLayout) rootView;

      // This is the last id checked; if only it is missing, the message ends in
      // id/photo_description_text after all eleven earlier lookups succeeded.
      id = R.id.photo_description_text;
      TextView photoDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (photoDescriptionText == null) {
        break missingId;
      }

      // The root must be a LinearLayout for the cast to pass; it is passed both as rootView and as
      // photoDescriptionContainer.
      return new PhotoDescriptionContainerBinding((LinearLayout) rootView, audioPauseControlButton,
          audioPlayDuration, audioPlayerControlButton, audioPlayerCurrentPos, audioPlayerSeekBar,
          photoAudioDeleteIv, photoAudioPlayerCl, photoAudioUnsyncedText, photoContributorDate,
          photoContributorLabel, photoContributorName, photoDescriptionContainer,
          photoDescriptionText);
    }
    // With every view present except audio_player_seekBar, the block is left with id set to that
    // id. The message then ends in id/audio_player_seekBar, and the seven ids after it are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
