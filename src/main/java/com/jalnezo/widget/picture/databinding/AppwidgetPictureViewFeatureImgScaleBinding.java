/*
 * Binds the views of the image-scale feature layout. inflate loads the layout and hands its root
 * to bind, which finds a title chip, three scale buttons and their toggle group by ID and stores
 * them in final fields. Both paths end in the private constructor, so an instance exists only when
 * every required view was found.
 */
package com.jalnezo.widget.picture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.raccoon.dialogwidget.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.chip.Chip;

import androidx.viewbinding.ViewBinding;

/**
 * @noinspection ALL
 */
public final class AppwidgetPictureViewFeatureImgScaleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton centerCropRb;

  @NonNull
  public final MaterialButton centerInsideRb;

  @NonNull
  public final Chip featureTitleTv;

  @NonNull
  public final MaterialButton fitXyRb;

  @NonNull
  public final MaterialButtonToggleGroup scaleTypeToggleGroup;

  private AppwidgetPictureViewFeatureImgScaleBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton centerCropRb, @NonNull MaterialButton centerInsideRb,
      @NonNull Chip featureTitleTv, @NonNull MaterialButton fitXyRb,
      @NonNull MaterialButtonToggleGroup scaleTypeToggleGroup) {
    this.rootView = rootView;
    this.centerCropRb = centerCropRb;
    this.centerInsideRb = centerInsideRb;
    this.featureTitleTv = featureTitleTv;
    this.fitXyRb = fitXyRb;
    this.scaleTypeToggleGroup = scaleTypeToggleGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppwidgetPictureViewFeatureImgScaleBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppwidgetPictureViewFeatureImgScaleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Attaching is done by addView below, so the parent
    // is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.appwidget_picture_view_feature_img_scale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppwidgetPictureViewFeatureImgScaleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. When a view is missing, the break leaves
    // id naming the first absent view, in the order checked here.
    missingId: {
      id = R.id.center_crop_rb;
      MaterialButton centerCropRb = rootView.findViewById(id);
      if (centerCropRb == null) {
        break missingId;
      }

      id = R.id.center_inside_rb;
      MaterialButton centerInsideRb = rootView.findViewById(id);
      if (centerInsideRb == null) {
        break missingId;
      }

      id = R.id.feature_title_tv;
      Chip featureTitleTv = rootView.findViewById(id);
      if (featureTitleTv == null) {
        break missingId;
      }

      id = R.id.fit_xy_rb;
      MaterialButton fitXyRb = rootView.findViewById(id);
      if (fitXyRb == null) {
        break missingId;
      }

      id = R.id.scale_type_toggle_group;
      MaterialButtonToggleGroup scaleTypeToggleGroup = rootView.findViewById(id);
      if (scaleTypeToggleGroup == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException even
      // when every child view is present.
      return new AppwidgetPictureViewFeatureImgScaleBinding((LinearLayout) rootView, centerCropRb,
          centerInsideRb, featureTitleTv, fitXyRb, scaleTypeToggleGroup);
    }
    // getResourceName gives the full name in package:type/entry form, so the message names the
    // view rather than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
