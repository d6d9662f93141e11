/*
 * Binds the views of the appwidget_constellation_muyu layout: four FrameLayouts, three ImageViews,
 * one TextView and the RelativeLayout root, which is also kept as parentLayout. inflate creates
 * the tree and hands it to bind. bind looks each id up in turn and either builds the instance
 * through the private constructor or throws a NullPointerException naming the first id it could
 * not find. Several ids here, such as detail_img, knock_count_tv and muyu_btn, are the same ones
 * the Chlid bindings look up.
 */
package com.jalnezo.widget.constellation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.raccoon.dialogwidget.R;

import androidx.viewbinding.ViewBinding;

public final class AppwidgetConstellationMuyuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bgLayout;

  /**
   * findViewById searches the whole tree under the root, so this and knockCountTv may sit inside a
   * nested container and still be found; with duplicate ids the first match in the search wins.
   */
  @NonNull
  public final ImageView detailImg;

  @NonNull
  public final FrameLayout detailLayout;

  @NonNull
  public final FrameLayout gongdeLayout;

  @NonNull
  public final TextView knockCountTv;

  @NonNull
  public final ImageView muyuBtn;

  @NonNull
  public final FrameLayout muyuLayout;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final ImageView square;

  private AppwidgetConstellationMuyuBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bgLayout, @NonNull ImageView detailImg,
      @NonNull FrameLayout detailLayout, @NonNull FrameLayout gongdeLayout,
      @NonNull TextView knockCountTv, @NonNull ImageView muyuBtn, @NonNull FrameLayout muyuLayout,
      @NonNull RelativeLayout parentLayout, @NonNull ImageView square) {
    this.rootView = rootView;
    this.bgLayout = bgLayout;
    this.detailImg = detailImg;
    this.detailLayout = detailLayout;
    this.gongdeLayout = gongdeLayout;
    this.knockCountTv = knockCountTv;
    this.muyuBtn = muyuBtn;
    this.muyuLayout = muyuLayout;
    this.parentLayout = parentLayout;
    this.square = square;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppwidgetConstellationMuyuBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root keeps no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppwidgetConstellationMuyuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. It is attached by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.appwidget_constellation_muyu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppwidgetConstellationMuyuBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.bg_layout;
      FrameLayout bgLayout = rootView.findViewById(id);
      if (bgLayout == null) {
        break missingId;
      }

      id = R.id.detail_img;
      ImageView detailImg = rootView.findViewById(id);
      if (detailImg == null) {
        break missingId;
      }

      id = R.id.detail_layout;
      FrameLayout detailLayout = rootView.findViewById(id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.gongde_layout;
      FrameLayout gongdeLayout = rootView.findViewById(id);
      if (gongdeLayout == null) {
        break missingId;
      }

      id = R.id.knock_count_tv;
      TextView knockCountTv = rootView.findViewById(id);
      if (knockCountTv == null) {
        break missingId;
      }

      id = R.id.muyu_btn;
      ImageView muyuBtn = rootView.findViewById(id);
      if (muyuBtn == null) {
        break missingId;
      }

      id = R.id.muyu_layout;
      FrameLayout muyuLayout = rootView.findViewById(id);
      if (muyuLayout == null) {
        break missingId;
      }

      // This is the root cast, not a lookup, so parentLayout is getRoot's object; a root of
      // another type fails with ClassCastException before square is checked.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.square;
      ImageView square = rootView.findViewById(id);
      if (square == null) {
        break missingId;
      }

      return new AppwidgetConstellationMuyuBinding((RelativeLayout) rootView, bgLayout, detailImg,
          detailLayout, gongdeLayout, knockCountTv, muyuBtn, muyuLayout, parentLayout, square);
    }
    // The value left in id is the one that failed, e.g. id/gongde_layout when that is the first
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
