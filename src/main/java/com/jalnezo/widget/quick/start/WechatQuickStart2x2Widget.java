/*
 * Builds a 2x2 quick-start widget showing a scan box and a payment-code box on a tinted
 * background. createRemoteViews reads the background index, square visibility and gravity from the
 * saved extras. It wraps one template layout in view nodes and gives each box an intent tagged
 * with an "_action" label. onClick maps that label to a scan call, a payment-code call or an app
 * launch. createPreview delegates to createView.
 */
package com.jalnezo.widget.quick.start;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.example.raccoon.dialogwidget.R;

import java.util.HashMap;

import unnamed.AppLauncher;
import unnamed.BackgroundOption;
import unnamed.IntExtra;
import unnamed.BackgroundViews;
import unnamed.BaseWidget;
import unnamed.ViewNode;
import unnamed.LayoutNode;
import unnamed.GravityOption;
import unnamed.WidgetDesign;
import unnamed.WidgetDefaults;
import unnamed.PayBackgrounds;
import unnamed.PaymentShortcuts;
import unnamed.StringUtils;
import unnamed.SquareSettings;
import unnamed.WidgetRemoteViews;
import unnamed.WechatQuickStart2x2Design;
import unnamed.WidgetInfo;
import unnamed.WidgetParams;

@WidgetInfo(widgetId = 93,
        previewWidth = 2,
        previewHeight = 2,
        widgetName = "微信快捷启动#2",
        widgetDescription = "",
        searchId = 1093)
@WidgetDesign(WechatQuickStart2x2Design.class)
public class WechatQuickStart2x2Widget extends BaseWidget {

    public WechatQuickStart2x2Widget(Context context, int widgetId) {
        super(context, widgetId);
    }

    /**
     * The action is compared with the current scan and payment-code strings, and a missing or
     * unmatched action launches the app by its package name.
     */
    @Override
    public void onClick(Context context, Intent intent, int viewId) {
        // widget item click 事件处理
        String action = intent.getStringExtra("_action");
        // The receiver of equals is the resource string, so a null action reaches the launch
        // branch without an exception.
        if (context.getString(R.string.scan_the_code).equals(action)) {
            PaymentShortcuts.openWechatScan(context);
        } else if (context.getString(R.string.payment_code).equals(action)) {
            PaymentShortcuts.openWechatPaymentCode(context);
        } else {
            AppLauncher.launch(context, "com.tencent.mm");
        }
    }

    @Override
    public View createPreview(WidgetParams params) {
        // 用户手动更改的数据(使用Options中保存的数据信息)
        int type = IntExtra.get(params.extras, 0x0);
        // createView builds the preview from the same params.
        return createView(params);
    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams params) {
        // 用户手动更改的数据(使用 Options 中保存的数据信息)
        int bgIndex = BackgroundOption.getBackgroundIndex(params.extras, WidgetDefaults.BACKGROUND_INDEX);
        // With no saved options, the square is visible, gravity is CENTER and the background index
        // is WidgetDefaults.BACKGROUND_INDEX.
        boolean showSquare = SquareSettings.get(params.extras, true);
        int gravity = GravityOption.get(params.extras, Gravity.CENTER);

        // 加载背景图片，并设置参数
        BackgroundViews backgroundViews = new BackgroundViews(this, params, true, true);
        // 设置背景图片的颜色
        backgroundViews.background.setImageResource(PayBackgrounds.getDrawableRes(bgIndex));
        // The tint color is fixed by resource, and only the drawable follows the background index.
        backgroundViews.background.setTintColor(context.getColor(R.color.appwidget_quick_start_wechat_color));

        // 创建用于布局的模版
        WidgetRemoteViews tem = new WidgetRemoteViews(this, R.layout.appwidget_quick_start_wechat_2x2);

        // This raw map is keyed by view id. The helpers receive it with each parent's id and node,
        // linking parent_layout to square and square to bg_layout.
        HashMap views = new HashMap<>();
        LayoutNode parentLayout = new LayoutNode(tem, R.id.parent_layout);

        LayoutNode square = StringUtils.putAndNewGroup(R.id.parent_layout, views, parentLayout, tem, R.id.square);
        ViewNode bgLayout = StringUtils.putAndNewView(R.id.square, views, square, tem, R.id.bg_layout);

        views.put(R.id.bg_layout, bgLayout);

        ViewNode boxScan = new ViewNode(tem, R.id.box_scan);
        views.put(R.id.box_scan, boxScan);
        ViewNode boxQrcode = new ViewNode(tem, R.id.box_qrcode);
        views.put(R.id.box_qrcode, boxQrcode);

        // Removal comes before the add, so the background views are attached after bg_layout is
        // cleared.
        bgLayout.removeAllViews();
        bgLayout.views.addView(bgLayout.viewId, backgroundViews);

        parentLayout.setGravity(gravity);
        // Hiding uses GONE, so the square leaves no gap when it is turned off.
        square.setVisibility(showSquare ? View.VISIBLE : View.GONE);

        // The scan intent goes through buildIntent for parent_layout, then gets the scan
        // action. The payment box uses a new Intent.
        boxScan.setClickIntent(StringUtils.buildIntent(parentLayout.views, parentLayout.viewId, new Intent())
                .putExtra("_action", context.getString(R.string.scan_the_code)));
        // Both boxes set an action, so a tap reaches the launch branch only when the stored label
        // no longer matches the current string.
        boxQrcode.setClickIntent(new Intent().putExtra("_action", context.getString(R.string.payment_code)));

        // Returns the template that every node above wrote into.
        return tem;
    }

}
