/*
 * Binds a NoiseViewModel to one list row made of an icon image and a seek bar inside a
 * LinearLayout. Setting a model, the model's property notifications arriving through
 * onFieldChange, and invalidateAll each set bits in mDirtyFlags. executeBindings later reads and
 * clears those bits, calls only the affected getters and pushes the results into the views. Icon
 * clicks travel through the callback OnClickListener into _internalCallbackOnClick. Seek bar moves
 * travel through OnProgressChangedImpl, and both paths end in methods of the model bound at that
 * moment.
 */
package com.tallador.whitenoise.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ListItemNoiseBindingImpl extends ListItemNoiseBinding implements com.tallador.whitenoise.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // listeners
    private ListItemNoiseBindingImpl.OnProgressChangedImpl onProgressChangedListener;
    // runtime
    private long mDirtyFlags = -1L;

    public ListItemNoiseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // mapBindings looks for 3 bound views under root and fills an array by index: 0 is the
        // root LinearLayout, 1 is the icon and 2 is the seek bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemNoiseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 1 is the number of observed local fields; slot 0 is the view model, registered in
        // setNoiseViewModel and dispatched in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[2]
            );
        // Clears the tags that the mapping step used to find these views.
        this.icon.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.volumeControl.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.tallador.whitenoise.generated.callback.OnClickListener(this, 1);
        // Sets flag 4 so the first executeBindings also attaches the click listener, which no
        // other flag does.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because every mask in executeBindings contains 0x10,
                // so this one bit refreshes every view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial -1L.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.tallador.whitenoise.BR.noiseViewModel == variableId) {
            setNoiseViewModel((com.tallador.whitenoise.NoiseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            // Returns false for any id other than BR.noiseViewModel so the caller knows the variable
            // was not taken.
            return variableSet;
    }

    @Override
    public void setNoiseViewModel(@Nullable com.tallador.whitenoise.NoiseViewModel NoiseViewModel) {
        // Observes the new model in slot 0 so its property notifications reach onFieldChange.
        updateRegistration(0, NoiseViewModel);
        this.mNoiseViewModel = NoiseViewModel;
        synchronized(this) {
            // Flag 0 is in every mask, so a new model re-reads all properties and rebinds the seek
            // bar listener.
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable accepts.
        notifyPropertyChanged(com.tallador.whitenoise.BR.noiseViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered field, so other ids fall through to false.
                return onChangeNoiseViewModel((com.tallador.whitenoise.NoiseViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * The BR ids of iconResourceId, power and volume map to flags 1, 2 and 3 per the flag mapping;
     * unknown ids return false and trigger no rebind.
     */
    private boolean onChangeNoiseViewModel(com.tallador.whitenoise.NoiseViewModel NoiseViewModel, int fieldId) {
        // BR._all stands for all properties
        if (fieldId == com.tallador.whitenoise.BR._all) {
            // _all sets flag 0, which every mask contains, so all views refresh as if a new model
            // had been set.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.tallador.whitenoise.BR.iconResourceId) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == com.tallador.whitenoise.BR.power) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == com.tallador.whitenoise.BR.volume) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a change that arrives during binding sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand in when there is no model; safeUnbox also turns a null getter
        // result into 0 or false.
        int noiseViewModelVolume = 0;
        int noiseViewModelIconResourceId = 0;
        com.tallador.whitenoise.NoiseViewModel noiseViewModel = mNoiseViewModel;
        ListItemNoiseBindingImpl.OnProgressChangedImpl noiseViewModelOnSeekBarChangedAndroidxDatabindingAdaptersSeekBarBindingAdapterOnProgressChanged = null;
        boolean noiseViewModelPower = false;

        if ((dirtyFlags & 0x1fL) != 0) {


                // 0x19 is flags 0, 3 and 4. For example, a volume-only change sets 0x8, which
                // matches this mask and the 0x19 check below, and no other.
                if ((dirtyFlags & 0x19L) != 0) {
                    // read noiseViewModel.volume
                    noiseViewModelVolume = androidx.databinding.ViewDataBinding.safeUnbox(noiseViewModel != null ? noiseViewModel.getVolume() : null);
                }
                // 0x11 is flags 0 and 4: the listener depends only on which model is bound, not on
                // its values.
                if ((dirtyFlags & 0x11L) != 0) {

                    // With no model the listener stays null, so the seek bar gets no progress
                    // callback.
                    if (noiseViewModel != null) {
                        // read noiseViewModel::onSeekBarChanged
                        if (this.onProgressChangedListener == null) {
                            // One instance is reused across rebinds; setValue points it at the
                            // current model.
                            this.onProgressChangedListener = new ListItemNoiseBindingImpl.OnProgressChangedImpl();
                        }
                        noiseViewModelOnSeekBarChangedAndroidxDatabindingAdaptersSeekBarBindingAdapterOnProgressChanged = this.onProgressChangedListener.setValue(noiseViewModel);
                    }
                }
                if ((dirtyFlags & 0x15L) != 0) {

                        // read noiseViewModel.power
                        noiseViewModelPower = androidx.databinding.ViewDataBinding.safeUnbox(noiseViewModel != null ? noiseViewModel.getPower() : null);
                }
                if ((dirtyFlags & 0x13L) != 0) {

                        // read noiseViewModel.iconResourceId
                        noiseViewModelIconResourceId = androidx.databinding.ViewDataBinding.safeUnbox(noiseViewModel != null ? noiseViewModel.getIconResourceId() : null);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {

            // Runs only after invalidateAll. The callback reads mNoiseViewModel at click time, so
            // a later model change needs no rebind here.
            this.icon.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // A power-only change sets 0x4, which matches 0x15 but not 0x13, so the icon resource
            // is not applied again.
            com.tallador.whitenoise.NoiseViewModel.bindIcon(this.icon, noiseViewModelIconResourceId);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // Power drives both the icon's selected state and whether the seek bar accepts input.
            this.icon.setSelected(noiseViewModelPower);
            this.volumeControl.setEnabled(noiseViewModelPower);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.volumeControl, noiseViewModelVolume);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            androidx.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.volumeControl, (androidx.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch)null, (androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch)null, noiseViewModelOnSeekBarChangedAndroidxDatabindingAdaptersSeekBarBindingAdapterOnProgressChanged, (androidx.databinding.InverseBindingListener)null);
        }
    }
    // Listener Stub Implementations
    public static class OnProgressChangedImpl implements androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged{
        private com.tallador.whitenoise.NoiseViewModel value;
        public OnProgressChangedImpl setValue(com.tallador.whitenoise.NoiseViewModel value) {
            this.value = value;
            // Returning null for a null model gives the adapter no listener, rather than one that
            // would call through null.
            return value == null ? null : this;
        }
        @Override
        public void onProgressChanged(android.widget.SeekBar arg0, int arg1, boolean arg2) {
            // value is the model from the most recent setValue.
            this.value.onSeekBarChanged(arg0, arg1, arg2); 
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // localize variables for thread safety
        // noiseViewModel != null
        boolean noiseViewModelJavaLangObjectNull = false;
        // noiseViewModel
        com.tallador.whitenoise.NoiseViewModel noiseViewModel = mNoiseViewModel;



        noiseViewModelJavaLangObjectNull = (noiseViewModel) != (null);
        // Clicks that arrive before a model is bound, or after it is set to null, are dropped.
        if (noiseViewModelJavaLangObjectNull) {




            noiseViewModel.onButtonClicked();
        }
    }

    /* flag mapping
        flag 0 (0x1L): noiseViewModel
        flag 1 (0x2L): noiseViewModel.iconResourceId
        flag 2 (0x4L): noiseViewModel.power
        flag 3 (0x8L): noiseViewModel.volume
        flag 4 (0x10L): invalidate all
    flag mapping end*/
}
