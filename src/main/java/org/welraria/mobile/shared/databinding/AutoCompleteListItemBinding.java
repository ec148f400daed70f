/*
 * Wraps the auto_complete_list_item layout, whose root is itself the single TextView. bind
 * therefore does no child lookups, and both the root and the item field refer to that same view.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.welraria.mobile.shared.R;

public final class AutoCompleteListItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView autoCompleteListItem;

  private AutoCompleteListItemBinding(@NonNull TextView rootView,
      @NonNull TextView autoCompleteListItem) {
    this.rootView = rootView;
    this.autoCompleteListItem = autoCompleteListItem;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoCompleteListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoCompleteListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.auto_complete_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoCompleteListItemBinding bind(@NonNull View rootView) {
    // No lookup runs before the casts, so this explicit check is what reports a null root, not a
    // failed cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The item is the root itself. The cast throws ClassCastException if the layout's root is ever
    // changed from a TextView.
    TextView autoCompleteListItem = (TextView) rootView;

    return new AutoCompleteListItemBinding((TextView) rootView, autoCompleteListItem);
  }
}
