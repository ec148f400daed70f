/*
 * Binds the fragment_report_abuse layout to typed fields: a title, a description, a text input,
 * agreement text, a button and a LinearLayout under a ScrollView root. The inflate overloads
 * inflate the layout and pass the root to bind, and bind can also be called on an existing view.
 * bind resolves the children in a fixed order and throws on the first one it cannot find, so every
 * field of a returned instance is non-null.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class FragmentReportAbuseBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView contentSubmissionAgreement;

  @NonNull
  public final TextView reportAbuseButton;

  /**
   * This is not a child: bind stores the root here, so this field and getRoot() are the same
   * ScrollView.
   */
  @NonNull
  public final ScrollView reportAbuseContentContainer;

  @NonNull
  public final TextView reportAbuseDescription;

  @NonNull
  public final EditText reportAbuseInput;

  @NonNull
  public final LinearLayout reportAbuseLinearLayout;

  @NonNull
  public final TextView reportAbuseTitle;

  private FragmentReportAbuseBinding(@NonNull ScrollView rootView,
      @NonNull TextView contentSubmissionAgreement, @NonNull TextView reportAbuseButton,
      @NonNull ScrollView reportAbuseContentContainer, @NonNull TextView reportAbuseDescription,
      @NonNull EditText reportAbuseInput, @NonNull LinearLayout reportAbuseLinearLayout,
      @NonNull TextView reportAbuseTitle) {
    this.rootView = rootView;
    this.contentSubmissionAgreement = contentSubmissionAgreement;
    this.reportAbuseButton = reportAbuseButton;
    this.reportAbuseContentContainer = reportAbuseContentContainer;
    this.reportAbuseDescription = reportAbuseDescription;
    this.reportAbuseInput = reportAbuseInput;
    this.reportAbuseLinearLayout = reportAbuseLinearLayout;
    this.reportAbuseTitle = reportAbuseTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportAbuseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportAbuseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is done by addView below, which
    // throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_report_abuse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportAbuseBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and a miss breaks out with id set to that child's id. For
    // example, a missing report_abuse_input skips the last two lookups, and the exception message
    // names report_abuse_input.
    missingId: {
      id = R.id.content_submission_agreement;
      TextView contentSubmissionAgreement = ViewBindings.findChildViewById(rootView, id);
      if (contentSubmissionAgreement == null) {
        break missingId;
      }

      id = R.id.report_abuse_button;
      TextView reportAbuseButton = ViewBindings.findChildViewById(rootView, id);
      if (reportAbuseButton == null) {
        break missingId;
      }

      // This cast runs only after the first two lookups succeed. It throws ClassCastException if
      // the root is not a ScrollView.
      ScrollView reportAbuseContentContainer = (ScrollView) rootView;

      id = R.id.report_abuse_description;
      TextView reportAbuseDescription = ViewBindings.findChildViewById(rootView, id);
      if (reportAbuseDescription == null) {
        break missingId;
      }

      id = R.id.report_abuse_input;
      EditText reportAbuseInput = ViewBindings.findChildViewById(rootView, id);
      if (reportAbuseInput == null) {
        break missingId;
      }

      id = R.id.report_abuse_linear_layout;
      LinearLayout reportAbuseLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportAbuseLinearLayout == null) {
        break missingId;
      }

      id = R.id.report_abuse_title;
      TextView reportAbuseTitle = ViewBindings.findChildViewById(rootView, id);
      if (reportAbuseTitle == null) {
        break missingId;
      }

      return new FragmentReportAbuseBinding((ScrollView) rootView, contentSubmissionAgreement,
          reportAbuseButton, reportAbuseContentContainer, reportAbuseDescription,
          reportAbuseInput, reportAbuseLinearLayout, reportAbuseTitle);
    }
    // Converts the failing id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
