/*
 * Turns a View click into a call on a Listener and passes along the source id fixed at
 * construction, so one Listener can tell several click callbacks apart.
 */
package com.tallador.whitenoise.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    final com.tallador.whitenoise.generated.callback.OnClickListener.Listener mListener; final int mSourceId;
    public OnClickListener(com.tallador.whitenoise.generated.callback.OnClickListener.Listener listener, int sourceId)  {
        mListener = listener; mSourceId = sourceId;
    }
    @Override
    public final void onClick(android.view.View callbackArg_0) { mListener._internalCallbackOnClick(mSourceId, callbackArg_0); }
    public static interface Listener {
        public abstract void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0);
    }
}
