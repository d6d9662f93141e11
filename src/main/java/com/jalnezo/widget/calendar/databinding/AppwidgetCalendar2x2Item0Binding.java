/*
 * Binds the appwidget_calendar_2x2_item_0 layout, a FrameLayout root holding a single required
 * title text view. inflate builds the layout and bind checks for item_title1, throwing a
 * NullPointerException with its resource name when it is absent.
 */
package com.jalnezo.widget.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;

import androidx.viewbinding.ViewBinding;

public final class AppwidgetCalendar2x2Item0Binding implements ViewBinding {
  /**
   * Root returned by getRoot; the same object as parentLayout.
   */
  private final FrameLayout rootView;

  public final TextView itemTitle1;

  public final FrameLayout parentLayout;

  private AppwidgetCalendar2x2Item0Binding(FrameLayout rootView,
      TextView itemTitle1, FrameLayout parentLayout) {
    this.rootView = rootView;
    this.itemTitle1 = itemTitle1;
    this.parentLayout = parentLayout;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static AppwidgetCalendar2x2Item0Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AppwidgetCalendar2x2Item0Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added by hand, so the binding wraps the layout root; parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.appwidget_calendar_2x2_item_0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With only one required view the check is inline, without the labelled block the larger
   * bindings use.
   */
  public static AppwidgetCalendar2x2Item0Binding bind(View rootView) {
    TextView itemTitle1 = rootView.findViewById(R.id.item_title1);
    if (itemTitle1 == null) {
      String missingId = rootView.getResources().getResourceName(R.id.item_title1);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast to FrameLayout, so a layout with another root type fails here with
    // ClassCastException.
    FrameLayout parentLayout = (FrameLayout) rootView;
    return new AppwidgetCalendar2x2Item0Binding((FrameLayout) rootView, itemTitle1, parentLayout);
  }
}
