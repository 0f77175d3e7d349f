/*
 * Declares the binding class for the set-timer dialog layout, with two NumberPicker fields, npHour
 * and npMinute, assigned once in the constructor. Every inflate and bind overload targets
 * fragment_dialog_set_timer. The overloads without a component argument forward DataBindingUtil's
 * default component. inflate creates a new view tree; bind wraps one already inflated from that
 * layout.
 */
package com.tallador.whitenoise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tallador.whitenoise.R;

public abstract class FragmentDialogSetTimerBinding extends ViewDataBinding {
  @NonNull
  public final NumberPicker npHour;

  @NonNull
  public final NumberPicker npMinute;

  /**
   * _localFieldCount goes to the base class as the number of observed fields, and the concrete
   * subclass supplies it.
   */
  protected FragmentDialogSetTimerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NumberPicker npHour, NumberPicker npMinute) {
    super(_bindingComponent, _root, _localFieldCount);
    this.npHour = npHour;
    this.npMinute = npMinute;
  }

  @NonNull
  public static FragmentDialogSetTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null. attachToRoot decides whether the new tree is added to root or only takes
    // its layout parameters from it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDialogSetTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDialogSetTimerBinding>inflateInternal(inflater, R.layout.fragment_dialog_set_timer, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDialogSetTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDialogSetTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the returned root view is not added to any
    // container.
    return ViewDataBinding.<FragmentDialogSetTimerBinding>inflateInternal(inflater, R.layout.fragment_dialog_set_timer, null, false, component);
  }

  public static FragmentDialogSetTimerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDialogSetTimerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on view having been inflated from fragment_dialog_set_timer.
    return (FragmentDialogSetTimerBinding)bind(component, view, R.layout.fragment_dialog_set_timer);
  }
}
