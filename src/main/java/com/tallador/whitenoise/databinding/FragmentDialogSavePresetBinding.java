/*
 * Declares the binding class for the save-preset dialog layout, with its name EditText and list
 * Spinner held as final fields set once in the constructor. Every static inflate and bind overload
 * resolves to the fragment_dialog_save_preset layout. The overloads without a component argument
 * pass on DataBindingUtil's default component. inflate builds a new view tree, while bind wraps a
 * view already inflated from that layout.
 */
package com.tallador.whitenoise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tallador.whitenoise.R;

public abstract class FragmentDialogSavePresetBinding extends ViewDataBinding {
  @NonNull
  public final EditText etName;

  @NonNull
  public final Spinner spList;

  /**
   * _localFieldCount goes to the base class as the number of observed fields, and the concrete
   * subclass supplies it.
   */
  protected FragmentDialogSavePresetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etName, Spinner spList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etName = etName;
    this.spList = spList;
  }

  @NonNull
  public static FragmentDialogSavePresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null. attachToRoot decides whether the new tree is added to root or only takes
    // its layout parameters from it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDialogSavePresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDialogSavePresetBinding>inflateInternal(inflater, R.layout.fragment_dialog_save_preset, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDialogSavePresetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDialogSavePresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a container itself.
    return ViewDataBinding.<FragmentDialogSavePresetBinding>inflateInternal(inflater, R.layout.fragment_dialog_save_preset, null, false, component);
  }

  public static FragmentDialogSavePresetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDialogSavePresetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on view having been inflated from fragment_dialog_save_preset.
    return (FragmentDialogSavePresetBinding)bind(component, view, R.layout.fragment_dialog_save_preset);
  }
}
