/*
 * Two-way binds the title and body input fields of the story editing form to the StoryInfo inside
 * the view model's saved-state LiveData. Model-to-view updates use the dirty-flag cycle:
 * setViewModel or a LiveData change sets a bit and requestRebind schedules executeBindings. That
 * pass reads viewModel → getStoryInfoSS() → getLiveData() → getValue() with a null check at each
 * step and pushes title and body into the fields. View-to-model updates go through two
 * InverseBindingListeners attached as text watchers, which write the typed text into the current
 * StoryInfo. The photo card, preview list, visibility spinner and input layouts are only located
 * and handed to the base class.
 */
package org.welraria.mobile.shared.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.welraria.mobile.shared.BR;
import org.welraria.mobile.shared.R;

public class FragmentStoryEditBindingImpl extends FragmentStoryEditBinding  {

    /**
     * No included layouts are mapped for this form.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the eight views without binding expressions fixed slots 3 to 10 in the eleven-slot
     * array. Slots 0, 1 and 2 are the root layout and the title and body fields the constructor
     * reads.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.add_photos_card_view, 3);
        sViewsWithIds.put(R.id.add_photos_image, 4);
        sViewsWithIds.put(R.id.add_photos_title, 5);
        sViewsWithIds.put(R.id.preview_photos_recyclerview, 6);
        sViewsWithIds.put(R.id.story_edit_images, 7);
        sViewsWithIds.put(R.id.story_content_title_view_group, 8);
        sViewsWithIds.put(R.id.story_visibility_spinner, 9);
        sViewsWithIds.put(R.id.story_content_body_view_group, 10);
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener storyContentandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Fired by the body field's watcher on each text change. It reads the field's text as a
        // String and walks the model chain. When the view model, saved-state item, LiveData or its
        // value is null, the typed text is not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of viewModel.getStoryInfoSS().getLiveData().getValue().getBody()
            //         is viewModel.getStoryInfoSS().getLiveData().getValue().setBody((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(storyContent);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getStoryInfoSS().getLiveData().getValue() != null
            boolean viewModelStoryInfoSSGetValueJavaLangObjectNull = false;
            // viewModel.getStoryInfoSS().getLiveData().getValue()
            org.welraria.mobile.domain.StoryInfo viewModelStoryInfoSSGetValue = null;
            // viewModel
            org.welraria.mobile.data.StoryViewModel viewModel = mViewModel;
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




                            // Writes the body into the StoryInfo instance in place. Since the
                            // LiveData receives no new value, this edit triggers no onFieldChange
                            // and no rebind of either field.
                            viewModelStoryInfoSSGetValue.setBody(((java.lang.String) (callbackArg_0)));
                        }
                    }
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener storyTitleandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Works like the body listener but for the title field, ending in setTitle on the same
        // StoryInfo under the same null guards.
        @Override
        public void onChange() {
            // Inverse of viewModel.getStoryInfoSS().getLiveData().getValue().getTitle()
            //         is viewModel.getStoryInfoSS().getLiveData().getValue().setTitle((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(storyTitle);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getStoryInfoSS().getLiveData().getValue() != null
            boolean viewModelStoryInfoSSGetValueJavaLangObjectNull = false;
            // viewModel.getStoryInfoSS().getLiveData().getValue()
            org.welraria.mobile.domain.StoryInfo viewModelStoryInfoSSGetValue = null;
            // viewModel
            org.welraria.mobile.data.StoryViewModel viewModel = mViewModel;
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




                            // This is an in-place write, so the LiveData keeps the same object and
                            // its observers are not called for this title change.
                            viewModelStoryInfoSSGetValue.setTitle(((java.lang.String) (callbackArg_0)));
                        }
                    }
                }
            }
        }
    };
    // Constructor
    public FragmentStoryEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: 0 to 2 for the root and the two bound fields, and 3 to 10 from
        // sViewsWithIds. The count must cover the highest slot index cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentStoryEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of observable fields, here the single LiveData at local id 0. The view
        // arguments must follow the base class constructor order. For example, the body field is
        // bindings[2] and the title field bindings[1], which become storyContent and storyTitle
        // for the listeners and executeBindings.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Barrier) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (android.widget.Spinner) bindings[9]
            );
        // Removes the tags mapBindings relied on to find the bound views, so these views keep no
        // binding markers.
        this.storyContent.setTag(null);
        this.storyEditConstraintLayout.setTag(null);
        this.storyTitle.setTag(null);
        // Tags the root so the binding can be found again from the root view.
        setRootTag(root);
        // Sets mDirtyFlags to 0x4, so the first pass both fills the fields and installs the
        // watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwriting with 0x4 is enough on its own. 0x4 lies inside the 0x7 mask, so the
                // next pass rereads the model as well as reinstalling the watchers.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work whenever mDirtyFlags is nonzero. It returns false only after
        // executeBindings takes and zeroes the flags.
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
        // Accepts the viewModel id alone and returns false for any other id, so callers can detect
        // an unknown variable. An object that is not a StoryViewModel throws ClassCastException at
        // the cast.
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
        // Null is accepted: the next pass then finds no chain, unregisters the old LiveData and
        // sets both fields to null text.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 is inside the 0x7 mask, so the fields are refreshed from the new model. The
            // watchers stay as installed because 0x4 is not set.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0, the LiveData registered in executeBindings, is tracked; unknown ids
        // return false, meaning no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStoryInfoSSLiveData((androidx.lifecycle.MutableLiveData<org.welraria.mobile.domain.StoryInfo>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelStoryInfoSSLiveData(androidx.lifecycle.MutableLiveData<org.welraria.mobile.domain.StoryInfo> ViewModelStoryInfoSSLiveData, int fieldId) {
        switch (fieldId) {
            // A LiveData observer reports BR._all, which sets 0x1 and returns true so the base
            // class schedules a rebind. Any other field id is ignored.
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
        // Flags are read and reset inside one synchronized block that uses the setters' lock. Bits
        // set while this pass runs therefore survive for the next pass.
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

        // Reached whenever any of bits 0x1, 0x2 or 0x4 is set. For instance, a LiveData update
        // alone gives 0x1, and 0x1 & 0x7 = 0x1, so the whole chain is reread, not just the value.
        if ((dirtyFlags & 0x7L) != 0) {



                // With a null view model every later link stays null, and title and body end as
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


                // Replaces the observer on local id 0 with one on the LiveData found now, so after
                // a view model swap the old LiveData is no longer observed. A null argument only
                // removes the old observer.
                updateLiveDataRegistration(0, viewModelStoryInfoSSLiveData);


                viewModelStoryInfoSSLiveDataJavaLangObjectNull = (viewModelStoryInfoSSLiveData) != (null);
                if (viewModelStoryInfoSSLiveDataJavaLangObjectNull) {
                    // read viewModel.getStoryInfoSS().getLiveData().getValue()
                    viewModelStoryInfoSSValue = viewModelStoryInfoSSLiveData.getValue();
                }

                viewModelStoryInfoSSGetValueJavaLangObjectNull = (viewModelStoryInfoSSValue) != (null);
                // Title and body are both taken from the same StoryInfo object in this single
                // pass.
                if (viewModelStoryInfoSSGetValueJavaLangObjectNull) {




                    // read viewModel.getStoryInfoSS().getLiveData().getValue().getBody()
                    viewModelStoryInfoSSGetValueBody = viewModelStoryInfoSSValue.getBody();
                    // read viewModel.getStoryInfoSS().getLiveData().getValue().getTitle()
                    viewModelStoryInfoSSGetValueTitle = viewModelStoryInfoSSValue.getTitle();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // setText returns early when the field already shows the same contents. A value that
            // came from the field's own watcher is therefore not written back over what the user
            // is typing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.storyContent, viewModelStoryInfoSSGetValueBody);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.storyTitle, viewModelStoryInfoSSGetValueTitle);
        }
        // Watchers are installed on the 0x4 pass only; text updates caused by 0x1 or 0x2 leave the
        // installed watchers in place.
        if ((dirtyFlags & 0x4L) != 0) {

            // Only the inverse listener is passed, so each text change calls
            // storyContentandroidTextAttrChanged.onChange, which copies the text into StoryInfo.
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
