/*
 * Binds the views of the document_list_item layout, whose root is a FrameLayout, into final
 * fields. The inflate overloads inflate the layout and pass its root to bind. bind looks up seven
 * ids in order and wraps the selection_background view in a MemorySelectionBinding. It throws with
 * the name of the first id it cannot find. Callers keep the returned instance and reach the views
 * through its fields instead of searching again.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class DocumentListItemBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView documentItemImage;

  @NonNull
  public final ImageView documentListItemImage;

  @NonNull
  public final TextView documentListItemTitle;

  @NonNull
  public final TextView memoryListItemTopicTagText;

  @NonNull
  public final TextView remainingDaysText;

  /**
   * A nested binding, so the views inside selection_background are reached through this object
   * rather than through a plain View.
   */
  @NonNull
  public final MemorySelectionBinding selectionBackground;

  private DocumentListItemBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView documentItemImage, @NonNull ImageView documentListItemImage,
      @NonNull TextView documentListItemTitle, @NonNull TextView memoryListItemTopicTagText,
      @NonNull TextView remainingDaysText, @NonNull MemorySelectionBinding selectionBackground) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.documentItemImage = documentItemImage;
    this.documentListItemImage = documentListItemImage;
    this.documentListItemTitle = documentListItemTitle;
    this.memoryListItemTopicTagText = memoryListItemTopicTagText;
    this.remainingDaysText = remainingDaysText;
    this.selectionBackground = selectionBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root gets no container layout parameters and stays detached until the
   * caller adds it.
   */
  @NonNull
  public static DocumentListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent with false lets it provide the root's layout parameters. Attaching happens
   * only when attachToParent is true, and then parent must not be null.
   */
  @NonNull
  public static DocumentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.document_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The nested binding is built last, after all six plain views are found, so a missing
   * selection_background is reported only when every earlier id is present.
   */
  @NonNull
  public static DocumentListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.document_item_image;
      ImageView documentItemImage = ViewBindings.findChildViewById(rootView, id);
      if (documentItemImage == null) {
        break missingId;
      }

      id = R.id.document_list_item_image;
      ImageView documentListItemImage = ViewBindings.findChildViewById(rootView, id);
      if (documentListItemImage == null) {
        break missingId;
      }

      id = R.id.document_list_item_title;
      TextView documentListItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (documentListItemTitle == null) {
        break missingId;
      }

      id = R.id.memory_list_item_topic_tag_text;
      TextView memoryListItemTopicTagText = ViewBindings.findChildViewById(rootView, id);
      if (memoryListItemTopicTagText == null) {
        break missingId;
      }

      id = R.id.remaining_days_text;
      TextView remainingDaysText = ViewBindings.findChildViewById(rootView, id);
      if (remainingDaysText == null) {
        break missingId;
      }

      id = R.id.selection_background;
      View selectionBackground = ViewBindings.findChildViewById(rootView, id);
      if (selectionBackground == null) {
        break missingId;
      }
      MemorySelectionBinding binding_selectionBackground = MemorySelectionBinding.bind(selectionBackground);

      // The FrameLayout cast runs only after every lookup, so a root of another type fails with
      // ClassCastException rather than with a missing-id message.
      return new DocumentListItemBinding((FrameLayout) rootView, cardView, documentItemImage,
          documentListItemImage, documentListItemTitle, memoryListItemTopicTagText,
          remainingDaysText, binding_selectionBackground);
    }
    // Only reached by break, with id still holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
