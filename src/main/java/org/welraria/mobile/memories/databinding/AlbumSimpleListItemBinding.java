/*
 * View binding for the simple album list item, whose layout root is itself the album name
 * TextView. inflate builds the layout and hands it to bind, so rootView and albumName always refer
 * to the same view.
 */
package org.welraria.mobile.memories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.welraria.mobile.memories.R;

public final class AlbumSimpleListItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView albumName;

  private AlbumSimpleListItemBinding(@NonNull TextView rootView, @NonNull TextView albumName) {
    this.rootView = rootView;
    this.albumName = albumName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumSimpleListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumSimpleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the view to parent itself when asked; attachToParent
    // true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.album_simple_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumSimpleListItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the view passed in is not a TextView.
    TextView albumName = (TextView) rootView;

    return new AlbumSimpleListItemBinding((TextView) rootView, albumName);
  }
}
