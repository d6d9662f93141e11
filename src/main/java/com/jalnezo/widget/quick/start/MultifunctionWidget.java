/*
 * Renders a panel of four tiles for Wi-Fi, Bluetooth, mobile data and display settings.
 * createRemoteViews reads each radio's on or off state from system services at render time and
 * uses it to pick that tile's label and icon tint. Every tile background takes one main colour
 * from the extras. A tap on a tile's click layout reaches onClick, which opens the matching system
 * settings screen through SettingsLauncher. The states shown change only when the widget is
 * rendered again.
 */
package com.jalnezo.widget.quick.start;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;

import com.example.raccoon.dialogwidget.R;

import java.lang.reflect.Method;
import java.util.HashMap;

import unnamed.GravityOption;
import unnamed.BackgroundViews;
import unnamed.SquareSettings;
import unnamed.ViewNode;
import unnamed.ColorPalette;
import unnamed.WidgetDefaults;
import unnamed.ExtraBundle;
import unnamed.ImageElement;
import unnamed.LayoutNode;
import unnamed.IntExtra;
import unnamed.MultifunctionProvider;
import unnamed.WidgetRemoteViews;
import unnamed.SettingsLauncher;
import unnamed.SizeExtra;
import unnamed.StringUtils;
import unnamed.TextNode;
import unnamed.MainColorSetting;
import unnamed.BaseWidget;
import unnamed.WidgetDesign;
import unnamed.WidgetInfo;
import unnamed.WidgetParams;
import unnamed.ColorSettings;

@WidgetInfo(
        widgetId = 96,
        previewWidth = 2,
        previewHeight = 2,
        widgetDescription = "",
        widgetName = "\u7cfb\u7edf\u529f\u80fd\u9762\u677f",
        searchId = 1096
)
@WidgetDesign(MultifunctionProvider.class)
public class MultifunctionWidget extends BaseWidget {

    public MultifunctionWidget(Context context, int widgetId) {
        super(context, widgetId);
    }

    @Override
    public void onClick(Context context, Intent intent, int id) {
        // Each tile's click layout id maps to one settings action, and the brightness tile opens
        // display settings. Any other id is ignored.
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

    @Override
    public View createPreview(WidgetParams params) {
        IntExtra.get(params.extras, 0);
        // The preview comes from createView, so unlike the quick-start widgets it is not a fixed
        // drawable.
        return createView(params);
    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams params) {
        // 参数
        ExtraBundle extra = params.extras;


        WidgetRemoteViews rv = new WidgetRemoteViews(
                this, R.layout.appwidget_quick_start_multifunction);

        final HashMap<Integer, ViewNode> holders = new HashMap<>();


        // ROOT
        LayoutNode parentLayout = new LayoutNode(rv, R.id.parent_layout);
        ViewNode square = StringUtils.putAndNewView(R.id.parent_layout, holders, parentLayout, rv, R.id.square);
        holders.put(R.id.square, square);
        ViewNode bgLayout = new LayoutNode(rv, R.id.bg_layout);
        holders.put(R.id.bg_layout, bgLayout);
        // Each tile is built from four nodes: a background image tinted with the tile colour, a
        // click layout, a state icon and a title text.
        ImageElement wifiBgImg = new ImageElement(rv, R.id.wifi_bg_img);
        holders.put(R.id.wifi_bg_img, wifiBgImg);
        ViewNode wifiClickLayout = new ViewNode(rv, R.id.wifi_click_layout);
        holders.put(R.id.wifi_click_layout, wifiClickLayout);
        ImageElement wifiIconImg = new ImageElement(rv, R.id.wifi_icon_img);
        TextNode wifiTitleTv = StringUtils.putAndNewText(R.id.wifi_icon_img, holders, wifiIconImg, rv, R.id.wifi_title_tv);
        holders.put(R.id.wifi_title_tv, wifiTitleTv);
        ImageElement bluetoothBgImg = new ImageElement(rv, R.id.bluetooth_bg_img);
        holders.put(R.id.bluetooth_bg_img, bluetoothBgImg);
        ViewNode bluetoothClickLayout = new ViewNode(rv, R.id.bluetooth_click_layout);
        holders.put(R.id.bluetooth_click_layout, bluetoothClickLayout);
        ImageElement bluetoothIconImg = new ImageElement(rv, R.id.bluetooth_icon_img);
        TextNode bluetoothTitleTv = StringUtils.putAndNewText(R.id.bluetooth_icon_img, holders, bluetoothIconImg, rv, R.id.bluetooth_title_tv);
        holders.put(R.id.bluetooth_title_tv, bluetoothTitleTv);
        ImageElement netBgImg = new ImageElement(rv, R.id.net_bg_img);
        holders.put(R.id.net_bg_img, netBgImg);
        ViewNode netClickLayout = new ViewNode(rv, R.id.net_click_layout);
        holders.put(R.id.net_click_layout, netClickLayout);
        ImageElement netIconImg = new ImageElement(rv, R.id.net_icon_img);
        TextNode netTitleTv = StringUtils.putAndNewText(R.id.net_icon_img, holders, netIconImg, rv, R.id.net_title_tv);
        holders.put(R.id.net_title_tv, netTitleTv);
        ImageElement brightnessBgImg = new ImageElement(rv, R.id.brightness_bg_img);
        holders.put(R.id.brightness_bg_img, brightnessBgImg);
        ViewNode brightnessClickLayout = new ViewNode(rv, R.id.brightness_click_layout);
        holders.put(R.id.brightness_click_layout, brightnessClickLayout);
        ImageElement brightnessIconImg = new ImageElement(rv, R.id.brightness_icon_img);
        TextNode brightnessTitleTv = StringUtils.putAndNewText(R.id.brightness_icon_img, holders, brightnessIconImg, rv, R.id.brightness_title_tv);
        holders.put(R.id.brightness_title_tv, brightnessTitleTv);
        // In night mode this runs before MainColorSetting.get reads the same extras, so keep it
        // above the colour reads.
        if (params.nightMode) MainColorSetting.set(extra, 0xffffff, 0x1a);

        // 颜色
        int bgColor = params.nightMode ? params.bgColor : 0xffeeeeee;
        // The panel background is params.bgColor in night mode and the fixed 0xffeeeeee otherwise.
        // The tile colour's fallback is the palette's custom colour when one is set, else white.
        // In night mode the set call above has already written into the extras, so the read on the
        // next lines sees that value.
        int defaultTileColor = ColorPalette.isCustom() ? ColorPalette.customColor : Color.WHITE;
        String colorName = ColorPalette.colorName;
        int tileColor = MainColorSetting.get(extra, defaultTileColor, 255);

        int textColor = ColorSettings.getTextColor(params);
        // Title padding defaults to 10 and is passed to setPadding as read, with no dpToPx call
        // here.
        int padding = SizeExtra.get(extra, 10);
        boolean showBg = SquareSettings.get(extra, false);
        int gravity = GravityOption.get(params.extras, Gravity.LEFT | Gravity.TOP);


        BackgroundViews backgroundViews = new BackgroundViews(this, params, false, true);

        // 参数设置
        backgroundViews.background.applyBackground(params, bgColor, 255, WidgetDefaults.CORNER_RADIUS);

        // bg_layout is emptied so it holds only the background just styled with bgColor at alpha
        // 255 and WidgetDefaults.CORNER_RADIUS. That call does not look at the square setting.
        bgLayout.removeAllViews();
        bgLayout.views.addView(bgLayout.viewId, backgroundViews);
        parentLayout.setGravity(gravity);
        // The square setting only toggles the square view; the panel background above is drawn
        // either way.
        square.setVisibility(showBg ? View.VISIBLE : View.GONE);


        // 数据填充

        boolean wifiOn = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
        // Wi-Fi state is read once per render from WifiManager through the application context,
        // and the title string is picked by that state.
        wifiTitleTv.setText(context.getString(wifiOn ? R.string.wifi_no : R.string.wifi_off));
        wifiTitleTv.setTextColor(textColor);
        wifiTitleTv.setPadding(padding);
        wifiBgImg.setTint(tileColor);
        // 0xff0072fa when Wi-Fi is on, 0xffa8a8a8 when off.
        wifiIconImg.setTint(wifiOn ? 0xff0072fa : 0xffa8a8a8);

        // getDefaultAdapter returns null on devices without Bluetooth. bluetoothOn then stays
        // false, so the tile shows the off label and the grey icon tint.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        boolean bluetoothOn = false;
        if (bluetoothAdapter != null) {
            bluetoothOn = bluetoothAdapter.isEnabled();
        }
        bluetoothTitleTv.setText(context.getString(bluetoothOn ? R.string.bluetooth_on : R.string.bluetooth_off));
        bluetoothTitleTv.setTextColor(textColor);
        bluetoothTitleTv.setPadding(padding);
        bluetoothBgImg.setTint(tileColor);
        bluetoothIconImg.setTint(bluetoothOn ? 0xff0072fa : 0xffa8a8a8);

        // getDataEnabled is not public API, so it is looked up by reflection
        boolean netOn = false;
        // Any failure, whether the method is absent, access is refused or the call throws, is
        // caught and leaves netOn false, so the tile shows off.
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeclaredMethod searches only the runtime class of the manager instance, not its
            // superclasses. A lookup that fails there ends in the catch below.
            Method getMobileDataEnabledMethod = manager.getClass().getDeclaredMethod("getDataEnabled");
            netOn = (boolean) getMobileDataEnabledMethod.invoke(manager);
        } catch (Exception e) {
            e.printStackTrace();
        }

        netTitleTv.setText(context.getString(netOn ? R.string.net_no : R.string.net_off));
        netTitleTv.setTextColor(textColor);
        netTitleTv.setPadding(padding);
        netBgImg.setTint(tileColor);
        // Mobile data uses 0xff2aae67 when on, unlike the 0xff0072fa shared by Wi-Fi and
        // Bluetooth. All three use 0xffa8a8a8 when off.
        netIconImg.setTint(netOn ? 0xff2aae67 : 0xffa8a8a8);
        // The brightness tile has no state: its label is fixed and its icon gets no tint here,
        // only its background.
        brightnessTitleTv.setText(context.getString(R.string.brightness));
        brightnessTitleTv.setTextColor(textColor);
        brightnessTitleTv.setPadding(padding);
        brightnessBgImg.setTint(tileColor);


        // 点击事件
        Intent combined = new Intent();
        // Each buildIntent call takes the intent returned by the one before. The last result becomes
        // the brightness tile's click intent, and onClick tells the tiles apart by view id.
        combined = StringUtils.buildIntent(wifiClickLayout.views, wifiClickLayout.viewId, combined);
        // The intent returned from the Wi-Fi step is fed into the Bluetooth step, and this result
        // into the network step. The order fixes what the final intent holds.
        combined = StringUtils.buildIntent(bluetoothClickLayout.views, bluetoothClickLayout.viewId, combined);
        combined = StringUtils.buildIntent(netClickLayout.views, netClickLayout.viewId, combined);
        // Only the brightness tile's click intent is set directly with the chained result.
        brightnessClickLayout.views.setClickIntent(brightnessClickLayout.viewId, combined);


        // Direct launch puts an empty intent on the root. Otherwise the root gets a pending intent
        // built with getLaunchPendingIntent.
        if (isPreview()) {
            Intent temp = new Intent();
            parentLayout.views.setClickIntent(parentLayout.viewId, temp);
        } else {
            parentLayout.setClickPendingIntent(getLaunchPendingIntent());
        }

        return rv;
    }
}
