/*
 * Binds a selection item whose RelativeLayout root contains a CheckBox, exposing the root twice:
 * through getRoot and as selectionBackground. Both inflate paths end in bind, which needs only the
 * checkbox to be found.
 */
package org.welraria.mobile.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.shared.R;

public final class MemorySelectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cardListItemCheckbox;

  @NonNull
  public final RelativeLayout selectionBackground;

  private MemorySelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cardListItemCheckbox, @NonNull RelativeLayout selectionBackground) {
    this.rootView = rootView;
    this.cardListItemCheckbox = cardListItemCheckbox;
    this.selectionBackground = selectionBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemorySelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemorySelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated view is the binding's root; it is added to parent below only when asked, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.memory_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemorySelectionBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.card_list_item_checkbox;
      CheckBox cardListItemCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (cardListItemCheckbox == null) {
        break missingId;
      }

      // The root is reused as the background instead of being searched for, since
      // findChildViewById looks only below the root.
      RelativeLayout selectionBackground = (RelativeLayout) rootView;

      // Both RelativeLayout arguments are one object, so changes made through selectionBackground
      // also show through getRoot.
      return new MemorySelectionBinding((RelativeLayout) rootView, cardListItemCheckbox,
          selectionBackground);
    }
    // The checkbox is the only lookup, so reaching this line always means card_list_item_checkbox
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
