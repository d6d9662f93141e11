package com.jalnezo.widget.quick.start;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;

import com.example.raccoon.dialogwidget.R;

import java.lang.reflect.Method;
import java.util.HashMap;

import unnamed.AlphaExtra;
import unnamed.BackgroundLayoutParams;
import unnamed.BoolExtra;
import unnamed.ClickHolder;
import unnamed.ColorPalette;
import unnamed.ExtraBundle;
import unnamed.ImageHolder;
import unnamed.LayoutHolder;
import unnamed.LightExtra;
import unnamed.MultifunctionProvider;
import unnamed.RemoteContainer;
import unnamed.RemoteViewsBuilder;
import unnamed.RootHolder;
import unnamed.SettingsLauncher;
import unnamed.SizeExtra;
import unnamed.StringUtils;
import unnamed.TextHolder;
import unnamed.ThemeColors;
import unnamed.ViewHolder;
import unnamed.WidgetBase;
import unnamed.WidgetConfig;
import unnamed.WidgetInfo;
import unnamed.WidgetParams;
import unnamed.WidgetSize;

/**
 * Four tiles: Wi-Fi, Bluetooth, mobile data and brightness. Each shows its state as read when the
 * layout is built and opens a settings screen on tap.
 */
@WidgetInfo(
        widgetId = 96,
        previewWidth = 2,
        previewHeight = 2,
        widgetDescription = "",
        widgetName = "\u7cfb\u7edf\u529f\u80fd\u9762\u677f",
        searchId = 1096
)
@WidgetConfig(MultifunctionProvider.class)
public class MultifunctionWidget extends WidgetBase {

    public MultifunctionWidget(Context context, int widgetId) {
        super(context, widgetId);
    }

    /**
     * Ids are matched to the tile click layouts. Brightness opens the display settings screen.
     * Other ids do nothing.
     */
    @Override
    public void onClick(Context context, Intent intent, int id) {
        if (id == R.id.wifi_click_layout) {
            SettingsLauncher.open(context, Settings.ACTION_WIFI_SETTINGS);
        } else if (id == R.id.bluetooth_click_layout) {
            SettingsLauncher.open(context, Settings.ACTION_BLUETOOTH_SETTINGS);
        } else if (id == R.id.net_click_layout) {
            SettingsLauncher.open(context, Settings.ACTION_NETWORK_OPERATOR_SETTINGS);
        } else if (id == R.id.brightness_click_layout) {
            SettingsLauncher.open(context, Settings.ACTION_DISPLAY_SETTINGS);
        }
    }

    /**
     * The preview is the live view from getView, so it shows the device's current states.
     */
    @Override
    public View getPreview(WidgetParams params) {
        LightExtra.get(params.extras, 0);
        return getView(params);
    }

    @Override
    public RemoteContainer createLayout(WidgetParams params) {
        // 参数
        ExtraBundle extra = params.extras;


        RemoteViewsBuilder rv = new RemoteViewsBuilder(
                this, R.layout.appwidget_quick_start_multifunction);

        final HashMap<Integer, ViewHolder> holders = new HashMap<>();


        // ROOT
        RootHolder parentLayout = new RootHolder(rv, R.id.parent_layout);
        ViewHolder square = StringUtils.createSquareRoot(R.id.parent_layout, holders, parentLayout, rv, R.id.square);
        holders.put(R.id.square, square);
        ViewHolder bgLayout = new LayoutHolder(rv, R.id.bg_layout);
        holders.put(R.id.bg_layout, bgLayout);
        ViewHolder wifiBgImg = new ImageHolder(rv, R.id.wifi_bg_img);
        holders.put(R.id.wifi_bg_img, wifiBgImg);
        ViewHolder wifiClickLayout = new ClickHolder(rv, R.id.wifi_click_layout);
        holders.put(R.id.wifi_click_layout, wifiClickLayout);
        ImageHolder wifiIconImg = new ImageHolder(rv, R.id.wifi_icon_img);
        ViewHolder wifiTitleTv = StringUtils.createText(R.id.wifi_icon_img, holders, wifiIconImg, rv, R.id.wifi_title_tv);
        holders.put(R.id.wifi_title_tv, wifiTitleTv);
        ViewHolder bluetoothBgImg = new ImageHolder(rv, R.id.bluetooth_bg_img);
        holders.put(R.id.bluetooth_bg_img, bluetoothBgImg);
        ViewHolder bluetoothClickLayout = new ClickHolder(rv, R.id.bluetooth_click_layout);
        holders.put(R.id.bluetooth_click_layout, bluetoothClickLayout);
        ImageHolder bluetoothIconImg = new ImageHolder(rv, R.id.bluetooth_icon_img);
        ViewHolder bluetoothTitleTv = StringUtils.createText(R.id.bluetooth_icon_img, holders, bluetoothIconImg, rv, R.id.bluetooth_title_tv);
        holders.put(R.id.bluetooth_title_tv, bluetoothTitleTv);
        ViewHolder netBgImg = new ImageHolder(rv, R.id.net_bg_img);
        holders.put(R.id.net_bg_img, netBgImg);
        ViewHolder netClickLayout = new ClickHolder(rv, R.id.net_click_layout);
        holders.put(R.id.net_click_layout, netClickLayout);
        ImageHolder netIconImg = new ImageHolder(rv, R.id.net_icon_img);
        ViewHolder netTitleTv = StringUtils.createText(R.id.net_icon_img, holders, netIconImg, rv, R.id.net_title_tv);
        holders.put(R.id.net_title_tv, netTitleTv);
        ViewHolder brightnessBgImg = new ImageHolder(rv, R.id.brightness_bg_img);
        holders.put(R.id.brightness_bg_img, brightnessBgImg);
        ViewHolder brightnessClickLayout = new ClickHolder(rv, R.id.brightness_click_layout);
        holders.put(R.id.brightness_click_layout, brightnessClickLayout);
        ImageHolder brightnessIconImg = new ImageHolder(rv, R.id.brightness_icon_img);
        ViewHolder brightnessTitleTv = StringUtils.createText(R.id.brightness_icon_img, holders, brightnessIconImg, rv, R.id.brightness_title_tv);
        holders.put(R.id.brightness_title_tv, brightnessTitleTv);
        // In night mode this runs before ThemeColors.getColor reads the same extras, so keep it
        // above the colour reads.
        if (params.nightMode) ThemeColors.apply(extra, 0xffffff, 0x1a);

        // 颜色
        int fg = params.nightMode ? params.color : 0xffeeeeee;
        int bg = ColorPalette.isCustom() ? ColorPalette.customColor : 0xffffffff;
        String colorName = ColorPalette.colorName;
        // One tint is computed here and reused for all four tile backgrounds.
        int wifiBg = ThemeColors.getColor(extra, bg, 255);

        int size = WidgetSize.get(params);
        int padding = SizeExtra.get(extra, 10);
        boolean showBg = BoolExtra.get(extra, false);
        int bgAlpha = AlphaExtra.get(params.extras, 51);


        BackgroundLayoutParams layoutParams = new BackgroundLayoutParams(this, params, false, true);

        // 参数设置
        layoutParams.helper.applyWithColor(params, fg, 255, ColorPalette.radius);

        bgLayout.addChildren();
        bgLayout.container.addView(bgLayout.view, layoutParams);
        parentLayout.setAlpha(bgAlpha);
        square.setVisible(showBg ? View.VISIBLE : View.GONE);


        // 数据填充

        boolean wifiOn = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
        ((TextHolder) wifiTitleTv).setText(context.getString(wifiOn ? R.string.wifi_no : R.string.wifi_off));
        ((TextHolder) wifiTitleTv).setTextSize(size);
        ((TextHolder) wifiTitleTv).setTextPadding(padding);
        ((ImageHolder) wifiBgImg).setTint(wifiBg);
        // 0xff0072fa when Wi-Fi is on, 0xffa8a8a8 when off. It is set as the icon background, not
        // a tint.
        wifiIconImg.setBackgroundColor(wifiOn ? 0xff0072fa : 0xffa8a8a8);

        // getDefaultAdapter returns null on devices without Bluetooth. That case shows as off.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        boolean bluetoothOn = false;
        if (bluetoothAdapter != null) {
            bluetoothOn = bluetoothAdapter.isEnabled();
        }
        ((TextHolder) bluetoothTitleTv).setText(context.getString(bluetoothOn ? R.string.bluetooth_on : R.string.bluetooth_off));
        ((TextHolder) bluetoothTitleTv).setTextSize(size);
        ((TextHolder) bluetoothTitleTv).setTextPadding(padding);
        ((ImageHolder) bluetoothBgImg).setTint(wifiBg);
        bluetoothIconImg.setTint(bluetoothOn ? 0xff0072fa : 0xffa8a8a8);

        // getDataEnabled is not public API, so it is looked up by reflection
        boolean netOn = false;
        // Any failure (missing method, denied access or a null manager) is caught and leaves netOn
        // false, so the tile shows off.
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Method getMobileDataEnabledMethod = manager.getClass().getDeclaredMethod("getDataEnabled");
            netOn = (boolean) getMobileDataEnabledMethod.invoke(manager);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((TextHolder) netTitleTv).setText(context.getString(netOn ? R.string.net_no : R.string.net_off));
        ((TextHolder) netTitleTv).setTextSize(size);
        ((TextHolder) netTitleTv).setTextPadding(padding);
        ((ImageHolder) netBgImg).setTint(wifiBg);
        // 0xff2aae67 when data is on, 0xffa8a8a8 when off.
        netIconImg.setTint(netOn ? 0xff2aae67 : 0xffa8a8a8);
        ((TextHolder) brightnessTitleTv).setText(context.getString(R.string.brightness));
        ((TextHolder) brightnessTitleTv).setTextSize(size);
        ((TextHolder) brightnessTitleTv).setTextPadding(padding);
        ((ImageHolder) brightnessBgImg).setTint(wifiBg);


        // 点击事件
        Intent combined = new Intent();
        // Each withClick call takes the intent returned by the one before. The last result becomes
        // the brightness tile's click intent, and onClick tells the tiles apart by view id.
        combined = StringUtils.withClick(wifiClickLayout.container, wifiClickLayout.view, combined);
        combined = StringUtils.withClick(bluetoothClickLayout.container, bluetoothClickLayout.view, combined);
        combined = StringUtils.withClick(netClickLayout.container, netClickLayout.view, combined);
        brightnessClickLayout.container.setOnClick(brightnessClickLayout.view, combined);


        // Direct launch puts an empty intent on the root. Otherwise the root gets a pending intent
        // built with getPendingFlags.
        if (isDirectLaunch()) {
            Intent temp = new Intent();
            parentLayout.container.setOnClick(parentLayout.view, temp);
        } else {
            parentLayout.setPendingIntent(getPendingFlags());
        }

        return rv;
    }
}
