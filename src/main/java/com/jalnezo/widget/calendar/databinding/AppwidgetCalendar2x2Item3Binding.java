/*
 * Wraps one inflated appwidget_calendar_2x2_item_3 layout. inflate builds the view tree from the
 * layout resource, optionally attaches it to a parent, then hands it to bind. bind looks up eleven
 * child views by id and stores them, with the root, in final fields, so callers read public fields
 * instead of repeating findViewById. The root must be a FrameLayout, because bind casts it twice.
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

/**
 * Holds the views of appwidget_calendar_2x2_item_3. bind fails at once if a required child is absent.
 */
public final class AppwidgetCalendar2x2Item3Binding implements ViewBinding {
  /**
   * The view returned by getRoot; bind passes the same object in as parentLayout.
   */
  private final FrameLayout rootView;

  public final ImageView itemPoint1;

  public final ImageView itemPoint2;

  public final ImageView itemPoint3;

  public final RelativeLayout itemPointWrap;

  public final RelativeLayout itemPointWrap1;

  public final RelativeLayout itemPointWrap2;

  public final TextView itemTime1;

  public final TextView itemTime2;

  public final TextView itemTitle1;

  public final TextView itemTitle2;

  public final TextView itemTitle3;

  /**
   * Not a child lookup: bind sets it by casting the root itself, so this field and getRoot always
   * refer to one view.
   */
  public final FrameLayout parentLayout;

  /**
   * Private, so instances come only from bind, which has already checked every child argument for
   * null.
   */
  private AppwidgetCalendar2x2Item3Binding(FrameLayout rootView, ImageView itemPoint1, ImageView itemPoint2, ImageView itemPoint3, RelativeLayout itemPointWrap, RelativeLayout itemPointWrap1, RelativeLayout itemPointWrap2, TextView itemTime1, TextView itemTime2, TextView itemTitle1, TextView itemTitle2, TextView itemTitle3, FrameLayout parentLayout) {
    this.rootView = rootView;
    this.itemPoint1 = itemPoint1;
    this.itemPoint2 = itemPoint2;
    this.itemPoint3 = itemPoint3;
    this.itemPointWrap = itemPointWrap;
    this.itemPointWrap1 = itemPointWrap1;
    this.itemPointWrap2 = itemPointWrap2;
    this.itemTime1 = itemTime1;
    this.itemTime2 = itemTime2;
    this.itemTitle1 = itemTitle1;
    this.itemTitle2 = itemTitle2;
    this.itemTitle3 = itemTitle3;
    this.parentLayout = parentLayout;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so layout params declared on the root element are not resolved against any
   * container.
   */
  public static AppwidgetCalendar2x2Item3Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AppwidgetCalendar2x2Item3Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is wanted, because passing true would make
    // inflate return the parent instead of the new root, and bind would then search the wrong
    // tree; the parent is still used here to resolve layout params.
    View root = inflater.inflate(R.layout.appwidget_calendar_2x2_item_3, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppwidgetCalendar2x2Item3Binding bind(View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was absent.
    int id;
    // Each null lookup breaks out of this labelled block to the error code below; reaching the
    // return means all eleven lookups succeeded.
    missingId: {
      id = R.id.item_point1;
      ImageView itemPoint1 = (ImageView) rootView.findViewById(id);
      if (itemPoint1 == null) {
        break missingId;
      }

      // Looked up before item_point2; the order only decides which id is reported when several are
      // absent.
      id = R.id.item_point3;
      ImageView itemPoint3 = (ImageView) rootView.findViewById(id);
      if (itemPoint3 == null) {
        break missingId;
      }

      id = R.id.item_point2;
      ImageView itemPoint2 = (ImageView) rootView.findViewById(id);
      if (itemPoint2 == null) {
        break missingId;
      }

      id = R.id.item_point_wrap;
      RelativeLayout itemPointWrap = (RelativeLayout) rootView.findViewById(id);
      if (itemPointWrap == null) {
        break missingId;
      }

      id = R.id.item_point_wrap1;
      RelativeLayout itemPointWrap1 = (RelativeLayout) rootView.findViewById(id);
      if (itemPointWrap1 == null) {
        break missingId;
      }

      id = R.id.item_point_wrap2;
      RelativeLayout itemPointWrap2 = (RelativeLayout) rootView.findViewById(id);
      if (itemPointWrap2 == null) {
        break missingId;
      }

      id = R.id.item_time1;
      TextView itemTime1 = (TextView) rootView.findViewById(id);
      if (itemTime1 == null) {
        break missingId;
      }

      id = R.id.item_time2;
      TextView itemTime2 = (TextView) rootView.findViewById(id);
      if (itemTime2 == null) {
        break missingId;
      }

      id = R.id.item_title1;
      TextView itemTitle1 = (TextView) rootView.findViewById(id);
      if (itemTitle1 == null) {
        break missingId;
      }

      id = R.id.item_title2;
      TextView itemTitle2 = (TextView) rootView.findViewById(id);
      if (itemTitle2 == null) {
        break missingId;
      }

      id = R.id.item_title3;
      TextView itemTitle3 = (TextView) rootView.findViewById(id);
      if (itemTitle3 == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root is not a FrameLayout, before any instance is made.
      FrameLayout parentLayout = (FrameLayout) rootView;

      return new AppwidgetCalendar2x2Item3Binding((FrameLayout) rootView, itemPoint1, itemPoint2, itemPoint3, itemPointWrap, itemPointWrap1, itemPointWrap2, itemTime1, itemTime2, itemTitle1, itemTitle2, itemTitle3, parentLayout);
    }
    // Turns the numeric id into its resource name, so the message shows which layout entry is
    // absent, for example one ending in item_time2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
