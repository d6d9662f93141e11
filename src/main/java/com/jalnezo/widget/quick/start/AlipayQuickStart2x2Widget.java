package com.jalnezo.widget.quick.start;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.raccoon.dialogwidget.R;

import java.util.HashMap;

import unnamed.AlipayLauncher;
import unnamed.AlipayQuickStart2x2Data;
import unnamed.AppLauncher;
import unnamed.BackgroundLayout;
import unnamed.BaseWidget;
import unnamed.ClickableContainerNode;
import unnamed.ContainerNode;
import unnamed.ExtraBools;
import unnamed.ExtraDimens;
import unnamed.ExtraInts;
import unnamed.LayoutNode;
import unnamed.LayoutWidgetView;
import unnamed.NodeFactory;
import unnamed.ThemeAttrs;
import unnamed.ThemeResources;
import unnamed.ViewNode;
import unnamed.WidgetDataType;
import unnamed.WidgetInfo;
import unnamed.WidgetParams;
import unnamed.WidgetView;

@WidgetInfo(
        searchId = 1094,
        widgetId = 94,
        widgetName = "支付宝快捷启动#2",
        previewWidth = 2,
        previewHeight = 2,
        widgetDescription = ""
)
@WidgetDataType(AlipayQuickStart2x2Data.class)
public class AlipayQuickStart2x2Widget extends BaseWidget{
    public AlipayQuickStart2x2Widget(Context context, int hostId) {
        super(context, hostId);
    }

    @Override
    public void onReceive(Context context, Intent intentReceive, int widgetId) {
        // A null or unrecognised "_action" falls through to launching the app.
        String action = intentReceive.getStringExtra("_action");
        if (context.getString(R.string.scan_the_code).equals(action)) {
            AlipayLauncher.openScan(context);
        } else if (context.getString(R.string.payment_code).equals(action)) {
            AlipayLauncher.openPayment(context);
        } else {
            AppLauncher.launch(context, "com.eg.android.AlipayGphone");
        }
    }

    @Override
    public View createPreview(WidgetParams p) {
        ExtraInts.ensureInt(p.extras, 0);

        return inflatePreview(p);
    }

    @Override
    public WidgetView createWidgetView(WidgetParams p) {
        final int alipay_color = ExtraInts.readInt(p.extras, ThemeAttrs.PRIMARY_COLOR);

        // The background square is shown by default, and the size falls back to 17.
        final boolean BG_SHOW = ExtraBools.readBool(p.extras, true);
        final int SIZE = ExtraDimens.readSize(p.extras, 17);

        BackgroundLayout backgroundLayout = new BackgroundLayout(this,p, true,true);
        // The tint is the stored colour or the theme's primary colour. The fixed Alipay colour is
        // set as the background beneath it.
        backgroundLayout.layout.setTint(ThemeResources.resolve(alipay_color));
        backgroundLayout.layout.setBackgroundColor(context.getColor(R.color.appwidget_quick_start_alipay_color));

        LayoutWidgetView wv = new LayoutWidgetView(this, R.layout.appwidget_quick_start_alipay_2x2);

        HashMap views = new HashMap<>();

        LayoutNode parent_layout = new LayoutNode(wv, R.id.parent_layout);
        ViewNode square = NodeFactory.createViewNode(R.id.parent_layout, views, parent_layout, wv, R.id.square);
        ContainerNode bg_layout = NodeFactory.createContainerNode(R.id.square, views, square, wv, R.id.bg_layout);
        // Each container is put in views under its own id. The two boxes are built directly as
        // clickable nodes rather than through the factory.
        views.put(R.id.bg_layout, bg_layout);
        ContainerNode box_scan = new ClickableContainerNode(wv, R.id.box_scan);
        views.put(R.id.box_scan, box_scan);
        ContainerNode box_qrcode = new ClickableContainerNode(wv, R.id.box_qrcode);
        views.put(R.id.box_qrcode, box_qrcode);

        // prepare runs on bg_layout before the background layout is added into it.
        bg_layout.prepare();
        bg_layout.widgetView.addView(bg_layout.viewId, backgroundLayout);

        // attr
        parent_layout.setSize(SIZE);
        square.setVisibility(BG_SHOW ? View.VISIBLE : View.GONE);

        Intent intent = new Intent();
        // The scan intent is built from parent_layout before its extra is added. The payment box
        // uses a bare intent carrying only its extra.
        box_scan.setClickIntent(NodeFactory.buildIntent(parent_layout.widgetView, parent_layout.viewId, intent).putExtra("_action", context.getString(R.string.scan_the_code)));
        box_qrcode.setClickIntent(new Intent().putExtra("_action", context.getString(R.string.payment_code)));

        return wv;
    }
}
