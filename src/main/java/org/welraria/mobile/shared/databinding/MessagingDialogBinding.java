/*
 * Holds the messaging dialog's contact, email, messaging, phone and relationship rows as final
 * fields, found inside an inflated messaging_dialog layout. Both inflate overloads end in bind,
 * which looks up each of the 16 child views by id in a fixed order. It builds the holder only if
 * every view is present and otherwise reports the first missing id by resource name in a
 * NullPointerException. The root must be a ConstraintLayout, since bind casts it.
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

import org.welraria.mobile.shared.R;

/**
 * A view binding class for the layout file messaging_dialog.xml.
 */
public final class MessagingDialogBinding implements ViewBinding {

  /**
   * Root of the inflated layout, returned by getRoot. Every public field was found through
   * findViewById on this view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contactContainer;

  @NonNull
  public final ImageView contactIcon;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final TextView contactRelationship;

  @NonNull
  public final RelativeLayout emailContainer;

  @NonNull
  public final ImageView emailIcon;

  @NonNull
  public final TextView emailLabel;

  @NonNull
  public final RelativeLayout messagingContainer;

  @NonNull
  public final ImageView messagingIcon;

  @NonNull
  public final TextView messagingLabel;

  @NonNull
  public final RelativeLayout phoneContainer;

  @NonNull
  public final ImageView phoneIcon;

  @NonNull
  public final TextView phoneLabel;

  @NonNull
  public final RelativeLayout relationshipContainer;

  @NonNull
  public final ImageView relationshipIcon;

  @NonNull
  public final TextView relationshipLabel;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * non-null.
   */
  private MessagingDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contactContainer, @NonNull ImageView contactIcon,
      @NonNull TextView contactName, @NonNull TextView contactRelationship,
      @NonNull RelativeLayout emailContainer, @NonNull ImageView emailIcon,
      @NonNull TextView emailLabel, @NonNull RelativeLayout messagingContainer,
      @NonNull ImageView messagingIcon, @NonNull TextView messagingLabel,
      @NonNull RelativeLayout phoneContainer, @NonNull ImageView phoneIcon,
      @NonNull TextView phoneLabel, @NonNull RelativeLayout relationshipContainer,
      @NonNull ImageView relationshipIcon, @NonNull TextView relationshipLabel) {
    this.rootView = rootView;
    this.contactContainer = contactContainer;
    this.contactIcon = contactIcon;
    this.contactName = contactName;
    this.contactRelationship = contactRelationship;
    this.emailContainer = emailContainer;
    this.emailIcon = emailIcon;
    this.emailLabel = emailLabel;
    this.messagingContainer = messagingContainer;
    this.messagingIcon = messagingIcon;
    this.messagingLabel = messagingLabel;
    this.phoneContainer = phoneContainer;
    this.phoneIcon = phoneIcon;
    this.phoneLabel = phoneLabel;
    this.relationshipContainer = relationshipContainer;
    this.relationshipIcon = relationshipIcon;
    this.relationshipLabel = relationshipLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessagingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the returned root is the layout's own root and
    // bind runs on it. A non-null parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.messaging_dialog, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation. Passing attachToParent true with a null parent
      // throws NullPointerException here.
      parent.addView(root);
    }
    // Throws instead of returning if the inflated layout lacks any required view.
    return bind(root);
  }

  @NonNull
  public static MessagingDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported after the block.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error path,
    // with id still holding the id that failed.
    missingId: {
      id = R.id.contact_container;
      // findViewById returns null when no view with this id exists under rootView, and that ends
      // the block.
      ConstraintLayout contactContainer = rootView.findViewById(id);
      if (contactContainer == null) {
        break missingId;
      }

      id = R.id.contact_icon;
      ImageView contactIcon = rootView.findViewById(id);
      if (contactIcon == null) {
        break missingId;
      }

      id = R.id.contact_name;
      TextView contactName = rootView.findViewById(id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contact_relationship;
      TextView contactRelationship = rootView.findViewById(id);
      if (contactRelationship == null) {
        break missingId;
      }

      id = R.id.email_container;
      RelativeLayout emailContainer = rootView.findViewById(id);
      if (emailContainer == null) {
        break missingId;
      }

      id = R.id.email_icon;
      ImageView emailIcon = rootView.findViewById(id);
      if (emailIcon == null) {
        break missingId;
      }

      id = R.id.email_label;
      TextView emailLabel = rootView.findViewById(id);
      if (emailLabel == null) {
        break missingId;
      }

      id = R.id.messaging_container;
      RelativeLayout messagingContainer = rootView.findViewById(id);
      if (messagingContainer == null) {
        break missingId;
      }

      id = R.id.messaging_icon;
      ImageView messagingIcon = rootView.findViewById(id);
      if (messagingIcon == null) {
        break missingId;
      }

      id = R.id.messaging_label;
      TextView messagingLabel = rootView.findViewById(id);
      if (messagingLabel == null) {
        break missingId;
      }

      id = R.id.phone_container;
      RelativeLayout phoneContainer = rootView.findViewById(id);
      if (phoneContainer == null) {
        break missingId;
      }

      id = R.id.phone_icon;
      ImageView phoneIcon = rootView.findViewById(id);
      if (phoneIcon == null) {
        break missingId;
      }

      id = R.id.phone_label;
      TextView phoneLabel = rootView.findViewById(id);
      if (phoneLabel == null) {
        break missingId;
      }

      id = R.id.relationship_container;
      RelativeLayout relationshipContainer = rootView.findViewById(id);
      if (relationshipContainer == null) {
        break missingId;
      }

      id = R.id.relationship_icon;
      ImageView relationshipIcon = rootView.findViewById(id);
      if (relationshipIcon == null) {
        break missingId;
      }

      id = R.id.relationship_label;
      TextView relationshipLabel = rootView.findViewById(id);
      if (relationshipLabel == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if rootView
      // is not a ConstraintLayout.
      return new MessagingDialogBinding((ConstraintLayout) rootView, contactContainer, contactIcon,
          contactName, contactRelationship, emailContainer, emailIcon, emailLabel,
          messagingContainer, messagingIcon, messagingLabel, phoneContainer, phoneIcon, phoneLabel,
          relationshipContainer, relationshipIcon, relationshipLabel);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
