/*
 * Binds the topic tag entry layout to two variables: a TopicTagsFragment handler and the
 * newTopicTag text. The text is two-way bound: setNewTopicTag pushes the text into the
 * autocomplete field, and edits in that field flow back through the inverse listener. The input
 * layout's end icon calls the handler's onAddClicked with the current text. Each setter sets a bit
 * in mDirtyFlags under a lock and requests a rebind, and executeBindings later applies only the
 * parts whose bits are set.
 */
package org.welraria.mobile.shared.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import org.welraria.mobile.shared.BR;
import org.welraria.mobile.shared.R;

public class FragmentTopicTagsBindingImpl extends FragmentTopicTagsBinding implements org.welraria.mobile.shared.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views without binding expressions are still indexed so mapBindings can place them in the
        // bindings array: the swipe layout goes to slot 3 and the chip group to slot 4, after the
        // three bound views in slots 0 to 2.
        sViewsWithIds.put(R.id.topic_tags_swipe_layout, 3);
        sViewsWithIds.put(R.id.topic_tags_chip_group, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Runs on every text change in topicTagInputValue and copies the field's text into
     * newTopicTag, so the variable follows what the user types.
     */
    private InverseBindingListener topicTagInputValueandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of newTopicTag
            //         is setNewTopicTag((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(topicTagInputValue);
            setNewTopicTag(callbackArg_0);
        }
    };

    // Click Callbacks
    private final android.view.View.OnClickListener mCallback1;

    /**
     * Bit 0x1 marks handler, 0x2 marks newTopicTag and 0x4 marks a full rebind; invalidateAll in
     * the constructor replaces the initial -1 with 0x4.
     */
    private long mDirtyFlags = -1L;

    public FragmentTopicTagsBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 5 is the size of the bindings array, one slot per indexed view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentTopicTagsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // call the superclass initializer with the root and bindings but more importantly
        // hold references to all views updated during data binding.
        super(bindingComponent, root
            , 0
                , (com.google.android.material.textfield.TextInputLayout) bindings[1]
                , (androidx.appcompat.widget.AppCompatAutoCompleteTextView) bindings[2]
                , (com.google.android.material.chip.ChipGroup) bindings[4]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the view tags that mapBindings used to find these views, so the tags are not left
        // on the views.
        this.mboundView0.setTag(null);
        this.topicTagInputLayout.setTag(null);
        this.topicTagInputValue.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new org.welraria.mobile.shared.generated.callback.OnClickListener(this, 1);
        // Sets the full-rebind bit so the first executeBindings installs the listeners and sets
        // the text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            setHandler((org.welraria.mobile.memories.ui.fragment.TopicTagsFragment) variable);
        }
        else if (BR.newTopicTag == variableId) {
            setNewTopicTag((java.lang.String) variable);
        }
        else {
            // Unknown ids return false, telling the caller this binding does not own that
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable org.welraria.mobile.memories.ui.fragment.TopicTagsFragment Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        // No bit test in executeBindings uses 0x1; the handler is read only when the end icon is
        // clicked.
        super.requestRebind();
    }
    @Override
    public void setNewTopicTag(@Nullable java.lang.String NewTopicTag) {
        this.mNewTopicTag = NewTopicTag;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.newTopicTag);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor declares 0 observable fields, so no field change ever causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshotting and clearing under the lock means a setter that runs during binding
            // sets a fresh bit for the next pass rather than having it lost.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // handler
        org.welraria.mobile.memories.ui.fragment.TopicTagsFragment handler = mHandler;
        // newTopicTag
        java.lang.String newTopicTag = mNewTopicTag;

        // The click callback and the text watcher are installed only on a full rebind, not on each
        // text change.
        if ((dirtyFlags & 0x4L) != 0) {
            this.topicTagInputLayout.setEndIconOnClickListener(mCallback1);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.topicTagInputValue, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, topicTagInputValueandroidTextAttrChanged);
        }
        // 0x6 covers newTopicTag (0x2) and full rebind (0x4). After only setNewTopicTag,
        // dirtyFlags is 0x2: 0x2 & 0x4 is 0, so the listeners are skipped, and 0x2 & 0x6 is 2, so
        // the text is pushed.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.topicTagInputValue, newTopicTag);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {


        // localize variables for thread safety
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // newTopicTag
        java.lang.String newTopicTag = mNewTopicTag;
        // handler
        org.welraria.mobile.memories.ui.fragment.TopicTagsFragment handler = mHandler;



        // sourceId is not checked because 1 is the only callback id. A click with no handler set
        // does nothing, and newTopicTag may be passed as null.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {




            handler.onAddClicked(newTopicTag);
        }
    }
}
