/*
 * Binds the empty_list_instruction_text layout, whose root LinearLayout also serves as its
 * container. inflate builds the view tree and hands the root to bind. bind checks for the two
 * required text views by id, throwing with the resource name of the first one missing.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class EmptyListInstructionTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, because bind sets both from the root; the container is
   * the root itself, so it is never looked up by id.
   */
  @NonNull
  public final LinearLayout emptyListInstructionTextContainer;

  @NonNull
  public final TextView instructionText;

  @NonNull
  public final TextView instructionTextTitle;

  private EmptyListInstructionTextBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyListInstructionTextContainer, @NonNull TextView instructionText,
      @NonNull TextView instructionTextTitle) {
    this.rootView = rootView;
    this.emptyListInstructionTextContainer = emptyListInstructionTextContainer;
    this.instructionText = instructionText;
    this.instructionTextTitle = instructionTextTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyListInstructionTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters during inflation; the root is added to it
   * afterwards, and only when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static EmptyListInstructionTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_list_instruction_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyListInstructionTextBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a LinearLayout fails here with
      // ClassCastException before either id is checked.
      LinearLayout emptyListInstructionTextContainer = (LinearLayout) rootView;

      // instruction_text is checked before instruction_text_title, so when both are missing the
      // message names instruction_text.
      id = R.id.instruction_text;
      TextView instructionText = ViewBindings.findChildViewById(rootView, id);
      if (instructionText == null) {
        break missingId;
      }

      id = R.id.instruction_text_title;
      TextView instructionTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (instructionTextTitle == null) {
        break missingId;
      }

      return new EmptyListInstructionTextBinding((LinearLayout) rootView,
          emptyListInstructionTextContainer, instructionText, instructionTextTitle);
    }
    // Reached only through a break, so id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
