/*
 * Binds one interview_list_item row: a FrameLayout root with a TextView for the question and a
 * CardView with id show_audio_card_view. bind resolves both ids in order and throws naming the
 * first one missing. Both inflate overloads end in bind.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class InterviewListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView interviewQuestion;

  @NonNull
  public final CardView showAudioCardView;

  private InterviewListItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView interviewQuestion, @NonNull CardView showAudioCardView) {
    this.rootView = rootView;
    this.interviewQuestion = interviewQuestion;
    this.showAudioCardView = showAudioCardView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InterviewListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InterviewListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets the parent supply layout params without attaching. addView then
    // attaches only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.interview_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InterviewListItemBinding bind(@NonNull View rootView) {
    int id;
    // id records the lookup in progress, so the exception after the block names interview_question
    // if the question is missing, or show_audio_card_view if only the card is missing.
    missingId: {
      id = R.id.interview_question;
      TextView interviewQuestion = ViewBindings.findChildViewById(rootView, id);
      if (interviewQuestion == null) {
        break missingId;
      }

      id = R.id.show_audio_card_view;
      CardView showAudioCardView = ViewBindings.findChildViewById(rootView, id);
      if (showAudioCardView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new InterviewListItemBinding((FrameLayout) rootView, interviewQuestion,
          showAudioCardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
