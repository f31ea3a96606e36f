/*
 * Base type for the validation screen binding. It holds the code and name inputs and the message
 * text as public fields, plus a SignatureViewModel for subclasses to bind. inflate creates the
 * fragment_validation layout and casts it to this type; getViewModel returns mViewModel, which is
 * null until a subclass stores one.
 */
package com.evnolix.horusreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.horusservices.horusreport.R;
import com.evnolix.horusreport.customviews.HorusEditText;
import com.evnolix.horusreport.customviews.SignatureView;
import com.evnolix.horusreport.features.reportdetails.viewmodel.SignatureViewModel;

public abstract class ValidationFragmentBinding extends ViewDataBinding {
  public final HorusEditText codeInput;

  public final HorusEditText nameInput;

  public final TextView messageText;

  protected SignatureViewModel mViewModel;

  protected ValidationFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView clearButton, HorusEditText codeInput, HorusEditText nameInput,
      ImageView imageView, TextView messageText, SignatureView signatureView) {
    // _localFieldCount is the number of observable slots passed to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.codeInput = codeInput;
    this.nameInput = nameInput;
    this.messageText = messageText;
  }

  @Deprecated
  public static ValidationFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast throws ClassCastException if the binding made for fragment_validation is not a
    // subclass of this type.
    return (ValidationFragmentBinding)inflateInternal(inflater, R.layout.fragment_validation, root, attachToRoot, component);
  }

  public static ValidationFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil, which is null when none has been
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Implementations store the model in mViewModel, which getViewModel returns.
   */
  public abstract void setViewModel(SignatureViewModel viewModel);

  public SignatureViewModel getViewModel() {
    return mViewModel;
  }
}
