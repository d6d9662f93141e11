/*
 * Binds the single ImageView muyuBtn of the appwidget_constellation_muyu_chlid_muyu layout under a
 * FrameLayout root; inflate builds the tree and bind checks for the muyu_btn id.
 */
package com.jalnezo.widget.constellation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.raccoon.dialogwidget.R;

import androidx.viewbinding.ViewBinding;

public final class AppwidgetConstellationMuyuChlidMuyuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView muyuBtn;

  private AppwidgetConstellationMuyuChlidMuyuBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView muyuBtn) {
    this.rootView = rootView;
    this.muyuBtn = muyuBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppwidgetConstellationMuyuChlidMuyuBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppwidgetConstellationMuyuChlidMuyuBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is not attached to here. addView below does that and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.appwidget_constellation_muyu_chlid_muyu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppwidgetConstellationMuyuChlidMuyuBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block, skipping the constructor and reaching the
    // throw with id still holding muyu_btn.
    missingId: {
      id = R.id.muyu_btn;
      ImageView muyuBtn = rootView.findViewById(id);
      if (muyuBtn == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new AppwidgetConstellationMuyuChlidMuyuBinding((FrameLayout) rootView, muyuBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
