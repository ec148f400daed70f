/*
 * View binding for the splash layout, whose root ConstraintLayout is also exposed as
 * splashContainer, so both fields hold the same object. The inflate methods build the layout and
 * pass it to bind, which rejects null and casts the view.
 */
package org.welraria.mobile.memories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import org.welraria.mobile.memories.R;

public final class SplashLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout splashContainer;

  private SplashLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout splashContainer) {
    this.rootView = rootView;
    this.splashContainer = splashContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets inflation use its layout params, while false defers attaching; the view
    // is added below only when attachToParent is true, and a null parent then throws.
    View root = inflater.inflate(R.layout.splash_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if rootView is not a ConstraintLayout.
    ConstraintLayout splashContainer = (ConstraintLayout) rootView;

    return new SplashLayoutBinding((ConstraintLayout) rootView, splashContainer);
  }
}
