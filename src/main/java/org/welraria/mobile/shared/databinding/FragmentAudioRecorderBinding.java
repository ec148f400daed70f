/*
 * Declares the data-binding type for fragment_audio_recorder: view fields for the recording
 * controls, labels, guidelines and title editor, plus a @Bindable AudioRecorderViewModel variable.
 * The class is abstract, so setViewModel and any copying of view-model values into views belong to
 * a concrete subclass. This type fixes the field set and the factory methods. Every inflate and
 * bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.fragment_audio_recorder, using DataBindingUtil's default component unless the caller
 * passes one.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.welraria.mobile.shared.R;
import org.welraria.mobile.ui.customview.AnimatedRecordButton;
import org.welraria.mobile.viewmodel.AudioRecorderViewModel;

public abstract class FragmentAudioRecorderBinding extends ViewDataBinding {
  @NonNull
  public final AnimatedRecordButton recordingButtonContainer;

  @NonNull
  public final TextView recordingButtonFunctionLabel;

  @NonNull
  public final FloatingActionButton recordingDoneButton;

  @NonNull
  public final Group recordingDoneButtonGroup;

  @NonNull
  public final TextView recordingDoneLabel;

  @NonNull
  public final ConstraintLayout recordingFragmentRoot;

  @NonNull
  public final TextView recordingInterviewPrompt;

  @NonNull
  public final TextView recordingInterviewQuestion;

  @NonNull
  public final TextView recordingInterviewSubtext;

  @NonNull
  public final ImageView recordingStartIcon;

  @NonNull
  public final TextView recordingStateLabel;

  @NonNull
  public final Guideline recordingTextLeftMargin;

  @NonNull
  public final Guideline recordingTextRightMargin;

  @NonNull
  public final TextView recordingTime;

  @NonNull
  public final LinearLayout recordingTitleEditContainer;

  @NonNull
  public final TextView recordingTitleEditSaveButton;

  @NonNull
  public final EditText recordingTitleEditText;

  /**
   * Holds Java's default null until it is assigned; getViewModel returns it unchanged, so a read
   * before any assignment gives null.
   */
  @Bindable
  protected AudioRecorderViewModel mViewModel;

  /**
   * Protected because the class is abstract. A subclass passes the binding component, root and
   * local field count on to ViewDataBinding and supplies each view, and each view is stored
   * without a null check.
   */
  protected FragmentAudioRecorderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AnimatedRecordButton recordingButtonContainer, TextView recordingButtonFunctionLabel,
      FloatingActionButton recordingDoneButton, Group recordingDoneButtonGroup,
      TextView recordingDoneLabel, ConstraintLayout recordingFragmentRoot,
      TextView recordingInterviewPrompt, TextView recordingInterviewQuestion,
      TextView recordingInterviewSubtext, ImageView recordingStartIcon,
      TextView recordingStateLabel, Guideline recordingTextLeftMargin,
      Guideline recordingTextRightMargin, TextView recordingTime,
      LinearLayout recordingTitleEditContainer, TextView recordingTitleEditSaveButton,
      EditText recordingTitleEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recordingButtonContainer = recordingButtonContainer;
    this.recordingButtonFunctionLabel = recordingButtonFunctionLabel;
    this.recordingDoneButton = recordingDoneButton;
    this.recordingDoneButtonGroup = recordingDoneButtonGroup;
    this.recordingDoneLabel = recordingDoneLabel;
    this.recordingFragmentRoot = recordingFragmentRoot;
    this.recordingInterviewPrompt = recordingInterviewPrompt;
    this.recordingInterviewQuestion = recordingInterviewQuestion;
    this.recordingInterviewSubtext = recordingInterviewSubtext;
    this.recordingStartIcon = recordingStartIcon;
    this.recordingStateLabel = recordingStateLabel;
    this.recordingTextLeftMargin = recordingTextLeftMargin;
    this.recordingTextRightMargin = recordingTextRightMargin;
    this.recordingTime = recordingTime;
    this.recordingTitleEditContainer = recordingTitleEditContainer;
    this.recordingTitleEditSaveButton = recordingTitleEditSaveButton;
    this.recordingTitleEditText = recordingTitleEditText;
  }

  @Nullable
  public AudioRecorderViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Abstract: the implementing subclass decides how the new value reaches mViewModel and the
   * views; null is allowed.
   */
  public abstract void setViewModel(@Nullable AudioRecorderViewModel viewModel);

  /**
   * Delegates with DataBindingUtil's default component and no parent, so the root is inflated
   * detached.
   */
  @NonNull
  public static FragmentAudioRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAudioRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attach set to false, so the returned binding's root is the layout's own root
    // and is not yet in any hierarchy.
    return ViewDataBinding.<FragmentAudioRecorderBinding>inflateInternal(inflater, R.layout.fragment_audio_recorder, null, false, component);
  }

  @NonNull
  public static FragmentAudioRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach flag and adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAudioRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so the same layout is inflated whatever component is passed.
    return ViewDataBinding.<FragmentAudioRecorderBinding>inflateInternal(inflater, R.layout.fragment_audio_recorder, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAudioRecorderBinding bind(@NonNull View view) {
    // For a view that is already inflated; uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAudioRecorderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the ViewDataBinding that the base bind builds for this layout id to this
    // type.
    return (FragmentAudioRecorderBinding)bind(component, view, R.layout.fragment_audio_recorder);
  }
}
