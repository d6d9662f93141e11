/*
 * Inflates the layout R.layout.appwidget_system_panel_2_fix, or wraps an already inflated copy of
 * it, and resolves its views once into public final fields that callers use in place of repeated
 * ID lookups. Both inflate overloads end in bind, and bind is the only caller of the private
 * constructor. bind either returns an instance with every view set or throws, so no instance holds
 * a null view. The root must be a FrameLayout, and getRoot and parentLayout both return that same
 * object.
 */
package com.jalnezo.widget.system.panel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.raccoon.dialogwidget.R;
import com.xxxlin.core.widget.FixImageView;
import com.xxxlin.core.widget.FixTextClock;

import androidx.viewbinding.ViewBinding;

public final class AppwidgetSystemPanel2FixBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FixImageView batteryBgImg;

  @NonNull
  public final ImageView batteryChargeImg;

  @NonNull
  public final TextView batteryDescribeTv;

  @NonNull
  public final RelativeLayout batteryLayout;

  @NonNull
  public final TextView batteryNumTv;

  @NonNull
  public final ProgressBar batteryProgress;

  @NonNull
  public final ImageView bgImg;

  @NonNull
  public final FixTextClock hourTv;

  @NonNull
  public final FixImageView mfrBgImg;

  @NonNull
  public final FrameLayout mfrLayout;

  @NonNull
  public final TextView mfrTv;

  @NonNull
  public final FixTextClock minuteTv;

  /**
   * Not found by ID: bind stores the root itself here, so this field and getRoot() refer to the
   * same FrameLayout.
   */
  @NonNull
  public final FrameLayout parentLayout;

  @NonNull
  public final ImageView splitPointBottom;

  @NonNull
  public final ImageView splitPointTop;

  @NonNull
  public final FixImageView storageBgImg;

  @NonNull
  public final TextView storageDescribeTv;

  @NonNull
  public final FrameLayout storageLayout;

  @NonNull
  public final TextView storageNumTv;

  @NonNull
  public final ProgressBar storageProgress;

  @NonNull
  public final FixImageView timeBgImg;

  @NonNull
  public final FrameLayout timeLayout;

  /**
   * Only bind calls this, after every lookup has passed its null check, so each argument arrives
   * non-null and the constructor just stores it.
   */
  private AppwidgetSystemPanel2FixBinding(@NonNull FrameLayout rootView,
      @NonNull FixImageView batteryBgImg, @NonNull ImageView batteryChargeImg,
      @NonNull TextView batteryDescribeTv, @NonNull RelativeLayout batteryLayout,
      @NonNull TextView batteryNumTv, @NonNull ProgressBar batteryProgress,
      @NonNull ImageView bgImg, @NonNull FixTextClock hourTv, @NonNull FixImageView mfrBgImg,
      @NonNull FrameLayout mfrLayout, @NonNull TextView mfrTv, @NonNull FixTextClock minuteTv,
      @NonNull FrameLayout parentLayout, @NonNull ImageView splitPointBottom,
      @NonNull ImageView splitPointTop, @NonNull FixImageView storageBgImg,
      @NonNull TextView storageDescribeTv, @NonNull FrameLayout storageLayout,
      @NonNull TextView storageNumTv, @NonNull ProgressBar storageProgress,
      @NonNull FixImageView timeBgImg, @NonNull FrameLayout timeLayout) {
    this.rootView = rootView;
    this.batteryBgImg = batteryBgImg;
    this.batteryChargeImg = batteryChargeImg;
    this.batteryDescribeTv = batteryDescribeTv;
    this.batteryLayout = batteryLayout;
    this.batteryNumTv = batteryNumTv;
    this.batteryProgress = batteryProgress;
    this.bgImg = bgImg;
    this.hourTv = hourTv;
    this.mfrBgImg = mfrBgImg;
    this.mfrLayout = mfrLayout;
    this.mfrTv = mfrTv;
    this.minuteTv = minuteTv;
    this.parentLayout = parentLayout;
    this.splitPointBottom = splitPointBottom;
    this.splitPointTop = splitPointTop;
    this.storageBgImg = storageBgImg;
    this.storageDescribeTv = storageDescribeTv;
    this.storageLayout = storageLayout;
    this.storageNumTv = storageNumTv;
    this.storageProgress = storageProgress;
    this.timeBgImg = timeBgImg;
    this.timeLayout = timeLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppwidgetSystemPanel2FixBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has no container to build layout parameters for, so the
    // root's layout attributes from the XML are not applied; use the three-argument form when the
    // container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppwidgetSystemPanel2FixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attach is forced to false, so LayoutInflater builds layout
    // parameters for that parent without adding the view, and bind always receives the layout's
    // own root rather than the parent.
    View root = inflater.inflate(R.layout.appwidget_system_panel_2_fix, parent, false);
    // attachToParent true requires a non-null parent; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppwidgetSystemPanel2FixBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup leaves this labelled block by break with id still holding the failed ID,
    // which the code after the block reports; if all lookups succeed, the method returns from
    // inside the block.
    missingId: {
      // Lookups run in alphabetical order of ID name, so when several views are missing, the error
      // names the one that comes first alphabetically.
      id = R.id.battery_bg_img;
      // findViewById searches rootView and its descendants, and the assignment casts the result,
      // so a view with this ID but of another class throws ClassCastException here before the null
      // check.
      FixImageView batteryBgImg = rootView.findViewById(id);
      if (batteryBgImg == null) {
        break missingId;
      }

      id = R.id.battery_charge_img;
      ImageView batteryChargeImg = rootView.findViewById(id);
      if (batteryChargeImg == null) {
        break missingId;
      }

      id = R.id.battery_describe_tv;
      TextView batteryDescribeTv = rootView.findViewById(id);
      if (batteryDescribeTv == null) {
        break missingId;
      }

      id = R.id.battery_layout;
      RelativeLayout batteryLayout = rootView.findViewById(id);
      if (batteryLayout == null) {
        break missingId;
      }

      id = R.id.battery_num_tv;
      TextView batteryNumTv = rootView.findViewById(id);
      if (batteryNumTv == null) {
        break missingId;
      }

      id = R.id.battery_progress;
      ProgressBar batteryProgress = rootView.findViewById(id);
      if (batteryProgress == null) {
        break missingId;
      }

      id = R.id.bg_img;
      ImageView bgImg = rootView.findViewById(id);
      if (bgImg == null) {
        break missingId;
      }

      id = R.id.hour_tv;
      FixTextClock hourTv = rootView.findViewById(id);
      if (hourTv == null) {
        break missingId;
      }

      id = R.id.mfr_bg_img;
      FixImageView mfrBgImg = rootView.findViewById(id);
      if (mfrBgImg == null) {
        break missingId;
      }

      id = R.id.mfr_layout;
      FrameLayout mfrLayout = rootView.findViewById(id);
      if (mfrLayout == null) {
        break missingId;
      }

      id = R.id.mfr_tv;
      TextView mfrTv = rootView.findViewById(id);
      if (mfrTv == null) {
        break missingId;
      }

      id = R.id.minute_tv;
      FixTextClock minuteTv = rootView.findViewById(id);
      if (minuteTv == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root that is not a FrameLayout throws
      // ClassCastException here, but only after the twelve earlier lookups have passed.
      FrameLayout parentLayout = (FrameLayout) rootView;

      id = R.id.split_point_bottom;
      ImageView splitPointBottom = rootView.findViewById(id);
      if (splitPointBottom == null) {
        break missingId;
      }

      id = R.id.split_point_top;
      ImageView splitPointTop = rootView.findViewById(id);
      if (splitPointTop == null) {
        break missingId;
      }

      id = R.id.storage_bg_img;
      FixImageView storageBgImg = rootView.findViewById(id);
      if (storageBgImg == null) {
        break missingId;
      }

      id = R.id.storage_describe_tv;
      TextView storageDescribeTv = rootView.findViewById(id);
      if (storageDescribeTv == null) {
        break missingId;
      }

      id = R.id.storage_layout;
      FrameLayout storageLayout = rootView.findViewById(id);
      if (storageLayout == null) {
        break missingId;
      }

      id = R.id.storage_num_tv;
      TextView storageNumTv = rootView.findViewById(id);
      if (storageNumTv == null) {
        break missingId;
      }

      id = R.id.storage_progress;
      ProgressBar storageProgress = rootView.findViewById(id);
      if (storageProgress == null) {
        break missingId;
      }

      id = R.id.time_bg_img;
      FixImageView timeBgImg = rootView.findViewById(id);
      if (timeBgImg == null) {
        break missingId;
      }

      id = R.id.time_layout;
      FrameLayout timeLayout = rootView.findViewById(id);
      if (timeLayout == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as parentLayout.
      return new AppwidgetSystemPanel2FixBinding((FrameLayout) rootView, batteryBgImg,
          batteryChargeImg, batteryDescribeTv, batteryLayout, batteryNumTv, batteryProgress, bgImg,
          hourTv, mfrBgImg, mfrLayout, mfrTv, minuteTv, parentLayout, splitPointBottom,
          splitPointTop, storageBgImg, storageDescribeTv, storageLayout, storageNumTv,
          storageProgress, timeBgImg, timeLayout);
    }
    // Example: if only storage_progress is absent, the eighteen lookups before it succeed, id
    // holds R.id.storage_progress, and getResourceName returns the full
    // package:id/storage_progress name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
