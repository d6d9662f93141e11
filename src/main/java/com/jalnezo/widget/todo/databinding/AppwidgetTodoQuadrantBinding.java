/*
 * Binds the four-quadrant to-do layout. inflate builds the view tree from the layout resource,
 * attaches it to a parent if asked, and passes the root to bind. bind looks up each child by id in
 * a fixed order and keeps it in a public final field. The first absent child stops binding with a
 * NullPointerException that names its id, so a returned binding never holds a null field. The root
 * must be a FrameLayout, and the same object serves as both rootView and parentLayout.
 */
package com.jalnezo.widget.todo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of appwidget_todo_quadrant. bind fails at once if a required child is absent.
 */
public final class AppwidgetTodoQuadrantBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the inflated root, not a child found by id.
   */
  private final FrameLayout rootView;

  public final TextView actionDivider;

  public final LinearLayout actionLayout;

  public final FrameLayout bgLayout;

  public final TextView dividerHor;

  public final TextView dividerVer;

  public final TextView emptyTvLeftBottom;

  public final TextView emptyTvLeftTop;

  public final TextView emptyTvRightBottom;

  public final TextView emptyTvRightTop;

  public final ListView leftBottomList;

  public final TextView leftBottomTitle;

  public final ListView leftTopList;

  public final TextView leftTopTitle;

  /**
   * Not a separate child: bind fills this with the root view itself, so it is the same object as
   * rootView.
   */
  public final FrameLayout parentLayout;

  public final ListView rightBottomList;

  public final TextView rightBottomTitle;

  public final ListView rightTopList;

  public final TextView rightTopTitle;

  public final ImageView shape;

  public final ImageView todoAdd;

  public final ImageView todoImg;

  public final TextView todoTitle;

  public final LinearLayout wrapLeftBottom;

  public final LinearLayout wrapLeftTop;

  public final LinearLayout wrapRightBottom;

  public final LinearLayout wrapRightTop;

  public final LinearLayout wrapVipTips;

  /**
   * Only bind calls this, and only after every lookup has found its view, so no argument is null.
   */
  private AppwidgetTodoQuadrantBinding(FrameLayout rootView, TextView actionDivider, LinearLayout actionLayout, FrameLayout bgLayout, TextView dividerHor, TextView dividerVer, TextView emptyTvLeftBottom, TextView emptyTvLeftTop, TextView emptyTvRightBottom, TextView emptyTvRightTop, ListView leftBottomList, TextView leftBottomTitle, ListView leftTopList, TextView leftTopTitle, FrameLayout parentLayout, ListView rightBottomList, TextView rightBottomTitle, ListView rightTopList, TextView rightTopTitle, ImageView shape, ImageView todoAdd, ImageView todoImg, TextView todoTitle, LinearLayout wrapLeftBottom, LinearLayout wrapLeftTop, LinearLayout wrapRightBottom, LinearLayout wrapRightTop, LinearLayout wrapVipTips) {
    this.rootView = rootView;
    this.actionDivider = actionDivider;
    this.actionLayout = actionLayout;
    this.bgLayout = bgLayout;
    this.dividerHor = dividerHor;
    this.dividerVer = dividerVer;
    this.emptyTvLeftBottom = emptyTvLeftBottom;
    this.emptyTvLeftTop = emptyTvLeftTop;
    this.emptyTvRightBottom = emptyTvRightBottom;
    this.emptyTvRightTop = emptyTvRightTop;
    this.leftBottomList = leftBottomList;
    this.leftBottomTitle = leftBottomTitle;
    this.leftTopList = leftTopList;
    this.leftTopTitle = leftTopTitle;
    this.parentLayout = parentLayout;
    this.rightBottomList = rightBottomList;
    this.rightBottomTitle = rightBottomTitle;
    this.rightTopList = rightTopList;
    this.rightTopTitle = rightTopTitle;
    this.shape = shape;
    this.todoAdd = todoAdd;
    this.todoImg = todoImg;
    this.todoTitle = todoTitle;
    this.wrapLeftBottom = wrapLeftBottom;
    this.wrapLeftTop = wrapLeftTop;
    this.wrapRightBottom = wrapRightBottom;
    this.wrapRightTop = wrapRightTop;
    this.wrapVipTips = wrapVipTips;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root's layout_ attributes get no LayoutParams, and the view is left
   * unattached.
   */
  public static AppwidgetTodoQuadrantBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, or addView throws.
   */
  public static AppwidgetTodoQuadrantBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // inflate is always called with false, so the parent only supplies LayoutParams and the
    // returned view is the layout's own root. Attaching is done separately below.
    View root = inflater.inflate(R.layout.appwidget_todo_quadrant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null rootView fails at the first findViewById with a NullPointerException and never reaches
   * the missing-id message.
   */
  public static AppwidgetTodoQuadrantBinding bind(View rootView) {
    int id;
    // Every break jumps past the return to the throw at the end, carrying the id of the view that
    // was not found.
    missingId: {
      // id is set before each lookup so that a break leaves it naming the view that failed. For
      // example, if bg_layout is found but shape is not, id holds R.id.shape when the break runs.
      id = R.id.bg_layout;
      // A view that has this id but is of another type throws ClassCastException here, not the
      // missing-view error.
      FrameLayout bgLayout = (FrameLayout) rootView.findViewById(id);
      if (bgLayout == null) {
        break missingId;
      }

      id = R.id.shape;
      ImageView shape = (ImageView) rootView.findViewById(id);
      if (shape == null) {
        break missingId;
      }

      id = R.id.action_layout;
      LinearLayout actionLayout = (LinearLayout) rootView.findViewById(id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.todo_img;
      ImageView todoImg = (ImageView) rootView.findViewById(id);
      if (todoImg == null) {
        break missingId;
      }

      id = R.id.todo_title;
      TextView todoTitle = (TextView) rootView.findViewById(id);
      if (todoTitle == null) {
        break missingId;
      }

      id = R.id.action_divider;
      TextView actionDivider = (TextView) rootView.findViewById(id);
      if (actionDivider == null) {
        break missingId;
      }

      id = R.id.todo_add;
      ImageView todoAdd = (ImageView) rootView.findViewById(id);
      if (todoAdd == null) {
        break missingId;
      }

      id = R.id.wrap_left_top;
      LinearLayout wrapLeftTop = (LinearLayout) rootView.findViewById(id);
      if (wrapLeftTop == null) {
        break missingId;
      }

      id = R.id.left_top_title;
      TextView leftTopTitle = (TextView) rootView.findViewById(id);
      if (leftTopTitle == null) {
        break missingId;
      }

      id = R.id.left_top_list;
      ListView leftTopList = (ListView) rootView.findViewById(id);
      if (leftTopList == null) {
        break missingId;
      }

      id = R.id.empty_tv_left_top;
      TextView emptyTvLeftTop = (TextView) rootView.findViewById(id);
      if (emptyTvLeftTop == null) {
        break missingId;
      }

      id = R.id.wrap_right_top;
      LinearLayout wrapRightTop = (LinearLayout) rootView.findViewById(id);
      if (wrapRightTop == null) {
        break missingId;
      }

      id = R.id.right_top_title;
      TextView rightTopTitle = (TextView) rootView.findViewById(id);
      if (rightTopTitle == null) {
        break missingId;
      }

      id = R.id.right_top_list;
      ListView rightTopList = (ListView) rootView.findViewById(id);
      if (rightTopList == null) {
        break missingId;
      }

      id = R.id.empty_tv_right_top;
      TextView emptyTvRightTop = (TextView) rootView.findViewById(id);
      if (emptyTvRightTop == null) {
        break missingId;
      }

      id = R.id.wrap_left_bottom;
      LinearLayout wrapLeftBottom = (LinearLayout) rootView.findViewById(id);
      if (wrapLeftBottom == null) {
        break missingId;
      }

      id = R.id.left_bottom_title;
      TextView leftBottomTitle = (TextView) rootView.findViewById(id);
      if (leftBottomTitle == null) {
        break missingId;
      }

      id = R.id.left_bottom_list;
      ListView leftBottomList = (ListView) rootView.findViewById(id);
      if (leftBottomList == null) {
        break missingId;
      }

      id = R.id.empty_tv_left_bottom;
      TextView emptyTvLeftBottom = (TextView) rootView.findViewById(id);
      if (emptyTvLeftBottom == null) {
        break missingId;
      }

      id = R.id.wrap_right_bottom;
      LinearLayout wrapRightBottom = (LinearLayout) rootView.findViewById(id);
      if (wrapRightBottom == null) {
        break missingId;
      }

      id = R.id.right_bottom_title;
      TextView rightBottomTitle = (TextView) rootView.findViewById(id);
      if (rightBottomTitle == null) {
        break missingId;
      }

      id = R.id.right_bottom_list;
      ListView rightBottomList = (ListView) rootView.findViewById(id);
      if (rightBottomList == null) {
        break missingId;
      }

      id = R.id.empty_tv_right_bottom;
      TextView emptyTvRightBottom = (TextView) rootView.findViewById(id);
      if (emptyTvRightBottom == null) {
        break missingId;
      }

      id = R.id.divider_hor;
      TextView dividerHor = (TextView) rootView.findViewById(id);
      if (dividerHor == null) {
        break missingId;
      }

      id = R.id.divider_ver;
      TextView dividerVer = (TextView) rootView.findViewById(id);
      if (dividerVer == null) {
        break missingId;
      }

      // Last required child; once this is found, no lookup can fail.
      id = R.id.wrap_vip_tips;
      LinearLayout wrapVipTips = (LinearLayout) rootView.findViewById(id);
      if (wrapVipTips == null) {
        break missingId;
      }

      // The root is not looked up by id but cast directly; a root that is not a FrameLayout throws
      // ClassCastException.
      FrameLayout parentLayout = (FrameLayout) rootView;

      return new AppwidgetTodoQuadrantBinding((FrameLayout) rootView, actionDivider, actionLayout, bgLayout, dividerHor, dividerVer, emptyTvLeftBottom, emptyTvLeftTop, emptyTvRightBottom, emptyTvRightTop, leftBottomList, leftBottomTitle, leftTopList, leftTopTitle, parentLayout, rightBottomList, rightBottomTitle, rightTopList, rightTopTitle, shape, todoAdd, todoImg, todoTitle, wrapLeftBottom, wrapLeftTop, wrapRightBottom, wrapRightTop, wrapVipTips);
    }
    // getResourceName returns the full package:type/entry name of the id that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException is the binding's only failure signal for a missing view; callers
    // see it at bind time, not when the field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
