/*
 * Builds a fixed 4×2 home-screen panel of cards showing battery level as a drawn ring, internal
 * storage use, device brand, name and OS version, date, time, and status icons for mobile data,
 * Wi-Fi, Bluetooth, GPS and airplane mode. createRemoteViews does the work on every refresh: it
 * wraps view ids of the card layout in helper objects, reads colour and text-size settings from
 * the extras, fills each card from system services and wires clicks for the tappable views.
 * onClick maps the tapped view id to a system settings screen. The battery observer is added in
 * onInit and removed in onDestroy, and between those calls each battery change or resume triggers
 * refresh.
 */
package com.jalnezo.widget.system.panel;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;
import com.yqritc.scalableimageview.ScalableImageView;
import com.yqritc.scalableimageview.ScalableType;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;

import unnamed.WidgetDefaults;
import unnamed.BackgroundViews;
import unnamed.BaseWidget;
import unnamed.BatteryMonitor;
import unnamed.BatteryState;
import unnamed.ViewNode;
import unnamed.RemoteStyledTextView;
import unnamed.LayoutNode;
import unnamed.ExtraBundle;
import unnamed.ImageElement;
import unnamed.WidgetRemoteViews;
import androidx.lifecycle.Observer;
import unnamed.MainColorSetting;
import unnamed.ColorSettings;
import unnamed.TextSizeSettings;
import unnamed.ProgressRef;
import unnamed.RomUtils;
import unnamed.SettingsLauncher;
import unnamed.SizeFormatter;
import unnamed.StorageUtils;
import unnamed.StringUtils;
import unnamed.SystemPanelDesign;
import unnamed.TextNode;
import unnamed.WidgetDesign;
import unnamed.WidgetInfo;
import unnamed.WidgetParams;

/**
 * Card-based system information panel widget showing battery, storage, device info,
 * network status, and quick-access setting shortcuts.
 */
@WidgetInfo(
        widgetId = 72,
        searchId = 1072,
        widgetName = "系统信息面板#1",
        widgetDescription = "",
        needWidth = 4,
        needHeight = 2,
        canHorResize = false,
        canVerResize = false,
        previewViewApi = Build.VERSION_CODES.N,
        previewWidth = 4,
        previewHeight = 2)
@WidgetDesign(SystemPanelDesign.class)
public class CardSystemPanelWidget extends BaseWidget {

    /**
     * Held in a field, not passed inline, because onDestroy must remove this exact object from the
     * monitor's observers; the anonymous class keeps Object's identity-based equals.
     */
    public final Observer<BatteryState> batteryListener = new Observer<BatteryState>() {
        @Override
        public void onChanged(BatteryState batteryInfo) {
            // A battery change can still arrive after the widget is torn down; the guard stops
            // refresh from rebuilding views for a destroyed widget.
            if (!isDestroyed()) {
                refresh();
            }
        }
    };

    public CardSystemPanelWidget(Context context, int appWidgetId) {
        super(context, appWidgetId);
    }

    /**
     * viewId is compared in an if/else chain, so an id with no branch does nothing. parent_layout
     * gets a click intent in createRemoteViews but has no branch here, so tapping the card
     * background opens nothing. Both date_tv and time_tv open the same date settings screen.
     */
    @Override
    public void onClick(Context context, Intent intent, int viewId) {
        if (viewId == R.id.wifi_layout)
            SettingsLauncher.open(context, "android.settings.WIFI_SETTINGS");
        else if (viewId == R.id.bluetooth_layout)
            SettingsLauncher.open(context, "android.settings.BLUETOOTH_SETTINGS");
        else if (viewId == R.id.network_layout)
            SettingsLauncher.open(context, "android.settings.NETWORK_OPERATOR_SETTINGS");
        else if (viewId == R.id.gps_layout)
            SettingsLauncher.open(context, Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        else if (viewId == R.id.battery_layout)
            SettingsLauncher.open(context, Intent.ACTION_POWER_USAGE_SUMMARY);
        else if (viewId == R.id.storage_layout)
            SettingsLauncher.open(context, Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
        else if (viewId == R.id.date_tv)
            SettingsLauncher.open(context, "android.settings.DATE_SETTINGS");
        else if (viewId == R.id.time_tv)
            SettingsLauncher.open(context, "android.settings.DATE_SETTINGS");
        else if (viewId == R.id.android_version_tv)
            SettingsLauncher.open(context, "android.settings.DEVICE_INFO_SETTINGS");
        else if (viewId == R.id.setting_layout)
            SettingsLauncher.open(context, "android.settings.SETTINGS");
        else if (viewId == R.id.fly_layout)
            SettingsLauncher.open(context, "android.settings.AIRPLANE_MODE_SETTINGS");
    }

    /**
     * Subscribes to battery updates; this must pair with the removal in onDestroy, otherwise the
     * monitor keeps a reference to this widget.
     */
    @Override
    public void onInit(ExtraBundle extras) {
        BatteryMonitor.INSTANCE.addObserver(this.batteryListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the same instance that onInit added, so later battery changes stop reaching this
        // widget.
        BatteryMonitor.INSTANCE.observers.remove(this.batteryListener);
    }

    /**
     * Returns a static image instead of live data, picking the night or day drawable from
     * params.nightMode; CENTER_CROP fills the preview area and crops whatever overflows.
     */
    @Override
    public View createPreview(WidgetParams params) {
        ScalableImageView imageView = new ScalableImageView(UsageStatsUtils.getApp());
        imageView.setScalableType(ScalableType.CENTER_CROP);
        if (params.nightMode) {
            imageView.setImageResource(R.drawable.appwidget_system_panel_img_preview_night);
        } else {
            imageView.setImageResource(R.drawable.appwidget_system_panel_img_preview);
        }
        return imageView;
    }

    /**
     * Storage, network and toggle states are only sampled when the views are built, so a resume
     * rebuilds them to pick up changes made while away.
     */
    @Override
    public void onResume() {
        refresh();
    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams params) {
        // Every card reads its colours and sizes from these extras, so settings must be applied to
        // the extras before the getters further down run.
        ExtraBundle extras = params.extras;

        // Night mode
        if (params.nightMode) {
            // Runs before MainColorSetting.get below, which reads the same extras with white as
            // its fallback; in night mode 0x424242 is registered as the default first.
            MainColorSetting.setDefault(extras, 0x424242);
        }

        // In day mode the outer background is a fixed light grey. In night mode it uses the colour
        // from params.
        int bgColor = !params.nightMode ? Color.parseColor("#eeeeee") : params.bgColor;

        BackgroundViews bgViews = new BackgroundViews(this, params, false, true);

        ImageElement background = bgViews.background;
        // Alpha 255 makes the outer background fully opaque, with the shared corner radius from
        // WidgetDefaults.
        background.applyBackground(params, bgColor, 255, WidgetDefaults.CORNER_RADIUS);

        WidgetRemoteViews cardViews = new WidgetRemoteViews(this, R.layout.appwidget_system_panel_card);
        // Maps each view id to the helper that writes to it in cardViews.
        HashMap<Integer, Object> holders = new HashMap<>();
        ViewNode parentClickLayout = new LayoutNode(cardViews, R.id.parent_layout);
        holders.put(R.id.parent_layout, parentClickLayout);

        ViewNode bgLayout = new LayoutNode(cardViews, R.id.bg_layout);
        holders.put(R.id.bg_layout, bgLayout);

        // --------------------------- Battery ----------------------------
        ImageElement batteryBgImgView = new ImageElement(cardViews, R.id.battery_bg_img);
        holders.put(R.id.battery_bg_img, batteryBgImgView);

        ViewNode batteryClickLayout = new ViewNode(cardViews, R.id.battery_layout);
        holders.put(R.id.battery_layout, batteryClickLayout);

        TextNode batteryLevelText = new TextNode(cardViews, R.id.battery_num_tv);
        // Elements created through these chained StringUtils calls are not passed to
        // holders.put here.
        TextNode batteryTitleTv = StringUtils.putAndNewText(R.id.battery_num_tv, holders, batteryLevelText, cardViews, R.id.battery_title_tv);
        ImageElement batteryImgView = StringUtils.putAndNewImage(R.id.battery_title_tv, holders, batteryTitleTv, cardViews, R.id.battery_img);
        ImageElement batteryChargingImg = StringUtils.putAndNewImage(R.id.battery_img, holders, batteryImgView, cardViews, R.id.battery_status_img);

        // --------------------------- Storage ----------------------------
        ImageElement storageBgImgView = StringUtils.putAndNewImage(R.id.battery_status_img, holders, batteryChargingImg, cardViews, R.id.storage_bg_img);
        holders.put(R.id.storage_bg_img, storageBgImgView);

        ViewNode storageClickLayout = new ViewNode(cardViews, R.id.storage_layout);
        holders.put(R.id.storage_layout, storageClickLayout);

        TextNode storageTitleTv = new TextNode(cardViews, R.id.storage_title_tv);
        TextNode storageAvailSizeTv = StringUtils.putAndNewText(R.id.storage_title_tv, holders, storageTitleTv, cardViews, R.id.storage_available_size_tv);
        holders.put(R.id.storage_available_size_tv, storageAvailSizeTv);

        // Wraps the storage progress bar; its max, progress and indeterminate flag are set in the
        // storage section below.
        ProgressRef storageProgressBar = new ProgressRef(cardViews, R.id.storage_used_progress_tv);
        holders.put(R.id.storage_used_progress_tv, storageProgressBar);

        // --------------------------- Date ----------------------------
        ImageElement dateBgImg = new ImageElement(cardViews, R.id.date_bg_img);
        holders.put(R.id.date_bg_img, dateBgImg);

        RemoteStyledTextView dateTv = new RemoteStyledTextView(cardViews, R.id.date_tv);
        holders.put(R.id.date_tv, dateTv);

        // --------------------------- Device Info ----------------------------
        ImageElement deviceBgImgView = new ImageElement(cardViews, R.id.device_brand_bg_img);
        holders.put(R.id.device_brand_bg_img, deviceBgImgView);

        ViewNode deviceBgLayoutView = new ViewNode(cardViews, R.id.device_brand_bg_layout);
        holders.put(R.id.device_brand_bg_layout, deviceBgLayoutView);

        ImageElement deviceImgView = new ImageElement(cardViews, R.id.device_icon_img);
        TextNode deviceBrandTv = StringUtils.putAndNewText(R.id.device_icon_img, holders, deviceImgView, cardViews, R.id.device_brand_tv);
        TextNode customTv = StringUtils.putAndNewText(R.id.device_brand_tv, holders, deviceBrandTv, cardViews, R.id.custom_tv);
        TextNode deviceNameTv = StringUtils.putAndNewText(R.id.custom_tv, holders, customTv, cardViews, R.id.device_name_tv);
        TextNode androidVersionTv = StringUtils.putAndNewText(R.id.device_name_tv, holders, deviceNameTv, cardViews, R.id.android_version_tv);

        // --------------------------- Action ----------------------------
        ImageElement actionBgImg = StringUtils.putAndNewImage(R.id.android_version_tv, holders, androidVersionTv, cardViews, R.id.action_bg_img);
        holders.put(R.id.action_bg_img, actionBgImg);

        ViewNode networkClickLayout = new ViewNode(cardViews, R.id.network_layout);
        holders.put(R.id.network_layout, networkClickLayout);

        ImageElement networkIconImgView = new ImageElement(cardViews, R.id.network_icon_tv);
        holders.put(R.id.network_icon_tv, networkIconImgView);

        ViewNode wifiClickLayout = new ViewNode(cardViews, R.id.wifi_layout);
        holders.put(R.id.wifi_layout, wifiClickLayout);

        ImageElement wifiImgView = new ImageElement(cardViews, R.id.wifi_icon_img);
        holders.put(R.id.wifi_icon_img, wifiImgView);

        ViewNode bluetoothClickLayout = new ViewNode(cardViews, R.id.bluetooth_layout);
        holders.put(R.id.bluetooth_layout, bluetoothClickLayout);

        ImageElement bluetoothImgView = new ImageElement(cardViews, R.id.bluetooth_icon_img);
        holders.put(R.id.bluetooth_icon_img, bluetoothImgView);

        ViewNode gpsClickLayout = new ViewNode(cardViews, R.id.gps_layout);
        holders.put(R.id.gps_layout, gpsClickLayout);

        ImageElement gpsImgView = new ImageElement(cardViews, R.id.gps_icon_img);
        holders.put(R.id.gps_icon_img, gpsImgView);

        ViewNode flyClickLayout = new ViewNode(cardViews, R.id.fly_layout);
        holders.put(R.id.fly_layout, flyClickLayout);

        ImageElement flyImgView = new ImageElement(cardViews, R.id.fly_icon_img);
        holders.put(R.id.fly_icon_img, flyImgView);

        ViewNode settingClickLayout = new ViewNode(cardViews, R.id.setting_layout);
        holders.put(R.id.setting_layout, settingClickLayout);

        ImageElement settingImgView = new ImageElement(cardViews, R.id.setting_icon_img);

        // --------------------------- Time ----------------------------
        ImageElement timeBgImg = StringUtils.putAndNewImage(R.id.setting_icon_img, holders, settingImgView, cardViews, R.id.time_bg_img);
        holders.put(R.id.time_bg_img, timeBgImg);

        RemoteStyledTextView timeTv = new RemoteStyledTextView(cardViews, R.id.time_tv);
        holders.put(R.id.time_tv, timeTv);

        // The clear is queued before the add, so bg_layout ends up holding only the background
        // views built above.
        bgLayout.removeAllViews();
        bgLayout.views.addView(bgLayout.viewId, bgViews);

        // cardColor comes from MainColorSetting and tints the card backgrounds.
        // textColor comes from ColorSettings and colours all text and the device icon.
        int cardColor = MainColorSetting.get(extras, Color.WHITE, 255);
        int textColor = ColorSettings.getColor(extras, 0, 255);
        // 12 is the base size in the font-size units used by setTextSize; headline values add 2 to
        // it (14 with the default), labels use it unchanged.
        int textSize = TextSizeSettings.get(extras, 12);

        // Battery Module
        BatteryState battery = BatteryMonitor.INSTANCE.getState();
        batteryBgImgView.setTint(cardColor);
        // Level 75 is shown as "75%".
        batteryLevelText.setText(battery.level + "%");
        batteryLevelText.setTextColor(textColor);
        batteryLevelText.setTextSize(textSize + 2);

        batteryTitleTv.setTextColor(textColor);
        batteryTitleTv.setTextSize(textSize);

        // Battery ring: grey track, coloured arc for the level, round caps at both ends
        int level = battery.level;
        // Ring side is a tenth of the screen width: on a 1080 px wide screen ringSize is 108,
        // strokeWidth 10.8 and halfStroke 5.4.
        int ringSize = context.getResources().getDisplayMetrics().widthPixels / 10;
        float ringSizeF = ringSize;
        float strokeWidth = ringSizeF * 0.1F;
        float halfStroke = strokeWidth / 2.0F;
        int ringColor;
        // Thresholds: 20 or below is red, 21 to 39 yellow, 40 and above green.
        if (level <= 20) {
            ringColor = context.getResources().getColor(R.color.red_300);
        } else if (level < 40) {
            ringColor = context.getResources().getColor(R.color.yellow_300);
        } else {
            ringColor = context.getResources().getColor(R.color.green_300);
        }
        // The mask keeps the RGB bits and ANDs the alpha with 0x2f, so an opaque grey drops to
        // alpha 0x2f and draws as a faint track behind the coloured arc.
        int trackColor = context.getResources().getColor(R.color.grey_500) & 0x2fffffff;
        UsageStatsUtils.digest(String.format(Locale.getDefault(), "BlockBatteryView_%d_%d_%f_%d_%d_%d",
                level, ringSize, strokeWidth, 2, ringColor, trackColor).getBytes());
        // ARGB_8888 keeps the area outside the ring transparent so the card tint shows through.
        Bitmap ringBitmap = Bitmap.createBitmap(ringSize, ringSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(ringBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ringColor);
        paint.setStrokeWidth(strokeWidth);
        float padding = 2;
        // The arc's stroke is centred on the rectangle edge, so the rectangle is inset by half the
        // stroke plus 2 px to keep it inside the bitmap; with ringSize 108 that is 7.4 to 100.6.
        float ringStart = halfStroke + padding;
        float ringEnd = ringSizeF - halfStroke - padding;
        RectF ringRect = new RectF(ringStart, ringStart, ringEnd, ringEnd);
        paint.setColor(trackColor);
        // -90 degrees is 12 o'clock. The full grey circle is drawn first so the level arc drawn
        // next paints over it; reversing the order would hide the arc under the track.
        canvas.drawArc(ringRect, -90.0F, 360.0F, false, paint);
        paint.setColor(ringColor);
        // Sweeps clockwise in proportion to the level: 75 gives 270 degrees, ending at 9 o'clock.
        float sweepAngle = level / 100.0F * 360.0F;
        canvas.drawArc(ringRect, -90.0F, sweepAngle, false, paint);
        // Round ends are drawn as filled circles of stroke-width diameter: the first sits at the
        // top centre point (center, ringStart), where the arc starts.
        paint.setStyle(Paint.Style.FILL);
        float center = ringSizeF / 2.0F;
        canvas.drawCircle(center, ringStart, halfStroke, paint);
        // Rotating the canvas by the sweep angle about the centre moves that same point to where
        // the arc ends, so one drawCircle call gives the second cap; save and restore keep the
        // rotation from affecting later drawing. At level 0 both caps fall on the same spot as a
        // single dot.
        canvas.save();
        canvas.rotate(sweepAngle, center, center);
        canvas.drawCircle(center, ringStart, halfStroke, paint);
        canvas.restore();
        batteryImgView.setImageBitmap(ringBitmap);

        // The status icon is green while charging and grey otherwise.
        boolean isCharging = battery.isCharging();
        if (isCharging) {
            batteryChargingImg.setTint(Color.parseColor("#4CAF50"));
        } else {
            batteryChargingImg.setTint(Color.parseColor("#9E9E9E"));
        }

        // Storage Module
        long availSize = StorageUtils.getAvailableSize();
        long totalSize = StorageUtils.getTotalSize();
        storageBgImgView.setTint(cardColor);

        storageAvailSizeTv.setText(SizeFormatter.format(availSize));
        storageAvailSizeTv.setTextColor(textColor);
        storageAvailSizeTv.setTextSize(textSize + 2);

        storageTitleTv.setTextColor(textColor);
        storageTitleTv.setTextSize(textSize);

        // Max is set to 100 so the progress value below is a percentage, and indeterminate is
        // turned off so the bar shows that value rather than an animation.
        storageProgressBar.views.setInt(storageProgressBar.viewId, "setMax", 100);
        // Progress is the used share: 32 GB free of 128 GB gives 25, so the bar shows 75. The
        // (int) cast truncates the free percentage, so 33.7 % free becomes 33 and the bar shows
        // 67.
        storageProgressBar.setProgress(100 - (int) ((float) availSize / (float) totalSize * 100));
        storageProgressBar.views.setBoolean(storageProgressBar.viewId, "setIndeterminate", false);

        // Device Info Module
        deviceBgImgView.setTint(cardColor);

        // The custom line under the brand comes from the "text_content" extra, falling back to the
        // app name string.
        String customTvText = extras.get("text_content", String.class, context.getResources().getString(R.string.app_name));

        deviceNameTv.setText(Build.DEVICE);
        deviceNameTv.setTextColor(textColor);
        deviceNameTv.setTextSize(textSize);

        deviceBrandTv.setText(Build.BRAND);
        deviceBrandTv.setTextSize(textSize + 2);
        deviceBrandTv.setTextColor(textColor);

        deviceImgView.setTint(textColor);

        // "brand" is the default mode and picks a vendor drawable; any other stored value gives
        // the generic background.
        String brandPanelBg = extras.get("brand_panel_bg", String.class, "brand");
        if (brandPanelBg.equals("brand")) {
            // Checks run in order and the first match wins; the literals are lower case, so
            // matching depends on the case of RomUtils.BRAND. Xiaomi is taken from either
            // RomUtils.isXiaomi() or a "redmi" brand, and an unmatched brand gets the default
            // drawable.
            String brand = RomUtils.BRAND;
            int brandBgRes;
            if (brand.contains("oppo")) {
                brandBgRes = R.drawable.appwidget_system_panel_brand_oppo;
            } else if (brand.contains("vivo")) {
                brandBgRes = R.drawable.appwidget_system_panel_brand_vivo;
            } else if (RomUtils.isXiaomi() || brand.contains("redmi")) {
                brandBgRes = R.drawable.appwidget_system_panel_brand_xiaomi;
            } else if (RomUtils.isHuawei()) {
                brandBgRes = R.drawable.appwidget_system_panel_brand_huawei;
            } else if (brand.contains("samsung")) {
                brandBgRes = R.drawable.appwidget_system_panel_brand_samsung;
            } else {
                brandBgRes = R.drawable.appwidget_system_panel_brand_def;
            }
            deviceBgLayoutView.setBackgroundResource(brandBgRes);
        } else {
            deviceBgLayoutView.setBackgroundResource(R.drawable.appwidget_system_panel_brand_bg);
        }

        // Shows the release string with a prefix, for example "OS 14".
        androidVersionTv.setText("OS " + Build.VERSION.RELEASE);
        androidVersionTv.setTextColor(textColor);
        androidVersionTv.setTextSize(textSize);

        customTv.setText(customTvText);
        customTv.setTextColor(textColor);
        customTv.setTextSize(textSize);

        // Date Module
        dateTv.setTextColor(textColor);
        dateTv.setTextSize(textSize + 2);

        dateBgImg.setTint(cardColor);

        // Time Module
        timeTv.setTextColor(textColor);
        timeTv.setTextSize(textSize + 2);

        timeBgImg.setTint(cardColor);

        actionBgImg.setTint(cardColor);

        // Mobile-data state is read by reflection on the TelephonyManager's runtime class.
        // getDeclaredMethod only searches that class, not its superclasses, and any failure (no
        // such method, a denied call, or a null service making getClass throw) is caught and shown
        // as data off.
        boolean networkStatus;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Class telephonyClass = telephonyManager.getClass();
            Method method = telephonyClass.getDeclaredMethod("getDataEnabled");
            networkStatus = (Boolean) method.invoke(telephonyManager);
        } catch (Exception e) {
            e.printStackTrace();
            networkStatus = false;
        }
        // Active mobile data, GPS, airplane mode and charging use green; Wi-Fi and Bluetooth use
        // blue; every off state uses the same grey.
        int networkIconColor = networkStatus ? Color.parseColor("#4CAF50") : Color.parseColor("#9E9E9E");
        networkIconImgView.setTint(networkIconColor);

        // The WifiManager is taken from the application context, as Android recommends, so the
        // service is not tied to a shorter-lived context.
        boolean wifiStatus = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
        int wifiIconColor = wifiStatus ? Color.parseColor("#2196F3") : Color.parseColor("#9E9E9E");
        wifiImgView.setTint(wifiIconColor);

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on hardware without Bluetooth; that case shows as off
        // instead of throwing.
        boolean bluetoothStatus = bluetoothAdapter != null && bluetoothAdapter.isEnabled();
        int bluetoothIconColor = bluetoothStatus ? Color.parseColor("#2196F3") : Color.parseColor("#9E9E9E");
        bluetoothImgView.setTint(bluetoothIconColor);

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so location on through network providers alone still
        // shows grey.
        boolean gpsStatus = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        int gpsIconColor = gpsStatus ? Color.parseColor("#4CAF50") : Color.parseColor("#9E9E9E");
        gpsImgView.setTint(gpsIconColor);

        // A value of 1 means airplane mode is on; if the setting is absent the default 0 shows it
        // as off.
        boolean isAirplaneModeOn = Settings.System.getInt(context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON,
                0) == 1;
        int flyIconColor = isAirplaneModeOn ? Color.parseColor("#4CAF50") : Color.parseColor("#9E9E9E");
        flyImgView.setTint(flyIconColor);

        // The settings shortcut has no state to show, so its icon is always grey.
        settingImgView.setTint(Color.parseColor("#9E9E9E"));

        // 绑定点击事件
        Intent clickIntent = new Intent();
        clickIntent = StringUtils.buildIntent(parentClickLayout.views, parentClickLayout.viewId, clickIntent);
        clickIntent = StringUtils.buildIntent(wifiClickLayout.views, wifiClickLayout.viewId, clickIntent);
        clickIntent = StringUtils.buildIntent(bluetoothClickLayout.views, bluetoothClickLayout.viewId, clickIntent);
        clickIntent = StringUtils.buildIntent(networkClickLayout.views, networkClickLayout.viewId, clickIntent);
        clickIntent = StringUtils.buildIntent(gpsClickLayout.views, gpsClickLayout.viewId, clickIntent);
        clickIntent = StringUtils.buildIntent(batteryClickLayout.views, batteryClickLayout.viewId, clickIntent);
        clickIntent = StringUtils.buildIntent(storageClickLayout.views, storageClickLayout.viewId, clickIntent);
        clickIntent = StringUtils.buildIntent(dateTv.views, dateTv.viewId, clickIntent);
        clickIntent = StringUtils.buildIntent(timeTv.views, timeTv.viewId, clickIntent);
        clickIntent = StringUtils.buildIntent(androidVersionTv.views, androidVersionTv.viewId, clickIntent);
        clickIntent = StringUtils.buildIntent(settingClickLayout.views, settingClickLayout.viewId, clickIntent);
        flyClickLayout.views.setClickIntent(flyClickLayout.viewId, clickIntent);

        // Only cardViews is returned; the background views reach the screen because they were
        // added into bg_layout above.
        return cardViews;
    }

}
