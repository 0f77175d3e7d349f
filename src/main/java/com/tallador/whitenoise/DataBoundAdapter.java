/*
 * Gives every row of a data-bound list the same item layout, fixed at construction;
 * getItemLayoutId ignores the position.
 */
package com.tallador.whitenoise;

import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;

public abstract class DataBoundAdapter<T extends ViewDataBinding> extends BaseDataBoundAdapter<T> {

    @LayoutRes
    private final int mLayoutId;

    public DataBoundAdapter(@LayoutRes int layoutId) {
        mLayoutId = layoutId;
    }

    @Override
    public int getItemLayoutId(int position) {
        return mLayoutId;
    }

}
