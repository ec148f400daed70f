/*
 * Abstract data-binding class for the album list item layout. It holds the layout's count label,
 * thumbnail image and title views plus the bindable album value. Its static factories inflate or
 * bind that layout through ViewDataBinding, and a subclass supplies setData and the work of
 * copying the album into the views. Each factory that takes no component passes DataBindingUtil's
 * default component to the overload that does.
 */
package org.welraria.mobile.memories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.welraria.mobile.domain.wrapper.AlbumWrapper;
import org.welraria.mobile.memories.R;

public abstract class AlbumAdapterListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView projectCardImageCountLabel;

  @NonNull
  public final AppCompatImageView projectCardImageThumb;

  @NonNull
  public final TextView projectCardTitle;

  /**
   * Backing field returned by getData; the subclass's setData assigns it, so it stays null until a
   * value is set.
   */
  @Bindable
  protected AlbumWrapper mData;

  protected AlbumAdapterListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView projectCardImageCountLabel, AppCompatImageView projectCardImageThumb,
      TextView projectCardTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.projectCardImageCountLabel = projectCardImageCountLabel;
    this.projectCardImageThumb = projectCardImageThumb;
    this.projectCardTitle = projectCardTitle;
  }

  public abstract void setData(@Nullable AlbumWrapper data);

  @Nullable
  public AlbumWrapper getData() {
    return mData;
  }

  @NonNull
  public static AlbumAdapterListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Both inflate paths end in inflateInternal with the album_adapter_list_item layout; this
    // overload only fills in the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AlbumAdapterListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AlbumAdapterListItemBinding>inflateInternal(inflater, R.layout.album_adapter_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static AlbumAdapterListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AlbumAdapterListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root has no parent and no layout params
    // resolved against one.
    return ViewDataBinding.<AlbumAdapterListItemBinding>inflateInternal(inflater, R.layout.album_adapter_list_item, null, false, component);
  }

  public static AlbumAdapterListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AlbumAdapterListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from album_adapter_list_item, since
    // ViewDataBinding.bind is asked for that layout id.
    return (AlbumAdapterListItemBinding)bind(component, view, R.layout.album_adapter_list_item);
  }
}
