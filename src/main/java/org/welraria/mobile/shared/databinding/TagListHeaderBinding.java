/*
 * Binds the tag list header layout, a LinearLayout root with a single TextView, so the header text
 * can be set through a typed field. inflate inflates the layout and hands it to bind. bind either
 * finds the text view and returns the binding or throws a NullPointerException naming the missing
 * id.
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

public final class TagListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tagListHeaderText;

  private TagListHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tagListHeaderText) {
    this.rootView = rootView;
    this.tagListHeaderText = tagListHeaderText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root itself is returned; when attachToParent is
    // true the parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.tag_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagListHeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.tag_list_header_text;
      // This is the only lookup, so on failure the message names tag_list_header_text's resource.
      TextView tagListHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (tagListHeaderText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayout.
      return new TagListHeaderBinding((LinearLayout) rootView, tagListHeaderText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
