/*
 * Keeps the story screen's title and body text views in step with the StoryInfo held in the view
 * model's saved-state LiveData, in both directions. Setting the view model or a LiveData change
 * sets a bit in mDirtyFlags and requests a rebind. executeBindings then copies and clears the bits
 * and walks viewModel → getStoryInfoSS() → getLiveData() → getValue(), with a null check at each
 * step. It re-registers the LiveData observer and writes title and body. User edits travel back
 * through the two InverseBindingListeners, which write the text straight into the current
 * StoryInfo. Text watchers are attached only on the pass that follows invalidateAll, which the
 * constructor calls.
 */
package org.welraria.mobile.shared.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.welraria.mobile.shared.BR;
import org.welraria.mobile.shared.R;

public class FragmentStoryBindingImpl extends FragmentStoryBinding  {

    /**
     * No included layouts, so mapBindings has no include slots to fill.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the contributor label, contributor, date and horizontal rule views slots 3 to 6 of the
     * seven-slot array built in the constructor. Slots 0 to 2 are the root, title and content
     * views the constructor casts.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.story_content_contributor_label, 3);
        sViewsWithIds.put(R.id.story_content_contributor, 4);
        sViewsWithIds.put(R.id.story_content_date, 5);
        sViewsWithIds.put(R.id.story_content_horizontal_rule, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener storyContentandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the content view's text changes. It reads the current text and stores it as
        // the story body only if the view model, its saved-state item, that item's LiveData and
        // the LiveData's value are all non-null. Any null link drops the edit silently.
        @Override
        public void onChange() {
            // Inverse of viewModel.getStoryInfoSS().getLiveData().getValue().getBody()
            //         is viewModel.getStoryInfoSS().getLiveData().getValue().setBody((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(storyContent);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            org.welraria.mobile.data.StoryViewModel viewModel = mViewModel;
            // viewModel.getStoryInfoSS().getLiveData().getValue() != null
            boolean viewModelStoryInfoSSGetValueJavaLangObjectNull = false;
            // viewModel.getStoryInfoSS().getLiveData().getValue()
            org.welraria.mobile.domain.StoryInfo viewModelStoryInfoSSGetValue = null;
            // viewModel.getStoryInfoSS()
            org.welraria.mobile.viewmodel.NonNullSavedStateItem<org.welraria.mobile.domain.StoryInfo> viewModelStoryInfoSS = null;
            // viewModel.getStoryInfoSS() != null
            boolean viewModelStoryInfoSSJavaLangObjectNull = false;
            // viewModel.getStoryInfoSS().getLiveData()
            androidx.lifecycle.MutableLiveData<org.welraria.mobile.domain.StoryInfo> viewModelStoryInfoSSLiveData = null;
            // viewModel.getStoryInfoSS().getLiveData() != null
            boolean viewModelStoryInfoSSLiveDataJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelStoryInfoSS = viewModel.getStoryInfoSS();

                viewModelStoryInfoSSJavaLangObjectNull = (viewModelStoryInfoSS) != (null);
                if (viewModelStoryInfoSSJavaLangObjectNull) {


                    viewModelStoryInfoSSLiveData = viewModelStoryInfoSS.getLiveData();

                    viewModelStoryInfoSSLiveDataJavaLangObjectNull = (viewModelStoryInfoSSLiveData) != (null);
                    if (viewModelStoryInfoSSLiveDataJavaLangObjectNull) {




                        viewModelStoryInfoSSGetValue = viewModelStoryInfoSSLiveData.getValue();

                        viewModelStoryInfoSSGetValueJavaLangObjectNull = (viewModelStoryInfoSSGetValue) != (null);
                        if (viewModelStoryInfoSSGetValueJavaLangObjectNull) {




                            // Changes the StoryInfo currently held by the LiveData in place rather
                            // than setting a new value, so this write does not itself reach
                            // onFieldChange or cause a rebind.
                            viewModelStoryInfoSSGetValue.setBody(((java.lang.String) (callbackArg_0)));
                        }
                    }
                }
            }
        }
    };
    /**
     * Follows the same null-guarded walk as the content listener, but copies the title view's text
     * into setTitle. Any null link along the chain discards the edit.
     */
    private androidx.databinding.InverseBindingListener storyTitleandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getStoryInfoSS().getLiveData().getValue().getTitle()
            //         is viewModel.getStoryInfoSS().getLiveData().getValue().setTitle((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(storyTitle);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            org.welraria.mobile.data.StoryViewModel viewModel = mViewModel;
            // viewModel.getStoryInfoSS().getLiveData().getValue() != null
            boolean viewModelStoryInfoSSGetValueJavaLangObjectNull = false;
            // viewModel.getStoryInfoSS().getLiveData().getValue()
            org.welraria.mobile.domain.StoryInfo viewModelStoryInfoSSGetValue = null;
            // viewModel.getStoryInfoSS()
            org.welraria.mobile.viewmodel.NonNullSavedStateItem<org.welraria.mobile.domain.StoryInfo> viewModelStoryInfoSS = null;
            // viewModel.getStoryInfoSS() != null
            boolean viewModelStoryInfoSSJavaLangObjectNull = false;
            // viewModel.getStoryInfoSS().getLiveData()
            androidx.lifecycle.MutableLiveData<org.welraria.mobile.domain.StoryInfo> viewModelStoryInfoSSLiveData = null;
            // viewModel.getStoryInfoSS().getLiveData() != null
            boolean viewModelStoryInfoSSLiveDataJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelStoryInfoSS = viewModel.getStoryInfoSS();

                viewModelStoryInfoSSJavaLangObjectNull = (viewModelStoryInfoSS) != (null);
                if (viewModelStoryInfoSSJavaLangObjectNull) {


                    viewModelStoryInfoSSLiveData = viewModelStoryInfoSS.getLiveData();

                    viewModelStoryInfoSSLiveDataJavaLangObjectNull = (viewModelStoryInfoSSLiveData) != (null);
                    if (viewModelStoryInfoSSLiveDataJavaLangObjectNull) {




                        viewModelStoryInfoSSGetValue = viewModelStoryInfoSSLiveData.getValue();

                        viewModelStoryInfoSSGetValueJavaLangObjectNull = (viewModelStoryInfoSSGetValue) != (null);
                        if (viewModelStoryInfoSSGetValueJavaLangObjectNull) {




                            viewModelStoryInfoSSGetValue.setTitle(((java.lang.String) (callbackArg_0)));
                        }
                    }
                }
            }
        }
    };
    // Constructor
    public FragmentStoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 7-slot array: slots 0 to 2 hold the root, title and content views,
        // and slots 3 to 6 come from sViewsWithIds. The size must cover the highest index cast
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentStoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields this binding tracks, matching local id 0 used
        // by updateLiveDataRegistration and onFieldChange. The views follow the base class
        // parameter order, so changing a slot here must match sViewsWithIds.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        // The root ConstraintLayout is kept in this class because none of the arguments passed to
        // the base class receives it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags removes the markers mapBindings used to locate these views.
        this.mboundView0.setTag(null);
        this.storyContent.setTag(null);
        this.storyTitle.setTag(null);
        // Tags the root view so this binding instance can be found again from it.
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x4, so the first executeBindings both sets the
        // text and attaches the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending 0x1 or 0x2 bits are dropped. That loses
                // nothing, because 0x4 lies inside the 0x7 mask and the next pass rereads the
                // whole chain anyway.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any flag bit is set, including the all-ones value before invalidateAll runs.
        // It turns false once executeBindings zeroes the flags.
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
        // Only the viewModel variable is known; any other id returns false and leaves state
        // untouched. An object that is not a StoryViewModel fails the cast with
        // ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((org.welraria.mobile.data.StoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable org.welraria.mobile.data.StoryViewModel ViewModel) {
        // The field is written before the flag, so the next executeBindings sees the new model
        // when it reads mViewModel after taking the flags. Null is accepted: the next pass then
        // finds no chain and sets null text on both views.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 falls inside the 0x7 mask, so the text is rebound. It is outside 0x4, so the
            // text watchers are not reattached.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the story LiveData registered in executeBindings; any other id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStoryInfoSSLiveData((androidx.lifecycle.MutableLiveData<org.welraria.mobile.domain.StoryInfo>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelStoryInfoSSLiveData(androidx.lifecycle.MutableLiveData<org.welraria.mobile.domain.StoryInfo> ViewModelStoryInfoSSLiveData, int fieldId) {
        switch (fieldId) {
            // Only BR._all, the id a LiveData observer reports, sets bit 0x1. Returning true tells
            // the base class a rebind is needed.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the same lock the setters use. A change arriving
        // during this pass therefore sets fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel.getStoryInfoSS() != null
        boolean viewModelStoryInfoSSJavaLangObjectNull = false;
        // viewModel.getStoryInfoSS().getLiveData().getValue().getBody()
        java.lang.String viewModelStoryInfoSSGetValueBody = null;
        // viewModel.getStoryInfoSS()
        org.welraria.mobile.viewmodel.NonNullSavedStateItem<org.welraria.mobile.domain.StoryInfo> viewModelStoryInfoSS = null;
        // viewModel
        org.welraria.mobile.data.StoryViewModel viewModel = mViewModel;
        // viewModel.getStoryInfoSS().getLiveData().getValue()
        org.welraria.mobile.domain.StoryInfo viewModelStoryInfoSSValue = null;
        // viewModel.getStoryInfoSS().getLiveData()
        androidx.lifecycle.MutableLiveData<org.welraria.mobile.domain.StoryInfo> viewModelStoryInfoSSLiveData = null;
        // viewModel.getStoryInfoSS().getLiveData() != null
        boolean viewModelStoryInfoSSLiveDataJavaLangObjectNull = false;
        // viewModel.getStoryInfoSS().getLiveData().getValue().getTitle()
        java.lang.String viewModelStoryInfoSSGetValueTitle = null;
        // viewModel.getStoryInfoSS().getLiveData().getValue() != null
        boolean viewModelStoryInfoSSGetValueJavaLangObjectNull = false;

        // Any of the three bits triggers a full reread. For example, a LiveData update alone
        // leaves dirtyFlags at 0x1, and 0x1 & 0x7 = 0x1, so title and body are read again from the
        // top of the chain.
        if ((dirtyFlags & 0x7L) != 0) {



                // A null view model leaves every later link null, so title and body both end as
                // null.
                if (viewModel != null) {
                    // read viewModel.getStoryInfoSS()
                    viewModelStoryInfoSS = viewModel.getStoryInfoSS();
                }
                viewModelStoryInfoSSJavaLangObjectNull = (viewModelStoryInfoSS) != (null);
                if (viewModelStoryInfoSSJavaLangObjectNull) {


                    // read viewModel.getStoryInfoSS().getLiveData()
                    viewModelStoryInfoSSLiveData = viewModelStoryInfoSS.getLiveData();
                }


                // Registers this binding as the observer of the current LiveData under local id 0,
                // dropping any earlier registration. A null LiveData only removes the old one.
                // This registration is how later LiveData updates reach onFieldChange.
                updateLiveDataRegistration(0, viewModelStoryInfoSSLiveData);


                viewModelStoryInfoSSLiveDataJavaLangObjectNull = (viewModelStoryInfoSSLiveData) != (null);
                if (viewModelStoryInfoSSLiveDataJavaLangObjectNull) {
                    // read viewModel.getStoryInfoSS().getLiveData().getValue()
                    viewModelStoryInfoSSValue = viewModelStoryInfoSSLiveData.getValue();
                }

                viewModelStoryInfoSSGetValueJavaLangObjectNull = (viewModelStoryInfoSSValue) != (null);
                if (viewModelStoryInfoSSGetValueJavaLangObjectNull) {




                    // read viewModel.getStoryInfoSS().getLiveData().getValue().getBody()
                    viewModelStoryInfoSSGetValueBody = viewModelStoryInfoSSValue.getBody();
                    // read viewModel.getStoryInfoSS().getLiveData().getValue().getTitle()
                    viewModelStoryInfoSSGetValueTitle = viewModelStoryInfoSSValue.getTitle();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // TextViewBindingAdapter.setText skips text whose contents already match the view.
            // Writing back a value the user just typed therefore does not reset the view or
            // re-fire its watcher.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.storyContent, viewModelStoryInfoSSGetValueBody);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.storyTitle, viewModelStoryInfoSSGetValueTitle);
        }
        // Watchers are attached only when 0x4 is set, which is the pass after invalidateAll. Later
        // rebinds from 0x1 or 0x2 keep the watchers already on the views.
        if ((dirtyFlags & 0x4L) != 0) {

            // Only the inverse listener is passed, so each text change in either view calls the
            // matching onChange above and feeds the edit back into StoryInfo.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.storyContent, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, storyContentandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.storyTitle, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, storyTitleandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.storyInfoSS.liveData
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
