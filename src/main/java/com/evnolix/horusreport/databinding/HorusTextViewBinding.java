/*
 * View binding for a label and value row: inflate builds the layout, and bind looks up its two
 * text views by id and wraps them together with the root.
 */
package com.evnolix.horusreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.horusservices.horusreport.R;

public final class HorusTextViewBinding {
  private final RelativeLayout rootView;

  public final TextView labelView;

  public final TextView valueView;

  private HorusTextViewBinding(RelativeLayout rootView, TextView labelView,
      TextView valueView) {
    this.rootView = rootView;
    this.labelView = labelView;
    this.valueView = valueView;
  }

  public static HorusTextViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view itself only when asked, so bind always receives
    // the layout root rather than the parent. attachToParent true with a null parent makes addView
    // throw.
    View root = inflater.inflate(R.layout.layout_horus_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HorusTextViewBinding bind(View rootView) {
    int id;
    // The first missing view breaks out of the block with id still holding that view's id, so the
    // exception names it. The cast below throws ClassCastException if the root is not a
    // RelativeLayout.
    missingId: {
      id = R.id.tvLabel;
      TextView labelView = rootView.findViewById(id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView valueView = rootView.findViewById(id);
      if (valueView == null) {
        break missingId;
      }

      return new HorusTextViewBinding((RelativeLayout) rootView, labelView, valueView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
