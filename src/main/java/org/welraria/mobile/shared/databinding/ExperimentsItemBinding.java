/*
 * Wraps the experiments_item layout, whose root is itself a CheckBox, so the binding holds no
 * child references and getRoot returns the checkbox directly; both inflate overloads end in bind,
 * which only checks for null and casts.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.welraria.mobile.shared.R;

public final class ExperimentsItemBinding implements ViewBinding {
  @NonNull
  private final CheckBox rootView;

  private ExperimentsItemBinding(@NonNull CheckBox rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static ExperimentsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExperimentsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.experiments_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExperimentsItemBinding bind(@NonNull View rootView) {
    // Explicit guard despite @NonNull: casting null succeeds silently, so without this check a
    // binding with a null root could be built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any view other than a CheckBox throws ClassCastException here.
    return new ExperimentsItemBinding((CheckBox) rootView);
  }
}
