/*
 * Builds a 2x2 quick-start widget with two tap areas, box_scan and box_qrcode, over a background
 * layout. createRemoteViews assembles a BackgroundViews instance with the chosen drawable and a
 * fixed tint color, and places it inside bg_layout of the appwidget_quick_start_alipay_2x2 layout.
 * It then applies gravity and square visibility and tags each box with an "_action" string.
 * onClick maps those strings back to the scan or payment-code shortcut and launches the app by
 * package name for anything else. createPreview returns createView built from the same params.
 */
package com.jalnezo.widget.quick.start;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.example.raccoon.dialogwidget.R;

import java.util.HashMap;

import unnamed.PaymentShortcuts;
import unnamed.AlipayQuickStart2x2Data;
import unnamed.AppLauncher;
import unnamed.BackgroundViews;
import unnamed.BaseWidget;
import unnamed.LayoutNode;
import unnamed.SquareSettings;
import unnamed.GravityOption;
import unnamed.BackgroundOption;
import unnamed.IntExtra;
import unnamed.WidgetRemoteViews;
import unnamed.StringUtils;
import unnamed.WidgetDefaults;
import unnamed.PayBackgrounds;
import unnamed.ViewNode;
import unnamed.WidgetDesign;
import unnamed.WidgetInfo;
import unnamed.WidgetParams;

@WidgetInfo(
        searchId = 1094,
        widgetId = 94,
        widgetName = "支付宝快捷启动#2",
        previewWidth = 2,
        previewHeight = 2,
        widgetDescription = ""
)
@WidgetDesign(AlipayQuickStart2x2Data.class)
public class AlipayQuickStart2x2Widget extends BaseWidget{
    public AlipayQuickStart2x2Widget(Context context, int appWidgetId) {
        super(context, appWidgetId);
    }

    @Override
    public void onClick(Context context, Intent intent, int viewId) {
        // action is null when the click carried no "_action" extra. The resource strings are the
        // receivers of equals, so null falls through to the launch branch.
        String action = intent.getStringExtra("_action");
        if (context.getString(R.string.scan_the_code).equals(action)) {
            PaymentShortcuts.openAlipayScan(context);
        } else if (context.getString(R.string.payment_code).equals(action)) {
            PaymentShortcuts.openAlipayPaymentCode(context);
        } else {
            AppLauncher.launch(context, "com.eg.android.AlipayGphone");
        }
    }

    @Override
    public View createPreview(WidgetParams params) {
        IntExtra.get(params.extras, 0);

        return createView(params);
    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams params) {
        final int colorIndex = BackgroundOption.getBackgroundIndex(params.extras, WidgetDefaults.BACKGROUND_INDEX);

        // The background square is shown by default, and the gravity falls back to Gravity.CENTER.
        final boolean showSquare = SquareSettings.get(params.extras, true);
        final int gravity = GravityOption.get(params.extras, Gravity.CENTER);

        // The background layout is built from the same params. Its image follows the color index,
        // while its tint is always the appwidget_quick_start_alipay_color resource.
        BackgroundViews backgroundLayout = new BackgroundViews(this,params, true,true);
        backgroundLayout.background.setImageResource(PayBackgrounds.getDrawableRes(colorIndex));
        backgroundLayout.background.setTintColor(context.getColor(R.color.appwidget_quick_start_alipay_color));

        WidgetRemoteViews wv = new WidgetRemoteViews(this, R.layout.appwidget_quick_start_alipay_2x2);

        HashMap views = new HashMap<>();

        LayoutNode parent_layout = new LayoutNode(wv, R.id.parent_layout);
        ViewNode square = StringUtils.putAndNewView(R.id.parent_layout, views, parent_layout, wv, R.id.square);
        LayoutNode bg_layout = StringUtils.putAndNewGroup(R.id.square, views, square, wv, R.id.bg_layout);
        views.put(R.id.bg_layout, bg_layout);
        // box_scan and box_qrcode are wrapped directly on the root views rather than built through
        // the putAndNew* chain, and are added to the map by hand.
        LayoutNode box_scan = new LayoutNode(wv, R.id.box_scan);
        views.put(R.id.box_scan, box_scan);
        LayoutNode box_qrcode = new LayoutNode(wv, R.id.box_qrcode);
        views.put(R.id.box_qrcode, box_qrcode);

        // removeAllViews runs on bg_layout before the background layout is added into it.
        bg_layout.removeAllViews();
        bg_layout.views.addView(bg_layout.viewId, backgroundLayout);

        // attr
        parent_layout.setGravity(gravity);
        square.setVisibility(showSquare ? View.VISIBLE : View.GONE);

        Intent intent = new Intent();
        // The scan intent first passes through StringUtils.buildIntent with the parent layout's
        // views and id and is then tagged, whereas the payment intent is tagged directly.
        box_scan.setClickIntent(StringUtils.buildIntent(parent_layout.views, parent_layout.viewId, intent).putExtra("_action", context.getString(R.string.scan_the_code)));
        box_qrcode.setClickIntent(new Intent().putExtra("_action", context.getString(R.string.payment_code)));

        return wv;
    }
}
