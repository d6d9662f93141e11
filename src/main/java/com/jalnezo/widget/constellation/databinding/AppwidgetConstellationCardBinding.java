/*
 * Binds the views of the appwidget_constellation_card layout to typed final fields, so callers
 * need no lookups of their own. Both inflate overloads create the view tree and hand it to bind.
 * bind finds each child by id in a fixed order and builds the instance through the private
 * constructor, which is the only way one is made. The first child not found stops binding with a
 * NullPointerException naming that id. The root must be a RelativeLayout; it is returned by
 * getRoot and also exposed as parentLayout.
 */
package com.jalnezo.widget.constellation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.raccoon.dialogwidget.R;

import androidx.viewbinding.ViewBinding;

public final class AppwidgetConstellationCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionLayout;

  @NonNull
  public final FrameLayout bgLayout;

  @NonNull
  public final ImageView constellationImg;

  @NonNull
  public final ListView constellationList;

  @NonNull
  public final TextView constellationTitle;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final ImageView refreshBtn;

  @NonNull
  public final ImageView square;

  @NonNull
  public final TextView tips;

  private AppwidgetConstellationCardBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionLayout, @NonNull FrameLayout bgLayout,
      @NonNull ImageView constellationImg, @NonNull ListView constellationList,
      @NonNull TextView constellationTitle, @NonNull RelativeLayout parentLayout,
      @NonNull ImageView refreshBtn, @NonNull ImageView square, @NonNull TextView tips) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.bgLayout = bgLayout;
    this.constellationImg = constellationImg;
    this.constellationList = constellationList;
    this.constellationTitle = constellationTitle;
    this.parentLayout = parentLayout;
    this.refreshBtn = refreshBtn;
    this.square = square;
    this.tips = tips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppwidgetConstellationCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from XML are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppwidgetConstellationCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false still lets the parent build layout params for the root;
    // attaching is left to the next step.
    View root = inflater.inflate(R.layout.appwidget_constellation_card, parent, false);
    // When attachToParent is true the parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppwidgetConstellationCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.action_layout;
      RelativeLayout actionLayout = rootView.findViewById(id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.bg_layout;
      FrameLayout bgLayout = rootView.findViewById(id);
      if (bgLayout == null) {
        break missingId;
      }

      id = R.id.constellation_img;
      ImageView constellationImg = rootView.findViewById(id);
      if (constellationImg == null) {
        break missingId;
      }

      id = R.id.constellation_list;
      ListView constellationList = rootView.findViewById(id);
      if (constellationList == null) {
        break missingId;
      }

      id = R.id.constellation_title;
      TextView constellationTitle = rootView.findViewById(id);
      if (constellationTitle == null) {
        break missingId;
      }

      // This is the root itself, cast rather than looked up, so parentLayout and getRoot return
      // the same object; a root of another type throws ClassCastException here.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.refresh_btn;
      ImageView refreshBtn = rootView.findViewById(id);
      if (refreshBtn == null) {
        break missingId;
      }

      id = R.id.square;
      ImageView square = rootView.findViewById(id);
      if (square == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      return new AppwidgetConstellationCardBinding((RelativeLayout) rootView, actionLayout, bgLayout,
          constellationImg, constellationList, constellationTitle, parentLayout, refreshBtn,
          square, tips);
    }
    // getResourceName gives the full package:type/entry name. If both bg_layout and tips are
    // absent, the message ends with id/bg_layout, because bg_layout is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
