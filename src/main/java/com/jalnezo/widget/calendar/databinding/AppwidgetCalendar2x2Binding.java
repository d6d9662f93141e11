/*
 * Binds the views of the appwidget_calendar_2x2 layout to typed fields. inflate builds the layout
 * and hands its root to bind, which looks up every required view by id, wraps the included item1
 * view in an AppwidgetCalendar2x2Item3Binding, and reuses the root itself as parentLayout. A
 * missing required view stops binding with a NullPointerException naming its resource, so a caller
 * gets either a full binding or an exception.
 */
package com.jalnezo.widget.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;

import androidx.viewbinding.ViewBinding;

public final class AppwidgetCalendar2x2Binding implements ViewBinding {
  /**
   * Root of the inflated layout as returned by getRoot; it is the same object as parentLayout.
   */
  private final RelativeLayout rootView;

  public final FrameLayout bgLayout;

  public final RelativeLayout clickLayout;

  public final FrameLayout container;

  public final TextClock dayOfMonth;

  /**
   * Binding for the included item1 layout, built from the view found under id item1.
   */
  public final AppwidgetCalendar2x2Item3Binding item1;

  public final TextView month;

  public final RelativeLayout parentLayout;

  public final ImageView square;

  public final TextClock week;

  private AppwidgetCalendar2x2Binding(RelativeLayout rootView, FrameLayout bgLayout,
      RelativeLayout clickLayout, FrameLayout container,
      TextClock dayOfMonth, AppwidgetCalendar2x2Item3Binding item1,
      TextView month, RelativeLayout parentLayout, ImageView square,
      TextClock week) {
    this.rootView = rootView;
    this.bgLayout = bgLayout;
    this.clickLayout = clickLayout;
    this.container = container;
    this.dayOfMonth = dayOfMonth;
    this.item1 = item1;
    this.month = month;
    this.parentLayout = parentLayout;
    this.square = square;
    this.week = week;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root carries no parent-derived layout
   * parameters.
   */
  public static AppwidgetCalendar2x2Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AppwidgetCalendar2x2Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false and the root is added by hand, so bind receives the layout root rather
    // than parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.appwidget_calendar_2x2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppwidgetCalendar2x2Binding bind(View rootView) {
    int id;
    // Each lookup stores its id before searching, so when a break leaves this block id names the
    // first missing view, checked in the order bg_layout, click_layout, container, day_of_month,
    // item1, month, square, week.
    missingId: {
      id = R.id.bg_layout;
      FrameLayout bgLayout = rootView.findViewById(id);
      if (bgLayout == null) {
        break missingId;
      }

      id = R.id.click_layout;
      RelativeLayout clickLayout = rootView.findViewById(id);
      if (clickLayout == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.day_of_month;
      TextClock dayOfMonth = rootView.findViewById(id);
      if (dayOfMonth == null) {
        break missingId;
      }

      id = R.id.item1;
      View item1 = rootView.findViewById(id);
      if (item1 == null) {
        break missingId;
      }
      AppwidgetCalendar2x2Item3Binding binding_item1 = AppwidgetCalendar2x2Item3Binding.bind(item1);

      id = R.id.month;
      TextView month = rootView.findViewById(id);
      if (month == null) {
        break missingId;
      }

      // parentLayout is the root cast rather than looked up, so a root that is not a
      // RelativeLayout fails here with ClassCastException.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.square;
      ImageView square = rootView.findViewById(id);
      if (square == null) {
        break missingId;
      }

      id = R.id.week;
      TextClock week = rootView.findViewById(id);
      if (week == null) {
        break missingId;
      }

      return new AppwidgetCalendar2x2Binding((RelativeLayout) rootView, bgLayout, clickLayout,
          container, dayOfMonth, binding_item1, month, parentLayout, square, week);
    }
    // Reached only through a break; the resource name of the last id tried goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
