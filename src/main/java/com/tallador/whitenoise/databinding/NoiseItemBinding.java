/*
 * Binds one Noise item layout (an icon image and a volume seek bar inside a linear layout) to a
 * Noise object and an ActionCallback. Setters, and property changes from the observed Noise, set
 * bits in a shared dirty mask under the object's lock and request a rebind. executeBindings then
 * takes and clears the mask, reads only the Noise values whose bits are set, and pushes them to
 * the views. Icon clicks go through a listener made in the constructor, which hands the current
 * Noise to the callback; instances come from the static inflate and bind factories.
 */
package com.tallador.whitenoise.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.SeekBarBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.tallador.whitenoise.ActionCallback;
import com.tallador.whitenoise.Noise;
import com.tallador.whitenoise.R;

public class NoiseItemBinding extends ViewDataBinding implements OnClickListener.Listener {
    /**
     * Both null, so mapBindings in the constructor gets no included layouts and no id-to-index
     * table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final ImageView icon;
    public final SeekBar volumeControl;
    private ActionCallback mCallback;
    // Dirty bits: 1 data, 2 callback, 4 icon resource, 8 power, 16 volume, 32 all
    private long mDirtyFlags = -1L;
    private Noise mData;
    private final LinearLayout rootLayout;
    private final View.OnClickListener clickListener;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 32 is in every mask tested by executeBindings (61, 37, 41, 49, 33, 32), so this
            // refreshes every view and is the only path that attaches the click listener.
            this.mDirtyFlags = 32L;
        }
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the all-ones starting value.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 1 selects the callback and id 2 the data; any other id returns false so the caller
        // knows it was not taken.
        boolean variableSet = true;
        switch (variableId) {
            case 1:
                setCallback((ActionCallback) variable);
                break;
            case 2:
                setData((Noise) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setCallback(ActionCallback Callback) {
        this.mCallback = Callback;
        // Bit 2 is in none of executeBindings' masks, so no view changes; the click handler reads
        // mCallback when the click happens.
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        super.notifyPropertyChanged(1);
        super.requestRebind();
    }

    public ActionCallback getCallback() {
        return this.mCallback;
    }

    public void setData(Noise Data) {
        // Registering under local field id 0 routes later property changes of this Noise to
        // onFieldChange with localFieldId 0.
        super.updateRegistration(0, Data);
        this.mData = Data;
        synchronized (this) {
            // Bit 1 is in every data mask, so a new Noise refreshes icon, selection, enabled
            // state, progress and listener.
            this.mDirtyFlags |= 1L;
        }
        super.notifyPropertyChanged(2);
        super.requestRebind();
    }

    public Noise getData() {
        return this.mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeData((Noise) object, fieldId);
        }
        return false;
    }

    // Maps a changed property of the bound Noise to its dirty bit
    private boolean onChangeData(Noise Data, int fieldId) {
        // Field 0 counts as a whole-object change; 3, 4 and 5 mark only one view's bit. Example: a
        // volume change sets 16, and only 16 & 49 is nonzero, so only the progress is set again.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            case 3:
                synchronized (this) {
                    this.mDirtyFlags |= 4L;
                }
                return true;
            case 4:
                synchronized (this) {
                    this.mDirtyFlags |= 8L;
                }
                return true;
            case 5:
                synchronized (this) {
                    this.mDirtyFlags |= 16L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing under the lock means changes arriving during binding set fresh bits
        // for another pass rather than being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ActionCallback Callback = this.mCallback;
        int DataVolume = 0;
        Noise Data = this.mData;
        boolean DataPower = false;
        SeekBar.OnSeekBarChangeListener DataVolumeChangeListener = null;
        int DataIconResourceId = 0;

        // When Data is null the locals keep 0, false and null, so the views get resource 0,
        // unselected and disabled, progress 0 and no seek listener.
        if ((dirtyFlags & 61) != 0) {
            if ((dirtyFlags & 37) != 0 && Data != null) {
                DataIconResourceId = Data.getIconResourceId();
            }
            if ((dirtyFlags & 49) != 0 && Data != null) {
                DataVolume = Data.getVolume();
            }
            if ((dirtyFlags & 41) != 0 && Data != null) {
                DataPower = Data.isPower();
            }
            if ((dirtyFlags & 33) != 0 && Data != null) {
                DataVolumeChangeListener = Data.getVolumeChangeListener();
            }
        }

        if ((dirtyFlags & 32) != 0) {
            this.icon.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 37) != 0) {
            Noise.setImageViewResource(this.icon, DataIconResourceId);
        }
        if ((dirtyFlags & 41) != 0) {
            // Power drives both the icon's selected state and whether the seek bar accepts input.
            this.icon.setSelected(DataPower);
            this.volumeControl.setEnabled(DataPower);
        }
        if ((dirtyFlags & 49) != 0) {
            SeekBarBindingAdapter.setProgress(this.volumeControl, DataVolume);
        }
        if ((dirtyFlags & 33) != 0) {
            this.volumeControl.setOnSeekBarChangeListener(DataVolumeChangeListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Fields are read at click time; without a callback the click does nothing, and a null
        // Data is passed as is.
        Noise Data = this.mData;
        ActionCallback Callback = this.mCallback;
        boolean callbackObjectNotNull = Callback != null;
        if (callbackObjectNotNull) {
            Callback.onClick(Data);
        }
    }

    public NoiseItemBinding(DataBindingComponent bindingComponent, View root) {
        // One observable slot, matching localFieldId 0 used by setData.
        super(bindingComponent, root, 1);
        // Three views are found: index 0 the root layout, 1 the icon, 2 the seek bar.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.icon = (ImageView) bindings[1];
        this.icon.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.volumeControl = (SeekBar) bindings[2];
        this.volumeControl.setTag(null);
        // The lookup tags are cleared above and the root's tag then holds this binding.
        setRootTag(root);
        this.clickListener = new OnClickListener(this, 1);
        // Sets bit 32 so the first pass fills every view and attaches the click listener.
        invalidateAll();
    }

    public static NoiseItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static NoiseItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.noise_item, root, attachToRoot, bindingComponent);
    }

    public static NoiseItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static NoiseItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through the tag check in bind.
        return bind(inflater.inflate(com.tallador.whitenoise.R.layout.noise_item, null, false), bindingComponent);
    }

    public static NoiseItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static NoiseItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view not inflated from this layout carries another tag and is rejected here, with that
        // tag in the message, before any casting.
        if (!"layout/noise_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NoiseItemBinding(bindingComponent, view);
    }
}
