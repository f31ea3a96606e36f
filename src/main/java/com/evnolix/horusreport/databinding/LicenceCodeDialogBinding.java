/*
 * View binding for a licence code dialog. inflate creates the layout and attaches it only when
 * asked; bind finds the cancel and OK buttons, the code input, the loading text and the loading
 * container, and throws on the first one absent. The buttons, input and loading container are kept
 * as fields, and getRoot returns the root LinearLayout.
 */
package com.evnolix.horusreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.horusservices.horusreport.R;

public final class LicenceCodeDialogBinding {
  private final LinearLayout rootView;

  public final Button cancelButton;

  public final Button okButton;

  public final EditText codeInput;

  public final LinearLayout loadingContainer;

  private LicenceCodeDialogBinding(LinearLayout rootView, Button cancelButton,
      Button okButton, EditText codeInput, LinearLayout rootLayout,
      TextView loadingText, LinearLayout loadingContainer) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.codeInput = codeInput;
    this.loadingContainer = loadingContainer;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static LicenceCodeDialogBinding inflate(LayoutInflater inflater) {
    // No parent and no attachment, so the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  public static LicenceCodeDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_enter_licence_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LicenceCodeDialogBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.bt_cancel;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.bt_ok;
      Button okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText codeInput = rootView.findViewById(id);
      if (codeInput == null) {
        break missingId;
      }

      // Taken from the root by cast, not by lookup, so it can never be missing; a root that is not
      // a LinearLayout throws ClassCastException.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tv_loading;
      // Required like the other views: a layout without tv_loading makes bind throw even though no
      // field keeps it.
      TextView loadingText = rootView.findViewById(id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.v_loading;
      LinearLayout loadingContainer = rootView.findViewById(id);
      if (loadingContainer == null) {
        break missingId;
      }

      return new LicenceCodeDialogBinding((LinearLayout) rootView, cancelButton, okButton,
          codeInput, rootLayout, loadingText, loadingContainer);
    }
    // Reached only through a break, since the success path returns inside the block;
    // getResourceName turns the failing id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
