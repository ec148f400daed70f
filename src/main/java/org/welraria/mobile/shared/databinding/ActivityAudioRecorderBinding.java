/*
 * Binds the audio recorder screen: a RelativeLayout root holding an included toolbar, wrapped in
 * its own CommonToolbarBinding, and a FrameLayout container. bind finds both by id in order and
 * throws, naming the first one missing.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class ActivityAudioRecorderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CommonToolbarBinding commonToolbarContainer;

  @NonNull
  public final FrameLayout recorderContainer;

  private ActivityAudioRecorderBinding(@NonNull RelativeLayout rootView,
      @NonNull CommonToolbarBinding commonToolbarContainer,
      @NonNull FrameLayout recorderContainer) {
    this.rootView = rootView;
    this.commonToolbarContainer = commonToolbarContainer;
    this.recorderContainer = recorderContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; attaching happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_audio_recorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioRecorderBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id behind so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.common_toolbar_container;
      // The included layout is found as a plain View and passed to CommonToolbarBinding.bind, so
      // the toolbar's own children are reached through that nested binding.
      View commonToolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (commonToolbarContainer == null) {
        break missingId;
      }
      // The nested binding is made before recorder_container is checked, so a missing container
      // still throws after the toolbar was bound.
      CommonToolbarBinding binding_commonToolbarContainer = CommonToolbarBinding.bind(commonToolbarContainer);

      id = R.id.recorder_container;
      FrameLayout recorderContainer = ViewBindings.findChildViewById(rootView, id);
      if (recorderContainer == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws.
      return new ActivityAudioRecorderBinding((RelativeLayout) rootView,
          binding_commonToolbarContainer, recorderContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
