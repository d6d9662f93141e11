/*
 * Gives typed, non-null access to the views of the appwidget_system_panel_2 layout. inflate builds
 * the tree and passes its root to bind, which looks up each required id under that root and hands
 * the results to the private constructor; getRoot then returns that same RelativeLayout. If an id
 * is absent, bind stops at the first one in its lookup order and throws a NullPointerException
 * naming that resource. A caller therefore gets either every field set or no binding.
 */
package com.jalnezo.widget.system.panel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.raccoon.dialogwidget.R;

import androidx.viewbinding.ViewBinding;

/**
 * Each public final field holds the view with the matching id, cast to the class given here. If
 * the layout declares a different class, the cast in bind throws ClassCastException.
 */
public final class AppwidgetSystemPanel2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView batteryBgImg;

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

  /**
   * This is the bg_layout frame that SystemPanel2Widget empties and then fills with background
   * views.
   */
  @NonNull
  public final FrameLayout bgLayout;

  /**
   * hourTv and minuteTv are TextClock views, which supply their own time text; SystemPanel2Widget
   * only sets their color and size.
   */
  @NonNull
  public final TextClock hourTv;

  @NonNull
  public final ImageView mfrBgImg;

  @NonNull
  public final FrameLayout mfrLayout;

  @NonNull
  public final TextView mfrTv;

  @NonNull
  public final TextClock minuteTv;

  /**
   * parentLayout is never looked up; bind sets it to the root view itself.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final ImageView splitPointBottom;

  @NonNull
  public final ImageView splitPointTop;

  /**
   * SystemPanel2Widget shows or hides this view from its square setting.
   */
  @NonNull
  public final ImageView square;

  @NonNull
  public final ImageView storageBgImg;

  @NonNull
  public final TextView storageDescribeTv;

  @NonNull
  public final FrameLayout storageLayout;

  @NonNull
  public final TextView storageNumTv;

  @NonNull
  public final ProgressBar storageProgress;

  @NonNull
  public final ImageView timeBgImg;

  @NonNull
  public final FrameLayout timeLayout;

  /**
   * The constructor is private, so instances come only from bind, after every view has been found.
   */
  private AppwidgetSystemPanel2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView batteryBgImg, @NonNull ImageView batteryChargeImg,
      @NonNull TextView batteryDescribeTv, @NonNull RelativeLayout batteryLayout,
      @NonNull TextView batteryNumTv, @NonNull ProgressBar batteryProgress,
      @NonNull FrameLayout bgLayout, @NonNull TextClock hourTv, @NonNull ImageView mfrBgImg,
      @NonNull FrameLayout mfrLayout, @NonNull TextView mfrTv, @NonNull TextClock minuteTv,
      @NonNull RelativeLayout parentLayout, @NonNull ImageView splitPointBottom,
      @NonNull ImageView splitPointTop, @NonNull ImageView square, @NonNull ImageView storageBgImg,
      @NonNull TextView storageDescribeTv, @NonNull FrameLayout storageLayout,
      @NonNull TextView storageNumTv, @NonNull ProgressBar storageProgress,
      @NonNull ImageView timeBgImg, @NonNull FrameLayout timeLayout) {
    this.rootView = rootView;
    this.batteryBgImg = batteryBgImg;
    this.batteryChargeImg = batteryChargeImg;
    this.batteryDescribeTv = batteryDescribeTv;
    this.batteryLayout = batteryLayout;
    this.batteryNumTv = batteryNumTv;
    this.batteryProgress = batteryProgress;
    this.bgLayout = bgLayout;
    this.hourTv = hourTv;
    this.mfrBgImg = mfrBgImg;
    this.mfrLayout = mfrLayout;
    this.mfrTv = mfrTv;
    this.minuteTv = minuteTv;
    this.parentLayout = parentLayout;
    this.splitPointBottom = splitPointBottom;
    this.splitPointTop = splitPointTop;
    this.square = square;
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
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppwidgetSystemPanel2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the inflated root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppwidgetSystemPanel2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the root afterwards lets a parent supply layout params while
    // this code decides on attachment. A true flag needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.appwidget_system_panel_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppwidgetSystemPanel2Binding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the id whose
    // lookup failed, for the message below.
    int id;
    // Each break leaves the block at the first null lookup; only a full pass reaches the return.
    missingId: {
      id = R.id.battery_bg_img;
      ImageView batteryBgImg = (ImageView) rootView.findViewById(id);
      if (batteryBgImg == null) {
        break missingId;
      }

      id = R.id.battery_charge_img;
      ImageView batteryChargeImg = (ImageView) rootView.findViewById(id);
      if (batteryChargeImg == null) {
        break missingId;
      }

      id = R.id.battery_describe_tv;
      TextView batteryDescribeTv = (TextView) rootView.findViewById(id);
      if (batteryDescribeTv == null) {
        break missingId;
      }

      id = R.id.battery_layout;
      RelativeLayout batteryLayout = (RelativeLayout) rootView.findViewById(id);
      if (batteryLayout == null) {
        break missingId;
      }

      id = R.id.battery_num_tv;
      TextView batteryNumTv = (TextView) rootView.findViewById(id);
      if (batteryNumTv == null) {
        break missingId;
      }

      id = R.id.battery_progress;
      ProgressBar batteryProgress = (ProgressBar) rootView.findViewById(id);
      if (batteryProgress == null) {
        break missingId;
      }

      id = R.id.bg_layout;
      FrameLayout bgLayout = (FrameLayout) rootView.findViewById(id);
      if (bgLayout == null) {
        break missingId;
      }

      id = R.id.hour_tv;
      TextClock hourTv = (TextClock) rootView.findViewById(id);
      if (hourTv == null) {
        break missingId;
      }

      id = R.id.mfr_bg_img;
      ImageView mfrBgImg = (ImageView) rootView.findViewById(id);
      if (mfrBgImg == null) {
        break missingId;
      }

      id = R.id.mfr_layout;
      FrameLayout mfrLayout = (FrameLayout) rootView.findViewById(id);
      if (mfrLayout == null) {
        break missingId;
      }

      id = R.id.mfr_tv;
      TextView mfrTv = (TextView) rootView.findViewById(id);
      if (mfrTv == null) {
        break missingId;
      }

      id = R.id.minute_tv;
      TextClock minuteTv = (TextClock) rootView.findViewById(id);
      if (minuteTv == null) {
        break missingId;
      }

      // The root itself is used as parentLayout, which requires the root to be a RelativeLayout.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.split_point_bottom;
      ImageView splitPointBottom = (ImageView) rootView.findViewById(id);
      if (splitPointBottom == null) {
        break missingId;
      }

      id = R.id.split_point_top;
      ImageView splitPointTop = (ImageView) rootView.findViewById(id);
      if (splitPointTop == null) {
        break missingId;
      }

      id = R.id.square;
      ImageView square = (ImageView) rootView.findViewById(id);
      if (square == null) {
        break missingId;
      }

      id = R.id.storage_bg_img;
      ImageView storageBgImg = (ImageView) rootView.findViewById(id);
      if (storageBgImg == null) {
        break missingId;
      }

      id = R.id.storage_describe_tv;
      TextView storageDescribeTv = (TextView) rootView.findViewById(id);
      if (storageDescribeTv == null) {
        break missingId;
      }

      id = R.id.storage_layout;
      FrameLayout storageLayout = (FrameLayout) rootView.findViewById(id);
      if (storageLayout == null) {
        break missingId;
      }

      id = R.id.storage_num_tv;
      TextView storageNumTv = (TextView) rootView.findViewById(id);
      if (storageNumTv == null) {
        break missingId;
      }

      id = R.id.storage_progress;
      ProgressBar storageProgress = (ProgressBar) rootView.findViewById(id);
      if (storageProgress == null) {
        break missingId;
      }

      id = R.id.time_bg_img;
      ImageView timeBgImg = (ImageView) rootView.findViewById(id);
      if (timeBgImg == null) {
        break missingId;
      }

      id = R.id.time_layout;
      FrameLayout timeLayout = (FrameLayout) rootView.findViewById(id);
      if (timeLayout == null) {
        break missingId;
      }

      // rootView is cast again for the private root field, so parentLayout and the root are the
      // same object.
      return new AppwidgetSystemPanel2Binding((RelativeLayout) rootView, batteryBgImg,
          batteryChargeImg, batteryDescribeTv, batteryLayout, batteryNumTv, batteryProgress,
          bgLayout, hourTv, mfrBgImg, mfrLayout, mfrTv, minuteTv, parentLayout, splitPointBottom,
          splitPointTop, square, storageBgImg, storageDescribeTv, storageLayout, storageNumTv,
          storageProgress, timeBgImg, timeLayout);
    }
    // getResourceName turns the numeric id into its full resource name so the message identifies
    // the missing view. It throws Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
