/*
 * Builds a 2x1 quick-start widget with one of five layouts, chosen by the style in the extras,
 * whose tap areas carry fill-in intents tagged with an "_action" extra. createRemoteViews picks
 * the layout and attaches those intents, then applies the background drawable and gravity to
 * whichever layout it built. onClick reads the same "_action" back: the scan-code string opens the
 * scan shortcut and the payment-code string opens the payment code. Anything else, including no
 * extra at all, launches the app by its package name. createPreview always shows one fixed layout
 * with background 0.
 */
package com.jalnezo.widget.quick.start;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.widget.quick.start.databinding.AppwidgetQuickStartAlipay2x14Binding;

import unnamed.PaymentShortcuts;
import unnamed.AlipayQuickStart2x1Data;
import unnamed.AppLauncher;
import unnamed.BaseWidget;
import unnamed.GravityOption;
import unnamed.BackgroundOption;
import unnamed.WidgetDefaults;
import unnamed.ExtraMode;
import unnamed.WidgetRemoteViews;
import unnamed.PayCodeLayout1;
import unnamed.PayCodeLayout2;
import unnamed.PayCodeLayout3;
import unnamed.PayCodeLayout4;
import unnamed.PayCodeLayout5;
import unnamed.RemoteViewsBinding;
import unnamed.PayBackgrounds;
import unnamed.WidgetDesign;
import unnamed.WidgetInfo;
import unnamed.WidgetParams;

@WidgetInfo(
        searchId = 1092,
        widgetId = 92,
        widgetName = "支付宝快捷启动#1",
        previewWidth = 2,
        previewHeight = 1,
        widgetDescription = ""
)
@WidgetDesign(AlipayQuickStart2x1Data.class)
public class AlipayQuickStart2x1Widget extends BaseWidget {

    public AlipayQuickStart2x1Widget(Context context, int appWidgetId) {
        super(context, appWidgetId);
    }

    @Override
    public void onClick(Context context, Intent intent, int viewId) {
        // The extra is null for areas given an empty intent. Calling equals on the resource
        // strings keeps that case from throwing and sends it to the launch branch.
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
        // The preview ignores the extras: it inflates AppwidgetQuickStartAlipay2x14Binding and
        // sets background index 0, whatever mode or color was chosen.
        AppwidgetQuickStartAlipay2x14Binding binding = AppwidgetQuickStartAlipay2x14Binding.inflate(LayoutInflater.from(params.context));
        binding.payBgImg.setImageResource(PayBackgrounds.getDrawableRes(0));
        return binding.getRoot();
    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams params) {
        int mode = ExtraMode.getStyle(params.extras);
        // Gravity defaults to Gravity.CENTER_VERTICAL when the extras hold none.
        int gravity = GravityOption.get(params.extras, Gravity.CENTER_VERTICAL);

        // Both labels are read once and reused as the "_action" values, so they are the same
        // strings onClick compares against.
        final String scanCode = context.getString(R.string.scan_the_code);
        final String payment = context.getString(R.string.payment_code);

        RemoteViewsBinding remoteViewsBuilder;

        // Mode 0 gives a single tap area that scans, and mode 1 gives a single area that opens the
        // payment code.
        if (mode == 0) {
            WidgetRemoteViews wv = new WidgetRemoteViews(this, R.layout.appwidget_quick_start_alipay_2x1_1);
            PayCodeLayout1 payCodeLayout1 = new PayCodeLayout1(wv);
            remoteViewsBuilder = payCodeLayout1;
            payCodeLayout1.mainBox.setClickIntent(new Intent().putExtra("_action", scanCode));
        } else if (mode == 1) {
            WidgetRemoteViews wv = new WidgetRemoteViews(this, R.layout.appwidget_quick_start_alipay_2x1_2);
            PayCodeLayout2 payCodeLayout2 = new PayCodeLayout2(wv);
            payCodeLayout2.mainBox.setClickIntent(new Intent().putExtra("_action", payment));
            remoteViewsBuilder = payCodeLayout2;
        } else if (mode == 2){
            WidgetRemoteViews wv = new WidgetRemoteViews(this, R.layout.appwidget_quick_start_alipay_2x1_3);
            PayCodeLayout3 payCodeLayout3 = new PayCodeLayout3(wv);
            remoteViewsBuilder = payCodeLayout3;
            Intent intent = new Intent();
            // The main box gets an empty fill-in intent with no "_action", which onClick treats
            // as opening the app.
            payCodeLayout3.mainBox.views.setClickIntent(payCodeLayout3.mainBox.viewId, intent);
            payCodeLayout3.secondBox.setClickIntent(new Intent().putExtra("_action", scanCode));
            payCodeLayout3.thirdBox.setClickIntent(new Intent().putExtra("_action", payment));
        } else if (mode == 3){
            WidgetRemoteViews wv = new WidgetRemoteViews(this, R.layout.appwidget_quick_start_alipay_2x1_4);
            PayCodeLayout4 payCodeLayout4 = new PayCodeLayout4(wv);
            remoteViewsBuilder = payCodeLayout4;
            Intent intent = new Intent();
            payCodeLayout4.mainBox.views.setClickIntent(payCodeLayout4.mainBox.viewId, intent);
            payCodeLayout4.secondBox.setClickIntent(new Intent().putExtra("_action", scanCode));
            payCodeLayout4.thirdBox.setClickIntent(new Intent().putExtra("_action", payment));
        } else {
            WidgetRemoteViews wv = new WidgetRemoteViews(this, R.layout.appwidget_quick_start_alipay_2x1_5);
            PayCodeLayout5 payCodeLayout5 = new PayCodeLayout5(wv);
            remoteViewsBuilder = payCodeLayout5;
            Intent intent = new Intent();
            payCodeLayout5.mainBox.views.setClickIntent(payCodeLayout5.mainBox.viewId, intent);
            payCodeLayout5.thirdBox.setClickIntent(new Intent().putExtra("_action", scanCode));
            payCodeLayout5.secondBox.setClickIntent(new Intent().putExtra("_action", payment));
        }

        // The background and gravity are set by view id on whichever layout was chosen, so each of
        // the five layouts must provide pay_bg_img and parent_layout.
        final int colorIndex = BackgroundOption.getBackgroundIndex(params.extras, WidgetDefaults.BACKGROUND_INDEX);
        // change color
        remoteViewsBuilder.getViews().setImageViewResource(R.id.pay_bg_img, PayBackgrounds.getDrawableRes(colorIndex));
        // attr
        remoteViewsBuilder.getViews().setInt(R.id.parent_layout, "setGravity", gravity);

        return remoteViewsBuilder.getViews();
    }

}
