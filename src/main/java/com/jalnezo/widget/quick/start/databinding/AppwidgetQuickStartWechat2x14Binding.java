/*
 * Binds the 2x1 chat payment shortcut layout to typed fields: the root layout and its background
 * image. inflate builds the tree and passes its root to bind. bind finds pay_bg_img by id, or
 * throws with that id's resource name. The root must be a LinearLayout.
 */
package com.jalnezo.widget.quick.start.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.raccoon.dialogwidget.R;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of appwidget_quick_start_wechat_2x1_4. bind fails at once if a required child is absent.
 */
public final class AppwidgetQuickStartWechat2x14Binding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout parentLayout;

  public final ImageView payBgImg;

  private AppwidgetQuickStartWechat2x14Binding(LinearLayout rootView, LinearLayout parentLayout, ImageView payBgImg) {
    this.rootView = rootView;
    this.parentLayout = parentLayout;
    this.payBgImg = payBgImg;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AppwidgetQuickStartWechat2x14Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only gives the inflater layout params. The root is added by hand afterwards, so
   * attachToParent true requires a non-null parent.
   */
  public static AppwidgetQuickStartWechat2x14Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.appwidget_quick_start_wechat_2x1_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppwidgetQuickStartWechat2x14Binding bind(View rootView) {
    int id;
    // id is set before the lone lookup, so a missing pay_bg_img is named in the exception.
    missingId: {
      id = R.id.pay_bg_img;
      ImageView payBgImg = (ImageView) rootView.findViewById(id);
      if (payBgImg == null) {
        break missingId;
      }

      // parentLayout is the root itself, cast with no lookup, so it equals getRoot and is never
      // checked.
      LinearLayout parentLayout = (LinearLayout) rootView;

      return new AppwidgetQuickStartWechat2x14Binding((LinearLayout) rootView, parentLayout, payBgImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
