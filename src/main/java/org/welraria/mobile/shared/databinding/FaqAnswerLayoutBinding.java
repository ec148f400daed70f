/*
 * Wraps the faq_answer_layout tree: a ConstraintLayout root with one TextView child,
 * faqAnswerView. inflate always inflates detached, optionally adds the root to the parent itself,
 * and passes the root to bind. bind fails with a NullPointerException naming faq_answer_view when
 * that child is absent.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class FaqAnswerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView faqAnswerView;

  private FaqAnswerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView faqAnswerView) {
    this.rootView = rootView;
    this.faqAnswerView = faqAnswerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqAnswerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching by hand after a detached inflate keeps root equal to the layout's own root, which
   * bind needs; attachToParent true requires a non-null parent.
   */
  @NonNull
  public static FaqAnswerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.faq_answer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqAnswerLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.faq_answer_view;
      TextView faqAnswerView = ViewBindings.findChildViewById(rootView, id);
      if (faqAnswerView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root throws
      // ClassCastException.
      return new FaqAnswerLayoutBinding((ConstraintLayout) rootView, faqAnswerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
