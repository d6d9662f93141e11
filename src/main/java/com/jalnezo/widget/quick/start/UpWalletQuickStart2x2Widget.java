/*
 * Builds a 2x2 quick-start widget with a scan box and a payment-code box over a tinted background.
 * createRemoteViews reads the background index, square visibility and gravity from the saved
 * extras. It wraps one template layout in view nodes and attaches "_action"-tagged intents.
 * onClick turns each tag back into a scan call, a payment-code call or an app launch.
 * createPreview delegates to createView.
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
import unnamed.UpWalletQuickStart2x2Design;
import unnamed.WidgetInfo;
import unnamed.WidgetParams;

@WidgetInfo(widgetId = 112,
        previewWidth = 2,
        previewHeight = 2,
        widgetName = "云闪付快捷启动#2",
        widgetDescription = "",
        searchId = 1112)
@WidgetDesign(UpWalletQuickStart2x2Design.class)
public class UpWalletQuickStart2x2Widget extends BaseWidget {

    public UpWalletQuickStart2x2Widget(Context context, int widgetId) {
        super(context, widgetId);
    }

    /**
     * The action is matched against the current scan and payment-code strings. No match, or a
     * missing extra, launches the app by its package name.
     */
    @Override
    public void onClick(Context context, Intent intent, int viewId) {
        // widget item click 事件处理
        String action = intent.getStringExtra("_action");
        // Calling equals on the resource string lets a null action fall through to the launch
        // branch without throwing.
        if (context.getString(R.string.scan_the_code).equals(action)) {
            PaymentShortcuts.openUnionPayScan(context);
        } else if (context.getString(R.string.payment_code).equals(action)) {
            PaymentShortcuts.openUnionPayPaymentCode(context);
        } else {
            AppLauncher.launch(context, "com.unionpay");
        }
    }

    @Override
    public View createPreview(WidgetParams params) {
        // 用户手动更改的数据(使用Options中保存的数据信息)
        int type = IntExtra.get(params.extras, 0x0);
        // The preview comes from createView with the same params; nothing is built here.
        return createView(params);
    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams params) {
        // 用户手动更改的数据(使用 Options 中保存的数据信息)
        int bgIndex = BackgroundOption.getBackgroundIndex(params.extras, WidgetDefaults.BACKGROUND_INDEX);
        // When options are absent, the square is shown, gravity is CENTER and the background is
        // WidgetDefaults.BACKGROUND_INDEX.
        boolean showSquare = SquareSettings.get(params.extras, true);
        int gravity = GravityOption.get(params.extras, Gravity.CENTER);

        // 加载背景图片，并设置参数
        BackgroundViews backgroundViews = new BackgroundViews(this, params, true, true);
        // 设置背景图片的颜色
        backgroundViews.background.setImageResource(PayBackgrounds.getDrawableRes(bgIndex));
        // The tint comes from a fixed color resource, so only the image changes with the
        // background index.
        backgroundViews.background.setTintColor(context.getColor(R.color.appwidget_quick_start_upwallet_color));

        // 创建用于布局的模版
        WidgetRemoteViews tem = new WidgetRemoteViews(this, R.layout.appwidget_quick_start_upwallet_2x2);

        // This raw map, keyed by view id, collects the nodes made for the template. The helpers
        // take the parent id and parent node, which chains parent_layout to square to bg_layout.
        HashMap views = new HashMap<>();
        LayoutNode parentLayout = new LayoutNode(tem, R.id.parent_layout);

        LayoutNode square = StringUtils.putAndNewGroup(R.id.parent_layout, views, parentLayout, tem, R.id.square);
        ViewNode bgLayout = StringUtils.putAndNewView(R.id.square, views, square, tem, R.id.bg_layout);

        views.put(R.id.bg_layout, bgLayout);

        ViewNode boxScan = new ViewNode(tem, R.id.box_scan);
        views.put(R.id.box_scan, boxScan);
        ViewNode boxQrcode = new ViewNode(tem, R.id.box_qrcode);
        views.put(R.id.box_qrcode, boxQrcode);

        // bg_layout is cleared before the background views are added, so the add follows the
        // removal in the template's order.
        bgLayout.removeAllViews();
        bgLayout.views.addView(bgLayout.viewId, backgroundViews);

        parentLayout.setGravity(gravity);
        // With showSquare off, the square container is GONE and takes no space.
        square.setVisibility(showSquare ? View.VISIBLE : View.GONE);

        // The scan intent passes through buildIntent for parent_layout before getting the
        // scan action. The payment box gets a fresh Intent.
        boxScan.setClickIntent(StringUtils.buildIntent(parentLayout.views, parentLayout.viewId, new Intent())
                .putExtra("_action", context.getString(R.string.scan_the_code)));
        // Both boxes carry an action, so a tap here reaches the app-launch branch only if the
        // stored label stops matching the current string.
        boxQrcode.setClickIntent(new Intent().putExtra("_action", context.getString(R.string.payment_code)));

        // The template itself is returned, since every node above wrote into it.
        return tem;
    }

}
