/*
 * Binds the target widget's empty state layout to typed fields: a tip text and add and refresh
 * buttons. inflate builds the tree and passes its root to bind. bind looks up the three children
 * by id and throws with the first missing id's resource name. The root must be a LinearLayout.
 */
package com.jalnezo.widget.target.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of appwidget_target_empty_layout. bind fails at once if a required child is absent.
 */
public final class AppwidgetTargetEmptyLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView addBtn;

  public final ImageView refreshBtn;

  public final TextView tipTv;

  private AppwidgetTargetEmptyLayoutBinding(LinearLayout rootView, ImageView addBtn, ImageView refreshBtn, TextView tipTv) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.refreshBtn = refreshBtn;
    this.tipTv = tipTv;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AppwidgetTargetEmptyLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets false so parent only lends layout params. Because the root is added by hand,
   * attachToParent true needs a non-null parent.
   */
  public static AppwidgetTargetEmptyLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.appwidget_target_empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppwidgetTargetEmptyLayoutBinding bind(View rootView) {
    int id;
    // The lookups run tip_tv, add_btn, refresh_btn. A break leaves id on the failed one, so only
    // that first missing view is reported.
    missingId: {
      id = R.id.tip_tv;
      TextView tipTv = (TextView) rootView.findViewById(id);
      if (tipTv == null) {
        break missingId;
      }

      id = R.id.add_btn;
      ImageView addBtn = (ImageView) rootView.findViewById(id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.refresh_btn;
      ImageView refreshBtn = (ImageView) rootView.findViewById(id);
      if (refreshBtn == null) {
        break missingId;
      }

      // addBtn and refreshBtn are both ImageViews, so swapping them here would compile and
      // silently bind each button to the other's view.
      return new AppwidgetTargetEmptyLayoutBinding((LinearLayout) rootView, addBtn, refreshBtn, tipTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
