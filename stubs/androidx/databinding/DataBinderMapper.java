// Plain stand-in for androidx.databinding.DataBinderMapper from the androidx.databinding
// runtime, which no registry here serves.
package androidx.databinding;

import android.view.View;

/**
 * Turns an inflated layout root into its binding. The app provides the implementation, found by
 * DataBindingUtil as <package>.DataBinderMapperImpl.
 */
public abstract class DataBinderMapper {
    /**
     * Returns null when layoutId is not a data binding layout of this mapper.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId);
}
