/*
 * Gives typed access to the photo-view layout under a CoordinatorLayout root. It holds required
 * views, three included sections wrapped in their own binding classes, and two guidelines that may
 * be absent. bind looks up every view by ID in a fixed order, wrapping each included section as
 * soon as it is found. It throws at the first required view it cannot find, while the guideline
 * lookups never throw and leave their fields null. The two Guideline fields are the only ones that
 * can be null.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;
import org.welraria.mobile.tagging.DocumentTagView;

public final class FragmentPhotoViewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Group audioRecorderGroup;

  /**
   * An included section, held as its own binding so its children are reached through it.
   */
  @NonNull
  public final CommonSpinnerBinding commonProgressSpinner;

  @NonNull
  public final EmptyListInstructionTextBinding emptyListInstructionTextContainer;

  @NonNull
  public final FragmentContainerView fragmentPhotoContainer;

  @NonNull
  public final PhotoDescriptionContainerBinding photoDescriptionContainer;

  @NonNull
  public final DocumentTagView photoDisplay;

  @NonNull
  public final FragmentContainerView photoViewAudioRecordFragmentContainer;

  @NonNull
  public final View photoViewAudioRecordFragmentContainerComplement;

  /**
   * Null when the inflated tree has no view with this ID, so every use must check for null first.
   * The same holds for the top guideline below.
   */
  @Nullable
  public final Guideline photoViewFragmentContainerMiddleGuideline;

  @Nullable
  public final Guideline photoViewFragmentContainerTopGuideline;

  @NonNull
  public final TextView taggingDoneButton;

  /**
   * Private; bind is the only caller, and it passes null only for the two guidelines.
   */
  private FragmentPhotoViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Group audioRecorderGroup, @NonNull CommonSpinnerBinding commonProgressSpinner,
      @NonNull EmptyListInstructionTextBinding emptyListInstructionTextContainer,
      @NonNull FragmentContainerView fragmentPhotoContainer,
      @NonNull PhotoDescriptionContainerBinding photoDescriptionContainer,
      @NonNull DocumentTagView photoDisplay,
      @NonNull FragmentContainerView photoViewAudioRecordFragmentContainer,
      @NonNull View photoViewAudioRecordFragmentContainerComplement,
      @Nullable Guideline photoViewFragmentContainerMiddleGuideline,
      @Nullable Guideline photoViewFragmentContainerTopGuideline,
      @NonNull TextView taggingDoneButton) {
    this.rootView = rootView;
    this.audioRecorderGroup = audioRecorderGroup;
    this.commonProgressSpinner = commonProgressSpinner;
    this.emptyListInstructionTextContainer = emptyListInstructionTextContainer;
    this.fragmentPhotoContainer = fragmentPhotoContainer;
    this.photoDescriptionContainer = photoDescriptionContainer;
    this.photoDisplay = photoDisplay;
    this.photoViewAudioRecordFragmentContainer = photoViewAudioRecordFragmentContainer;
    this.photoViewAudioRecordFragmentContainerComplement = photoViewAudioRecordFragmentContainerComplement;
    this.photoViewFragmentContainerMiddleGuideline = photoViewFragmentContainerMiddleGuideline;
    this.photoViewFragmentContainerTopGuideline = photoViewFragmentContainerTopGuideline;
    this.taggingDoneButton = taggingDoneButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so inflate returns the new root. When attachToParent is true, parent must
    // be non-null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_photo_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoViewBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current required lookup, so a break leaves the absent view's ID here.
    int id;
    missingId: {
      id = R.id.audio_recorder_group;
      // A constraint Group, typed as such, so a view of another type with this ID fails the
      // implicit cast.
      Group audioRecorderGroup = ViewBindings.findChildViewById(rootView, id);
      if (audioRecorderGroup == null) {
        break missingId;
      }

      id = R.id.common_progress_spinner;
      View commonProgressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (commonProgressSpinner == null) {
        break missingId;
      }
      // Wrapped right after its null check. If a later required view is absent, the nested
      // bindings built so far are dropped along with the thrown exception.
      CommonSpinnerBinding binding_commonProgressSpinner = CommonSpinnerBinding.bind(commonProgressSpinner);

      id = R.id.empty_list_instruction_text_container;
      View emptyListInstructionTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyListInstructionTextContainer == null) {
        break missingId;
      }
      // Same pattern as the spinner: check for null first, then wrap in the included layout's
      // binding.
      EmptyListInstructionTextBinding binding_emptyListInstructionTextContainer = EmptyListInstructionTextBinding.bind(emptyListInstructionTextContainer);

      id = R.id.fragment_photo_container;
      FragmentContainerView fragmentPhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPhotoContainer == null) {
        break missingId;
      }

      id = R.id.photo_description_container;
      View photoDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoDescriptionContainer == null) {
        break missingId;
      }
      PhotoDescriptionContainerBinding binding_photoDescriptionContainer = PhotoDescriptionContainerBinding.bind(photoDescriptionContainer);

      id = R.id.photo_display;
      // The generic lookup casts to DocumentTagView on assignment. A view of another type under
      // this ID throws ClassCastException here.
      DocumentTagView photoDisplay = ViewBindings.findChildViewById(rootView, id);
      if (photoDisplay == null) {
        break missingId;
      }

      id = R.id.photo_view_audio_record_fragment_container;
      FragmentContainerView photoViewAudioRecordFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoViewAudioRecordFragmentContainer == null) {
        break missingId;
      }

      id = R.id.photo_view_audio_record_fragment_container_complement;
      // Typed as plain View, so any view with this ID is accepted.
      View photoViewAudioRecordFragmentContainerComplement = ViewBindings.findChildViewById(rootView, id);
      if (photoViewAudioRecordFragmentContainerComplement == null) {
        break missingId;
      }

      // The guidelines are optional and may be null
      Guideline photoViewFragmentContainerMiddleGuideline = ViewBindings.findChildViewById(rootView, R.id.photo_view_fragment_container_middle_guideline);

      // Neither guideline lookup is null-checked or stored in id, so an absent guideline neither
      // breaks out of the block nor changes which ID an error names.
      Guideline photoViewFragmentContainerTopGuideline = ViewBindings.findChildViewById(rootView, R.id.photo_view_fragment_container_top_guideline);

      id = R.id.tagging_done_button;
      // The last required lookup. Passing it guarantees every non-null field is set.
      TextView taggingDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (taggingDoneButton == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a CoordinatorLayout. Any other root type throws
      // ClassCastException.
      return new FragmentPhotoViewBinding((CoordinatorLayout) rootView, audioRecorderGroup,
          binding_commonProgressSpinner, binding_emptyListInstructionTextContainer,
          fragmentPhotoContainer, binding_photoDescriptionContainer, photoDisplay,
          photoViewAudioRecordFragmentContainer, photoViewAudioRecordFragmentContainerComplement,
          photoViewFragmentContainerMiddleGuideline, photoViewFragmentContainerTopGuideline,
          taggingDoneButton);
    }
    // Reached only through a break, and id here is always a required view's ID. It is turned into
    // a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
