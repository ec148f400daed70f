/*
 * Gives typed access to the comment_list_item layout: a comment's date, text and delete icon, plus
 * a contact section with its own container, icon, name and relationship text. The inflate
 * overloads create the layout and pass its root to bind. bind checks all seven children in a fixed
 * order and then calls the private constructor. A missing child stops binding with a
 * NullPointerException that names the first absent id.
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

public final class CommentListItemBinding implements ViewBinding {
  /**
   * Outer root returned by getRoot. It is separate from contactContainer, which is a nested
   * ConstraintLayout found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView commentCreatedDate;

  @NonNull
  public final ImageView commentDelete;

  @NonNull
  public final TextView commentText;

  /**
   * Looked up by id as a ConstraintLayout, so the layout must keep that type for the
   * contact_container view.
   */
  @NonNull
  public final ConstraintLayout contactContainer;

  @NonNull
  public final ImageView contactIcon;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final TextView contactRelationship;

  /**
   * Private; bind is the only caller, and it passes only non-null views, so every field is safe to
   * use once a binding exists.
   */
  private CommentListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView commentCreatedDate, @NonNull ImageView commentDelete,
      @NonNull TextView commentText, @NonNull ConstraintLayout contactContainer,
      @NonNull ImageView contactIcon, @NonNull TextView contactName,
      @NonNull TextView contactRelationship) {
    this.rootView = rootView;
    this.commentCreatedDate = commentCreatedDate;
    this.commentDelete = commentDelete;
    this.commentText = commentText;
    this.contactContainer = contactContainer;
    this.contactIcon = contactIcon;
    this.contactName = contactName;
    this.contactRelationship = contactRelationship;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attachToParent is true. The parent still supplies layout
    // params, and the addView call afterwards does the attaching, so bind receives the item root.
    // A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.comment_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out here with id still naming it. If contact_icon and contact_name
    // are both absent, only contact_icon is reported, because the search stops at the first null.
    missingId: {
      id = R.id.comment_created_date;
      TextView commentCreatedDate = ViewBindings.findChildViewById(rootView, id);
      if (commentCreatedDate == null) {
        break missingId;
      }

      id = R.id.comment_delete;
      ImageView commentDelete = ViewBindings.findChildViewById(rootView, id);
      if (commentDelete == null) {
        break missingId;
      }

      id = R.id.comment_text;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.contact_container;
      ConstraintLayout contactContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactContainer == null) {
        break missingId;
      }

      id = R.id.contact_icon;
      ImageView contactIcon = ViewBindings.findChildViewById(rootView, id);
      if (contactIcon == null) {
        break missingId;
      }

      id = R.id.contact_name;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contact_relationship;
      TextView contactRelationship = ViewBindings.findChildViewById(rootView, id);
      if (contactRelationship == null) {
        break missingId;
      }

      // The cast throws ClassCastException, not the missing-view error, if the root is not a
      // ConstraintLayout.
      return new CommentListItemBinding((ConstraintLayout) rootView, commentCreatedDate,
          commentDelete, commentText, contactContainer, contactIcon, contactName,
          contactRelationship);
    }
    // Reached only through a break. getResourceName turns the stored numeric id into the
    // resource's full name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
