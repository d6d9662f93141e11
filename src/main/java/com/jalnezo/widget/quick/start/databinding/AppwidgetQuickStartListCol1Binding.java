/*
 * Binds the one-column quick start list layout to typed fields: the root layout and its grid of
 * shortcuts. inflate builds the tree and passes its root to bind. bind finds quick_list by id, or
 * throws with that id's resource name. The root must be a LinearLayout, because it is cast to one.
 */
package com.jalnezo.widget.quick.start.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.example.raccoon.dialogwidget.R;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of appwidget_quick_start_list_col_1. bind fails at once if a required child is absent.
 */
public final class AppwidgetQuickStartListCol1Binding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout parentLayout;

  public final GridView quickList;

  private AppwidgetQuickStartListCol1Binding(LinearLayout rootView, LinearLayout parentLayout, GridView quickList) {
    this.rootView = rootView;
    this.parentLayout = parentLayout;
    this.quickList = quickList;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AppwidgetQuickStartListCol1Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only lends layout params to the inflater. The root is added by hand afterwards, so
   * attachToParent true needs a non-null parent.
   */
  public static AppwidgetQuickStartListCol1Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.appwidget_quick_start_list_col_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppwidgetQuickStartListCol1Binding bind(View rootView) {
    int id;
    // id is set before the only lookup, so a missing quick_list ends in an exception that names
    // it.
    missingId: {
      id = R.id.quick_list;
      GridView quickList = (GridView) rootView.findViewById(id);
      if (quickList == null) {
        break missingId;
      }

      // parentLayout is the root itself with no lookup, so it equals getRoot and is never checked
      // for absence.
      LinearLayout parentLayout = (LinearLayout) rootView;

      return new AppwidgetQuickStartListCol1Binding((LinearLayout) rootView, parentLayout, quickList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
