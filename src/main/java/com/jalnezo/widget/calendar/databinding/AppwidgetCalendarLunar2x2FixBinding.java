/*
 * Wraps one inflated appwidget_calendar_lunar_2x2_fix layout. inflate builds the tree from the
 * layout resource and may attach it to a parent, then bind finds thirty-one child views by id,
 * stops at the first absent one, and passes them with the root to a private constructor. The views
 * fall into single date views (month, week, dayOfMonth) and two parallel groups, ji and yi, each
 * of three ImageViews and nine TextViews. The root must be a RelativeLayout, since bind casts it
 * to that type for both rootView and parentLayout.
 */
package com.jalnezo.widget.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.xxxlin.core.widget.FixTextClock;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of appwidget_calendar_lunar_2x2_fix. bind fails at once if a required child is absent.
 */
public final class AppwidgetCalendarLunar2x2FixBinding implements ViewBinding {
  /**
   * The view returned by getRoot; the same object as parentLayout.
   */
  private final RelativeLayout rootView;

  public final ImageView bgImg;

  public final FrameLayout container;

  public final LinearLayout dateLayout;

  /**
   * Typed as FixTextClock, so the cast in bind throws a ClassCastException if the layout declares
   * another class under day_of_month.
   */
  public final FixTextClock dayOfMonth;

  /**
   * First of the ji group: jiImg1 to jiImg3 and jiTv1 to jiTv9, found by ids ji_img1 to ji_img3
   * and ji_tv1 to ji_tv9.
   */
  public final ImageView jiImg1;

  public final ImageView jiImg2;

  public final ImageView jiImg3;

  public final TextView jiTv1;

  public final TextView jiTv2;

  public final TextView jiTv3;

  public final TextView jiTv4;

  public final TextView jiTv5;

  public final TextView jiTv6;

  public final TextView jiTv7;

  public final TextView jiTv8;

  public final TextView jiTv9;

  public final TextView month;

  /**
   * Set from the root by a cast, not by a lookup, so it never differs from rootView.
   */
  public final RelativeLayout parentLayout;

  public final ImageView square;

  public final TextView week;

  /**
   * First of the yi group, laid out like the ji group: yiImg1 to yiImg3 and yiTv1 to yiTv9.
   */
  public final ImageView yiImg1;

  public final ImageView yiImg2;

  public final ImageView yiImg3;

  public final TextView yiTv1;

  public final TextView yiTv2;

  public final TextView yiTv3;

  public final TextView yiTv4;

  public final TextView yiTv5;

  public final TextView yiTv6;

  public final TextView yiTv7;

  public final TextView yiTv8;

  public final TextView yiTv9;

  /**
   * Arguments are matched by position, and most neighbours share a type, so swapping two TextView
   * or ImageView arguments still compiles but binds each field to the wrong view; the parameter
   * order here is not the lookup order used in bind.
   */
  private AppwidgetCalendarLunar2x2FixBinding(RelativeLayout rootView, ImageView bgImg, FrameLayout container, LinearLayout dateLayout, FixTextClock dayOfMonth, ImageView jiImg1, ImageView jiImg2, ImageView jiImg3, TextView jiTv1, TextView jiTv2, TextView jiTv3, TextView jiTv4, TextView jiTv5, TextView jiTv6, TextView jiTv7, TextView jiTv8, TextView jiTv9, TextView month, RelativeLayout parentLayout, ImageView square, TextView week, ImageView yiImg1, ImageView yiImg2, ImageView yiImg3, TextView yiTv1, TextView yiTv2, TextView yiTv3, TextView yiTv4, TextView yiTv5, TextView yiTv6, TextView yiTv7, TextView yiTv8, TextView yiTv9) {
    this.rootView = rootView;
    this.bgImg = bgImg;
    this.container = container;
    this.dateLayout = dateLayout;
    this.dayOfMonth = dayOfMonth;
    this.jiImg1 = jiImg1;
    this.jiImg2 = jiImg2;
    this.jiImg3 = jiImg3;
    this.jiTv1 = jiTv1;
    this.jiTv2 = jiTv2;
    this.jiTv3 = jiTv3;
    this.jiTv4 = jiTv4;
    this.jiTv5 = jiTv5;
    this.jiTv6 = jiTv6;
    this.jiTv7 = jiTv7;
    this.jiTv8 = jiTv8;
    this.jiTv9 = jiTv9;
    this.month = month;
    this.parentLayout = parentLayout;
    this.square = square;
    this.week = week;
    this.yiImg1 = yiImg1;
    this.yiImg2 = yiImg2;
    this.yiImg3 = yiImg3;
    this.yiTv1 = yiTv1;
    this.yiTv2 = yiTv2;
    this.yiTv3 = yiTv3;
    this.yiTv4 = yiTv4;
    this.yiTv5 = yiTv5;
    this.yiTv6 = yiTv6;
    this.yiTv7 = yiTv7;
    this.yiTv8 = yiTv8;
    this.yiTv9 = yiTv9;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static AppwidgetCalendarLunar2x2FixBinding inflate(LayoutInflater inflater) {
    // Passes no parent, so layout params declared on the root element are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  public static AppwidgetCalendarLunar2x2FixBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, because true would make inflate return the parent instead of the
    // new root; the parent is still used to resolve layout params.
    View root = inflater.inflate(R.layout.appwidget_calendar_lunar_2x2_fix, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppwidgetCalendarLunar2x2FixBinding bind(View rootView) {
    // Holds the id of the lookup in progress, so after a break the error names the view that was
    // absent.
    int id;
    // Any null lookup breaks out to the error code below; the return inside is reached only when
    // all thirty-one lookups succeed.
    missingId: {
      id = R.id.bg_img;
      ImageView bgImg = (ImageView) rootView.findViewById(id);
      if (bgImg == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = (FrameLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.date_layout;
      LinearLayout dateLayout = (LinearLayout) rootView.findViewById(id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.day_of_month;
      // findViewById returns the view as found; this cast fails at once if that view is not a
      // FixTextClock.
      FixTextClock dayOfMonth = (FixTextClock) rootView.findViewById(id);
      if (dayOfMonth == null) {
        break missingId;
      }

      // The ji lookups run in index order, images first, then texts; the order only decides which
      // id is reported when several are absent.
      id = R.id.ji_img1;
      ImageView jiImg1 = (ImageView) rootView.findViewById(id);
      if (jiImg1 == null) {
        break missingId;
      }

      id = R.id.ji_img2;
      ImageView jiImg2 = (ImageView) rootView.findViewById(id);
      if (jiImg2 == null) {
        break missingId;
      }

      id = R.id.ji_img3;
      ImageView jiImg3 = (ImageView) rootView.findViewById(id);
      if (jiImg3 == null) {
        break missingId;
      }

      id = R.id.ji_tv1;
      TextView jiTv1 = (TextView) rootView.findViewById(id);
      if (jiTv1 == null) {
        break missingId;
      }

      id = R.id.ji_tv2;
      TextView jiTv2 = (TextView) rootView.findViewById(id);
      if (jiTv2 == null) {
        break missingId;
      }

      id = R.id.ji_tv3;
      TextView jiTv3 = (TextView) rootView.findViewById(id);
      if (jiTv3 == null) {
        break missingId;
      }

      id = R.id.ji_tv4;
      TextView jiTv4 = (TextView) rootView.findViewById(id);
      if (jiTv4 == null) {
        break missingId;
      }

      id = R.id.ji_tv5;
      TextView jiTv5 = (TextView) rootView.findViewById(id);
      if (jiTv5 == null) {
        break missingId;
      }

      id = R.id.ji_tv6;
      TextView jiTv6 = (TextView) rootView.findViewById(id);
      if (jiTv6 == null) {
        break missingId;
      }

      id = R.id.ji_tv7;
      TextView jiTv7 = (TextView) rootView.findViewById(id);
      if (jiTv7 == null) {
        break missingId;
      }

      id = R.id.ji_tv8;
      TextView jiTv8 = (TextView) rootView.findViewById(id);
      if (jiTv8 == null) {
        break missingId;
      }

      id = R.id.ji_tv9;
      TextView jiTv9 = (TextView) rootView.findViewById(id);
      if (jiTv9 == null) {
        break missingId;
      }

      // The yi group is checked after the whole ji group, in the same images-then-texts order.
      id = R.id.yi_img1;
      ImageView yiImg1 = (ImageView) rootView.findViewById(id);
      if (yiImg1 == null) {
        break missingId;
      }

      id = R.id.yi_img2;
      ImageView yiImg2 = (ImageView) rootView.findViewById(id);
      if (yiImg2 == null) {
        break missingId;
      }

      id = R.id.yi_img3;
      ImageView yiImg3 = (ImageView) rootView.findViewById(id);
      if (yiImg3 == null) {
        break missingId;
      }

      id = R.id.yi_tv1;
      TextView yiTv1 = (TextView) rootView.findViewById(id);
      if (yiTv1 == null) {
        break missingId;
      }

      id = R.id.yi_tv2;
      TextView yiTv2 = (TextView) rootView.findViewById(id);
      if (yiTv2 == null) {
        break missingId;
      }

      id = R.id.yi_tv3;
      TextView yiTv3 = (TextView) rootView.findViewById(id);
      if (yiTv3 == null) {
        break missingId;
      }

      id = R.id.yi_tv4;
      TextView yiTv4 = (TextView) rootView.findViewById(id);
      if (yiTv4 == null) {
        break missingId;
      }

      id = R.id.yi_tv5;
      TextView yiTv5 = (TextView) rootView.findViewById(id);
      if (yiTv5 == null) {
        break missingId;
      }

      id = R.id.yi_tv6;
      TextView yiTv6 = (TextView) rootView.findViewById(id);
      if (yiTv6 == null) {
        break missingId;
      }

      id = R.id.yi_tv7;
      TextView yiTv7 = (TextView) rootView.findViewById(id);
      if (yiTv7 == null) {
        break missingId;
      }

      id = R.id.yi_tv8;
      TextView yiTv8 = (TextView) rootView.findViewById(id);
      if (yiTv8 == null) {
        break missingId;
      }

      id = R.id.yi_tv9;
      TextView yiTv9 = (TextView) rootView.findViewById(id);
      if (yiTv9 == null) {
        break missingId;
      }

      // month, square and week are checked last, although they come earlier in the constructor's
      // parameter list.
      id = R.id.month;
      TextView month = (TextView) rootView.findViewById(id);
      if (month == null) {
        break missingId;
      }

      id = R.id.square;
      ImageView square = (ImageView) rootView.findViewById(id);
      if (square == null) {
        break missingId;
      }

      id = R.id.week;
      TextView week = (TextView) rootView.findViewById(id);
      if (week == null) {
        break missingId;
      }

      // A ClassCastException here means the layout's root is not a RelativeLayout.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      // The root is cast again for rootView, so rootView and parentLayout are the same object.
      return new AppwidgetCalendarLunar2x2FixBinding((RelativeLayout) rootView, bgImg, container, dateLayout, dayOfMonth, jiImg1, jiImg2, jiImg3, jiTv1, jiTv2, jiTv3, jiTv4, jiTv5, jiTv6, jiTv7, jiTv8, jiTv9, month, parentLayout, square, week, yiImg1, yiImg2, yiImg3, yiTv1, yiTv2, yiTv3, yiTv4, yiTv5, yiTv6, yiTv7, yiTv8, yiTv9);
    }
    // Resolves the numeric id to its resource name so the message names the absent entry, for
    // example one ending in yi_tv7.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
