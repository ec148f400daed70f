/*
 * Gives typed access to the views of the audio_view_layout screen layout: the player controls,
 * seek bar, progress indicators, title, contributor and date texts, container layouts and an
 * embedded toolbar. The inflate overloads create the layout and delegate to bind. bind resolves
 * each required child in a fixed order and wraps the common_appbar view in a
 * CommonToolbarNoHelperBinding. The constructor runs only when every lookup has succeeded. A
 * missing view ends binding with a NullPointerException that names it. The lookup order decides
 * which id gets reported when several are missing, because the first failure stops the search.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class AudioViewLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView audioPauseControlButton;

  @NonNull
  public final TextView audioPlayDuration;

  @NonNull
  public final ProgressBar audioPlayProgressBar;

  /**
   * Declared as a RelativeLayout, so it is found by the type of the layout's container view, not
   * by a progress widget class.
   */
  @NonNull
  public final RelativeLayout audioPlayProgressSpinner;

  @NonNull
  public final TextView audioPlayTitle;

  @NonNull
  public final ConstraintLayout audioPlayerContentContainer;

  @NonNull
  public final TextView audioPlayerContributor;

  @NonNull
  public final TextView audioPlayerContributorLabel;

  @NonNull
  public final ImageView audioPlayerControlButton;

  @NonNull
  public final TextView audioPlayerCurrentPos;

  @NonNull
  public final TextView audioPlayerDate;

  @NonNull
  public final RelativeLayout audioPlayerHeaderContainer;

  @NonNull
  public final ImageView audioPlayerHorizontalRule;

  @NonNull
  public final LinearLayout audioPlayerLinearLayout;

  @NonNull
  public final TextView audioPlayerReportAbuse;

  @NonNull
  public final SeekBar audioPlayerSeekBar;

  @NonNull
  public final RelativeLayout audioPlayerTitleContainer;

  /**
   * Binding wrapped around the view found with id common_appbar. Callers reach that section
   * through this object, not through a plain View.
   */
  @NonNull
  public final CommonToolbarNoHelperBinding commonAppbar;

  /**
   * Private, so every instance comes from bind after all eighteen lookups have passed, and each
   * field refers to a view inside the same root.
   */
  private AudioViewLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView audioPauseControlButton, @NonNull TextView audioPlayDuration,
      @NonNull ProgressBar audioPlayProgressBar,
      @NonNull RelativeLayout audioPlayProgressSpinner, @NonNull TextView audioPlayTitle,
      @NonNull ConstraintLayout audioPlayerContentContainer,
      @NonNull TextView audioPlayerContributor, @NonNull TextView audioPlayerContributorLabel,
      @NonNull ImageView audioPlayerControlButton, @NonNull TextView audioPlayerCurrentPos,
      @NonNull TextView audioPlayerDate, @NonNull RelativeLayout audioPlayerHeaderContainer,
      @NonNull ImageView audioPlayerHorizontalRule, @NonNull LinearLayout audioPlayerLinearLayout,
      @NonNull TextView audioPlayerReportAbuse, @NonNull SeekBar audioPlayerSeekBar,
      @NonNull RelativeLayout audioPlayerTitleContainer,
      @NonNull CommonToolbarNoHelperBinding commonAppbar) {
    this.rootView = rootView;
    this.audioPauseControlButton = audioPauseControlButton;
    this.audioPlayDuration = audioPlayDuration;
    this.audioPlayProgressBar = audioPlayProgressBar;
    this.audioPlayProgressSpinner = audioPlayProgressSpinner;
    this.audioPlayTitle = audioPlayTitle;
    this.audioPlayerContentContainer = audioPlayerContentContainer;
    this.audioPlayerContributor = audioPlayerContributor;
    this.audioPlayerContributorLabel = audioPlayerContributorLabel;
    this.audioPlayerControlButton = audioPlayerControlButton;
    this.audioPlayerCurrentPos = audioPlayerCurrentPos;
    this.audioPlayerDate = audioPlayerDate;
    this.audioPlayerHeaderContainer = audioPlayerHeaderContainer;
    this.audioPlayerHorizontalRule = audioPlayerHorizontalRule;
    this.audioPlayerLinearLayout = audioPlayerLinearLayout;
    this.audioPlayerReportAbuse = audioPlayerReportAbuse;
    this.audioPlayerSeekBar = audioPlayerSeekBar;
    this.audioPlayerTitleContainer = audioPlayerTitleContainer;
    this.commonAppbar = commonAppbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add getRoot to a container
    // itself if the view is to be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attachToParent is true. The parent, if given, supplies layout
    // params, and addView then attaches the root, so bind receives the layout's own root, not the
    // parent. If attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.audio_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioViewLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this block, leaving id at that lookup. For example, if
    // audio_play_title and audio_player_date are both absent, the search stops at audio_play_title
    // and only that name is reported.
    missingId: {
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

      // This resource name and audio_player_seekBar mix letter case. Each R.id name has to match
      // the layout's id exactly, and only the fields use the camel-cased form.
      id = R.id.audio_play_progressBar;
      ProgressBar audioPlayProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayProgressBar == null) {
        break missingId;
      }

      id = R.id.audio_play_progress_spinner;
      RelativeLayout audioPlayProgressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayProgressSpinner == null) {
        break missingId;
      }

      id = R.id.audio_play_title;
      TextView audioPlayTitle = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayTitle == null) {
        break missingId;
      }

      id = R.id.audio_player_content_container;
      ConstraintLayout audioPlayerContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerContentContainer == null) {
        break missingId;
      }

      id = R.id.audio_player_contributor;
      TextView audioPlayerContributor = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerContributor == null) {
        break missingId;
      }

      id = R.id.audio_player_contributor_label;
      TextView audioPlayerContributorLabel = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerContributorLabel == null) {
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

      id = R.id.audio_player_date;
      TextView audioPlayerDate = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerDate == null) {
        break missingId;
      }

      id = R.id.audio_player_header_container;
      RelativeLayout audioPlayerHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerHeaderContainer == null) {
        break missingId;
      }

      id = R.id.audio_player_horizontal_rule;
      ImageView audioPlayerHorizontalRule = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerHorizontalRule == null) {
        break missingId;
      }

      id = R.id.audio_player_linear_layout;
      LinearLayout audioPlayerLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerLinearLayout == null) {
        break missingId;
      }

      id = R.id.audio_player_report_abuse;
      TextView audioPlayerReportAbuse = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerReportAbuse == null) {
        break missingId;
      }

      id = R.id.audio_player_seekBar;
      SeekBar audioPlayerSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerSeekBar == null) {
        break missingId;
      }

      id = R.id.audio_player_title_container;
      RelativeLayout audioPlayerTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerTitleContainer == null) {
        break missingId;
      }

      id = R.id.common_appbar;
      // Found as a plain View because it is handed straight to the nested binding's bind, not
      // stored as a widget.
      View commonAppbar = ViewBindings.findChildViewById(rootView, id);
      if (commonAppbar == null) {
        break missingId;
      }
      // Wrapping happens only after the null check above, so the nested bind never receives null
      // from here.
      CommonToolbarNoHelperBinding binding_commonAppbar = CommonToolbarNoHelperBinding.bind(commonAppbar);

      // The cast throws ClassCastException, not the missing-view error, if the root is not a
      // CoordinatorLayout.
      return new AudioViewLayoutBinding((CoordinatorLayout) rootView, audioPauseControlButton,
          audioPlayDuration, audioPlayProgressBar, audioPlayProgressSpinner, audioPlayTitle,
          audioPlayerContentContainer, audioPlayerContributor, audioPlayerContributorLabel,
          audioPlayerControlButton, audioPlayerCurrentPos, audioPlayerDate,
          audioPlayerHeaderContainer, audioPlayerHorizontalRule, audioPlayerLinearLayout,
          audioPlayerReportAbuse, audioPlayerSeekBar, audioPlayerTitleContainer,
          binding_commonAppbar);
    }
    // Reached only through a break. getResourceName converts the failed lookup's numeric id into
    // its full name so the exception identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
