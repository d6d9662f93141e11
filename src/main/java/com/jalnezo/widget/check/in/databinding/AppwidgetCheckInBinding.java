/*
 * Wraps one inflated appwidget_check_in layout. inflate builds it, optionally attaches it to a
 * parent and calls bind, which finds nine child views by id, including the ListView and the add
 * and sync ImageViews, and stores them with the root. The root must be a RelativeLayout, since
 * bind casts it for both rootView and parentLayout.
 */
package com.jalnezo.widget.check.in.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of appwidget_check_in. bind fails at once if a required child is absent.
 */
public final class AppwidgetCheckInBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object as parentLayout.
   */
  private final RelativeLayout rootView;

  public final LinearLayout actionLayout;

  public final FrameLayout bgLayout;

  public final ImageView checkInAddBtn;

  public final ImageView checkInImg;

  /**
   * A ListView; the cast in bind fails if check_in_list is another type.
   */
  public final ListView checkInList;

  public final ImageView checkInSyncBtn;

  public final TextView checkInTv;

  public final FrameLayout dividingLine;

  /**
   * Set by casting the root, not by a lookup.
   */
  public final RelativeLayout parentLayout;

  public final ImageView square;

  /**
   * Arguments are positional, and several share ImageView or FrameLayout types, so swapping two of
   * them compiles but binds the wrong views.
   */
  private AppwidgetCheckInBinding(RelativeLayout rootView, LinearLayout actionLayout, FrameLayout bgLayout, ImageView checkInAddBtn, ImageView checkInImg, ListView checkInList, ImageView checkInSyncBtn, TextView checkInTv, FrameLayout dividingLine, RelativeLayout parentLayout, ImageView square) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.bgLayout = bgLayout;
    this.checkInAddBtn = checkInAddBtn;
    this.checkInImg = checkInImg;
    this.checkInList = checkInList;
    this.checkInSyncBtn = checkInSyncBtn;
    this.checkInTv = checkInTv;
    this.dividingLine = dividingLine;
    this.parentLayout = parentLayout;
    this.square = square;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static AppwidgetCheckInBinding inflate(LayoutInflater inflater) {
    // Passes no parent, so root layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  public static AppwidgetCheckInBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, because true would make inflate return the parent, not the new
    // root; the parent still resolves layout params.
    View root = inflater.inflate(R.layout.appwidget_check_in, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppwidgetCheckInBinding bind(View rootView) {
    // Keeps the id being looked up, so the error after a break names the absent view.
    int id;
    // A null lookup breaks to the error code below; the return is reached only when all nine
    // lookups succeed.
    missingId: {
      id = R.id.bg_layout;
      FrameLayout bgLayout = (FrameLayout) rootView.findViewById(id);
      if (bgLayout == null) {
        break missingId;
      }

      id = R.id.square;
      ImageView square = (ImageView) rootView.findViewById(id);
      if (square == null) {
        break missingId;
      }

      id = R.id.action_layout;
      LinearLayout actionLayout = (LinearLayout) rootView.findViewById(id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.check_in_img;
      ImageView checkInImg = (ImageView) rootView.findViewById(id);
      if (checkInImg == null) {
        break missingId;
      }

      id = R.id.check_in_tv;
      TextView checkInTv = (TextView) rootView.findViewById(id);
      if (checkInTv == null) {
        break missingId;
      }

      id = R.id.check_in_add_btn;
      ImageView checkInAddBtn = (ImageView) rootView.findViewById(id);
      if (checkInAddBtn == null) {
        break missingId;
      }

      id = R.id.dividing_line;
      FrameLayout dividingLine = (FrameLayout) rootView.findViewById(id);
      if (dividingLine == null) {
        break missingId;
      }

      // Checked after dividing_line; the order only decides which id is reported when several are
      // missing.
      id = R.id.check_in_list;
      ListView checkInList = (ListView) rootView.findViewById(id);
      if (checkInList == null) {
        break missingId;
      }

      id = R.id.check_in_sync_btn;
      ImageView checkInSyncBtn = (ImageView) rootView.findViewById(id);
      if (checkInSyncBtn == null) {
        break missingId;
      }

      // A ClassCastException here means the root element is not a RelativeLayout.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      return new AppwidgetCheckInBinding((RelativeLayout) rootView, actionLayout, bgLayout, checkInAddBtn, checkInImg, checkInList, checkInSyncBtn, checkInTv, dividingLine, parentLayout, square);
    }
    // Converts the id to its resource name, for example one ending in check_in_sync_btn, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
