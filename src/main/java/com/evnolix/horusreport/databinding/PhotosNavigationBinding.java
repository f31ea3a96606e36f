/*
 * View binding for a photo navigation widget. inflate builds the layout, and bind checks that the
 * close, done, next, preview and previous buttons and the index text are all present, throwing on
 * the first one missing. Only the root ConstraintLayout is stored.
 */
package com.evnolix.horusreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.horusservices.horusreport.R;

public final class PhotosNavigationBinding {
  private final ConstraintLayout rootView;

  private PhotosNavigationBinding(ConstraintLayout rootView, ImageView btnClose,
      TextView btnDone, ImageView btnNext, ImageView btnPreview,
      ImageView btnPrevious, TextView tvIndex) {
    this.rootView = rootView;
  }

  public static PhotosNavigationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaches to the parent only when asked, so bind always receives the inflated root;
    // attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.layout_photos_navigation_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are checked in this fixed order, so when several are missing the exception names the
   * earliest, starting with btnClose.
   */
  public static PhotosNavigationBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnDone;
      TextView btnDone = rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnNext;
      ImageView btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPreview;
      ImageView btnPreview = rootView.findViewById(id);
      if (btnPreview == null) {
        break missingId;
      }

      id = R.id.btnPrevious;
      ImageView btnPrevious = rootView.findViewById(id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.tvIndex;
      TextView tvIndex = rootView.findViewById(id);
      if (tvIndex == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new PhotosNavigationBinding((ConstraintLayout) rootView, btnClose, btnDone, btnNext,
          btnPreview, btnPrevious, tvIndex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
