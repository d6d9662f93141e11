/*
 * Binds the views of the appwidget_calendar_2x2_fix layout to typed fields. It mirrors the plain
 * 2x2 binding except that the background is an ImageView under bg_img and the day and week clocks
 * are FixTextClock views. inflate builds the layout and calls bind, which checks each required
 * view in turn, binds item1 through AppwidgetCalendar2x2Item3Binding and uses the root as
 * parentLayout. Any missing required view throws a NullPointerException naming its resource.
 */
package com.jalnezo.widget.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.xxxlin.core.widget.FixTextClock;

import androidx.viewbinding.ViewBinding;

public final class AppwidgetCalendar2x2FixBinding implements ViewBinding {
  /**
   * Root returned by getRoot, also exposed as parentLayout.
   */
  private final RelativeLayout rootView;

  public final ImageView bgImg;

  public final RelativeLayout clickLayout;

  public final FrameLayout container;

  /**
   * Declared as FixTextClock, so the layout must use that class under day_of_month; the generic
   * lookup is cast to this type.
   */
  public final FixTextClock dayOfMonth;

  public final AppwidgetCalendar2x2Item3Binding item1;

  public final TextView month;

  public final RelativeLayout parentLayout;

  public final ImageView square;

  public final FixTextClock week;

  private AppwidgetCalendar2x2FixBinding(RelativeLayout rootView, ImageView bgImg,
      RelativeLayout clickLayout, FrameLayout container,
      FixTextClock dayOfMonth, AppwidgetCalendar2x2Item3Binding item1,
      TextView month, RelativeLayout parentLayout, ImageView square,
      FixTextClock week) {
    this.rootView = rootView;
    this.bgImg = bgImg;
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
   * Inflates detached and parentless; the root gets no layout parameters from a parent.
   */
  public static AppwidgetCalendar2x2FixBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AppwidgetCalendar2x2FixBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added manually, so the binding always wraps the layout
    // root; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.appwidget_calendar_2x2_fix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppwidgetCalendar2x2FixBinding bind(View rootView) {
    int id;
    // id is assigned before every lookup so a break out of this block leaves it on the first
    // missing view, tried in the order bg_img, click_layout, container, day_of_month, item1,
    // month, square, week.
    missingId: {
      id = R.id.bg_img;
      ImageView bgImg = rootView.findViewById(id);
      if (bgImg == null) {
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
      FixTextClock dayOfMonth = rootView.findViewById(id);
      if (dayOfMonth == null) {
        break missingId;
      }

      id = R.id.item1;
      View item1 = rootView.findViewById(id);
      if (item1 == null) {
        break missingId;
      }
      // item1 is wrapped by the Item3 binding class, the same nested type as in the plain 2x2
      // binding.
      AppwidgetCalendar2x2Item3Binding binding_item1 = AppwidgetCalendar2x2Item3Binding.bind(item1);

      id = R.id.month;
      TextView month = rootView.findViewById(id);
      if (month == null) {
        break missingId;
      }

      // The root is reused as parentLayout by cast, so it must be a RelativeLayout.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.square;
      ImageView square = rootView.findViewById(id);
      if (square == null) {
        break missingId;
      }

      id = R.id.week;
      FixTextClock week = rootView.findViewById(id);
      if (week == null) {
        break missingId;
      }

      return new AppwidgetCalendar2x2FixBinding((RelativeLayout) rootView, bgImg, clickLayout,
          container, dayOfMonth, binding_item1, month, parentLayout, square, week);
    }
    // Only reached after a break; the message carries the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
