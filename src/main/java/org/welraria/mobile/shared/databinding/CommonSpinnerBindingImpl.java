/*
 * Implements the spinner binding for a layout with no bound variables, so its binding pass only
 * clears dirty state. The constructor maps the views once, passes them to the abstract parent,
 * tags the root and marks everything dirty; later rebinds find nothing to update.
 */
package org.welraria.mobile.shared.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.welraria.mobile.shared.R;

public class CommonSpinnerBindingImpl extends CommonSpinnerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives the slot for each id in the array filled by mapBindings; slot 0 is kept for the
        // root, so the array below has four slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.common_progressBar, 1);
        sViewsWithIds.put(R.id.instruction_container, 2);
        sViewsWithIds.put(R.id.common_waiting_message_text, 3);
    }

    public CommonSpinnerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CommonSpinnerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the table above: 0 is the root RelativeLayout, 1 the ProgressBar, 2 the
        // LinearLayout and 3 the TextView.
        super(bindingComponent, root, 0
            , (ProgressBar) bindings[1]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[2]
            );
        this.commonProgressSpinner.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any non-zero value counts as pending in hasPendingBindings until executeBindings
            // resets it.
            mDirtyFlags = 0x1L;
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
        // Every id is reported as set and nothing is stored; executeBindings reads no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with all bits set, then invalidateAll in the constructor narrows it to 1; reads and
     * writes are guarded by synchronized(this).
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
