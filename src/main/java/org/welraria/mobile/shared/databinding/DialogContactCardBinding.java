/*
 * Holds typed references to the views of the dialog_contact_card layout, whose root is a
 * ConstraintLayout. Callers either inflate the layout through one of the inflate overloads, both
 * of which end in bind, or pass an already inflated root to bind directly. bind looks up every
 * required child by id in a fixed order and builds the instance only when all are found. The first
 * missing id stops the lookups and raises an exception naming that resource. The instance holds
 * nothing but these final references, and getRoot returns the same root each time.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

/**
 * Every field is final and is set once by the private constructor, so a binding stays tied to the
 * root it was built from; to use another root, call bind again.
 */
public final class DialogContactCardBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, whose return type narrows the ViewBinding contract
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a View: bind wraps the found spinner view with
   * CommonSpinnerBinding.bind, so the spinner's own children are reached through this object.
   */
  @NonNull
  public final CommonSpinnerBinding commonProgressSpinner;

  @NonNull
  public final RelativeLayout contactActionContainer;

  @NonNull
  public final ImageView contactActionIcon;

  @NonNull
  public final TextView contactActionLabel;

  @NonNull
  public final ConstraintLayout contactContainer;

  @NonNull
  public final TextView contactLocation;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final ImageView contactPortrait;

  @NonNull
  public final RelativeLayout emailContainer;

  @NonNull
  public final ImageView emailIcon;

  @NonNull
  public final TextView emailLabel;

  @NonNull
  public final TextView messageButtonText;

  @NonNull
  public final ConstraintLayout messageContainer;

  @NonNull
  public final RelativeLayout phoneContainer;

  @NonNull
  public final ImageView phoneIcon;

  @NonNull
  public final TextView phoneLabel;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final RelativeLayout relationshipContainer;

  @NonNull
  public final ImageView relationshipIcon;

  @NonNull
  public final TextView relationshipLabel;

  /**
   * Private so that instances come only from bind, after every argument has been checked for null;
   * the order of parameters must match the call at the end of bind.
   */
  private DialogContactCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonSpinnerBinding commonProgressSpinner,
      @NonNull RelativeLayout contactActionContainer, @NonNull ImageView contactActionIcon,
      @NonNull TextView contactActionLabel, @NonNull ConstraintLayout contactContainer,
      @NonNull TextView contactLocation, @NonNull TextView contactName,
      @NonNull ImageView contactPortrait, @NonNull RelativeLayout emailContainer,
      @NonNull ImageView emailIcon, @NonNull TextView emailLabel,
      @NonNull TextView messageButtonText, @NonNull ConstraintLayout messageContainer,
      @NonNull RelativeLayout phoneContainer, @NonNull ImageView phoneIcon,
      @NonNull TextView phoneLabel, @NonNull TextView profileName,
      @NonNull RelativeLayout relationshipContainer, @NonNull ImageView relationshipIcon,
      @NonNull TextView relationshipLabel) {
    this.rootView = rootView;
    this.commonProgressSpinner = commonProgressSpinner;
    this.contactActionContainer = contactActionContainer;
    this.contactActionIcon = contactActionIcon;
    this.contactActionLabel = contactActionLabel;
    this.contactContainer = contactContainer;
    this.contactLocation = contactLocation;
    this.contactName = contactName;
    this.contactPortrait = contactPortrait;
    this.emailContainer = emailContainer;
    this.emailIcon = emailIcon;
    this.emailLabel = emailLabel;
    this.messageButtonText = messageButtonText;
    this.messageContainer = messageContainer;
    this.phoneContainer = phoneContainer;
    this.phoneIcon = phoneIcon;
    this.phoneLabel = phoneLabel;
    this.profileName = profileName;
    this.relationshipContainer = relationshipContainer;
    this.relationshipIcon = relationshipIcon;
    this.relationshipLabel = relationshipLabel;
  }

  /**
   * Returns the root that was passed to bind, which is the outermost view of the layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is
   * attached nowhere; the caller must add getRoot() to a view tree itself.
   */
  @NonNull
  public static DialogContactCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to LayoutInflater.inflate with false so that it supplies layout
   * parameters for the root, and addView attaches the root only when asked. When attachToParent is
   * true the parent must be non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static DialogContactCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_contact_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView's children for each required id in turn. The order of the checks decides
   * which id is reported when several are missing: if phone_icon and profile_name are both absent,
   * the message names phone_icon.
   */
  @NonNull
  public static DialogContactCardBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.common_progress_spinner;
      View commonProgressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (commonProgressSpinner == null) {
        break missingId;
      }
      // The spinner is wrapped right after its lookup, before any later id is checked, so an
      // exception thrown by CommonSpinnerBinding.bind surfaces before a missing id further down.
      CommonSpinnerBinding binding_commonProgressSpinner = CommonSpinnerBinding.bind(commonProgressSpinner);

      id = R.id.contact_action_container;
      RelativeLayout contactActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactActionContainer == null) {
        break missingId;
      }

      id = R.id.contact_action_icon;
      ImageView contactActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (contactActionIcon == null) {
        break missingId;
      }

      id = R.id.contact_action_label;
      TextView contactActionLabel = ViewBindings.findChildViewById(rootView, id);
      if (contactActionLabel == null) {
        break missingId;
      }

      id = R.id.contact_container;
      ConstraintLayout contactContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactContainer == null) {
        break missingId;
      }

      id = R.id.contact_location;
      TextView contactLocation = ViewBindings.findChildViewById(rootView, id);
      if (contactLocation == null) {
        break missingId;
      }

      id = R.id.contact_name;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contact_portrait;
      ImageView contactPortrait = ViewBindings.findChildViewById(rootView, id);
      if (contactPortrait == null) {
        break missingId;
      }

      id = R.id.email_container;
      RelativeLayout emailContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailContainer == null) {
        break missingId;
      }

      id = R.id.email_icon;
      ImageView emailIcon = ViewBindings.findChildViewById(rootView, id);
      if (emailIcon == null) {
        break missingId;
      }

      id = R.id.email_label;
      TextView emailLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailLabel == null) {
        break missingId;
      }

      id = R.id.message_button_text;
      TextView messageButtonText = ViewBindings.findChildViewById(rootView, id);
      if (messageButtonText == null) {
        break missingId;
      }

      id = R.id.message_container;
      ConstraintLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.phone_container;
      RelativeLayout phoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneContainer == null) {
        break missingId;
      }

      id = R.id.phone_icon;
      ImageView phoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneIcon == null) {
        break missingId;
      }

      id = R.id.phone_label;
      TextView phoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (phoneLabel == null) {
        break missingId;
      }

      id = R.id.profile_name;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.relationship_container;
      RelativeLayout relationshipContainer = ViewBindings.findChildViewById(rootView, id);
      if (relationshipContainer == null) {
        break missingId;
      }

      id = R.id.relationship_icon;
      ImageView relationshipIcon = ViewBindings.findChildViewById(rootView, id);
      if (relationshipIcon == null) {
        break missingId;
      }

      id = R.id.relationship_label;
      TextView relationshipLabel = ViewBindings.findChildViewById(rootView, id);
      if (relationshipLabel == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if rootView
      // is not a ConstraintLayout, and this happens only after all the id checks have passed.
      return new DialogContactCardBinding((ConstraintLayout) rootView, binding_commonProgressSpinner,
          contactActionContainer, contactActionIcon, contactActionLabel, contactContainer,
          contactLocation, contactName, contactPortrait, emailContainer, emailIcon, emailLabel,
          messageButtonText, messageContainer, phoneContainer, phoneIcon, phoneLabel, profileName,
          relationshipContainer, relationshipIcon, relationshipLabel);
    }
    // Reached only through a break, so id still holds the id of the lookup that returned null;
    // getResourceName turns it into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps the @NonNull promise on bind's return
    // value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
