/*
 * Builds a 2x1 quick-start widget with shortcuts for scanning, showing a payment code or opening
 * the app. A saved style index selects one of five layouts in createRemoteViews. Each clickable
 * box gets an intent whose "_action" extra is a localized label, and the background and gravity
 * are applied last. onClick dispatches by comparing that extra with the same string resources.
 * createPreview inflates a static view instead.
 */
package com.jalnezo.widget.quick.start;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.widget.quick.start.databinding.AppwidgetQuickStartWechat2x14Binding;

import unnamed.AppLauncher;
import unnamed.BackgroundOption;
import unnamed.WidgetDefaults;
import unnamed.BaseWidget;
import unnamed.WidgetDesign;
import unnamed.GravityOption;
import unnamed.PayBackgrounds;
import unnamed.PaymentShortcuts;
import unnamed.RemoteViewsBinding;
import unnamed.WidgetRemoteViews;
import unnamed.ViewNode;
import unnamed.WechatQuickStart2x1Design;
import unnamed.WechatQuickStart2x1Style1Binding;
import unnamed.WechatQuickStart2x1Style2Binding;
import unnamed.WechatQuickStart2x1Style3Binding;
import unnamed.WechatQuickStart2x1Style4Binding;
import unnamed.WechatQuickStart2x1Style5Binding;
import unnamed.ExtraMode;
import unnamed.WidgetInfo;
import unnamed.WidgetParams;

/**
 * 2x1 tile with five style layouts. Every click intent set below carries an "_action" extra read
 * back in onClick.
 */
@WidgetInfo(widgetId = 91,
        previewWidth = 2,
        previewHeight = 1,
        widgetName = "微信快捷启动#1",
        widgetDescription = "",
        searchId = 1091)
@WidgetDesign(WechatQuickStart2x1Design.class)
public class WechatQuickStart2x1Widget extends BaseWidget {

    public WechatQuickStart2x1Widget(Context context, int widgetId) {
        super(context, widgetId);
    }

    /**
     * A scan label calls PaymentShortcuts.openWechatScan and a payment-code label calls
     * openWechatPaymentCode. Every other case launches the app by its package name.
     */
    @Override
    public void onClick(Context context, Intent intent, int viewId) {
        // widget item click 事件处理
        String action = intent.getStringExtra("_action");
        // equals is invoked on the resource string, so an intent without the extra yields null and
        // falls to the launch branch. If the label text differs between build time and click time,
        // for instance after a language change, neither branch matches.
        if (context.getString(R.string.scan_the_code).equals(action)) {
            PaymentShortcuts.openWechatScan(context);
        } else if (context.getString(R.string.payment_code).equals(action)) {
            PaymentShortcuts.openWechatPaymentCode(context);
        } else {
            AppLauncher.launch(context, "com.tencent.mm");
        }
    }

    /**
     * The preview uses the inflated binding with background index 0 fixed, ignoring any saved
     * option.
     */
    @Override
    public View createPreview(WidgetParams params) {
        AppwidgetQuickStartWechat2x14Binding binding = AppwidgetQuickStartWechat2x14Binding.inflate(LayoutInflater.from(params.context));

        binding.payBgImg.setImageResource(PayBackgrounds.getDrawableRes(0));

        return binding.getRoot();
    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams params) {
        RemoteViewsBinding views;
        // Styles 0 and 1 each wire a single box. Styles 2 and 3 map to layouts 3 and 4. Any other
        // index, for example 5 or -2, falls to layout 5.
        int style = ExtraMode.getStyle(params.extras);
        // Without a saved option, gravity is CENTER_VERTICAL.
        int gravity = GravityOption.get(params.extras, Gravity.CENTER_VERTICAL);

        // These strings become the "_action" values, and onClick compares them against the same
        // resources.
        String scanText = context.getString(R.string.scan_the_code);
        String qrcodeText = context.getString(R.string.payment_code);

        if (style == 0) {
            final WidgetRemoteViews tem = new WidgetRemoteViews(this, R.layout.appwidget_quick_start_wechat_2x1_1);
            WechatQuickStart2x1Style1Binding binding = new WechatQuickStart2x1Style1Binding(tem);
            views = binding;

            // Style 0 sets a click intent only on the scan box.
            binding.boxScan.setClickIntent(new Intent().putExtra("_action", scanText));
        } else if (style == 1) {
            final WidgetRemoteViews tem = new WidgetRemoteViews(this, R.layout.appwidget_quick_start_wechat_2x1_2);
            WechatQuickStart2x1Style2Binding binding = new WechatQuickStart2x1Style2Binding(tem);

            // Style 1 sets a click intent only on the payment-code box.
            binding.boxQrcode.setClickIntent(new Intent().putExtra("_action", qrcodeText));
            views = binding;
        } else if (style == 2) {
            // This branch, style 3 and the fallback differ only in their layout resource. All
            // three wire the title, scan and payment-code targets.
            final WidgetRemoteViews tem = new WidgetRemoteViews(this, R.layout.appwidget_quick_start_wechat_2x1_3);
            WechatQuickStart2x1Style3Binding binding = new WechatQuickStart2x1Style3Binding(tem);
            views = binding;

            // 不带 _action 的点击会直接打开应用
            ViewNode boxTitle = binding.boxTitle;
            boxTitle.views.setClickIntent(boxTitle.viewId, new Intent());
            binding.boxScan.setClickIntent(new Intent().putExtra("_action", scanText));
            binding.boxQrcode.setClickIntent(new Intent().putExtra("_action", qrcodeText));
        } else if (style == 3) {
            final WidgetRemoteViews tem = new WidgetRemoteViews(this, R.layout.appwidget_quick_start_wechat_2x1_4);
            WechatQuickStart2x1Style4Binding binding = new WechatQuickStart2x1Style4Binding(tem);
            views = binding;

            ViewNode boxTitle = binding.boxTitle;
            boxTitle.views.setClickIntent(boxTitle.viewId, new Intent());
            binding.boxScan.setClickIntent(new Intent().putExtra("_action", scanText));
            binding.boxQrcode.setClickIntent(new Intent().putExtra("_action", qrcodeText));
        } else {
            final WidgetRemoteViews tem = new WidgetRemoteViews(this, R.layout.appwidget_quick_start_wechat_2x1_5);
            WechatQuickStart2x1Style5Binding binding = new WechatQuickStart2x1Style5Binding(tem);
            views = binding;

            ViewNode boxTitle = binding.boxTitle;
            boxTitle.views.setClickIntent(boxTitle.viewId, new Intent());
            binding.boxScan.setClickIntent(new Intent().putExtra("_action", scanText));
            binding.boxQrcode.setClickIntent(new Intent().putExtra("_action", qrcodeText));
        }

        // The shared tail runs for every style, so all five layouts must define pay_bg_img and
        // parent_layout. A missing index uses WidgetDefaults.BACKGROUND_INDEX.
        int bgIndex = BackgroundOption.getBackgroundIndex(params.extras, WidgetDefaults.BACKGROUND_INDEX);
        views.getViews().setImageViewResource(R.id.pay_bg_img, PayBackgrounds.getDrawableRes(bgIndex));
        // setInt calls setGravity on parent_layout by name, so that view must support a remotely
        // callable setGravity(int).
        views.getViews().setInt(R.id.parent_layout, "setGravity", gravity);

        // Returns the chosen binding's remote views, which now include the background and gravity
        // settings.
        return views.getViews();
    }

}
