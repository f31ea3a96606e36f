/*
 * Declares the abstract data binding for the damage-type edit dialog layout. Its protected
 * constructor accepts every bound view from a concrete subclass but hands only the binding
 * component, root view and observed-field count on to ViewDataBinding. Two static inflate
 * overloads build the binding from the dialog_edit_damage_type layout, and the three-argument form
 * fills in the default binding component from DataBindingUtil.
 */
package com.evnolix.horusreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.horusservices.horusreport.R;
import com.evnolix.horusreport.customviews.ColorPickerPalette;
import com.evnolix.horusreport.customviews.HorusEditText;

public abstract class DialogEditDamageTypeBinding extends ViewDataBinding {

  protected DialogEditDamageTypeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivClose, TextView tvTitle, TextView tvMaterial,
      TextView tvColor, HorusEditText etName, HorusEditText etKeyCode,
      HorusEditText etActivityDescription, HorusEditText etDamageTypeDescription,
      HorusEditText etMaterial, HorusEditText etComponent, HorusEditText etMode,
      HorusEditText etSeverity, HorusEditText etPertinence, Group groupBuildings,
      Group groupStructures, Group groupTress,
      ImageView ivBag, ImageView ivRoof, ImageView ivWalls, ImageView ivDoors, ImageView ivWindows,
      ImageView ivFloor, ImageView ivStructuresMainIcon, ImageView ivTreesMainIcon,
      ImageView ivAgricultureMainIcon, ImageView ivAgricultureMainIconStars,
      ImageView ivCorrectMaterial, SwitchCompat swStandardMaterial, TextView tvButton,
      TextView tvLabelMaterial, TextView tvLabelComponent, TextView tvLabelMode,
      View vColorPicker, View vBorderBag, View vPertinenceButton,
      ColorPickerPalette cvColorPalette, ProgressBar progressBar, View vHandler) {
    // The subclass must pass the observed-field count that matches its own executeBindings
    // registrations, since ViewDataBinding sizes its observer slots from this number.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogEditDamageTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, so callers that set no component get the
    // app-wide one.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static DialogEditDamageTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root and attachToRoot arguments follow LayoutInflater rules. A non-null root supplies
    // layout params, and when attachToRoot is true the inflated view is also added to it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_edit_damage_type, root, attachToRoot, component);
  }
}
