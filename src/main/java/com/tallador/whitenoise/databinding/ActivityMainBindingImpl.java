/*
 * Binds the main screen's views to a TimerViewModel and a NoiseBox: one TextView shows the Timer's
 * remain string, and textviewPaused is visible only while NoiseBox's isPaused LiveData holds true.
 * Setters and LiveData change callbacks set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits and refreshes only the views whose bits are
 * set. Bit 0x1 marks an isPaused change, 0x2 a timer change, 0x4 a new TimerViewModel, 0x10 a new
 * NoiseBox and 0x20 a full invalidation; every access to mDirtyFlags is synchronized on the
 * instance.
 */
package com.tallador.whitenoise.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tallador.whitenoise.R;

public class ActivityMainBindingImpl extends ActivityMainBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each id-only view to its slot in the bindings array. Slots 0 to 2 are not listed,
        // so mapBindings fills them from the root and from the two views that carry binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.buttonset_1, 3);
        sViewsWithIds.put(R.id.preset_save, 4);
        sViewsWithIds.put(R.id.preset_play, 5);
        sViewsWithIds.put(R.id.end, 6);
        sViewsWithIds.put(R.id.buttonset_2, 7);
        sViewsWithIds.put(R.id.play_random, 8);
        sViewsWithIds.put(R.id.play, 9);
        sViewsWithIds.put(R.id.pause, 10);
        sViewsWithIds.put(R.id.stop, 11);
        sViewsWithIds.put(R.id.noise_view, 12);
        sViewsWithIds.put(R.id.upgrade_premium_button, 13);
        sViewsWithIds.put(R.id.adView, 14);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the slot count: indices 0 to 14 cover the root, the two tagged views and the
        // twelve ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields. It matches LiveData slot 0 (isPaused) and slot
        // 1 (timer), which executeBindings registers and onFieldChange dispatches on.
        super(bindingComponent, root, 2
            , (com.google.android.gms.ads.AdView) bindings[14]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageButton) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[13]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the binding tags from the root and the two bound TextViews once mapBindings has
        // located them.
        this.mboundView0.setTag(null);
        this.textviewPaused.setTag(null);
        this.timer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which is enough because 0x20 lies in both masks that
                // executeBindings tests (0x26 and 0x31). One pass then refreshes both the timer
                // text and the paused visibility.
                mDirtyFlags = 0x20L;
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
        // Any id not handled here leaves variableSet false, which tells the caller the variable
        // does not belong to this layout.
        if (com.tallador.whitenoise.BR.timerViewModel == variableId) {
            setTimerViewModel((com.tallador.whitenoise.TimerViewModel) variable);
        }
        else if (com.tallador.whitenoise.BR.mainViewModel == variableId) {
            setMainViewModel((com.tallador.whitenoise.MainViewModel) variable);
        }
        else if (com.tallador.whitenoise.BR.noiseBox == variableId) {
            setNoiseBox((com.tallador.whitenoise.NoiseBox) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTimerViewModel(@Nullable com.tallador.whitenoise.TimerViewModel TimerViewModel) {
        this.mTimerViewModel = TimerViewModel;
        synchronized(this) {
            // 0x4 lies only in mask 0x26, so the next pass recomputes the timer text and leaves
            // the paused visibility alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.tallador.whitenoise.BR.timerViewModel);
        super.requestRebind();
    }
    @Override
    public void setMainViewModel(@Nullable com.tallador.whitenoise.MainViewModel MainViewModel) {
        this.mMainViewModel = MainViewModel;
    }
    @Override
    public void setNoiseBox(@Nullable com.tallador.whitenoise.NoiseBox NoiseBox) {
        this.mNoiseBox = NoiseBox;
        synchronized(this) {
            // 0x10 lies only in mask 0x31, so the next pass recomputes only the paused visibility.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.tallador.whitenoise.BR.noiseBox);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for isPaused, 1 for the
        // timer. Returning true asks the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeNoiseBoxIsPaused((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeTimerViewModelTimer((androidx.lifecycle.MutableLiveData<com.tallador.whitenoise.Timer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNoiseBoxIsPaused(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> NoiseBoxIsPaused, int fieldId) {
        // fieldId BR._all means the LiveData value changed. Any other id returns false, so no rebind
        // is requested.
        if (fieldId == com.tallador.whitenoise.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTimerViewModelTimer(androidx.lifecycle.MutableLiveData<com.tallador.whitenoise.Timer> TimerViewModelTimer, int fieldId) {
        // Same rule as the isPaused callback, except that it sets bit 0x2, so only the timer text
        // is refreshed.
        if (fieldId == com.tallador.whitenoise.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags together under the lock, so a change that arrives during
            // this pass sets new bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String timerViewModelTimerGetValueRemain = null;
        androidx.lifecycle.MutableLiveData<com.tallador.whitenoise.Timer> timerViewModelTimer = null;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> noiseBoxIsPaused = null;
        java.lang.Boolean noiseBoxIsPausedGetValue = null;
        int viewVISIBLEViewGONENoiseBoxIsPaused = 0;
        com.tallador.whitenoise.TimerViewModel timerViewModel = mTimerViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxNoiseBoxIsPausedGetValue = false;
        com.tallador.whitenoise.Timer timerViewModelTimerGetValue = null;
        com.tallador.whitenoise.NoiseBox noiseBox = mNoiseBox;

        // 0x26 = 0x20 | 0x4 | 0x2: a full invalidation, a new TimerViewModel or a change in the
        // timer's value.
        if ((dirtyFlags & 0x26L) != 0) {


                if (timerViewModel != null) {
                    // read TimerViewModel.timer
                    timerViewModelTimer = timerViewModel.getTimer();
                }
                // Re-registers on every pass, so observation follows the current view model's
                // LiveData, or is dropped when that LiveData is null. A replaced view model then
                // stops updating this view.
                updateLiveDataRegistration(1, timerViewModelTimer);


                if (timerViewModelTimer != null) {
                    // read TimerViewModel.timer.getValue()
                    timerViewModelTimerGetValue = timerViewModelTimer.getValue();
                }


                // If the view model, its LiveData or the current value is null, remain stays null
                // and the TextView is given null text.
                if (timerViewModelTimerGetValue != null) {
                    // read TimerViewModel.timer.getValue().remain
                    timerViewModelTimerGetValueRemain = timerViewModelTimerGetValue.getRemain();
                }
        }
        // 0x31 = 0x20 | 0x10 | 0x1: a full invalidation, a new NoiseBox or a change in the
        // isPaused value.
        if ((dirtyFlags & 0x31L) != 0) {



                if (noiseBox != null) {
                    // read NoiseBox.isPaused
                    noiseBoxIsPaused = noiseBox.isPaused();
                }
                updateLiveDataRegistration(0, noiseBoxIsPaused);


                if (noiseBoxIsPaused != null) {
                    // read NoiseBox.isPaused.getValue()
                    noiseBoxIsPausedGetValue = noiseBoxIsPaused.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(NoiseBox.isPaused.getValue())
                androidxDatabindingViewDataBindingSafeUnboxNoiseBoxIsPausedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(noiseBoxIsPausedGetValue);
            if((dirtyFlags & 0x31L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxNoiseBoxIsPausedGetValue) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(NoiseBox.isPaused.getValue()) ? View.VISIBLE : View.GONE
                viewVISIBLEViewGONENoiseBoxIsPaused = ((androidxDatabindingViewDataBindingSafeUnboxNoiseBoxIsPausedGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // safeUnbox turns a null isPaused value into false. With no NoiseBox, or no value yet,
            // the label gets View.GONE; a value of true gives View.VISIBLE.
            this.textviewPaused.setVisibility(viewVISIBLEViewGONENoiseBoxIsPaused);
        }
        if ((dirtyFlags & 0x26L) != 0) {

            // Each view is written only when its own mask matched, so an isPaused change leaves
            // the timer text untouched.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timer, timerViewModelTimerGetValueRemain);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
