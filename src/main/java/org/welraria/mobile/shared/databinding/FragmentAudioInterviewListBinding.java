/*
 * Binds fragment_audio_interview_list: a RelativeLayout root with a TextView,
 * beginRecordingButton, a LinearLayout, buttonContainer, and a ListView, interviewList. inflate
 * builds the tree detached and optionally adds it to the parent. bind looks up the three children
 * by id before building the binding, and the root must be a RelativeLayout.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class FragmentAudioInterviewListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView beginRecordingButton;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final ListView interviewList;

  /**
   * bind sets this from the root itself, so this field and getRoot return the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout recordingFragmentRoot;

  private FragmentAudioInterviewListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView beginRecordingButton, @NonNull LinearLayout buttonContainer,
      @NonNull ListView interviewList, @NonNull RelativeLayout recordingFragmentRoot) {
    this.rootView = rootView;
    this.beginRecordingButton = beginRecordingButton;
    this.buttonContainer = buttonContainer;
    this.interviewList = interviewList;
    this.recordingFragmentRoot = recordingFragmentRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioInterviewListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A detached inflate followed by a manual addView keeps root as the layout's own root;
   * attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static FragmentAudioInterviewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_audio_interview_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioInterviewListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // The lookup order (begin_recording_button, button_container, interview_list) decides which
    // missing id is reported when more than one is absent.
    missingId: {
      id = R.id.begin_recording_button;
      TextView beginRecordingButton = ViewBindings.findChildViewById(rootView, id);
      if (beginRecordingButton == null) {
        break missingId;
      }

      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.interview_list;
      ListView interviewList = ViewBindings.findChildViewById(rootView, id);
      if (interviewList == null) {
        break missingId;
      }

      // No lookup here, because findChildViewById searches only below rootView and cannot find the
      // root by id, so the root is taken directly.
      RelativeLayout recordingFragmentRoot = (RelativeLayout) rootView;

      // The root is passed twice, once as rootView and once as recordingFragmentRoot.
      return new FragmentAudioInterviewListBinding((RelativeLayout) rootView, beginRecordingButton,
          buttonContainer, interviewList, recordingFragmentRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
