/*
 * Binds the two children of the appwidget_constellation_muyu_chlid_detail layout, an ImageView and
 * a TextView under a FrameLayout root. inflate builds the tree and passes it to bind. bind finds
 * detail_img and then knock_count_tv, and builds the instance only when both exist.
 */
package com.jalnezo.widget.constellation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.raccoon.dialogwidget.R;

import androidx.viewbinding.ViewBinding;

public final class AppwidgetConstellationMuyuChlidDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView detailImg;

  @NonNull
  public final TextView knockCountTv;

  private AppwidgetConstellationMuyuChlidDetailBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView detailImg, @NonNull TextView knockCountTv) {
    this.rootView = rootView;
    this.detailImg = detailImg;
    this.knockCountTv = knockCountTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppwidgetConstellationMuyuChlidDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // There is no parent, so the root is left unattached and its layout_ attributes give no layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppwidgetConstellationMuyuChlidDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only. Attaching happens below and requires a non-null parent.
    View root = inflater.inflate(R.layout.appwidget_constellation_muyu_chlid_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppwidgetConstellationMuyuChlidDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.detail_img;
      ImageView detailImg = rootView.findViewById(id);
      if (detailImg == null) {
        break missingId;
      }

      id = R.id.knock_count_tv;
      TextView knockCountTv = rootView.findViewById(id);
      if (knockCountTv == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a FrameLayout, even after both
      // children were found.
      return new AppwidgetConstellationMuyuChlidDetailBinding((FrameLayout) rootView, detailImg,
          knockCountTv);
    }
    // If both children are absent, only detail_img is named, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
