/*
 * Builds a 2x1 quick-start widget whose taps open a scan screen, a payment-code screen or the app
 * itself. createRemoteViews picks one of five layouts from a saved style index and attaches click
 * intents whose "_action" extra holds a localized label. It then applies the background image and
 * gravity that all styles share. onClick reads that extra back and compares it with the same
 * string resources, so the builder and the handler must keep using matching resource ids.
 */
package com.jalnezo.widget.quick.start;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.widget.quick.start.databinding.AppwidgetQuickStartUpwallet2x14Binding;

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
import unnamed.UpWalletQuickStart2x1Design;
import unnamed.ExtraMode;
import unnamed.UpwalletQuickStart2x1Style1Binding;
import unnamed.UpwalletQuickStart2x1Style2Binding;
import unnamed.UpwalletQuickStart2x1Style3Binding;
import unnamed.UpwalletQuickStart2x1Style4Binding;
import unnamed.UpwalletQuickStart2x1Style5Binding;
import unnamed.ViewNode;
import unnamed.WidgetInfo;
import unnamed.WidgetParams;

/**
 * 2x1 tile with five style layouts. Click intents set here carry an "_action" extra that onClick
 * compares against.
 */
@WidgetInfo(widgetId = 113,
        previewWidth = 2,
        previewHeight = 1,
        widgetName = "云闪付快捷启动#1",
        widgetDescription = "",
        searchId = 1113)
@WidgetDesign(UpWalletQuickStart2x1Design.class)
public class UpWalletQuickStart2x1Widget extends BaseWidget {

    public UpWalletQuickStart2x1Widget(Context context, int widgetId) {
        super(context, widgetId);
    }

    /**
     * A scan label goes to openUnionPayScan and a payment-code label goes to
     * openUnionPayPaymentCode. Any other value, including an intent with no extra at all, launches
     * the app by its package name.
     */
    @Override
    public void onClick(Context context, Intent intent, int viewId) {
        // widget item click 事件处理
        String action = intent.getStringExtra("_action");
        // The resource string is the receiver of equals, so a null action does not throw and falls
        // to the last branch. Labels are resolved again at click time. If the text changed after
        // the views were built, for example after a locale switch, nothing matches and the app
        // opens instead.
        if (context.getString(R.string.scan_the_code).equals(action)) {
            PaymentShortcuts.openUnionPayScan(context);
        } else if (context.getString(R.string.payment_code).equals(action)) {
            PaymentShortcuts.openUnionPayPaymentCode(context);
        } else {
            AppLauncher.launch(context, "com.unionpay");
        }
    }

    /**
     * The preview is inflated through the layout's view binding and always shows background index
     * 0, whatever background the user saved.
     */
    @Override
    public View createPreview(WidgetParams params) {
        AppwidgetQuickStartUpwallet2x14Binding binding = AppwidgetQuickStartUpwallet2x14Binding.inflate(LayoutInflater.from(params.context));

        binding.payBgImg.setImageResource(PayBackgrounds.getDrawableRes(0));

        return binding.getRoot();
    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams params) {
        RemoteViewsBinding views;
        // Style 0 shows only the scan box and style 1 only the payment-code box. Styles 2 and 3
        // use layouts 3 and 4. Any other value, such as 7 or -1, falls to layout 5.
        int style = ExtraMode.getStyle(params.extras);
        // When no gravity option is saved, this defaults to CENTER_VERTICAL.
        int gravity = GravityOption.get(params.extras, Gravity.CENTER_VERTICAL);

        // These labels are resolved once here, written into each intent, and compared again in
        // onClick.
        String scanText = context.getString(R.string.scan_the_code);
        String qrcodeText = context.getString(R.string.payment_code);

        if (style == 0) {
            final WidgetRemoteViews tem = new WidgetRemoteViews(this, R.layout.appwidget_quick_start_upwallet_2x1_1);
            UpwalletQuickStart2x1Style1Binding binding = new UpwalletQuickStart2x1Style1Binding(tem);
            views = binding;

            // Only the scan box gets a click intent in this style.
            binding.boxScan.setClickIntent(new Intent().putExtra("_action", scanText));
        } else if (style == 1) {
            final WidgetRemoteViews tem = new WidgetRemoteViews(this, R.layout.appwidget_quick_start_upwallet_2x1_2);
            UpwalletQuickStart2x1Style2Binding binding = new UpwalletQuickStart2x1Style2Binding(tem);

            // Only the payment-code box gets a click intent in this style.
            binding.boxQrcode.setClickIntent(new Intent().putExtra("_action", qrcodeText));
            views = binding;
        } else if (style == 2) {
            // Styles 2, 3 and the fallback wire the same three targets: title, scan and payment
            // code. Only the layout resource differs between them.
            final WidgetRemoteViews tem = new WidgetRemoteViews(this, R.layout.appwidget_quick_start_upwallet_2x1_3);
            UpwalletQuickStart2x1Style3Binding binding = new UpwalletQuickStart2x1Style3Binding(tem);
            views = binding;

            // 不带 _action 的点击会直接打开应用
            ViewNode boxTitle = binding.boxTitle;
            boxTitle.views.setClickIntent(boxTitle.viewId, new Intent());
            binding.boxScan.setClickIntent(new Intent().putExtra("_action", scanText));
            binding.boxQrcode.setClickIntent(new Intent().putExtra("_action", qrcodeText));
        } else if (style == 3) {
            final WidgetRemoteViews tem = new WidgetRemoteViews(this, R.layout.appwidget_quick_start_upwallet_2x1_4);
            UpwalletQuickStart2x1Style4Binding binding = new UpwalletQuickStart2x1Style4Binding(tem);
            views = binding;

            ViewNode boxTitle = binding.boxTitle;
            boxTitle.views.setClickIntent(boxTitle.viewId, new Intent());
            binding.boxScan.setClickIntent(new Intent().putExtra("_action", scanText));
            binding.boxQrcode.setClickIntent(new Intent().putExtra("_action", qrcodeText));
        } else {
            final WidgetRemoteViews tem = new WidgetRemoteViews(this, R.layout.appwidget_quick_start_upwallet_2x1_5);
            UpwalletQuickStart2x1Style5Binding binding = new UpwalletQuickStart2x1Style5Binding(tem);
            views = binding;

            ViewNode boxTitle = binding.boxTitle;
            boxTitle.views.setClickIntent(boxTitle.viewId, new Intent());
            binding.boxScan.setClickIntent(new Intent().putExtra("_action", scanText));
            binding.boxQrcode.setClickIntent(new Intent().putExtra("_action", qrcodeText));
        }

        // This runs after the branch for every style, so each of the five layouts needs views with
        // the ids pay_bg_img and parent_layout. The index falls back to
        // WidgetDefaults.BACKGROUND_INDEX.
        int bgIndex = BackgroundOption.getBackgroundIndex(params.extras, WidgetDefaults.BACKGROUND_INDEX);
        views.getViews().setImageViewResource(R.id.pay_bg_img, PayBackgrounds.getDrawableRes(bgIndex));
        // setGravity is called by name through RemoteViews, so parent_layout must be a view whose
        // setGravity(int) can be invoked remotely.
        views.getViews().setInt(R.id.parent_layout, "setGravity", gravity);

        // Returns the remote views held by the chosen binding, which now carry the background and
        // gravity.
        return views.getViews();
    }
}
