/*
 * Declares the typed handle on the activity_main layout: final fields for its views with ids, the
 * three bindable variables, and static inflate and bind factories. The constructor only stores the
 * views it is given. The variable setters are abstract and left to a subclass. Every inflate
 * overload ends in inflateInternal with R.layout.activity_main, and bind casts whatever the
 * generic binder returns.
 */
package com.tallador.whitenoise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.tallador.whitenoise.MainViewModel;
import com.tallador.whitenoise.NoiseBox;
import com.tallador.whitenoise.R;
import com.tallador.whitenoise.TimerViewModel;

/**
 * Typed view holder for activity_main, with the mainViewModel, noiseBox and timerViewModel
 * variables.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final AdView adView;

  @NonNull
  public final LinearLayout buttonset1;

  @NonNull
  public final LinearLayout buttonset2;

  @NonNull
  public final ImageButton end;

  /**
   * The noise grid. The tests find it by noise_view and expect a GridLayoutManager with three
   * columns.
   */
  @NonNull
  public final RecyclerView noiseView;

  @NonNull
  public final ImageButton pause;

  @NonNull
  public final ImageButton play;

  @NonNull
  public final ImageButton playRandom;

  @NonNull
  public final ImageButton presetPlay;

  @NonNull
  public final ImageButton presetSave;

  @NonNull
  public final ImageButton stop;

  /**
   * The tests read this label's visibility to tell whether playback is paused.
   */
  @NonNull
  public final TextView textviewPaused;

  @NonNull
  public final Button timer;

  /**
   * The tests expect this button, like adView, to become GONE once premium is bought.
   */
  @NonNull
  public final Button upgradePremiumButton;

  /**
   * These variable fields start null. The getters below read them, and a subclass writes them,
   * because the setters are abstract.
   */
  @Bindable
  protected MainViewModel mMainViewModel;

  @Bindable
  protected NoiseBox mNoiseBox;

  @Bindable
  protected TimerViewModel mTimerViewModel;

  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, LinearLayout buttonset1, LinearLayout buttonset2, ImageButton end,
      RecyclerView noiseView, ImageButton pause, ImageButton play, ImageButton playRandom,
      ImageButton presetPlay, ImageButton presetSave, ImageButton stop, TextView textviewPaused,
      Button timer, Button upgradePremiumButton) {
    // _localFieldCount tells the base class how many observable locals the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.buttonset1 = buttonset1;
    this.buttonset2 = buttonset2;
    this.end = end;
    this.noiseView = noiseView;
    this.pause = pause;
    this.play = play;
    this.playRandom = playRandom;
    this.presetPlay = presetPlay;
    this.presetSave = presetSave;
    this.stop = stop;
    this.textviewPaused = textviewPaused;
    this.timer = timer;
    this.upgradePremiumButton = upgradePremiumButton;
  }

  public abstract void setMainViewModel(@Nullable MainViewModel mainViewModel);

  @Nullable
  public MainViewModel getMainViewModel() {
    return mMainViewModel;
  }

  public abstract void setNoiseBox(@Nullable NoiseBox noiseBox);

  @Nullable
  public NoiseBox getNoiseBox() {
    return mNoiseBox;
  }

  public abstract void setTimerViewModel(@Nullable TimerViewModel timerViewModel);

  @Nullable
  public TimerViewModel getTimerViewModel() {
    return mTimerViewModel;
  }

  /**
   * Falls back to the component set through DataBindingUtil, which may be null.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater: when it is true, the inflated layout is added to root.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout attributes are not resolved against a container.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  /**
   * view must be the root of an inflated activity_main. The result is cast to this type.
   */
  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // A view from another layout makes DataBinderMapperImpl.checkTag throw, rather than returning
    // a binding over the wrong views.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
