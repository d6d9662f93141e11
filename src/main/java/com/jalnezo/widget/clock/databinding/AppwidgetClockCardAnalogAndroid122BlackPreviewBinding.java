/*
 * Binds the black analog clock preview layout, which exposes no child views. inflate builds the
 * tree and bind only wraps the root, which the cast requires to be a FrameLayout.
 */
package com.jalnezo.widget.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.example.raccoon.dialogwidget.R;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of appwidget_clock_card_analog_android12_2_black_preview. bind fails at once if a required child is absent.
 */
public final class AppwidgetClockCardAnalogAndroid122BlackPreviewBinding implements ViewBinding {
  private final FrameLayout rootView;

  private AppwidgetClockCardAnalogAndroid122BlackPreviewBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static AppwidgetClockCardAnalogAndroid122BlackPreviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets false and only borrows parent's layout params. The root is added by hand
   * afterwards, so attachToParent true needs a non-null parent.
   */
  public static AppwidgetClockCardAnalogAndroid122BlackPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.appwidget_clock_card_analog_android12_2_black_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppwidgetClockCardAnalogAndroid122BlackPreviewBinding bind(View rootView) {
    // With no child lookups, this null check and the FrameLayout cast below are the only checks
    // bind makes.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new AppwidgetClockCardAnalogAndroid122BlackPreviewBinding((FrameLayout) rootView);
  }
}
