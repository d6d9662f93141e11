/*
 * Binds the analog clock card preview layout to typed fields. inflate builds the view tree and
 * passes its root to bind, which looks up the background frame and then the hour clock by id. When
 * a lookup fails, bind throws with that id's resource name. The root must be a FrameLayout,
 * because bind casts it to one.
 */
package com.jalnezo.widget.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextClock;

import com.example.raccoon.dialogwidget.R;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of appwidget_clock_card_analog_73_preview. bind fails at once if a required child is absent.
 */
public final class AppwidgetClockCardAnalog73PreviewBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextClock analogHour;

  public final FrameLayout bgLayout;

  private AppwidgetClockCardAnalog73PreviewBinding(FrameLayout rootView, TextClock analogHour, FrameLayout bgLayout) {
    this.rootView = rootView;
    this.analogHour = analogHour;
    this.bgLayout = bgLayout;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static AppwidgetClockCardAnalog73PreviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets false so that parent only lends its layout params. The root is then added by
   * hand, so attachToParent true needs a non-null parent.
   */
  public static AppwidgetClockCardAnalog73PreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.appwidget_clock_card_analog_73_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppwidgetClockCardAnalog73PreviewBinding bind(View rootView) {
    int id;
    // Each break leaves the block with id still set to the lookup that failed, so the message
    // names that view. For example, if bg_layout is found but analog_hour is not, the message
    // names analog_hour.
    missingId: {
      id = R.id.bg_layout;
      FrameLayout bgLayout = (FrameLayout) rootView.findViewById(id);
      if (bgLayout == null) {
        break missingId;
      }

      id = R.id.analog_hour;
      TextClock analogHour = (TextClock) rootView.findViewById(id);
      if (analogHour == null) {
        break missingId;
      }

      return new AppwidgetClockCardAnalog73PreviewBinding((FrameLayout) rootView, analogHour, bgLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
