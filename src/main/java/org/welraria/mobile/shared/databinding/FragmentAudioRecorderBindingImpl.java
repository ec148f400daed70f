/*
 * Binds the views of an audio recording screen to an AudioRecorderViewModel through data binding.
 * Six LiveData properties of the view model are observed under local field ids 0 to 5. A change to
 * one sets its bit in mDirtyFlags, and executeBindings later re-reads only the affected values and
 * pushes them into the record button, labels, countdown text and title field. Clicks are routed
 * through _internalCallbackOnClick to the view model, and typing in the title field writes back
 * into recordingTitle. mDirtyFlags is the state shared by all these paths, and every access to it
 * is guarded by synchronized(this).
 */
package org.welraria.mobile.shared.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.welraria.mobile.shared.BR;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.shared.generated.callback.OnClickListener;
import org.welraria.mobile.ui.customview.AnimatedRecordButton;
import org.welraria.mobile.viewmodel.AudioRecorderViewModel;

/**
 * Bit layout of mDirtyFlags: 0x1 functionLabelID, 0x2 soundLevel, 0x4 wholeSecondsRemaining, 0x8
 * recordingTitle, 0x10 recordingState, 0x20 interviewQuestionResourceID, 0x40 view model replaced,
 * 0x80 full rebind. Bits 0x100 to 0x8000 exist only in the local copy inside executeBindings,
 * where they record whether a value was null or not.
 */
public class FragmentAudioRecorderBindingImpl extends FragmentAudioRecorderBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry no binding expression are looked up by id and placed in slots 9 to 16
        // of the bindings array, while the tagged views fill slots 0 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recording_state_label, 9);
        sViewsWithIds.put(R.id.recording_start_icon, 10);
        sViewsWithIds.put(R.id.recording_interview_prompt, 11);
        sViewsWithIds.put(R.id.recording_done_label, 12);
        sViewsWithIds.put(R.id.recording_title_edit_container, 13);
        sViewsWithIds.put(R.id.recording_done_button_group, 14);
        sViewsWithIds.put(R.id.recording_text_left_margin, 15);
        sViewsWithIds.put(R.id.recording_text_right_margin, 16);
    }
    // listeners
    private final View.OnClickListener mCallback2;
    /**
     * mCallback4 is built with source id 3 (the save button) and mCallback3 with source id 2 (the
     * done button), so match callbacks by their source id rather than by field name.
     */
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback3;
    // Inverse Binding Event Handlers
    private InverseBindingListener recordingTitleEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.recordingTitle.getValue()
            String textString = TextViewBindingAdapter.getTextString(recordingTitleEditText);
            // Copying mViewModel into a local means the null check and the write use the same
            // instance even if setViewModel runs in between.
            AudioRecorderViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelRecordingTitle = viewModel.getRecordingTitle();
                if (viewModelRecordingTitle != null) {
                    // Writing the value triggers the recordingTitle observer, which sets bit 0x8,
                    // so the next binding pass copies the value back into the field.
                    viewModelRecordingTitle.setValue(textString);
                }
            }
        }
    };

    public FragmentAudioRecorderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the total number of views mapBindings collects from the layout, tagged and
        // id-mapped together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentAudioRecorderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of local field ids for observed LiveData, matching cases 0 to 5 in
        // onFieldChange.
        super(bindingComponent, root, 6
            , (AnimatedRecordButton) bindings[4]
            , (TextView) bindings[5]
            , (FloatingActionButton) bindings[6]
            , (Group) bindings[14]
            , (TextView) bindings[12]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[11]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (ImageView) bindings[10]
            , (TextView) bindings[9]
            , (Guideline) bindings[15]
            , (Guideline) bindings[16]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[13]
            , (TextView) bindings[8]
            , (EditText) bindings[7]
            );
        // Clearing the tags removes the markers that mapBindings used to locate these bound views.
        this.recordingButtonContainer.setTag(null);
        this.recordingButtonFunctionLabel.setTag(null);
        this.recordingDoneButton.setTag(null);
        this.recordingFragmentRoot.setTag(null);
        this.recordingInterviewQuestion.setTag(null);
        this.recordingInterviewSubtext.setTag(null);
        this.recordingTime.setTag(null);
        this.recordingTitleEditSaveButton.setTag(null);
        this.recordingTitleEditText.setTag(null);
        // Stores this binding on the root view so it can be recovered from that view later.
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this,
                1);
        mCallback4 = new OnClickListener(this,
                3);
        mCallback3 = new OnClickListener(this,
                2);
        // Schedules the first full bind, so every view receives its value and listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because every group mask in executeBindings includes
                // 0x80. It also replaces the all-ones value the field starts with.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one from a single LiveData change, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the only variable this layout declares, so any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((AudioRecorderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AudioRecorderViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 is part of every group mask from 0xc1 to 0xe0, so all six LiveData are fetched
            // again from the new model. 0x80 is not set, so click listeners and the time-limit
            // text are not reapplied.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the first argument given to updateLiveDataRegistration for that
        // LiveData.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFunctionLabelID((LiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelSoundLevel((LiveData<Float>) object, fieldId);
            case 2 :
                return onChangeViewModelWholeSecondsRemaining((LiveData<Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelRecordingTitle((MutableLiveData<String>) object, fieldId);
            case 4 :
                return onChangeViewModelRecordingState((LiveData<Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelInterviewQuestionResourceID((LiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFunctionLabelID(LiveData<Integer> ViewModelFunctionLabelID, int fieldId) {
        // A LiveData change arrives with BR._all. Returning true tells the base class that the
        // binding is dirty and needs a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSoundLevel(LiveData<Float> ViewModelSoundLevel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWholeSecondsRemaining(LiveData<Integer> ViewModelWholeSecondsRemaining, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRecordingTitle(MutableLiveData<String> ViewModelRecordingTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRecordingState(LiveData<Integer> ViewModelRecordingState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInterviewQuestionResourceID(LiveData<Integer> ViewModelInterviewQuestionResourceID, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and clearing the flags under the lock means a change that arrives
            // during this pass marks a fresh pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<Integer> viewModelFunctionLabelID = null;
        Integer viewModelFunctionLabelIDGetValue = null;
        String stringValueOfViewModelFunctionLabelIDGetValue = null;
        String functionLabelIDString = null;
        int functionLabelIDValue = 0;
        int functionLabelIDVISIBLEViewINVISIBLE = 0;
        LiveData<Float> viewModelSoundLevel = null;
        float viewModelSoundLevelGetValue = 0f;
        LiveData<Integer> viewModelInterviewQuestionResourceID = null;
        Integer viewModelInterviewQuestionResourceIDGetValue = null;
        String interviewQuestionString = null;
        int viewModelInterviewQuestionResourceIDGetValueInt0 = 0;
        int viewModelInterviewQuestionResourceIDVISIBLEViewGONE = 0;
        String textValue = null;
        Resources recordingInterviewSubtextResources = null;
        AudioRecorderViewModel viewModel = mViewModel;
        LiveData<Integer> viewModelRecordingState = null;
        int viewModelRecordingStateGetValue = 0;
        LiveData<Integer> viewModelWholeSecondsRemaining = null;
        Integer viewModelWholeSecondsRemainingGetValue = null;
        int wholeSecondsRemaining = 0;
        int secondsPart = 0;
        int minutesPart = 0;
        String recordingTimeText = null;
        MutableLiveData<String> viewModelRecordingTitle = null;
        String viewModelRecordingTitleGetValue = null;
        int recordingTimeAllocationWholeMinutes = 0;
        String interviewTimeLimitText = null;

        // Runs only on a full rebind, so the time-allocation constant is read once per
        // invalidateAll and never observed for changes.
        if ((dirtyFlags & 0x80L) != 0) {
            // read AudioRecorderViewModel.RECORDING_TIME_ALLOCATION_WHOLE_MINUTES
            recordingTimeAllocationWholeMinutes = AudioRecorderViewModel.Companion.getRECORDING_TIME_ALLOCATION_WHOLE_MINUTES();
            recordingInterviewSubtextResources = recordingInterviewSubtext.getResources();
            // The whole-minute allocation is passed as the format argument of the
            // interview_time_limit_message resource.
            interviewTimeLimitText = recordingInterviewSubtextResources.getString(R.string.interview_time_limit_message, recordingTimeAllocationWholeMinutes);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

                if (viewModel != null) {
                    // read viewModel.functionLabelID
                    viewModelFunctionLabelID = viewModel.getFunctionLabelID();
                }
                // Observes the current functionLabelID LiveData under id 0, so later changes reach
                // onChangeViewModelFunctionLabelID. With a null view model, no LiveData is
                // observed under this id.
                updateLiveDataRegistration(0, viewModelFunctionLabelID);

                if (viewModelFunctionLabelID != null) {
                    // read viewModel.functionLabelID.getValue()
                    viewModelFunctionLabelIDGetValue = viewModelFunctionLabelID.getValue();
                }

                // read viewModel.functionLabelID.getValue() != null
                functionLabelIDValue = (((viewModelFunctionLabelIDGetValue) != (null)) ? (1) : (0));
            if((dirtyFlags & 0xc1L) != 0) {
                if(functionLabelIDValue != 0) {
                        // A non-null label id adds 0x8000, which enables the string lookup further
                        // down. A null id takes the 0x4100 path and skips that lookup.
                        dirtyFlags |= 0x8200L;
                }
                else {
                        dirtyFlags |= 0x4100L;
                }
            }
                // read viewModel.functionLabelID.getValue() != null ? View.VISIBLE : View.INVISIBLE
                functionLabelIDVISIBLEViewINVISIBLE = ((functionLabelIDValue != 0) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        if ((dirtyFlags & 0xc2L) != 0) {

                if (viewModel != null) {
                    // read viewModel.soundLevel
                    viewModelSoundLevel = viewModel.getSoundLevel();
                }
                updateLiveDataRegistration(1, viewModelSoundLevel);

                // read viewModel.soundLevel.getValue()
                viewModelSoundLevelGetValue = ViewDataBinding.safeUnbox(viewModelSoundLevel != null ? viewModelSoundLevel.getValue() : null);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

                if (viewModel != null) {
                    // read viewModel.wholeSecondsRemaining
                    viewModelWholeSecondsRemaining = viewModel.getWholeSecondsRemaining();
                }
                updateLiveDataRegistration(2, viewModelWholeSecondsRemaining);

                if (viewModelWholeSecondsRemaining != null) {
                    // read viewModel.wholeSecondsRemaining.getValue()
                    viewModelWholeSecondsRemainingGetValue = viewModelWholeSecondsRemaining.getValue();
                }

                // Example: 125 seconds remaining gives minutesPart 2 and secondsPart 5 for the
                // audio_recorder_time format. A null value unboxes to 0 and shows 0 and 0.
                wholeSecondsRemaining = ViewDataBinding.safeUnbox(viewModelWholeSecondsRemainingGetValue);
                secondsPart = wholeSecondsRemaining % 60;
                minutesPart = wholeSecondsRemaining / 60;
                // read android.string.audio_recorder_time
                recordingTimeText = recordingTime.getResources().getString(R.string.audio_recorder_time, minutesPart, secondsPart);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

                if (viewModel != null) {
                    // read viewModel.recordingTitle
                    viewModelRecordingTitle = viewModel.getRecordingTitle();
                }
                updateLiveDataRegistration(3, viewModelRecordingTitle);

                if (viewModelRecordingTitle != null) {
                    // read viewModel.recordingTitle.getValue()
                    viewModelRecordingTitleGetValue = viewModelRecordingTitle.getValue();
                }
        }
        if ((dirtyFlags & 0xd0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.recordingState
                    viewModelRecordingState = viewModel.getRecordingState();
                }
                // Observes recordingState under id 4. A null value unboxes to 0 before reaching
                // the record button.
                updateLiveDataRegistration(4, viewModelRecordingState);

                // read viewModel.recordingState.getValue()
                viewModelRecordingStateGetValue = ViewDataBinding.safeUnbox(viewModelRecordingState != null ? viewModelRecordingState.getValue() : null);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.interviewQuestionResourceID
                    viewModelInterviewQuestionResourceID = viewModel.getInterviewQuestionResourceID();
                }
                updateLiveDataRegistration(5, viewModelInterviewQuestionResourceID);

                if (viewModelInterviewQuestionResourceID != null) {
                    // read viewModel.interviewQuestionResourceID.getValue()
                    viewModelInterviewQuestionResourceIDGetValue = viewModelInterviewQuestionResourceID.getValue();
                }

                // read viewModel.interviewQuestionResourceID.getValue() != null
                viewModelInterviewQuestionResourceIDGetValueInt0 = (((viewModelInterviewQuestionResourceIDGetValue) != (null)) ? (1) : (0));
            if((dirtyFlags & 0xe0L) != 0) {
                if(viewModelInterviewQuestionResourceIDGetValueInt0 != 0) {
                        // A non-null question id adds 0x2000, which enables the string lookup
                        // below. A null id takes the 0x1400 path.
                        dirtyFlags |= 0x2800L;
                }
                else {
                        dirtyFlags |= 0x1400L;
                }
            }
                // read viewModel.interviewQuestionResourceID.getValue() != null ? View.VISIBLE : View.GONE
                viewModelInterviewQuestionResourceIDVISIBLEViewGONE = ((viewModelInterviewQuestionResourceIDGetValueInt0 != 0) ? (View.VISIBLE) : (View.GONE));
        }

        if ((dirtyFlags & 0x8000L) != 0) {
                // read getRoot().getContext().getString(viewModel.functionLabelID.getValue())
                functionLabelIDString = getRoot().getContext().getString(ViewDataBinding.safeUnbox(viewModelFunctionLabelIDGetValue));
        }
        if ((dirtyFlags & 0x2000L) != 0) {
                // read getRoot().getContext().getString(viewModel.interviewQuestionResourceID.getValue())
                interviewQuestionString = getRoot().getContext().getString(ViewDataBinding.safeUnbox(viewModelInterviewQuestionResourceIDGetValue));
        }
        if ((dirtyFlags & 0xe0L) != 0) {

                // A null question id leaves the text empty instead of resolving a resource.
                textValue = ((viewModelInterviewQuestionResourceIDGetValueInt0 != 0) ? (interviewQuestionString) : (""));
        }
        if ((dirtyFlags & 0xc1L) != 0) {

                // A null label id gives empty text, which matches the INVISIBLE visibility set in
                // the same pass.
                stringValueOfViewModelFunctionLabelIDGetValue = ((functionLabelIDValue != 0) ? (functionLabelIDString) : (""));
        }
        // Listeners and the time-limit text are attached only on a full rebind, because they do
        // not depend on any LiveData.
        if ((dirtyFlags & 0x80L) != 0) {

            this.recordingButtonContainer.setOnClickListener(mCallback2);
            this.recordingDoneButton.setOnClickListener(mCallback3);
            TextViewBindingAdapter.setText(this.recordingInterviewSubtext, interviewTimeLimitText);
            this.recordingTitleEditSaveButton.setOnClickListener(mCallback4);
            // Only the attribute-changed hook is set, so every edit calls
            // recordingTitleEditTextandroidTextAttrChanged and nothing else.
            TextViewBindingAdapter.setTextWatcher(this.recordingTitleEditText
            , (TextViewBindingAdapter.BeforeTextChanged)null
            , (TextViewBindingAdapter.OnTextChanged)null
            , (TextViewBindingAdapter.AfterTextChanged)null
            , recordingTitleEditTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // The record button gets the unboxed state, which is 0 when the state is null.
            this.recordingButtonContainer.setRecordingState(viewModelRecordingStateGetValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            this.recordingButtonContainer.setSoundLevel(viewModelSoundLevelGetValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            TextViewBindingAdapter.setText(this.recordingButtonFunctionLabel, stringValueOfViewModelFunctionLabelIDGetValue);
            this.recordingButtonFunctionLabel.setVisibility(functionLabelIDVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            TextViewBindingAdapter.setText(this.recordingInterviewQuestion, textValue);
            this.recordingInterviewQuestion.setVisibility(viewModelInterviewQuestionResourceIDVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            TextViewBindingAdapter.setText(this.recordingTime, recordingTimeText);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // Forward half of the two-way title binding: the LiveData value is written into the
            // EditText.
            TextViewBindingAdapter.setText(this.recordingTitleEditText, viewModelRecordingTitleGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Source ids are the ones assigned in the constructor: 1 is the record button, 2 the done
        // button, 3 the save button. Clicks made while no view model is set do nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                AudioRecorderViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onAnimatedRecordButtonClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                AudioRecorderViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onDoneButtonClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                AudioRecorderViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onSaveButtonClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
