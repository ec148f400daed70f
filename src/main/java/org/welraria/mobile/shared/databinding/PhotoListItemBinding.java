/*
 * Gives typed access to the views of the photo_list_item layout. The inflate overloads build the
 * layout from resources and pass its root to bind, which looks up each required child by ID and
 * returns an instance holding them in final fields. bind can also be called directly on a view
 * that was inflated elsewhere. The selection_background child is not stored as a plain view; it is
 * handed to MemorySelectionBinding.bind, so callers reach its contents through a nested binding. A
 * missing child stops construction with a NullPointerException naming the first absent ID.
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

public final class PhotoListItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final TextView memoryListItemTopicTagText;

    @NonNull
    public final ImageView photoItemAudioLabel;

    @NonNull
    public final ImageView photoItemImage;

    @NonNull
    public final ImageView photoListItemImage;

    @NonNull
    public final TextView photoListItemTitle;

    @NonNull
    public final TextView remainingDaysText;

    /**
     * Holds the binding built from the selection_background view rather than that view itself.
     */
    @NonNull
    public final MemorySelectionBinding selectionBackground;

    private PhotoListItemBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView,
            @NonNull TextView memoryListItemTopicTagText, @NonNull ImageView photoItemAudioLabel,
            @NonNull ImageView photoItemImage, @NonNull ImageView photoListItemImage,
            @NonNull TextView photoListItemTitle, @NonNull TextView remainingDaysText,
            @NonNull MemorySelectionBinding selectionBackground) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.memoryListItemTopicTagText = memoryListItemTopicTagText;
        this.photoItemAudioLabel = photoItemAudioLabel;
        this.photoItemImage = photoItemImage;
        this.photoListItemImage = photoListItemImage;
        this.photoListItemTitle = photoListItemTitle;
        this.remainingDaysText = remainingDaysText;
        this.selectionBackground = selectionBackground;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhotoListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is
        // attached nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotoListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false to the inflater even when attachToParent is true. The parent, if given,
        // only supplies layout params for the root, and attaching is done separately below, so
        // bind receives the root rather than the parent.
        View root = inflater.inflate(R.layout.photo_list_item, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true, since addView is called
            // on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoListItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each step sets id before its lookup, so a break leaves id holding the first ID not
        // found. For example, if card_view resolves but memory_list_item_topic_tag_text does not,
        // the message names the latter and the later lookups never run.
        missingId: {
            id = R.id.card_view;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.memory_list_item_topic_tag_text;
            TextView memoryListItemTopicTagText = ViewBindings.findChildViewById(rootView, id);
            if (memoryListItemTopicTagText == null) {
                break missingId;
            }

            id = R.id.photo_item_audio_label;
            ImageView photoItemAudioLabel = ViewBindings.findChildViewById(rootView, id);
            if (photoItemAudioLabel == null) {
                break missingId;
            }

            id = R.id.photo_item_image;
            ImageView photoItemImage = ViewBindings.findChildViewById(rootView, id);
            if (photoItemImage == null) {
                break missingId;
            }

            id = R.id.photo_list_item_image;
            ImageView photoListItemImage = ViewBindings.findChildViewById(rootView, id);
            if (photoListItemImage == null) {
                break missingId;
            }

            id = R.id.photo_list_item_title;
            TextView photoListItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (photoListItemTitle == null) {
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

            // Reached only when all eight lookups succeeded.
            return new PhotoListItemBinding((FrameLayout) rootView, cardView,
                    memoryListItemTopicTagText, photoItemAudioLabel, photoItemImage,
                    photoListItemImage, photoListItemTitle, remainingDaysText,
                    binding_selectionBackground);
        }
        // getResourceName turns the numeric ID into its package:type/entry name for the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
