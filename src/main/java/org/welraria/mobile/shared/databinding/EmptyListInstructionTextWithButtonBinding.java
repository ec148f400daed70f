/*
 * Binds the empty_list_instruction_text_with_button layout, whose root LinearLayout doubles as its
 * container. The inflate overloads inflate the layout and pass the root to bind. bind checks three
 * text views by id, in the order instruction_text, instruction_text_button,
 * instruction_text_title. It builds the instance only when all three are present and otherwise
 * throws naming the first one missing.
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

public final class EmptyListInstructionTextWithButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView; bind takes it from the root by cast instead of looking it up by
   * id.
   */
  @NonNull
  public final LinearLayout emptyListInstructionTextContainer;

  @NonNull
  public final TextView instructionText;

  /**
   * Typed as TextView, so the code only requires a TextView under this id, not a Button.
   */
  @NonNull
  public final TextView instructionTextButton;

  @NonNull
  public final TextView instructionTextTitle;

  private EmptyListInstructionTextWithButtonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyListInstructionTextContainer, @NonNull TextView instructionText,
      @NonNull TextView instructionTextButton, @NonNull TextView instructionTextTitle) {
    this.rootView = rootView;
    this.emptyListInstructionTextContainer = emptyListInstructionTextContainer;
    this.instructionText = instructionText;
    this.instructionTextButton = instructionTextButton;
    this.instructionTextTitle = instructionTextTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyListInstructionTextWithButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters during inflation; addView runs only when
   * attachToParent is true, so a null parent is allowed only when attachToParent is false.
   */
  @NonNull
  public static EmptyListInstructionTextWithButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_list_instruction_text_with_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyListInstructionTextWithButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The cast precedes every lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any id is checked.
      LinearLayout emptyListInstructionTextContainer = (LinearLayout) rootView;

      // The check order fixes which id is reported: if instruction_text_button and
      // instruction_text_title are both missing, the message names instruction_text_button.
      id = R.id.instruction_text;
      TextView instructionText = ViewBindings.findChildViewById(rootView, id);
      if (instructionText == null) {
        break missingId;
      }

      id = R.id.instruction_text_button;
      TextView instructionTextButton = ViewBindings.findChildViewById(rootView, id);
      if (instructionTextButton == null) {
        break missingId;
      }

      id = R.id.instruction_text_title;
      TextView instructionTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (instructionTextTitle == null) {
        break missingId;
      }

      return new EmptyListInstructionTextWithButtonBinding((LinearLayout) rootView,
          emptyListInstructionTextContainer, instructionText, instructionTextButton,
          instructionTextTitle);
    }
    // Reached only by break, with id set to the lookup that returned null; the resource name makes
    // the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
