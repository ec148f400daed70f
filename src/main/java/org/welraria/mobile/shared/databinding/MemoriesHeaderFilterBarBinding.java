/*
 * Wraps an inflated filter-bar layout whose root is a FrameLayout and exposes its four ImageView
 * children as public fields. Both inflate overloads end in bind, which looks each child up by id
 * in a fixed order. It then either builds the binding through the private constructor or throws,
 * naming the first id it could not find. A returned binding therefore has every field set, and
 * getRoot gives back the very view bind was handed.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class MemoriesHeaderFilterBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView filterAudio;

  @NonNull
  public final ImageView filterDoc;

  @NonNull
  public final ImageView filterPhoto;

  @NonNull
  public final ImageView filterStory;

  private MemoriesHeaderFilterBarBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView filterAudio, @NonNull ImageView filterDoc, @NonNull ImageView filterPhoto,
      @NonNull ImageView filterStory) {
    this.rootView = rootView;
    this.filterAudio = filterAudio;
    this.filterDoc = filterDoc;
    this.filterPhoto = filterPhoto;
    this.filterStory = filterStory;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemoriesHeaderFilterBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params derived from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemoriesHeaderFilterBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false and the view is added by hand below, so root is the inflated
    // layout itself rather than the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.memories_header_filter_bar, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemoriesHeaderFilterBarBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // Lookups run in field order, so with filter_audio present and filter_doc absent the thrown
      // message ends in id/filter_doc, and the photo and story ids are never checked.
      id = R.id.filter_audio;
      ImageView filterAudio = ViewBindings.findChildViewById(rootView, id);
      if (filterAudio == null) {
        break missingId;
      }

      id = R.id.filter_doc;
      ImageView filterDoc = ViewBindings.findChildViewById(rootView, id);
      if (filterDoc == null) {
        break missingId;
      }

      id = R.id.filter_photo;
      ImageView filterPhoto = ViewBindings.findChildViewById(rootView, id);
      if (filterPhoto == null) {
        break missingId;
      }

      id = R.id.filter_story;
      ImageView filterStory = ViewBindings.findChildViewById(rootView, id);
      if (filterStory == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new MemoriesHeaderFilterBarBinding((FrameLayout) rootView, filterAudio, filterDoc,
          filterPhoto, filterStory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
