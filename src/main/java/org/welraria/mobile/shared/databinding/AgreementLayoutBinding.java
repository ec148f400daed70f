/*
 * Binds the agreement screen layout, a RelativeLayout root with agree and decline text buttons, a
 * link, a toolbar, a footer and a stripe view. inflate always inflates detached, optionally adds
 * the root to a parent, then calls bind. bind casts the root first, then checks each required
 * child in order, wrapping the toolbar in a nested binding, and throws naming the first missing
 * id.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class AgreementLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not a separate child: bind stores the cast root here, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout RelativeLayout1;

  /**
   * The agree and decline controls are TextViews, so callers set click listeners on them directly.
   */
  @NonNull
  public final TextView agreementAgreeBtn;

  @NonNull
  public final TextView agreementDeclineBtn;

  @NonNull
  public final TextView agreementLink;

  /**
   * A nested binding over the toolbar subtree rather than the view itself.
   */
  @NonNull
  public final CommonToolbarBinding commonToolbarContainer;

  @NonNull
  public final LinearLayout linearLayoutFooter;

  @NonNull
  public final View personDetailGenderStripe;

  private AgreementLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout RelativeLayout1, @NonNull TextView agreementAgreeBtn,
      @NonNull TextView agreementDeclineBtn, @NonNull TextView agreementLink,
      @NonNull CommonToolbarBinding commonToolbarContainer,
      @NonNull LinearLayout linearLayoutFooter, @NonNull View personDetailGenderStripe) {
    this.rootView = rootView;
    this.RelativeLayout1 = RelativeLayout1;
    this.agreementAgreeBtn = agreementAgreeBtn;
    this.agreementDeclineBtn = agreementDeclineBtn;
    this.agreementLink = agreementLink;
    this.commonToolbarContainer = commonToolbarContainer;
    this.linearLayoutFooter = linearLayoutFooter;
    this.personDetailGenderStripe = personDetailGenderStripe;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgreementLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgreementLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false while passing parent gives the root layout params from parent
    // without adding it.
    View root = inflater.inflate(R.layout.agreement_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgreementLayoutBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before any missing view could be reported.
      RelativeLayout RelativeLayout1 = (RelativeLayout) rootView;

      // The checks below run in order; with both the decline button and the footer absent, the
      // error names the decline button.
      id = R.id.agreement_agree_btn;
      TextView agreementAgreeBtn = ViewBindings.findChildViewById(rootView, id);
      if (agreementAgreeBtn == null) {
        break missingId;
      }

      id = R.id.agreement_decline_btn;
      TextView agreementDeclineBtn = ViewBindings.findChildViewById(rootView, id);
      if (agreementDeclineBtn == null) {
        break missingId;
      }

      id = R.id.agreement_link;
      TextView agreementLink = ViewBindings.findChildViewById(rootView, id);
      if (agreementLink == null) {
        break missingId;
      }

      id = R.id.common_toolbar_container;
      View commonToolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (commonToolbarContainer == null) {
        break missingId;
      }
      // The nested bind runs only after the null check and before the footer and stripe are
      // checked.
      CommonToolbarBinding binding_commonToolbarContainer = CommonToolbarBinding.bind(commonToolbarContainer);

      id = R.id.linearLayout_footer;
      LinearLayout linearLayoutFooter = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutFooter == null) {
        break missingId;
      }

      id = R.id.person_detail_gender_stripe;
      View personDetailGenderStripe = ViewBindings.findChildViewById(rootView, id);
      if (personDetailGenderStripe == null) {
        break missingId;
      }

      // rootView is cast again here and passed alongside RelativeLayout1, which holds the same
      // instance.
      return new AgreementLayoutBinding((RelativeLayout) rootView, RelativeLayout1,
          agreementAgreeBtn, agreementDeclineBtn, agreementLink, binding_commonToolbarContainer,
          linearLayoutFooter, personDetailGenderStripe);
    }
    // Converts the failed id into its resource name for the message; id is always set by the last
    // check before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
