/*
 * Inflates the layout R.layout.appwidget_system_panel_card, or wraps an existing copy of it, and
 * resolves its ImageView, TextView, TextClock, LinearLayout, FrameLayout and ProgressBar children
 * once into typed public final fields. Both inflate overloads pass the inflated root to bind, and
 * bind is the only caller of the private constructor. bind checks each ID in turn and either
 * returns an instance with every field set or throws NullPointerException naming the first ID it
 * could not find. The root must be a RelativeLayout, and getRoot and parentLayout expose that same
 * object.
 */
package com.jalnezo.widget.system.panel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.raccoon.dialogwidget.R;

import androidx.viewbinding.ViewBinding;

public final class AppwidgetSystemPanelCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView actionBgImg;

  @NonNull
  public final TextView androidVersionTv;

  @NonNull
  public final ImageView batteryBgImg;

  @NonNull
  public final ImageView batteryImg;

  @NonNull
  public final LinearLayout batteryLayout;

  @NonNull
  public final TextView batteryNumTv;

  @NonNull
  public final ImageView batteryStatusImg;

  @NonNull
  public final TextView batteryTitleTv;

  @NonNull
  public final FrameLayout bgLayout;

  @NonNull
  public final ImageView bluetoothIconImg;

  @NonNull
  public final LinearLayout bluetoothLayout;

  @NonNull
  public final TextView customTv;

  @NonNull
  public final ImageView dateBgImg;

  @NonNull
  public final TextClock dateTv;

  @NonNull
  public final ImageView deviceBrandBgImg;

  @NonNull
  public final LinearLayout deviceBrandBgLayout;

  @NonNull
  public final TextView deviceBrandTv;

  @NonNull
  public final ImageView deviceIconImg;

  @NonNull
  public final TextView deviceNameTv;

  @NonNull
  public final ImageView flyIconImg;

  @NonNull
  public final LinearLayout flyLayout;

  @NonNull
  public final ImageView gpsIconImg;

  @NonNull
  public final LinearLayout gpsLayout;

  @NonNull
  public final ImageView networkIconTv;

  @NonNull
  public final LinearLayout networkLayout;

  /**
   * Filled with the root itself rather than a child found by ID, so it is the same object
   * getRoot() returns.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final ImageView settingIconImg;

  @NonNull
  public final LinearLayout settingLayout;

  @NonNull
  public final TextView storageAvailableSizeTv;

  @NonNull
  public final ImageView storageBgImg;

  @NonNull
  public final LinearLayout storageLayout;

  @NonNull
  public final TextView storageTitleTv;

  @NonNull
  public final ProgressBar storageUsedProgressTv;

  @NonNull
  public final ImageView timeBgImg;

  @NonNull
  public final TextClock timeTv;

  @NonNull
  public final ImageView wifiIconImg;

  @NonNull
  public final LinearLayout wifiLayout;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so the constructor
   * just stores the arguments and performs no checks of its own.
   */
  private AppwidgetSystemPanelCardBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView actionBgImg, @NonNull TextView androidVersionTv,
      @NonNull ImageView batteryBgImg, @NonNull ImageView batteryImg,
      @NonNull LinearLayout batteryLayout, @NonNull TextView batteryNumTv,
      @NonNull ImageView batteryStatusImg, @NonNull TextView batteryTitleTv,
      @NonNull FrameLayout bgLayout, @NonNull ImageView bluetoothIconImg,
      @NonNull LinearLayout bluetoothLayout, @NonNull TextView customTv,
      @NonNull ImageView dateBgImg, @NonNull TextClock dateTv, @NonNull ImageView deviceBrandBgImg,
      @NonNull LinearLayout deviceBrandBgLayout, @NonNull TextView deviceBrandTv,
      @NonNull ImageView deviceIconImg, @NonNull TextView deviceNameTv,
      @NonNull ImageView flyIconImg, @NonNull LinearLayout flyLayout,
      @NonNull ImageView gpsIconImg, @NonNull LinearLayout gpsLayout,
      @NonNull ImageView networkIconTv, @NonNull LinearLayout networkLayout,
      @NonNull RelativeLayout parentLayout, @NonNull ImageView settingIconImg,
      @NonNull LinearLayout settingLayout, @NonNull TextView storageAvailableSizeTv,
      @NonNull ImageView storageBgImg, @NonNull LinearLayout storageLayout,
      @NonNull TextView storageTitleTv, @NonNull ProgressBar storageUsedProgressTv,
      @NonNull ImageView timeBgImg, @NonNull TextClock timeTv, @NonNull ImageView wifiIconImg,
      @NonNull LinearLayout wifiLayout) {
    this.rootView = rootView;
    this.actionBgImg = actionBgImg;
    this.androidVersionTv = androidVersionTv;
    this.batteryBgImg = batteryBgImg;
    this.batteryImg = batteryImg;
    this.batteryLayout = batteryLayout;
    this.batteryNumTv = batteryNumTv;
    this.batteryStatusImg = batteryStatusImg;
    this.batteryTitleTv = batteryTitleTv;
    this.bgLayout = bgLayout;
    this.bluetoothIconImg = bluetoothIconImg;
    this.bluetoothLayout = bluetoothLayout;
    this.customTv = customTv;
    this.dateBgImg = dateBgImg;
    this.dateTv = dateTv;
    this.deviceBrandBgImg = deviceBrandBgImg;
    this.deviceBrandBgLayout = deviceBrandBgLayout;
    this.deviceBrandTv = deviceBrandTv;
    this.deviceIconImg = deviceIconImg;
    this.deviceNameTv = deviceNameTv;
    this.flyIconImg = flyIconImg;
    this.flyLayout = flyLayout;
    this.gpsIconImg = gpsIconImg;
    this.gpsLayout = gpsLayout;
    this.networkIconTv = networkIconTv;
    this.networkLayout = networkLayout;
    this.parentLayout = parentLayout;
    this.settingIconImg = settingIconImg;
    this.settingLayout = settingLayout;
    this.storageAvailableSizeTv = storageAvailableSizeTv;
    this.storageBgImg = storageBgImg;
    this.storageLayout = storageLayout;
    this.storageTitleTv = storageTitleTv;
    this.storageUsedProgressTv = storageUsedProgressTv;
    this.timeBgImg = timeBgImg;
    this.timeTv = timeTv;
    this.wifiIconImg = wifiIconImg;
    this.wifiLayout = wifiLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root view that bind received, typed as RelativeLayout, so a caller can add or
    // display the whole layout through this one reference.
    return rootView;
  }

  @NonNull
  public static AppwidgetSystemPanelCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and its
    // layout attributes in the XML are not applied; the caller must attach the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppwidgetSystemPanelCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root, while a non-null
    // parent still lets LayoutInflater create layout parameters matching that parent's type.
    View root = inflater.inflate(R.layout.appwidget_system_panel_card, parent, false);
    // Adding the view is a separate step that runs only on request; passing true with a null
    // parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppwidgetSystemPanelCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so when a null result breaks out of this labelled
    // block, id still names the view that was missing; falling through to the end of the block
    // never happens, because the last statement returns.
    missingId: {
      // IDs are checked in alphabetical order of name; for example, if both bg_layout and time_tv
      // are missing, the error reports bg_layout because it is checked first.
      id = R.id.action_bg_img;
      // findViewById looks at rootView and all its descendants, and assigning the result casts it,
      // so a view with this ID but of a different class throws ClassCastException here rather than
      // reaching the null check.
      ImageView actionBgImg = rootView.findViewById(id);
      if (actionBgImg == null) {
        break missingId;
      }

      id = R.id.android_version_tv;
      TextView androidVersionTv = rootView.findViewById(id);
      if (androidVersionTv == null) {
        break missingId;
      }

      id = R.id.battery_bg_img;
      ImageView batteryBgImg = rootView.findViewById(id);
      if (batteryBgImg == null) {
        break missingId;
      }

      id = R.id.battery_img;
      ImageView batteryImg = rootView.findViewById(id);
      if (batteryImg == null) {
        break missingId;
      }

      id = R.id.battery_layout;
      LinearLayout batteryLayout = rootView.findViewById(id);
      if (batteryLayout == null) {
        break missingId;
      }

      id = R.id.battery_num_tv;
      TextView batteryNumTv = rootView.findViewById(id);
      if (batteryNumTv == null) {
        break missingId;
      }

      id = R.id.battery_status_img;
      ImageView batteryStatusImg = rootView.findViewById(id);
      if (batteryStatusImg == null) {
        break missingId;
      }

      id = R.id.battery_title_tv;
      TextView batteryTitleTv = rootView.findViewById(id);
      if (batteryTitleTv == null) {
        break missingId;
      }

      id = R.id.bg_layout;
      // bgLayout is the only FrameLayout this binding asks for, so a bg_layout view of another
      // class in the layout fails the cast on this assignment.
      FrameLayout bgLayout = rootView.findViewById(id);
      if (bgLayout == null) {
        break missingId;
      }

      id = R.id.bluetooth_icon_img;
      ImageView bluetoothIconImg = rootView.findViewById(id);
      if (bluetoothIconImg == null) {
        break missingId;
      }

      id = R.id.bluetooth_layout;
      LinearLayout bluetoothLayout = rootView.findViewById(id);
      if (bluetoothLayout == null) {
        break missingId;
      }

      id = R.id.custom_tv;
      TextView customTv = rootView.findViewById(id);
      if (customTv == null) {
        break missingId;
      }

      id = R.id.date_bg_img;
      ImageView dateBgImg = rootView.findViewById(id);
      if (dateBgImg == null) {
        break missingId;
      }

      id = R.id.date_tv;
      // Bound as TextClock, a TextView subclass, so a plain TextView carrying this ID fails the
      // cast here, and the same holds for time_tv below.
      TextClock dateTv = rootView.findViewById(id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.device_brand_bg_img;
      ImageView deviceBrandBgImg = rootView.findViewById(id);
      if (deviceBrandBgImg == null) {
        break missingId;
      }

      id = R.id.device_brand_bg_layout;
      LinearLayout deviceBrandBgLayout = rootView.findViewById(id);
      if (deviceBrandBgLayout == null) {
        break missingId;
      }

      id = R.id.device_brand_tv;
      TextView deviceBrandTv = rootView.findViewById(id);
      if (deviceBrandTv == null) {
        break missingId;
      }

      id = R.id.device_icon_img;
      ImageView deviceIconImg = rootView.findViewById(id);
      if (deviceIconImg == null) {
        break missingId;
      }

      id = R.id.device_name_tv;
      TextView deviceNameTv = rootView.findViewById(id);
      if (deviceNameTv == null) {
        break missingId;
      }

      id = R.id.fly_icon_img;
      ImageView flyIconImg = rootView.findViewById(id);
      if (flyIconImg == null) {
        break missingId;
      }

      id = R.id.fly_layout;
      LinearLayout flyLayout = rootView.findViewById(id);
      if (flyLayout == null) {
        break missingId;
      }

      id = R.id.gps_icon_img;
      ImageView gpsIconImg = rootView.findViewById(id);
      if (gpsIconImg == null) {
        break missingId;
      }

      id = R.id.gps_layout;
      LinearLayout gpsLayout = rootView.findViewById(id);
      if (gpsLayout == null) {
        break missingId;
      }

      id = R.id.network_icon_tv;
      ImageView networkIconTv = rootView.findViewById(id);
      if (networkIconTv == null) {
        break missingId;
      }

      id = R.id.network_layout;
      LinearLayout networkLayout = rootView.findViewById(id);
      if (networkLayout == null) {
        break missingId;
      }

      // The root is cast, not searched for; a root that is not a RelativeLayout throws
      // ClassCastException here, but only after the twenty-five lookups above have all succeeded,
      // so a missing earlier view is reported first.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.setting_icon_img;
      ImageView settingIconImg = rootView.findViewById(id);
      if (settingIconImg == null) {
        break missingId;
      }

      id = R.id.setting_layout;
      LinearLayout settingLayout = rootView.findViewById(id);
      if (settingLayout == null) {
        break missingId;
      }

      id = R.id.storage_available_size_tv;
      TextView storageAvailableSizeTv = rootView.findViewById(id);
      if (storageAvailableSizeTv == null) {
        break missingId;
      }

      id = R.id.storage_bg_img;
      ImageView storageBgImg = rootView.findViewById(id);
      if (storageBgImg == null) {
        break missingId;
      }

      id = R.id.storage_layout;
      LinearLayout storageLayout = rootView.findViewById(id);
      if (storageLayout == null) {
        break missingId;
      }

      id = R.id.storage_title_tv;
      TextView storageTitleTv = rootView.findViewById(id);
      if (storageTitleTv == null) {
        break missingId;
      }

      id = R.id.storage_used_progress_tv;
      ProgressBar storageUsedProgressTv = rootView.findViewById(id);
      if (storageUsedProgressTv == null) {
        break missingId;
      }

      id = R.id.time_bg_img;
      ImageView timeBgImg = rootView.findViewById(id);
      if (timeBgImg == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextClock timeTv = rootView.findViewById(id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.wifi_icon_img;
      ImageView wifiIconImg = rootView.findViewById(id);
      if (wifiIconImg == null) {
        break missingId;
      }

      id = R.id.wifi_layout;
      LinearLayout wifiLayout = rootView.findViewById(id);
      if (wifiLayout == null) {
        break missingId;
      }

      // The same rootView fills both the private root and parentLayout, each cast to
      // RelativeLayout.
      return new AppwidgetSystemPanelCardBinding((RelativeLayout) rootView, actionBgImg,
          androidVersionTv, batteryBgImg, batteryImg, batteryLayout, batteryNumTv, batteryStatusImg,
          batteryTitleTv, bgLayout, bluetoothIconImg, bluetoothLayout, customTv, dateBgImg, dateTv,
          deviceBrandBgImg, deviceBrandBgLayout, deviceBrandTv, deviceIconImg, deviceNameTv,
          flyIconImg, flyLayout, gpsIconImg, gpsLayout, networkIconTv, networkLayout, parentLayout,
          settingIconImg, settingLayout, storageAvailableSizeTv, storageBgImg, storageLayout,
          storageTitleTv, storageUsedProgressTv, timeBgImg, timeTv, wifiIconImg, wifiLayout);
    }
    // Example: if only wifi_layout is absent, every lookup before it passes, id holds
    // R.id.wifi_layout, and getResourceName returns its full package:id/wifi_layout name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise on bind; a caller that must
    // cope with an absent view has to catch this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
