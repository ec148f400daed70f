/*
 * Binds interview_list_title, whose root is its only view: one TextView exposed both as the root
 * and as interviewChooseTopic. No child lookups happen, so bind fails only on a null root or a
 * root that is not a TextView.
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

public final class InterviewListTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView interviewChooseTopic;

  private InterviewListTitleBinding(@NonNull TextView rootView,
      @NonNull TextView interviewChooseTopic) {
    this.rootView = rootView;
    this.interviewChooseTopic = interviewChooseTopic;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static InterviewListTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InterviewListTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the parent's layout params, and a true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.interview_list_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InterviewListTitleBinding bind(@NonNull View rootView) {
    // This explicit check replaces the per-id lookup used elsewhere, since there are no children
    // to find.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and interviewChooseTopic are the same TextView, so both fields refer to one view.
    TextView interviewChooseTopic = (TextView) rootView;

    return new InterviewListTitleBinding((TextView) rootView, interviewChooseTopic);
  }
}
