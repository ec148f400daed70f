/*
 * Binds the fragment_story_edit layout for editing a story. It holds title and body input fields
 * with two TextInputLayout wrappers, a visibility Spinner, an add-photos card with its image and
 * title, a RecyclerView for photo previews and a Barrier. inflate inflates the layout and hands
 * the root to bind, and bind can also wrap a view inflated elsewhere. bind resolves ten children
 * in declaration order, stores the root as an eleventh field, and throws on the first missing
 * child, so every field of a returned instance is non-null.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.welraria.mobile.shared.R;

public final class FragmentStoryEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView addPhotosCardView;

  @NonNull
  public final ImageView addPhotosImage;

  @NonNull
  public final TextView addPhotosTitle;

  @NonNull
  public final RecyclerView previewPhotosRecyclerview;

  /**
   * Here storyContent is a TextInputEditText, unlike the TextView of the same name in
   * FragmentStoryBinding, though both are looked up with the id story_content.
   */
  @NonNull
  public final TextInputEditText storyContent;

  @NonNull
  public final TextInputLayout storyContentBodyViewGroup;

  @NonNull
  public final TextInputLayout storyContentTitleViewGroup;

  /**
   * Refers to the root view, not a child, so it is the same object as getRoot().
   */
  @NonNull
  public final ConstraintLayout storyEditConstraintLayout;

  /**
   * A Barrier is a ConstraintLayout helper view; bind looks it up by id like any other child.
   */
  @NonNull
  public final Barrier storyEditImages;

  @NonNull
  public final TextInputEditText storyTitle;

  @NonNull
  public final Spinner storyVisibilitySpinner;

  private FragmentStoryEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView addPhotosCardView, @NonNull ImageView addPhotosImage,
      @NonNull TextView addPhotosTitle, @NonNull RecyclerView previewPhotosRecyclerview,
      @NonNull TextInputEditText storyContent,
      @NonNull TextInputLayout storyContentBodyViewGroup,
      @NonNull TextInputLayout storyContentTitleViewGroup,
      @NonNull ConstraintLayout storyEditConstraintLayout, @NonNull Barrier storyEditImages,
      @NonNull TextInputEditText storyTitle, @NonNull Spinner storyVisibilitySpinner) {
    this.rootView = rootView;
    this.addPhotosCardView = addPhotosCardView;
    this.addPhotosImage = addPhotosImage;
    this.addPhotosTitle = addPhotosTitle;
    this.previewPhotosRecyclerview = previewPhotosRecyclerview;
    this.storyContent = storyContent;
    this.storyContentBodyViewGroup = storyContentBodyViewGroup;
    this.storyContentTitleViewGroup = storyContentTitleViewGroup;
    this.storyEditConstraintLayout = storyEditConstraintLayout;
    this.storyEditImages = storyEditImages;
    this.storyTitle = storyTitle;
    this.storyVisibilitySpinner = storyVisibilitySpinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoryEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoryEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; attachment happens in the addView call below.
    View root = inflater.inflate(R.layout.fragment_story_edit, parent, false);
    // If this flag is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoryEditBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a miss that breaks out of this block leaves id naming the
    // absent child. Only the first miss is reported.
    missingId: {
      id = R.id.add_photos_card_view;
      CardView addPhotosCardView = ViewBindings.findChildViewById(rootView, id);
      if (addPhotosCardView == null) {
        break missingId;
      }

      id = R.id.add_photos_image;
      ImageView addPhotosImage = ViewBindings.findChildViewById(rootView, id);
      if (addPhotosImage == null) {
        break missingId;
      }

      id = R.id.add_photos_title;
      TextView addPhotosTitle = ViewBindings.findChildViewById(rootView, id);
      if (addPhotosTitle == null) {
        break missingId;
      }

      id = R.id.preview_photos_recyclerview;
      RecyclerView previewPhotosRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (previewPhotosRecyclerview == null) {
        break missingId;
      }

      id = R.id.story_content;
      TextInputEditText storyContent = ViewBindings.findChildViewById(rootView, id);
      if (storyContent == null) {
        break missingId;
      }

      id = R.id.story_content_body_view_group;
      TextInputLayout storyContentBodyViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (storyContentBodyViewGroup == null) {
        break missingId;
      }

      id = R.id.story_content_title_view_group;
      TextInputLayout storyContentTitleViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (storyContentTitleViewGroup == null) {
        break missingId;
      }

      // The root doubles as this field. The cast throws ClassCastException if the root is not a
      // ConstraintLayout, and it does so before the remaining three lookups run.
      ConstraintLayout storyEditConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.story_edit_images;
      Barrier storyEditImages = ViewBindings.findChildViewById(rootView, id);
      if (storyEditImages == null) {
        break missingId;
      }

      id = R.id.story_title;
      TextInputEditText storyTitle = ViewBindings.findChildViewById(rootView, id);
      if (storyTitle == null) {
        break missingId;
      }

      id = R.id.story_visibility_spinner;
      Spinner storyVisibilitySpinner = ViewBindings.findChildViewById(rootView, id);
      if (storyVisibilitySpinner == null) {
        break missingId;
      }

      return new FragmentStoryEditBinding((ConstraintLayout) rootView, addPhotosCardView,
          addPhotosImage, addPhotosTitle, previewPhotosRecyclerview, storyContent,
          storyContentBodyViewGroup, storyContentTitleViewGroup, storyEditConstraintLayout,
          storyEditImages, storyTitle, storyVisibilitySpinner);
    }
    // getResourceName converts the failing id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
