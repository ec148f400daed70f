/*
 * Concrete binding for the album list item that tracks changes in two dirty bits and copies the
 * album's name and formatted artifact count into the title and count label. setData stores the
 * value, sets bit 0x1 and requests a rebind, while invalidateAll replaces the flags with 0x2.
 * executeBindings takes and clears the flags under the lock, then writes both texts when either
 * bit is set. The thumbnail is captured as a view but never written here.
 */
package org.welraria.mobile.memories.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.welraria.mobile.memories.R;

public class AlbumAdapterListItemBindingImpl extends AlbumAdapterListItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the thumbnail is looked up by id, at index 3; the constructor reads it back from
        // that slot as the AppCompatImageView.
        sViewsWithIds.put(R.id.project_card_image_thumb, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AlbumAdapterListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the length of the bindings array, matching the indices 0 to 3 that the private
        // constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AlbumAdapterListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable fields are watched, which is why onFieldChange
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.projectCardImageCountLabel.setTag(null);
        this.projectCardTitle.setTag(null);
        // Tags the root with this binding so a later bind on the same view can find it again.
        setRootTag(root);
        // Marks the views dirty so the first executeBindings fills them even if setData is never
        // called, leaving null text in that case.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs: 0x2 alone already passes the 0x3 test in
                // executeBindings, so a pending 0x1 bit is still covered.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the data variable, the same id setData passes to notifyPropertyChanged;
        // any other id returns false so the caller knows nothing was set.
        if (1 == variableId) {
            setData((org.welraria.mobile.domain.wrapper.AlbumWrapper) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable org.welraria.mobile.domain.wrapper.AlbumWrapper Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing the flags in one locked block means a setData that arrives
            // during the bind sets a fresh bit and triggers another pass instead of being lost.
            mDirtyFlags = 0;
        }
        org.welraria.mobile.domain.wrapper.AlbumWrapper data = mData;

        java.lang.String dataArtifactCountAndroidStringAlbumItemsLabelProjectCardImageCountLabelAndroidStringAlbumItemsLabelArtifactCount = null;
        java.lang.String dataName = null;
        java.lang.String dataArtifactCount = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With null data, name and count stay null, so the title is cleared and the label
                // string is formatted with a null argument.
                if (data != null) {
                    // read data.name
                    dataName = data.name;
                    // read data.artifactCount
                    dataArtifactCount = data.artifactCount;
                }


                // read @string/album_items_label
                dataArtifactCountAndroidStringAlbumItemsLabelProjectCardImageCountLabelAndroidStringAlbumItemsLabelArtifactCount = projectCardImageCountLabel.getResources().getString(R.string.album_items_label, dataArtifactCount);
        }
        // Both checks use mask 0x3. For example, after only setData the flags are 0x1, and 0x1 &
        // 0x3 = 1, so both texts are rewritten.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.projectCardImageCountLabel, dataArtifactCountAndroidStringAlbumItemsLabelProjectCardImageCountLabelAndroidStringAlbumItemsLabelArtifactCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.projectCardTitle, dataName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
