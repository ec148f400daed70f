/*
 * Implements the memories-find binding with dirty flags. Setters record which variable changed in
 * mDirtyFlags and request a rebind; executeBindings later reads and clears the flags and pushes
 * values into the views. The search tag is two-way: executeBindings writes it into the
 * auto-complete field, and a text watcher sends each edit back through setSearchTopicTag. Tapping
 * the input layout's end icon reaches _internalCallbackOnClick, which passes the current tag to
 * the handler. All reads and writes of the flags happen under the instance lock.
 */
package org.welraria.mobile.shared.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import org.welraria.mobile.shared.BR;
import org.welraria.mobile.shared.R;

public class FragmentMemoriesFindBindingImpl extends FragmentMemoriesFindBinding implements org.welraria.mobile.shared.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view IDs to slots in the array that mapBindings fills: the views with these IDs go
        // to slots 3 to 5. Slots 0 to 2 are the three views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.memories_find_choice_chip_group, 3);
        sViewsWithIds.put(R.id.memories_find_text_chip, 4);
        sViewsWithIds.put(R.id.memories_find_topic_tag_chip, 5);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public FragmentMemoriesFindBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the slot count, so indices 0 to 5 are the valid positions in bindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentMemoriesFindBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.chip.ChipGroup) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatAutoCompleteTextView) bindings[2]
            , (com.google.android.material.chip.Chip) bindings[4]
            , (com.google.android.material.chip.Chip) bindings[5]
            );
        // These three views were placed from slots 0 to 2. Their tags are cleared once mapping is
        // done, because this class never reads them again.
        this.memoriesFindContainer.setTag(null);
        this.memoriesFindInputLayout.setTag(null);
        this.memoriesFindInputValue.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new org.welraria.mobile.shared.generated.callback.OnClickListener(this, 1);
        // Schedules the first full pass, which wires the listeners and sets the initial text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit. Assigning it, instead of OR-ing it in, replaces the
                // field's initial -1, so the first pass runs both the 0x4 block and the 0x6 block.
                mDirtyFlags = 0x4L;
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
        if (BR.handler == variableId) {
            setHandler((org.welraria.mobile.memories.find.MemoriesFindFragment) variable);
        }
        else if (BR.searchTopicTag == variableId) {
            setSearchTopicTag((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable org.welraria.mobile.memories.find.MemoriesFindFragment Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x1. executeBindings pushes nothing for the handler alone, because the click
            // callback reads mHandler when the tap happens.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    @Override
    public void setSearchTopicTag(@Nullable java.lang.String SearchTopicTag) {
        this.mSearchTopicTag = SearchTopicTag;
        synchronized(this) {
            // Bit 0x2, which falls inside the 0x6 mask, so the next pass writes the new tag into
            // the input field.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.searchTopicTag);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding tracks no observable fields (the count passed up is 0), so there is never a
        // field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock. A setter that runs during this pass sets fresh bits
            // and triggers another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        org.welraria.mobile.memories.find.MemoriesFindFragment handler = mHandler;
        java.lang.String searchTopicTag = mSearchTopicTag;

        // One-time wiring that runs only on a full invalidation, not on every variable change.
        if ((dirtyFlags & 0x4L) != 0) {
            this.memoriesFindInputLayout.setEndIconOnClickListener(mCallback5);
            // Only the after-text-changed slot is filled, so every edit runs the inverse listener
            // and updates mSearchTopicTag.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.memoriesFindInputValue, null, null, null, memoriesFindInputValueandroidTextAttrChanged);
        }
        // 0x6 is 0x2 | 0x4. With dirty 0x1 (handler only), both tests fail and no view is touched.
        // With dirty 0x2, only the text is set.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.memoriesFindInputValue, searchTopicTag);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        org.welraria.mobile.memories.find.MemoriesFindFragment handler = mHandler;
        // searchTopicTag
        java.lang.String searchTopicTag = mSearchTopicTag;



        // A null handler means the tap is silently ignored.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {

            // Passes the tag as it stands at tap time. Through the inverse listener, that value
            // reflects the latest typed text.
            handler.onSearchClicked(searchTopicTag);
        }
    }
    // Inverse Binding Event Handlers

    @NonNull
    private InverseBindingListener memoriesFindInputValueandroidTextAttrChanged = new InverseBindingListener() {
        // Copies the field's text into the variable. setSearchTopicTag then sets bit 0x2 and
        // rebinds, which writes the text back into the same field.
        @Override
        public void onChange() {
            // Inverse of searchTopicTag
            //         is searchTopicTag = callbackArg_0
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(memoriesFindInputValue);
            // localize variables for thread safety
            // searchTopicTag
            java.lang.String searchTopicTag = mSearchTopicTag;

            setSearchTopicTag((java.lang.String) (callbackArg_0));
        }
    };
    // dirty flag
    private  long mDirtyFlags = -1L;
}
