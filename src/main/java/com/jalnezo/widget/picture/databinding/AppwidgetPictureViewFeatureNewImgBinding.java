/*
 * Binds the new-picture feature layout, a LinearLayout with two FrameLayout children whose IDs are
 * choose_dir and choose_pic. inflate builds the layout and passes its root to bind. bind checks
 * choose_dir before choose_pic and fails with a NullPointerException that names the first missing
 * ID.
 */
package com.jalnezo.widget.picture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.raccoon.dialogwidget.R;

import androidx.viewbinding.ViewBinding;

/**
 * @noinspection ALL
 */
public final class AppwidgetPictureViewFeatureNewImgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout chooseDir;

  @NonNull
  public final FrameLayout choosePic;

  private AppwidgetPictureViewFeatureNewImgBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout chooseDir, @NonNull FrameLayout choosePic) {
    this.rootView = rootView;
    this.chooseDir = chooseDir;
    this.choosePic = choosePic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppwidgetPictureViewFeatureNewImgBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppwidgetPictureViewFeatureNewImgBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true. The root is added by addView next, so
    // it is added only once.
    View root = inflater.inflate(R.layout.appwidget_picture_view_feature_new_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppwidgetPictureViewFeatureNewImgBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves the labeled block on the first null lookup, so reaching the constructor call
    // means both views were found.
    missingId: {
      id = R.id.choose_dir;
      FrameLayout chooseDir = rootView.findViewById(id);
      if (chooseDir == null) {
        break missingId;
      }

      id = R.id.choose_pic;
      FrameLayout choosePic = rootView.findViewById(id);
      if (choosePic == null) {
        break missingId;
      }

      return new AppwidgetPictureViewFeatureNewImgBinding((LinearLayout) rootView, chooseDir,
          choosePic);
    }
    // id still holds the ID of the lookup that failed, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
