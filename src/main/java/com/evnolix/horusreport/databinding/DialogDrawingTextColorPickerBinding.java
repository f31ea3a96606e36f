/*
 * Binds the color-picker dialog layout, a FrameLayout root holding one ColorPickerPalette, and
 * exposes the palette and the root. inflate builds the view tree and hands it to bind, which finds
 * the palette by ID and throws with the resource name if it is missing.
 */
package com.evnolix.horusreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.horusservices.horusreport.R;
import com.evnolix.horusreport.customviews.ColorPickerPalette;

public final class DialogDrawingTextColorPickerBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ColorPickerPalette palette;

  private DialogDrawingTextColorPickerBinding(@NonNull FrameLayout rootView,
      @NonNull ColorPickerPalette palette) {
    this.rootView = rootView;
    this.palette = palette;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDrawingTextColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDrawingTextColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout parameters; attaching happens below and
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_drawing_text_color_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDrawingTextColorPickerBinding bind(@NonNull View rootView) {
    // A missing required view is reported by its resource name.
    int id;
    // The ID is stored before the lookup so that, after the break, getResourceName reports exactly
    // the view that was not found.
    missingId: {
      id = R.id.vColorPicker;
      ColorPickerPalette palette = rootView.findViewById(id);
      if (palette == null) {
        break missingId;
      }

      // bind only works on a FrameLayout root; another root type fails this cast with
      // ClassCastException.
      return new DialogDrawingTextColorPickerBinding((FrameLayout) rootView, palette);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
