/*
 * Holds typed references to the views of the fragment_basic_web_view layout: a WebView and an
 * included progress spinner, under a RelativeLayout root. The inflate methods create the layout
 * and pass it to bind, which finds each required child by id and fails with a NullPointerException
 * naming the first one that is missing.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class FragmentBasicWebViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CommonSpinnerBinding commonProgressSpinner;

  @NonNull
  public final WebView webview;

  private FragmentBasicWebViewBinding(@NonNull RelativeLayout rootView,
      @NonNull CommonSpinnerBinding commonProgressSpinner, @NonNull WebView webview) {
    this.rootView = rootView;
    this.commonProgressSpinner = commonProgressSpinner;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBasicWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBasicWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout parameters are resolved; adding to it is done by hand,
    // which fails if attachToParent is true while the parent is null.
    View root = inflater.inflate(R.layout.fragment_basic_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBasicWebViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's id,
    // which the message after the block uses.
    missingId: {
      id = R.id.common_progress_spinner;
      View commonProgressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (commonProgressSpinner == null) {
        break missingId;
      }
      // The spinner is an included layout, so it is wrapped in its own binding rather than stored
      // as a plain view.
      CommonSpinnerBinding binding_commonProgressSpinner = CommonSpinnerBinding.bind(commonProgressSpinner);

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new FragmentBasicWebViewBinding((RelativeLayout) rootView, binding_commonProgressSpinner, webview);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
