/*
 * Builds a two-by-two home-screen panel with four tiles: battery level and charging state, free
 * internal storage, an hour and minute clock, and the device brand. Each tile is tinted with a
 * shared mask color. createPreview draws this content into an inflated ordinary view tree, and
 * createRemoteViews assembles the live widget as remote-view nodes. Both read the battery
 * singleton, the storage sizes and the color and text-size settings from the widget's extras. The
 * battery observer is registered in onInit and removed in onDestroy, refreshing on each change in
 * between, and onResume also refreshes. Taps reach onClick, which opens the matching system
 * settings screen.
 */
package com.jalnezo.widget.system.panel;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.widget.system.panel.databinding.AppwidgetSystemPanel2FixBinding;

import java.util.HashMap;

import unnamed.SettingsLauncher;
import unnamed.WidgetDefaults;
import unnamed.WidgetRemoteViews;
import unnamed.BaseWidget;
import unnamed.BatteryState;
import unnamed.BatteryMonitor;
import unnamed.MainColorSetting;
import androidx.lifecycle.Observer;
import unnamed.DefaultDesigner;
import unnamed.LayoutNode;
import unnamed.ImageElement;
import unnamed.GravityOption;
import unnamed.ProgressRef;
import unnamed.BackgroundViews;
import unnamed.SizeFormatter;
import unnamed.SquareSettings;
import unnamed.StorageUtils;
import unnamed.RemoteStyledTextView;
import unnamed.ColorSettings;
import unnamed.TextNode;
import unnamed.TextSizeSettings;
import unnamed.StringUtils;
import unnamed.ViewNode;
import unnamed.WidgetDesign;
import unnamed.WidgetInfo;
import unnamed.WidgetParams;
import unnamed.ExtraBundle;

@WidgetDesign(DefaultDesigner.class)
@WidgetInfo(
        previewViewApi = Build.VERSION_CODES.N,
        previewWidth = 2, previewHeight = 2,
        needWidth = 2, needHeight = 2,
        widgetId = 95,
        searchId = 1095,
        widgetName = "系统信息面板#2", widgetDescription = ""
)
public class SystemPanel2Widget extends BaseWidget {

    public SystemPanel2Widget(Context appContext, int appWidgetId) {
        super(appContext, appWidgetId);
    }

    /**
     * The state argument goes unused, because createRemoteViews reads the level again from
     * BatteryMonitor.INSTANCE.getState(). The isDestroyed check skips refresh when a notification
     * reaches a widget that is already torn down.
     */
    public final Observer<BatteryState> batteryListener = new Observer<BatteryState>(){
        @Override
        public void onChanged(BatteryState batteryEntity) {
            if (!SystemPanel2Widget.this.isDestroyed()) {
                SystemPanel2Widget.this.refresh();
            }
        }
    };

    @Override
    public void onInit(ExtraBundle extras) {
        // This registration must be matched by the removal in onDestroy, since the singleton holds
        // the listener until then.
        BatteryMonitor.INSTANCE.addObserver(batteryListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onInit. Without it the singleton keeps calling refresh
        // on a destroyed widget.
        BatteryMonitor.INSTANCE.observers.remove(batteryListener);
    }

    @Override
    public void onClick(Context appContext, Intent intent, int viewId) {
        // Each tile layout id opens one settings screen, and ACTION_POWER_USAGE_SUMMARY is the
        // battery usage screen. Any other id does nothing.
        if (viewId == R.id.battery_layout) {
            SettingsLauncher.open(appContext, Intent.ACTION_POWER_USAGE_SUMMARY);
        } else if (viewId == R.id.storage_layout) {
            SettingsLauncher.open(appContext, Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
        } else if (viewId == R.id.time_layout) {
            SettingsLauncher.open(appContext, Settings.ACTION_DATE_SETTINGS);
        } else if (viewId == R.id.mfr_layout) {
            SettingsLauncher.open(appContext, Settings.ACTION_SETTINGS);
        }
    }

    @Override
    public View createPreview(WidgetParams params) {
        ExtraBundle extras = params.extras;
        // In night mode the main color defaults to 0x424242 and the background comes from params.
        // By day the background is the fixed 0xFFEEEEEE.
        if (params.nightMode) {
            MainColorSetting.setDefault(extras, 0x424242);
        }
        AppwidgetSystemPanel2FixBinding binding = AppwidgetSystemPanel2FixBinding.inflate(LayoutInflater.from(params.context));
        binding.bgImg.setBackgroundColor(params.nightMode ? params.bgColor : 0xFFEEEEEE);
        int maskColor = MainColorSetting.get(extras, 0xFFFFFF, 0xFF);
        int textColor = ColorSettings.getColor(extras, 0x000000, 0xFF);
        // The numbers use this size and the describe labels use textSize - 4, so the default 14
        // gives labels of 10.
        int textSize = TextSizeSettings.get(extras, 14);
        // battery
        BatteryState batteryEntity = BatteryMonitor.INSTANCE.getState();
        // One level feeds both the bar and the label: a level of 57 sets progress 57 and shows
        // "57%".
        binding.batteryProgress.setProgress(batteryEntity.level);
        binding.batteryNumTv.setText(batteryEntity.level + "%");
        binding.batteryNumTv.setTextColor(textColor);
        binding.batteryNumTv.setTextSize(textSize);
        binding.batteryDescribeTv.setTextSize(textSize - 4);
        binding.batteryDescribeTv.setTextColor(textColor);
        binding.batteryBgImg.setColorFilterWidthAlpha(maskColor);
        // GONE rather than INVISIBLE means the charge icon takes no space while not charging.
        binding.batteryChargeImg.setVisibility(batteryEntity.isCharging() ? View.VISIBLE : View.GONE);
        // storage
        long availableStorage = StorageUtils.getAvailableSize();
        long totalStorage = StorageUtils.getTotalSize();
        // The free share, e.g. 32 GB free of 128 GB gives 25. With a total of zero the float
        // division yields NaN or Infinity, which cast to 0 or Integer.MAX_VALUE.
        int freePercent = (int) ((float) availableStorage / totalStorage * 100);
        // The bar fills with the used share, so the example's 25 percent free sets progress 75.
        binding.storageProgress.setProgress(100 - freePercent);
        // The number shows free bytes formatted by SizeFormatter while the bar shows the used
        // share, so a nearly full bar goes with a small number.
        binding.storageNumTv.setText(SizeFormatter.format(availableStorage));
        binding.storageNumTv.setTextColor(textColor);
        binding.storageNumTv.setTextSize(textSize);
        binding.storageDescribeTv.setTextSize(textSize - 4);
        binding.storageDescribeTv.setTextColor(textColor);
        binding.storageBgImg.setColorFilterWidthAlpha(maskColor);
        // time(hour minute)
        binding.hourTv.setTextColor(textColor);
        binding.hourTv.setTextSize(textSize);
        binding.minuteTv.setTextColor(textColor);
        binding.minuteTv.setTextSize(textSize);
        binding.timeBgImg.setColorFilterWidthAlpha(maskColor);
        // phone mfr
        binding.mfrTv.setText(Build.BRAND);
        binding.mfrTv.setTextColor(textColor);
        binding.mfrTv.setTextSize(textSize);
        binding.mfrBgImg.setColorFilterWidthAlpha(maskColor);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        refresh();
    }

    /**
     * Builds the live widget in four steps. It creates a remote node for each view and registers
     * it in holders, then inserts the BackgroundViews background into bg_layout. It styles the
     * tiles from the same settings as createPreview and chains click intents across the tile
     * layouts.
     */
    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams params) {
        ExtraBundle extras = params.extras;
        if (params.nightMode) {
            MainColorSetting.setDefault(extras, 0x424242);
        }
        int bgColor = params.nightMode ? params.bgColor : 0xFFEEEEEE;
        boolean showSquare = SquareSettings.get(extras, false);
        // Unlike the preview's literal 0xFF, alpha here is the fixed bgAlpha of 255. It is passed
        // to the background and as the third argument of the mask and text color reads.
        int bgAlpha = 255;
        int gravity = GravityOption.get(params.extras, 51);

        // root
        BackgroundViews rootView = new BackgroundViews(this, params, false, true);
        rootView.background.applyBackground(params, bgColor, bgAlpha, WidgetDefaults.CORNER_RADIUS);
        WidgetRemoteViews widgetView = new WidgetRemoteViews(this, R.layout.appwidget_system_panel_2);
        // holders maps resource ids to view nodes. Some nodes are put in directly, while others go
        // to the StringUtils helpers together with the id of the node created just before them.
        HashMap holders = new HashMap<>();
        // 方形
        LayoutNode parentLayout = new LayoutNode(widgetView, R.id.parent_layout);
        ImageElement squareImg = StringUtils.putAndNewImage(R.id.parent_layout, holders, parentLayout, widgetView, R.id.square);
        ViewNode bgLayout = StringUtils.putAndNewGroup(R.id.square, holders, squareImg, widgetView, R.id.bg_layout);

        holders.put(R.id.bg_layout, bgLayout);

        // 电池
        LayoutNode batteryLayout = new LayoutNode(widgetView, R.id.battery_layout);
        ImageElement batteryBgImgView = StringUtils.putAndNewImage(R.id.battery_layout, holders, batteryLayout, widgetView, R.id.battery_bg_img);
        holders.put(R.id.battery_bg_img, batteryBgImgView);
        ProgressRef batteryProgressView = new ProgressRef(widgetView, R.id.battery_progress);
        holders.put(R.id.battery_progress, batteryProgressView);
        TextNode batteryNumTvView = new TextNode(widgetView, R.id.battery_num_tv);
        TextNode batteryDescribeTvView = StringUtils.putAndNewText(R.id.battery_num_tv, holders, batteryNumTvView, widgetView, R.id.battery_describe_tv);
        ImageElement batteryChargeImgView = StringUtils.putAndNewImage(R.id.battery_describe_tv, holders, batteryDescribeTvView, widgetView, R.id.battery_charge_img);

        //  内部存储
        ViewNode storageLayout = StringUtils.putAndNewGroup(R.id.battery_charge_img, holders, batteryChargeImgView, widgetView, R.id.storage_layout);
        holders.put(R.id.storage_layout, storageLayout);
        ImageElement storageBgImgView = new ImageElement(widgetView, R.id.storage_bg_img);
        TextNode storageNumTvView = StringUtils.putAndNewText(R.id.storage_bg_img, holders, storageBgImgView, widgetView, R.id.storage_num_tv);
        TextNode storageDescribeTvView = StringUtils.putAndNewText(R.id.storage_num_tv, holders, storageNumTvView, widgetView, R.id.storage_describe_tv);
        holders.put(R.id.storage_describe_tv, storageDescribeTvView);
        ProgressRef storageProgressView = new ProgressRef(widgetView, R.id.storage_progress);
        holders.put(R.id.storage_progress, storageProgressView);

        // 时间
        ViewNode timeView = new LayoutNode(widgetView, R.id.time_layout);
        holders.put(R.id.time_layout, timeView);
        ImageElement timeBgImgView = new ImageElement(widgetView, R.id.time_bg_img);
        holders.put(R.id.time_bg_img, timeBgImgView);
        TextNode hourTvView = new RemoteStyledTextView(widgetView, R.id.hour_tv);
        holders.put(R.id.hour_tv, hourTvView);
        ImageElement splitPointTop = new ImageElement(widgetView, R.id.split_point_top);
        ImageElement splitPointBottom = StringUtils.putAndNewImage(R.id.split_point_top, holders, splitPointTop, widgetView, R.id.split_point_bottom);
        holders.put(R.id.split_point_bottom, splitPointBottom);
        TextNode minuteTvView = new RemoteStyledTextView(widgetView, R.id.minute_tv);
        holders.put(R.id.minute_tv, minuteTvView);

        // 手机制造商 点击快捷跳转到系统设置页面
        ViewNode mfrLayout = new LayoutNode(widgetView, R.id.mfr_layout);
        holders.put(R.id.mfr_layout, mfrLayout);
        ImageElement mfrBgImgView = new ImageElement(widgetView, R.id.mfr_bg_img);
        TextNode mfrTvView = StringUtils.putAndNewText(R.id.mfr_bg_img, holders, mfrBgImgView, widgetView, R.id.mfr_tv);
        holders.put(R.id.mfr_tv, mfrTvView);


        // The container is emptied before the background is added, so it ends up holding only
        // rootView's views.
        bgLayout.removeAllViews();
        bgLayout.views.addView(bgLayout.viewId, rootView);
        parentLayout.setGravity(gravity);
        // The square setting defaults to false, so the square image stays GONE unless the setting
        // is on.
        squareImg.setVisibility(showSquare ? View.VISIBLE : View.GONE);
        int maskColor = MainColorSetting.get(extras, 0xFFFFFF, bgAlpha);
        int textColor = ColorSettings.getColor(extras, 0x000000, bgAlpha);
        int textSize = TextSizeSettings.get(extras, 14);
        int describeTextSize = textSize - 4;

        // Reading the singleton here is what lets the observer ignore the state it receives.
        BatteryState batteryEntity = BatteryMonitor.INSTANCE.getState();
        batteryProgressView.setProgress(batteryEntity.level);
        batteryNumTvView.setText(batteryEntity.level + "%");
        batteryNumTvView.setTextColor(textColor);
        batteryNumTvView.setTextSize(textSize);
        batteryDescribeTvView.setTextSize(describeTextSize);
        batteryDescribeTvView.setTextColor(textColor);
        batteryBgImgView.setTint(maskColor);
        batteryChargeImgView.setVisibility(batteryEntity.isCharging() ? View.VISIBLE : View.GONE);

        long availableStorage = StorageUtils.getAvailableSize();
        long totalStorage = StorageUtils.getTotalSize();
        int freePercent = (int) ((float) availableStorage / totalStorage * 100);
        // This is the same used-share bar as the preview: 32 GB free of 128 GB sets 75.
        storageProgressView.setProgress(100 - freePercent);
        storageNumTvView.setText(SizeFormatter.format(availableStorage));
        storageNumTvView.setTextColor(textColor);
        storageNumTvView.setTextSize(textSize);
        storageDescribeTvView.setTextSize(describeTextSize);
        storageDescribeTvView.setTextColor(textColor);
        storageBgImgView.setTint(maskColor);

        hourTvView.setTextColor(textColor);
        hourTvView.setTextSize(textSize);
        minuteTvView.setTextColor(textColor);
        minuteTvView.setTextSize(textSize);
        timeBgImgView.setTint(maskColor);

        mfrTvView.setText(Build.BRAND);
        mfrTvView.setTextColor(textColor);
        mfrTvView.setTextSize(textSize);
        mfrBgImgView.setTint(maskColor);


        // Each buildIntent call takes the intent returned by the one before it. The order
        // parent, battery, storage, time therefore builds one chain, which is finally bound on
        // mfr_layout instead of chained further.
        Intent clickIntent = new Intent();
        Intent parentIntent = StringUtils.buildIntent(parentLayout.views, parentLayout.viewId, clickIntent);
        // battery
        Intent batteryIntent = StringUtils.buildIntent(batteryLayout.views, batteryLayout.viewId, parentIntent);
        Intent storageIntent = StringUtils.buildIntent(storageLayout.views, storageLayout.viewId, batteryIntent);
        Intent timeIntent = StringUtils.buildIntent(timeView.views, timeView.viewId, storageIntent);
        mfrLayout.views.setClickIntent(mfrLayout.viewId, timeIntent);
        return widgetView;
    }
}
