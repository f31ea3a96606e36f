/*
 * Declares the data-binding contract for the photo brightness screen: public references to the
 * header, note field, brightness and saturation seek bars, crop tools and photo containers, plus
 * the PhotoEditViewModel the layout reads from. The class is abstract. inflate goes through
 * ViewDataBinding.inflateInternal with this layout, and that call returns the concrete subclass.
 * The subclass implements setViewModel and pushes view-model state into these views.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.github.rongi.rotate_layout.layout.RotateLayout;
import com.horusservices.horusreport.R;
import com.evnolix.horusreport.features.reportdetails.brightness.PhotoEditViewModel;
import com.theartofdev.edmodo.cropper.CropImageView;

public abstract class FragmentAdjustBrightnessBinding extends ViewDataBinding {

  public final ImageView btnCancelCrop;

  public final ImageView btnValidateCrop;

  public final ImageView btnClose;

  public final ImageView ivLogo;

  public final TextView btnOK;

  public final ImageView ivHeaderBackground;

  public final AppCompatEditText etNote;

  public final Group grCrop;

  public final CropImageView ivCrop;

  public final ImageView ivPhoto;

  public final ProgressBar pbSavingCrop;

  public final AppCompatSeekBar sbBrightness;

  public final AppCompatSeekBar sbSaturation;

  public final TextView tvTitle;

  public final ConstraintLayout rootLayout;

  public final RotateLayout vCropContainer;

  public final RotateLayout vPhotosContainer;

  public final ConstraintLayout cropToolsLayout;

  /**
   * Protected so the subclass can read it while executing bindings; it changes only through
   * setViewModel.
   */
  protected PhotoEditViewModel viewModel;

  /**
   * The subclass passes each view cast from its binding array, in this exact parameter order.
   * _localFieldCount tells the base class how many observable slots to track. The stored fields
   * are final, so each reference stays tied to the view tree the binding was built from.
   */
  protected FragmentAdjustBrightnessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnCancelCrop, ImageView btnValidateCrop, ImageView btnClose, ImageView ivLogo,
      TextView btnOK, ImageView ivHeaderBackground, AppCompatEditText etNote, Group grCrop,
      ImageView ivBrightness, CropImageView ivCrop, ImageView ivPhoto, ImageView ivSaturation,
      ProgressBar pbSavingCrop, AppCompatSeekBar sbBrightness, AppCompatSeekBar sbSaturation,
      TextView tvBrightness, TextView tvSaturation, TextView tvTitle, ConstraintLayout rootLayout,
      RotateLayout vCropContainer, View vCropToolsBg, RotateLayout vPhotosContainer,
      Barrier vSliderLabelStart, ConstraintLayout cropToolsLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancelCrop = btnCancelCrop;
    this.btnValidateCrop = btnValidateCrop;
    this.btnClose = btnClose;
    this.ivLogo = ivLogo;
    this.btnOK = btnOK;
    this.ivHeaderBackground = ivHeaderBackground;
    this.etNote = etNote;
    this.grCrop = grCrop;
    this.ivCrop = ivCrop;
    this.ivPhoto = ivPhoto;
    this.pbSavingCrop = pbSavingCrop;
    this.sbBrightness = sbBrightness;
    this.sbSaturation = sbSaturation;
    this.tvTitle = tvTitle;
    this.rootLayout = rootLayout;
    this.vCropContainer = vCropContainer;
    this.vPhotosContainer = vPhotosContainer;
    this.cropToolsLayout = cropToolsLayout;
  }

  /**
   * Implementations store the model and schedule a rebind; null is allowed by the annotation, and
   * the bound views then fall back to their default states.
   */
  public abstract void setViewModel(@Nullable PhotoEditViewModel viewModel);

  @NonNull
  public static FragmentAdjustBrightnessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil, so callers without a custom
    // component get the same result as the four-argument overload.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAdjustBrightnessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_adjust_brightness and returns the binding for it. The cast
    // holds only while that layout maps to this binding class.
    return (FragmentAdjustBrightnessBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_adjust_brightness, root, attachToRoot, component);
  }
}
