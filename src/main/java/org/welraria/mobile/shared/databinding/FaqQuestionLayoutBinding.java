/*
 * Binds the faq_question_layout tree: a ConstraintLayout root holding an ImageView, faqExpander,
 * and a TextView, faqQuestionView. Inflation runs detached, and bind then looks up both children
 * by id, so a binding is built only when both exist. getRoot returns the root so the caller can
 * place it in a parent.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class FaqQuestionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView faqExpander;

  @NonNull
  public final TextView faqQuestionView;

  private FaqQuestionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView faqExpander, @NonNull TextView faqQuestionView) {
    this.rootView = rootView;
    this.faqExpander = faqExpander;
    this.faqQuestionView = faqQuestionView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqQuestionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqQuestionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.faq_question_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqQuestionLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // faq_expander is checked first, so when both children are missing the error names
    // faq_expander; when only faq_question_view is missing, id has already moved on to it before
    // the break.
    missingId: {
      id = R.id.faq_expander;
      ImageView faqExpander = ViewBindings.findChildViewById(rootView, id);
      if (faqExpander == null) {
        break missingId;
      }

      id = R.id.faq_question_view;
      TextView faqQuestionView = ViewBindings.findChildViewById(rootView, id);
      if (faqQuestionView == null) {
        break missingId;
      }

      return new FaqQuestionLayoutBinding((ConstraintLayout) rootView, faqExpander, faqQuestionView);
    }
    // Only reached through a break, so id is always one that findChildViewById returned null for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
