/*
 * Wraps one inflated appwidget_clock_block_preview layout. inflate builds it and may attach it to
 * a parent, then bind finds the background image and three TextClock views and stores them with
 * the root. Unlike the other bindings it keeps no parentLayout field; the root is cast to
 * FrameLayout only when constructing.
 */
package com.jalnezo.widget.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextClock;

import com.example.raccoon.dialogwidget.R;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of appwidget_clock_block_preview. bind fails at once if a required child is absent.
 */
public final class AppwidgetClockBlockPreviewBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to FrameLayout for it.
   */
  private final FrameLayout rootView;

  public final ImageView blockBgImg;

  /**
   * clockTv, dateTv and weekTv are all TextClock, so the constructor accepts them in any order
   * without a compile error.
   */
  public final TextClock clockTv;

  public final TextClock dateTv;

  public final TextClock weekTv;

  private AppwidgetClockBlockPreviewBinding(FrameLayout rootView, ImageView blockBgImg, TextClock clockTv, TextClock dateTv, TextClock weekTv) {
    this.rootView = rootView;
    this.blockBgImg = blockBgImg;
    this.clockTv = clockTv;
    this.dateTv = dateTv;
    this.weekTv = weekTv;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static AppwidgetClockBlockPreviewBinding inflate(LayoutInflater inflater) {
    // Passes no parent, so root layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  public static AppwidgetClockBlockPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, because true would make inflate return the parent, not the new
    // root.
    View root = inflater.inflate(R.layout.appwidget_clock_block_preview, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppwidgetClockBlockPreviewBinding bind(View rootView) {
    int id;
    // Any null lookup breaks to the error code below; the return is reached only when all four
    // lookups succeed.
    missingId: {
      id = R.id.block_bg_img;
      ImageView blockBgImg = (ImageView) rootView.findViewById(id);
      if (blockBgImg == null) {
        break missingId;
      }

      id = R.id.clock_tv;
      TextClock clockTv = (TextClock) rootView.findViewById(id);
      if (clockTv == null) {
        break missingId;
      }

      id = R.id.date_tv;
      TextClock dateTv = (TextClock) rootView.findViewById(id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.week_tv;
      TextClock weekTv = (TextClock) rootView.findViewById(id);
      if (weekTv == null) {
        break missingId;
      }

      // The only cast of the root; a ClassCastException here means the layout's root is not a
      // FrameLayout.
      return new AppwidgetClockBlockPreviewBinding((FrameLayout) rootView, blockBgImg, clockTv, dateTv, weekTv);
    }
    // Converts the last looked-up id to its resource name, for example one ending in week_tv, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
