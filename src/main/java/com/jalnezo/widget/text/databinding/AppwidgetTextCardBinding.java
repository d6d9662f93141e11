/*
 * Typed view binding for the appwidget_text_card layout. inflate loads the layout, and bind looks
 * up each required child by id and keeps it in a public final field. The root RelativeLayout is
 * exposed both as getRoot and as parentLayout. bind fails fast with a NullPointerException that
 * names the first id it cannot find.
 */
package com.jalnezo.widget.text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;

import androidx.viewbinding.ViewBinding;

public final class AppwidgetTextCardBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final FrameLayout bgLayout;

  public final TextView contentTv;

  public final TextView contentTvLeft;

  public final TextView contentTvRight;

  public final RelativeLayout parentLayout;

  public final ImageView square;

  private AppwidgetTextCardBinding(RelativeLayout rootView, FrameLayout bgLayout,
      TextView contentTv, TextView contentTvLeft, TextView contentTvRight,
      RelativeLayout parentLayout, ImageView square) {
    this.rootView = rootView;
    this.bgLayout = bgLayout;
    this.contentTv = contentTv;
    this.contentTvLeft = contentTvLeft;
    this.contentTvRight = contentTvRight;
    this.parentLayout = parentLayout;
    this.square = square;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment.
   */
  public static AppwidgetTextCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AppwidgetTextCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added by hand. That way bind gets the layout's
    // own root and not the parent, which inflating with attach set to true would return.
    View root = inflater.inflate(R.layout.appwidget_text_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppwidgetTextCardBinding bind(View rootView) {
    int id;
    // Every failed lookup breaks out to one shared error path. id always holds the id of the
    // lookup just tried, so the message names exactly the missing view.
    missingId: {
      id = R.id.bg_layout;
      FrameLayout bgLayout = (FrameLayout) rootView.findViewById(id);
      if (bgLayout == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = (TextView) rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.content_tv_left;
      TextView contentTvLeft = (TextView) rootView.findViewById(id);
      if (contentTvLeft == null) {
        break missingId;
      }

      id = R.id.content_tv_right;
      TextView contentTvRight = (TextView) rootView.findViewById(id);
      if (contentTvRight == null) {
        break missingId;
      }

      // parentLayout is the root view itself, not a looked-up child, so it needs no null check.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.square;
      ImageView square = (ImageView) rootView.findViewById(id);
      if (square == null) {
        break missingId;
      }

      return new AppwidgetTextCardBinding((RelativeLayout) rootView, bgLayout, contentTv,
          contentTvLeft, contentTvRight, parentLayout, square);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
