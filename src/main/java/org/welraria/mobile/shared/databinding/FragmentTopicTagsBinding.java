/*
 * Declares the data-binding class for the fragment_topic_tags layout. It has typed fields for a
 * tag input and its layout, a ChipGroup and a SwipeRefreshLayout, plus two bindable variables: the
 * text of a new topic tag and a TopicTagsFragment handler. The class is abstract, so a concrete
 * subclass implements both setters, while the getters here read the protected fields. Instances
 * come from inflate or bind, which delegate to ViewDataBinding with the default binding component
 * unless one is passed to the deprecated overloads.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputLayout;

import org.welraria.mobile.memories.ui.fragment.TopicTagsFragment;
import org.welraria.mobile.shared.R;

public abstract class FragmentTopicTagsBinding extends ViewDataBinding {
  @NonNull
  public final TextInputLayout topicTagInputLayout;

  @NonNull
  public final AppCompatAutoCompleteTextView topicTagInputValue;

  @NonNull
  public final ChipGroup topicTagsChipGroup;

  @NonNull
  public final SwipeRefreshLayout topicTagsSwipeLayout;

  @Bindable
  protected String mNewTopicTag;

  /**
   * Backing field for the handler variable, returned by getHandler; it is null unless a subclass
   * assigns it.
   */
  @Bindable
  protected TopicTagsFragment mHandler;

  /**
   * _bindingComponent, _root and _localFieldCount go straight to the ViewDataBinding constructor,
   * and the four views are assigned after it.
   */
  protected FragmentTopicTagsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputLayout topicTagInputLayout, AppCompatAutoCompleteTextView topicTagInputValue,
      ChipGroup topicTagsChipGroup, SwipeRefreshLayout topicTagsSwipeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topicTagInputLayout = topicTagInputLayout;
    this.topicTagInputValue = topicTagInputValue;
    this.topicTagsChipGroup = topicTagsChipGroup;
    this.topicTagsSwipeLayout = topicTagsSwipeLayout;
  }

  public abstract void setNewTopicTag(@Nullable String newTopicTag);

  @Nullable
  public String getNewTopicTag() {
    return mNewTopicTag;
  }

  public abstract void setHandler(@Nullable TopicTagsFragment handler);

  @Nullable
  public TopicTagsFragment getHandler() {
    return mHandler;
  }

  @NonNull
  public static FragmentTopicTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent() supplies the component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTopicTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_topic_tags, attaching it to root when attachToRoot is
    // true, and returns the binding typed by the explicit type argument.
    return ViewDataBinding.<FragmentTopicTagsBinding>inflateInternal(inflater, R.layout.fragment_topic_tags, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTopicTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTopicTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above but with no parent, so the view is never attached.
    return ViewDataBinding.<FragmentTopicTagsBinding>inflateInternal(inflater, R.layout.fragment_topic_tags, null, false, component);
  }

  public static FragmentTopicTagsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTopicTagsBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind gets the binding for this view and layout id, and the result is cast to
    // this type.
    return (FragmentTopicTagsBinding)bind(component, view, R.layout.fragment_topic_tags);
  }
}
