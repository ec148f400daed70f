/*
 * Binds the FAQ screen layout: a root ConstraintLayout, which is also exposed as activityFaq, plus
 * a spinner, a toolbar and an expandable list found by id. inflate produces the tree and defers to
 * bind, which wraps the included spinner and toolbar in their own bindings. bind throws naming the
 * first required id that is absent.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class ActivityFaqBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView: bind casts the root into it instead of finding it by id.
   */
  @NonNull
  public final ConstraintLayout activityFaq;

  /**
   * A nested binding built by CommonSpinnerBinding.bind from the view under
   * common_progress_spinner.
   */
  @NonNull
  public final CommonSpinnerBinding commonProgressSpinner;

  @NonNull
  public final CommonToolbarBinding commonToolbarContainer;

  /**
   * The only plain widget looked up by id in this layout.
   */
  @NonNull
  public final ExpandableListView faqExpandListView;

  private ActivityFaqBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityFaq,
      @NonNull CommonSpinnerBinding commonProgressSpinner,
      @NonNull CommonToolbarBinding commonToolbarContainer,
      @NonNull ExpandableListView faqExpandListView) {
    this.rootView = rootView;
    this.activityFaq = activityFaq;
    this.commonProgressSpinner = commonProgressSpinner;
    this.commonToolbarContainer = commonToolbarContainer;
    this.faqExpandListView = faqExpandListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout's own root comes back; with attachToParent true, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaqBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      // The cast runs first, so a root of another type throws ClassCastException before any
      // lookup.
      ConstraintLayout activityFaq = (ConstraintLayout) rootView;

      // The lookups below search the root's descendants only, in this order, which decides which
      // id is reported when several are absent.
      id = R.id.common_progress_spinner;
      View commonProgressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (commonProgressSpinner == null) {
        break missingId;
      }
      // Reached only after the null check, so the nested bind never receives null.
      CommonSpinnerBinding binding_commonProgressSpinner = CommonSpinnerBinding.bind(commonProgressSpinner);

      id = R.id.common_toolbar_container;
      View commonToolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (commonToolbarContainer == null) {
        break missingId;
      }
      CommonToolbarBinding binding_commonToolbarContainer = CommonToolbarBinding.bind(commonToolbarContainer);

      // Looked up last; if the list and the toolbar were both absent, the toolbar's id would be
      // the one reported.
      id = R.id.faq_expand_list_view;
      ExpandableListView faqExpandListView = ViewBindings.findChildViewById(rootView, id);
      if (faqExpandListView == null) {
        break missingId;
      }

      // rootView appears twice, as the root and as activityFaq, so both refer to one view.
      return new ActivityFaqBinding((ConstraintLayout) rootView, activityFaq,
          binding_commonProgressSpinner, binding_commonToolbarContainer, faqExpandListView);
    }
    // Reached only through a break, with id naming the failed lookup in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
