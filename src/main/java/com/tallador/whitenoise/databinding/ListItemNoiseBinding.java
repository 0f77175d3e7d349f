/*
 * Declares the binding class for a noise list row: an icon ImageView, a volume AppCompatSeekBar
 * and a NoiseViewModel variable. The view model is kept in mNoiseViewModel, marked @Bindable, and
 * read back through getNoiseViewModel, while concrete subclasses supply the setter. Every static
 * inflate and bind overload targets list_item_noise. The overloads without a component argument
 * pass DataBindingUtil's default component.
 */
package com.tallador.whitenoise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tallador.whitenoise.NoiseViewModel;
import com.tallador.whitenoise.R;

public abstract class ListItemNoiseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final AppCompatSeekBar volumeControl;

  @Bindable
  protected NoiseViewModel mNoiseViewModel;

  protected ListItemNoiseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, AppCompatSeekBar volumeControl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.volumeControl = volumeControl;
  }

  /**
   * A concrete subclass stores the value in mNoiseViewModel and decides which row views to
   * refresh.
   */
  public abstract void setNoiseViewModel(@Nullable NoiseViewModel noiseViewModel);

  @Nullable
  public NoiseViewModel getNoiseViewModel() {
    // Returns null until a view model has been set.
    return mNoiseViewModel;
  }

  @NonNull
  public static ListItemNoiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemNoiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a parent and attachToRoot false, the row's root takes its layout parameters from that
    // parent without being added to it.
    return ViewDataBinding.<ListItemNoiseBinding>inflateInternal(inflater, R.layout.list_item_noise, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemNoiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemNoiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root is neither attached nor sized by any container's layout
    // parameters.
    return ViewDataBinding.<ListItemNoiseBinding>inflateInternal(inflater, R.layout.list_item_noise, null, false, component);
  }

  public static ListItemNoiseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemNoiseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having been inflated from list_item_noise.
    return (ListItemNoiseBinding)bind(component, view, R.layout.list_item_noise);
  }
}
