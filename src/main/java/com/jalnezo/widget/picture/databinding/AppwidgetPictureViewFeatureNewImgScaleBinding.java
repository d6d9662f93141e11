/*
 * Binds the new-picture scale layout: a LinearLayout holding a title TextView and a RadioGroup
 * with two RadioButtons. inflate loads the layout and hands the root to bind. bind resolves the
 * four children in the order center_crop_rb, feature_title_tv, fit_center_rb,
 * scale_type_toggle_group and stops at the first one that is missing. The field names match the
 * other scale binding, but the types are platform RadioButton, TextView and RadioGroup, so code
 * using both bindings must not assume Material widget methods.
 */
package com.jalnezo.widget.picture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.raccoon.dialogwidget.R;

import androidx.viewbinding.ViewBinding;

/**
 * @noinspection ALL
 */
public final class AppwidgetPictureViewFeatureNewImgScaleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton centerCropRb;

  @NonNull
  public final TextView featureTitleTv;

  @NonNull
  public final RadioButton fitCenterRb;

  @NonNull
  public final RadioGroup scaleTypeToggleGroup;

  private AppwidgetPictureViewFeatureNewImgScaleBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton centerCropRb, @NonNull TextView featureTitleTv,
      @NonNull RadioButton fitCenterRb, @NonNull RadioGroup scaleTypeToggleGroup) {
    this.rootView = rootView;
    this.centerCropRb = centerCropRb;
    this.featureTitleTv = featureTitleTv;
    this.fitCenterRb = fitCenterRb;
    this.scaleTypeToggleGroup = scaleTypeToggleGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppwidgetPictureViewFeatureNewImgScaleBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Short form with no parent and no attaching, so the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppwidgetPictureViewFeatureNewImgScaleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.appwidget_picture_view_feature_new_img_scale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppwidgetPictureViewFeatureNewImgScaleBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and share id. The first null result exits the block with id set
    // to that view's ID.
    missingId: {
      id = R.id.center_crop_rb;
      RadioButton centerCropRb = rootView.findViewById(id);
      if (centerCropRb == null) {
        break missingId;
      }

      id = R.id.feature_title_tv;
      TextView featureTitleTv = rootView.findViewById(id);
      if (featureTitleTv == null) {
        break missingId;
      }

      id = R.id.fit_center_rb;
      RadioButton fitCenterRb = rootView.findViewById(id);
      if (fitCenterRb == null) {
        break missingId;
      }

      id = R.id.scale_type_toggle_group;
      RadioGroup scaleTypeToggleGroup = rootView.findViewById(id);
      if (scaleTypeToggleGroup == null) {
        break missingId;
      }

      // The unchecked cast requires the layout's root element to be a LinearLayout.
      return new AppwidgetPictureViewFeatureNewImgScaleBinding((LinearLayout) rootView,
          centerCropRb, featureTitleTv, fitCenterRb, scaleTypeToggleGroup);
    }
    // Only the first missing view is reported, even if later ones are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
