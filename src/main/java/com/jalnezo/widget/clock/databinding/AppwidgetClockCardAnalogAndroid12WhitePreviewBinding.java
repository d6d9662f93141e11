/*
 * Binds the white analog clock preview layout to a typed field for its background frame. inflate
 * builds the view tree and passes its root to bind. bind finds bg_layout by id and casts the root
 * to FrameLayout; a missing bg_layout ends in an exception that carries the id's resource name.
 */
package com.jalnezo.widget.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.example.raccoon.dialogwidget.R;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of appwidget_clock_card_analog_android12_white_preview. bind fails at once if a required child is absent.
 */
public final class AppwidgetClockCardAnalogAndroid12WhitePreviewBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout bgLayout;

  private AppwidgetClockCardAnalogAndroid12WhitePreviewBinding(FrameLayout rootView, FrameLayout bgLayout) {
    this.rootView = rootView;
    this.bgLayout = bgLayout;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static AppwidgetClockCardAnalogAndroid12WhitePreviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with false makes parent lend only layout params. The manual addView that follows
   * means attachToParent true needs a non-null parent, or it throws.
   */
  public static AppwidgetClockCardAnalogAndroid12WhitePreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.appwidget_clock_card_analog_android12_white_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppwidgetClockCardAnalogAndroid12WhitePreviewBinding bind(View rootView) {
    int id;
    // The single lookup sets id before the search, so a break here reports bg_layout by name.
    missingId: {
      id = R.id.bg_layout;
      FrameLayout bgLayout = (FrameLayout) rootView.findViewById(id);
      if (bgLayout == null) {
        break missingId;
      }

      return new AppwidgetClockCardAnalogAndroid12WhitePreviewBinding((FrameLayout) rootView, bgLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
