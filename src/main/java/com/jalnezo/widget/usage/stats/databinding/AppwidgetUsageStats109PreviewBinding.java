/*
 * Binds the usage-stats preview layout, which has no children bound by id. inflate creates the
 * root and bind only wraps it, so getRoot is the binding's single view.
 */
package com.jalnezo.widget.usage.stats.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.example.raccoon.dialogwidget.R;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of appwidget_usage_stats_109_preview. bind fails at once if a required child is absent.
 */
public final class AppwidgetUsageStats109PreviewBinding implements ViewBinding {
  private final FrameLayout rootView;

  private AppwidgetUsageStats109PreviewBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static AppwidgetUsageStats109PreviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null. The inflater never attaches; addView does.
   */
  public static AppwidgetUsageStats109PreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.appwidget_usage_stats_109_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the other bindings, this checks for null up front, because there are no lookups to fail
   * first.
   */
  public static AppwidgetUsageStats109PreviewBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a FrameLayout throws ClassCastException here.
    return new AppwidgetUsageStats109PreviewBinding((FrameLayout) rootView);
  }
}
