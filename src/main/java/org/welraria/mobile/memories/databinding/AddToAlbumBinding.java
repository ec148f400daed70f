/*
 * Binds the add_to_album layout, a FrameLayout root with a label, an album RecyclerView, an
 * included progress spinner, a divider, a LinearLayout container and a new-album TextView, to
 * typed public fields. The inflate overloads create the tree and call bind, which checks six child
 * ids in a fixed order, wraps the spinner include in its own binding, and constructs the instance
 * only once all six are found.
 */
package org.welraria.mobile.memories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.welraria.mobile.memories.R;
import org.welraria.mobile.shared.databinding.CommonSpinnerBinding;

@SuppressWarnings("PMD.UnnecessaryFullyQualifiedName")
public final class AddToAlbumBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView addToLabel;

  @NonNull
  public final RecyclerView albumList;

  @NonNull
  public final CommonSpinnerBinding commonProgressSpinner;

  /**
   * Typed as plain View, so any view class with the divider id satisfies bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final TextView newAlbum;

  private AddToAlbumBinding(@NonNull FrameLayout rootView, @NonNull TextView addToLabel,
      @NonNull RecyclerView albumList, @NonNull CommonSpinnerBinding commonProgressSpinner,
      @NonNull View divider, @NonNull LinearLayout listContainer, @NonNull TextView newAlbum) {
    this.rootView = rootView;
    this.addToLabel = addToLabel;
    this.albumList = albumList;
    this.commonProgressSpinner = commonProgressSpinner;
    this.divider = divider;
    this.listContainer = listContainer;
    this.newAlbum = newAlbum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddToAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddToAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; attachToParent true adds the
    // view afterwards and requires a non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.add_to_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddToAlbumBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = R.id.add_to_label;
      // The generic result is cast on assignment, so a view of another class at add_to_label
      // throws ClassCastException instead of the missing-view error.
      TextView addToLabel = ViewBindings.findChildViewById(rootView, id);
      if (addToLabel == null) {
        break missingId;
      }

      id = R.id.album_list;
      RecyclerView albumList = ViewBindings.findChildViewById(rootView, id);
      if (albumList == null) {
        break missingId;
      }

      id = R.id.common_progress_spinner;
      View commonProgressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (commonProgressSpinner == null) {
        break missingId;
      }
      // Built before divider, list_container and new_album are checked, so a later missing view
      // discards this spinner binding.
      CommonSpinnerBinding binding_commonProgressSpinner = CommonSpinnerBinding.bind(commonProgressSpinner);

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.list_container;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.new_album;
      TextView newAlbum = ViewBindings.findChildViewById(rootView, id);
      if (newAlbum == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new AddToAlbumBinding((FrameLayout) rootView, addToLabel, albumList,
          binding_commonProgressSpinner, divider, listContainer, newAlbum);
    }
    // The qualified resource name of the last id tried, which is the first view found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
