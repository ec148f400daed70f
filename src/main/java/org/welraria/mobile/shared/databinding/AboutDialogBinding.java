/*
 * Holds typed references to the fourteen views of the about dialog layout, under a ScrollView
 * root. Callers either inflate the layout through one of the inflate methods, which hand the root
 * to bind, or pass an already inflated root straight to bind. bind looks up every view by id in a
 * fixed order and builds the instance only if all of them exist. Otherwise it throws, naming the
 * first id it did not find.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class AboutDialogBinding implements ViewBinding {
  /**
   * The root is kept private and exposed only through getRoot, typed as the ScrollView that bind
   * casts it to.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView aboutChurchText;

  @NonNull
  public final TextView aboutCopyrightText;

  @NonNull
  public final LinearLayout aboutRightsPrivacyContainer;

  @NonNull
  public final TextView aboutServiceProvidedText;

  @NonNull
  public final TextView aboutThirdPartyAck;

  @NonNull
  public final TextView appNameText;

  @NonNull
  public final TextView deviceText;

  @NonNull
  public final TextView displayText;

  @NonNull
  public final ImageView imageViewFS;

  @NonNull
  public final TextView networkText;

  @NonNull
  public final TextView osVersionText;

  @NonNull
  public final TextView privacyLinkText;

  @NonNull
  public final TextView rightsLinkText;

  @NonNull
  public final TextView versionText;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private AboutDialogBinding(@NonNull ScrollView rootView, @NonNull TextView aboutChurchText,
      @NonNull TextView aboutCopyrightText, @NonNull LinearLayout aboutRightsPrivacyContainer,
      @NonNull TextView aboutServiceProvidedText, @NonNull TextView aboutThirdPartyAck,
      @NonNull TextView appNameText, @NonNull TextView deviceText, @NonNull TextView displayText,
      @NonNull ImageView imageViewFS, @NonNull TextView networkText, @NonNull TextView osVersionText,
      @NonNull TextView privacyLinkText, @NonNull TextView rightsLinkText,
      @NonNull TextView versionText) {
    this.rootView = rootView;
    this.aboutChurchText = aboutChurchText;
    this.aboutCopyrightText = aboutCopyrightText;
    this.aboutRightsPrivacyContainer = aboutRightsPrivacyContainer;
    this.aboutServiceProvidedText = aboutServiceProvidedText;
    this.aboutThirdPartyAck = aboutThirdPartyAck;
    this.appNameText = appNameText;
    this.deviceText = deviceText;
    this.displayText = displayText;
    this.imageViewFS = imageViewFS;
    this.networkText = networkText;
    this.osVersionText = osVersionText;
    this.privacyLinkText = privacyLinkText;
    this.rightsLinkText = rightsLinkText;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachment off, so the parent only supplies layout params. The view is
    // added by hand below, and passing attachToParent true with a null parent would throw a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.about_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutDialogBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id behind so a missing view can be named in the exception.
    int id;
    // The labeled block turns every failed lookup into a jump past the return, so control reaches
    // the exception code only when a view is absent.
    missingId: {
      id = R.id.about_church_text;
      TextView aboutChurchText = ViewBindings.findChildViewById(rootView, id);
      if (aboutChurchText == null) {
        break missingId;
      }

      id = R.id.about_copyright_text;
      TextView aboutCopyrightText = ViewBindings.findChildViewById(rootView, id);
      // For example, if about_church_text is found but about_copyright_text is not, the break
      // leaves id equal to R.id.about_copyright_text and no later view is searched.
      if (aboutCopyrightText == null) {
        break missingId;
      }

      id = R.id.about_rights_privacy_container;
      LinearLayout aboutRightsPrivacyContainer = ViewBindings.findChildViewById(rootView, id);
      if (aboutRightsPrivacyContainer == null) {
        break missingId;
      }

      id = R.id.about_service_provided_text;
      TextView aboutServiceProvidedText = ViewBindings.findChildViewById(rootView, id);
      if (aboutServiceProvidedText == null) {
        break missingId;
      }

      id = R.id.about_third_party_ack;
      TextView aboutThirdPartyAck = ViewBindings.findChildViewById(rootView, id);
      if (aboutThirdPartyAck == null) {
        break missingId;
      }

      id = R.id.app_name_text;
      TextView appNameText = ViewBindings.findChildViewById(rootView, id);
      if (appNameText == null) {
        break missingId;
      }

      id = R.id.device_text;
      TextView deviceText = ViewBindings.findChildViewById(rootView, id);
      if (deviceText == null) {
        break missingId;
      }

      id = R.id.display_text;
      TextView displayText = ViewBindings.findChildViewById(rootView, id);
      if (displayText == null) {
        break missingId;
      }

      id = R.id.imageViewFS;
      ImageView imageViewFS = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFS == null) {
        break missingId;
      }

      id = R.id.network_text;
      TextView networkText = ViewBindings.findChildViewById(rootView, id);
      if (networkText == null) {
        break missingId;
      }

      id = R.id.os_version_text;
      TextView osVersionText = ViewBindings.findChildViewById(rootView, id);
      if (osVersionText == null) {
        break missingId;
      }

      id = R.id.privacy_link_text;
      TextView privacyLinkText = ViewBindings.findChildViewById(rootView, id);
      if (privacyLinkText == null) {
        break missingId;
      }

      id = R.id.rights_link_text;
      TextView rightsLinkText = ViewBindings.findChildViewById(rootView, id);
      if (rightsLinkText == null) {
        break missingId;
      }

      id = R.id.version_text;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // Casting the root to ScrollView throws a ClassCastException if bind is given a view of any
      // other type, even when every child was found.
      return new AboutDialogBinding((ScrollView) rootView, aboutChurchText, aboutCopyrightText,
          aboutRightsPrivacyContainer, aboutServiceProvidedText, aboutThirdPartyAck, appNameText,
          deviceText, displayText, imageViewFS, networkText, osVersionText, privacyLinkText,
          rightsLinkText, versionText);
    }
    // getResourceName gives the full package:type/entry name of the id, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
