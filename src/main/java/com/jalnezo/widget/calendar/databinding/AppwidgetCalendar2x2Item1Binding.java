/*
 * Binds the appwidget_calendar_2x2_item_1 layout, a FrameLayout root holding a point image, its
 * wrapper, a time text and a title text. inflate builds the layout and calls bind, which looks up
 * all four views and uses the root as parentLayout. The first missing view ends binding with a
 * NullPointerException naming its resource.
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

import androidx.viewbinding.ViewBinding;

public final class AppwidgetCalendar2x2Item1Binding implements ViewBinding {
  /**
   * Root returned by getRoot, also exposed as parentLayout.
   */
  private final FrameLayout rootView;

  public final ImageView itemPoint;

  public final RelativeLayout itemPointWrap;

  public final TextView itemTime1;

  public final TextView itemTitle1;

  public final FrameLayout parentLayout;

  private AppwidgetCalendar2x2Item1Binding(FrameLayout rootView,
      ImageView itemPoint, RelativeLayout itemPointWrap,
      TextView itemTime1, TextView itemTitle1,
      FrameLayout parentLayout) {
    this.rootView = rootView;
    this.itemPoint = itemPoint;
    this.itemPointWrap = itemPointWrap;
    this.itemTime1 = itemTime1;
    this.itemTitle1 = itemTitle1;
    this.parentLayout = parentLayout;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no parent-derived layout parameters.
   */
  public static AppwidgetCalendar2x2Item1Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AppwidgetCalendar2x2Item1Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false and the root is added manually, so bind always receives the layout
    // root; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.appwidget_calendar_2x2_item_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppwidgetCalendar2x2Item1Binding bind(View rootView) {
    int id;
    // id is set before each lookup, so when a break leaves this block it names the first missing
    // view, tried in the order item_point, item_point_wrap, item_time1, item_title1.
    missingId: {
      id = R.id.item_point;
      ImageView itemPoint = rootView.findViewById(id);
      if (itemPoint == null) {
        break missingId;
      }

      id = R.id.item_point_wrap;
      RelativeLayout itemPointWrap = rootView.findViewById(id);
      if (itemPointWrap == null) {
        break missingId;
      }

      id = R.id.item_time1;
      TextView itemTime1 = rootView.findViewById(id);
      if (itemTime1 == null) {
        break missingId;
      }

      id = R.id.item_title1;
      TextView itemTitle1 = rootView.findViewById(id);
      if (itemTitle1 == null) {
        break missingId;
      }

      // The root is cast rather than looked up and must be a FrameLayout.
      FrameLayout parentLayout = (FrameLayout) rootView;

      return new AppwidgetCalendar2x2Item1Binding((FrameLayout) rootView, itemPoint, itemPointWrap,
          itemTime1, itemTitle1, parentLayout);
    }
    // Reached only by a break; the resource name of the failing id becomes part of the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
