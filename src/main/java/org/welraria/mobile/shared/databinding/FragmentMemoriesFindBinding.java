/*
 * Declares the typed handle for the memories-find layout: six view fields plus two bindable
 * variables, a search topic tag and a MemoriesFindFragment handler. Subclasses must implement the
 * variables' setters so that they record the change and schedule a rebind. All the static inflate
 * and bind overloads route into ViewDataBinding, which uses R.layout.fragment_memories_find to
 * choose the concrete binding. The overloads without a component argument pass DataBindingUtil's
 * default component.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputLayout;

import org.welraria.mobile.memories.find.MemoriesFindFragment;
import org.welraria.mobile.shared.R;

public abstract class FragmentMemoriesFindBinding extends ViewDataBinding {
  @NonNull
  public final ChipGroup memoriesFindChoiceChipGroup;

  @NonNull
  public final ConstraintLayout memoriesFindContainer;

  @NonNull
  public final TextInputLayout memoriesFindInputLayout;

  @NonNull
  public final AppCompatAutoCompleteTextView memoriesFindInputValue;

  @NonNull
  public final Chip memoriesFindTextChip;

  @NonNull
  public final Chip memoriesFindTopicTagChip;

  /**
   * Protected so the subclass setter can write it. The getter returns the last value set, which in
   * the implementation includes text pushed back from the input field.
   */
  @Bindable
  protected String mSearchTopicTag;

  @Bindable
  protected MemoriesFindFragment mHandler;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields this binding tracks.
   */
  protected FragmentMemoriesFindBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ChipGroup memoriesFindChoiceChipGroup, ConstraintLayout memoriesFindContainer,
      TextInputLayout memoriesFindInputLayout, AppCompatAutoCompleteTextView memoriesFindInputValue,
      Chip memoriesFindTextChip, Chip memoriesFindTopicTagChip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.memoriesFindChoiceChipGroup = memoriesFindChoiceChipGroup;
    this.memoriesFindContainer = memoriesFindContainer;
    this.memoriesFindInputLayout = memoriesFindInputLayout;
    this.memoriesFindInputValue = memoriesFindInputValue;
    this.memoriesFindTextChip = memoriesFindTextChip;
    this.memoriesFindTopicTagChip = memoriesFindTopicTagChip;
  }

  /**
   * An implementation must store the value and request a rebind. Storing the field alone would
   * leave the views showing the old tag.
   */
  public abstract void setSearchTopicTag(@Nullable String searchTopicTag);

  @Nullable
  public String getSearchTopicTag() {
    return mSearchTopicTag;
  }

  /**
   * Same contract as setSearchTopicTag: store the handler, then request a rebind.
   */
  public abstract void setHandler(@Nullable MemoriesFindFragment handler);

  @Nullable
  public MemoriesFindFragment getHandler() {
    return mHandler;
  }

  @NonNull
  public static FragmentMemoriesFindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMemoriesFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false attach give a detached tree. The layout ID decides which binding class
    // is built.
    return ViewDataBinding.<FragmentMemoriesFindBinding>inflateInternal(inflater, R.layout.fragment_memories_find, null, false, component);
  }

  @NonNull
  public static FragmentMemoriesFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMemoriesFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the new tree is added to root as a child.
    return ViewDataBinding.<FragmentMemoriesFindBinding>inflateInternal(inflater, R.layout.fragment_memories_find, root, attachToRoot, component);
  }

  public static FragmentMemoriesFindBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMemoriesFindBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID tells ViewDataBinding which binding class to build for the existing view. The
    // result is cast to this type.
    return (FragmentMemoriesFindBinding)bind(component, view, R.layout.fragment_memories_find);
  }
}
