/*
 * Turns a layout id and its inflated root view into the matching binding class. getDataBinder
 * compares the id with each of the four data binding layouts, checks the root's tag through
 * checkTag, and then constructs the binding around that view. An id it does not know yields null
 * instead of an exception.
 */
package com.tallador.whitenoise;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tallador.whitenoise.databinding.ActivityMainBindingImpl;
import com.tallador.whitenoise.databinding.FragmentDialogSavePresetBindingImpl;
import com.tallador.whitenoise.databinding.FragmentDialogSetTimerBindingImpl;
import com.tallador.whitenoise.databinding.ListItemNoiseBindingImpl;

/**
 * Maps each data binding layout to its binding class. DataBindingUtil finds this class by name.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The root of a data binding layout carries the tag "layout/<name>_0".
    Object tag = view.getTag();
    if (layoutId == R.layout.activity_main) {
      checkTag(tag, "activity_main");
      return new ActivityMainBindingImpl(component, view);
    }
    if (layoutId == R.layout.list_item_noise) {
      checkTag(tag, "list_item_noise");
      return new ListItemNoiseBindingImpl(component, view);
    }
    if (layoutId == R.layout.fragment_dialog_save_preset) {
      checkTag(tag, "fragment_dialog_save_preset");
      return new FragmentDialogSavePresetBindingImpl(component, view);
    }
    if (layoutId == R.layout.fragment_dialog_set_timer) {
      checkTag(tag, "fragment_dialog_set_timer");
      return new FragmentDialogSetTimerBindingImpl(component, view);
    }
    return null;
  }

  /**
   * The tag must match "layout/<name>_0" exactly, so a null tag or a tag from another layout
   * throws. For example, binding activity_main to a root tagged "layout/list_item_noise_0" fails
   * here rather than wiring the wrong views.
   */
  private static void checkTag(Object tag, String layoutName) {
    if (!("layout/" + layoutName + "_0").equals(tag)) {
      throw new IllegalArgumentException("The tag for " + layoutName + " is invalid. Received: "
          + tag);
    }
  }
}
