package com.jalnezo.widget.quick.start;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.raccoon.dialogwidget.R;

import java.util.HashMap;

import unnamed.AppLauncher;
import unnamed.BackgroundOption;
import unnamed.BackgroundViews;
import unnamed.BaseAppWidget;
import unnamed.ClickViewNode;
import unnamed.ContainerNode;
import unnamed.CornerSizeOption;
import unnamed.DesignClass;
import unnamed.LayoutNode;
import unnamed.OptionDefaults;
import unnamed.PayBackgrounds;
import unnamed.PaymentShortcuts;
import unnamed.RemoteViewsHelper;
import unnamed.ShowNameOption;
import unnamed.TemplateRemoteViews;
import unnamed.UpWalletQuickStart2x2Design;
import unnamed.ViewNode;
import unnamed.WidgetDefinition;
import unnamed.WidgetParams;
import unnamed.WidgetRemoteViews;

/**
 * 2x2 tile built node by node on one template rather than a generated style binding.
 */
@WidgetDefinition(widgetId = 112,
        previewWidth = 2,
        previewHeight = 2,
        widgetName = "云闪付快捷启动#2",
        widgetDescription = "",
        searchId = 1112)
@DesignClass(UpWalletQuickStart2x2Design.class)
public class UpWalletQuickStart2x2Widget extends BaseAppWidget {

    public UpWalletQuickStart2x2Widget(Context context, int widgetId) {
        super(context, widgetId);
    }

    /**
     * The "_action" values come from the same two string resources used in createRemoteViews. Any
     * other value, or none, launches the app.
     */
    @Override
    public void onReceive(Context context, Intent intent, int widgetId) {
        // widget item click 事件处理
        String action = intent.getStringExtra("_action");
        if (context.getString(R.string.scan_the_code).equals(action)) {
            PaymentShortcuts.openUnionPayScan(context);
        } else if (context.getString(R.string.payment_code).equals(action)) {
            PaymentShortcuts.openUnionPayPaymentCode(context);
        } else {
            AppLauncher.launch(context, "com.unionpay");
        }
    }

    @Override
    public View createPreview(WidgetParams info) {
        // 用户手动更改的数据(使用Options中保存的数据信息)
        int type = BackgroundOption.getType(info.options, 0x0);
        return buildPreview(info);
    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams info) {
        // 用户手动更改的数据(使用 Options 中保存的数据信息)
        int bgColor = BackgroundOption.getBackgroundIndex(info.options, OptionDefaults.BACKGROUND_INDEX);
        boolean showName = ShowNameOption.isShowName(info.options, true);
        int cornerSize = CornerSizeOption.getCornerSize(info.options, 0x11);

        // 加载背景图片，并设置参数
        BackgroundViews drawable = new BackgroundViews(this, info, true, true);
        // 设置背景图片的颜色
        drawable.background.setImageResource(PayBackgrounds.getDrawableRes(bgColor));
        // The tint is fixed from the color resource. Only the image follows the background option.
        drawable.background.setTintColor(context.getColor(R.color.appwidget_quick_start_upwallet_color));

        // 创建用于布局的模版
        TemplateRemoteViews tem = new TemplateRemoteViews(this, R.layout.appwidget_quick_start_upwallet_2x2);

        // Nodes are keyed by view id. The register helpers take the parent id, this map, the
        // parent node, the template and the child id.
        HashMap views = new HashMap<>();
        LayoutNode parentLayout = new LayoutNode(tem, R.id.parent_layout);

        ContainerNode square = RemoteViewsHelper.registerContainer(R.id.parent_layout, views, parentLayout, tem, R.id.square);
        ViewNode boxLayout = RemoteViewsHelper.registerNode(R.id.square, views, square, tem, R.id.bg_layout);

        // A HashMap keeps one entry per key, so a repeat put of bg_layout just replaces it.
        views.put(R.id.bg_layout, boxLayout);

        ViewNode boxScan = new ClickViewNode(tem, R.id.box_scan);
        views.put(R.id.box_scan, boxScan);
        ViewNode boxQrcode = new ClickViewNode(tem, R.id.box_qrcode);
        views.put(R.id.box_qrcode, boxQrcode);

        // Cleared first so the BackgroundViews ends up as the only child of bg_layout.
        boxLayout.removeAllViews();
        boxLayout.template.addView(boxLayout.viewId, drawable);

        parentLayout.setCornerRadius(cornerSize);
        // With showName off, the square container is GONE and takes no space.
        square.setVisibility(showName ? View.VISIBLE : View.GONE);

        // The scan intent passes through applyClickIntent for parent_layout before getting the
        // scan action. The payment box gets a fresh Intent.
        boxScan.setClickIntent(RemoteViewsHelper.applyClickIntent(parentLayout.template, parentLayout.viewId, new Intent())
                .putExtra("_action", context.getString(R.string.scan_the_code)));
        boxQrcode.setClickIntent(new Intent().putExtra("_action", context.getString(R.string.payment_code)));

        // The template itself is returned; no binding wraps it.
        return tem;
    }

}
