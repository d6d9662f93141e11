/*
 * Binds the count tool block preview layout to typed fields: a background image, a title and the
 * count number. inflate builds the tree and passes its root to bind. bind looks the three children
 * up by id in a fixed order and throws with the first missing id's resource name. The root doubles
 * as parentLayout.
 */
package com.jalnezo.widget.count.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of appwidget_count_tool_block_preview. bind fails at once if a required child is absent.
 */
public final class AppwidgetCountToolBlockPreviewBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView blockBgImg;

  public final TextView countNumTv;

  public final FrameLayout parentLayout;

  public final TextView titleTv;

  private AppwidgetCountToolBlockPreviewBinding(FrameLayout rootView, ImageView blockBgImg, TextView countNumTv, FrameLayout parentLayout, TextView titleTv) {
    this.rootView = rootView;
    this.blockBgImg = blockBgImg;
    this.countNumTv = countNumTv;
    this.parentLayout = parentLayout;
    this.titleTv = titleTv;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static AppwidgetCountToolBlockPreviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only lends layout params to the inflater. Because the root is added by hand afterwards,
   * attachToParent true needs a non-null parent.
   */
  public static AppwidgetCountToolBlockPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.appwidget_count_tool_block_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppwidgetCountToolBlockPreviewBinding bind(View rootView) {
    int id;
    // The lookups run block_bg_img, title_tv, count_num_tv. Only the first one missing is
    // reported, because its break skips the rest while id still holds it.
    missingId: {
      id = R.id.block_bg_img;
      ImageView blockBgImg = (ImageView) rootView.findViewById(id);
      if (blockBgImg == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = (TextView) rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.count_num_tv;
      TextView countNumTv = (TextView) rootView.findViewById(id);
      if (countNumTv == null) {
        break missingId;
      }

      // parentLayout is the root itself, cast with no lookup, so it and getRoot give the same
      // object, and no missing-id error can name it.
      FrameLayout parentLayout = (FrameLayout) rootView;

      return new AppwidgetCountToolBlockPreviewBinding((FrameLayout) rootView, blockBgImg, countNumTv, parentLayout, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
