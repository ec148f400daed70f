package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.welraria.mobile.shared.R;

/**
 * Data-binding base for the spinner layout. The implementation class fills the four view fields
 * from the views found in the layout.
 */
public abstract class CommonSpinnerBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar commonProgressBar;

  @NonNull
  public final RelativeLayout commonProgressSpinner;

  @NonNull
  public final TextView commonWaitingMessageText;

  @NonNull
  public final LinearLayout instructionContainer;

  protected CommonSpinnerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar commonProgressBar, RelativeLayout commonProgressSpinner,
      TextView commonWaitingMessageText, LinearLayout instructionContainer) {
    // Zero or more observable fields are registered with the superclass before the view references
    // are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.commonProgressBar = commonProgressBar;
    this.commonProgressSpinner = commonProgressSpinner;
    this.commonWaitingMessageText = commonWaitingMessageText;
    this.instructionContainer = instructionContainer;
  }

  @NonNull
  public static CommonSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   *
   * @param inflater The LayoutInflater used to inflate the binding layout.
   * @param root The view group that the bound view will be inserted into.
   * @param attachToRoot If true, the bound view will be attached to root.
   * If false, no attachment is performed.
   * @param component The DataBindingComponent or null.
   */
  @Deprecated
  @NonNull
  public static CommonSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Root and attachToRoot go straight to the inflater, so attaching happens inside
    // inflateInternal rather than through addView.
    return ViewDataBinding.<CommonSpinnerBinding>inflateInternal(inflater, R.layout.common_spinner, root, attachToRoot, component);
  }

  @NonNull
  public static CommonSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)} instead.
   *
   * @param inflater The LayoutInflater used to inflate the binding layout.
   * @param component The DataBindingComponent or null.
   */
  @Deprecated
  @NonNull
  public static CommonSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return ViewDataBinding.<CommonSpinnerBinding>inflateInternal(inflater, R.layout.common_spinner, null, false, component);
  }

  @NonNull
  public static CommonSpinnerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)} instead.
   *
   * @param view The view for which a binding should be created.
   * @param component The DataBindingComponent or null.
   */
  @Deprecated
  @NonNull
  public static CommonSpinnerBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding created for the view. The cast holds only for a view
    // inflated from common_spinner.
    return (CommonSpinnerBinding)bind(component, view, R.layout.common_spinner);
  }
}
