/*
 * Base type for the photo detail binding. It exposes the title, rotate, crop and done buttons, the
 * photo and comment views, and the crop group, crop image, validate and cancel buttons and saving
 * progress. Both inflate methods create the fragment_detail_photo layout through
 * ViewDataBinding.inflateInternal and cast the result to this type.
 */
package com.evnolix.horusreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.rongi.rotate_layout.layout.RotateLayout;
import com.horusservices.horusreport.R;
import com.evnolix.horusreport.customviews.HorusEditText;
import com.theartofdev.edmodo.cropper.CropImageView;

public abstract class PhotoDetailBindingBase extends ViewDataBinding {
  public final ImageView cancelCropButton;

  public final ImageView validateCropButton;

  public final ImageView cropButton;

  public final TextView doneButton;

  public final ImageView rotateButton;

  public final HorusEditText commentField;

  public final Group cropGroup;

  public final CropImageView cropImageView;

  public final ImageView photoView;

  public final ProgressBar savingProgress;

  public final TextView titleView;

  public final ConstraintLayout rootLayout;

  protected PhotoDetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cancelCropButton, ImageView validateCropButton, ImageView cropButton,
      TextView doneButton, ImageView rotateButton, HorusEditText commentField, Group cropGroup,
      CropImageView cropImageView, ImageView photoView, ProgressBar savingProgress,
      TextView titleView, ConstraintLayout rootLayout, RotateLayout cropContainer,
      View cropToolsBg) {
    // _localFieldCount is the number of observable slots; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelCropButton = cancelCropButton;
    this.validateCropButton = validateCropButton;
    this.cropButton = cropButton;
    this.doneButton = doneButton;
    this.rotateButton = rotateButton;
    this.commentField = commentField;
    this.cropGroup = cropGroup;
    this.cropImageView = cropImageView;
    this.photoView = photoView;
    this.savingProgress = savingProgress;
    this.titleView = titleView;
    this.rootLayout = rootLayout;
  }

  @Deprecated
  public static PhotoDetailBindingBase inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast throws ClassCastException if the binding made for fragment_detail_photo is not a
    // subclass of this type.
    return (PhotoDetailBindingBase)inflateInternal(inflater, R.layout.fragment_detail_photo, root, attachToRoot, component);
  }

  public static PhotoDetailBindingBase inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil, which is null when none has been
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
