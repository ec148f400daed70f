/*
 * Binds an instruction panel with a LinearLayout root and three TextViews, one of them used as an
 * update button. Callers either inflate the layout, optionally adding it to a parent, or hand an
 * existing view to bind. Both paths resolve the three ids in order and fail on the first one
 * missing, so a returned binding never holds a null field.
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

public final class MessageCenterInstructionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageCenterInstructions;

  @NonNull
  public final TextView messageCenterLabel;

  @NonNull
  public final TextView updateButton;

  private MessageCenterInstructionsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView messageCenterInstructions, @NonNull TextView messageCenterLabel,
      @NonNull TextView updateButton) {
    this.rootView = rootView;
    this.messageCenterInstructions = messageCenterInstructions;
    this.messageCenterLabel = messageCenterLabel;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageCenterInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageCenterInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned view is the layout root that bind and getRoot
    // rely on.
    View root = inflater.inflate(R.layout.message_center_instructions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageCenterInstructionsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.message_center_instructions;
      TextView messageCenterInstructions = ViewBindings.findChildViewById(rootView, id);
      if (messageCenterInstructions == null) {
        break missingId;
      }

      // If this label is absent, id still holds R.id.message_center_label when the block is left,
      // so the exception names it even though message_center_instructions was found.
      id = R.id.message_center_label;
      TextView messageCenterLabel = ViewBindings.findChildViewById(rootView, id);
      if (messageCenterLabel == null) {
        break missingId;
      }

      id = R.id.update_button;
      TextView updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new MessageCenterInstructionsBinding((LinearLayout) rootView,
          messageCenterInstructions, messageCenterLabel, updateButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
