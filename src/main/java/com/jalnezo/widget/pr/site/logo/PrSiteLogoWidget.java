package com.jalnezo.widget.pr.site.logo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.example.raccoon.dialogwidget.R;

import java.util.HashMap;

import unnamed.BaseWidget;
import unnamed.SquareSettings;
import unnamed.GravityOption;
import unnamed.BackgroundOption;
import unnamed.IntExtra;
import unnamed.TextSizeSettings;
import unnamed.LayoutNode;
import unnamed.WidgetRemoteViews;
import unnamed.LeftTextSource;
import unnamed.LogoWidgetData;
import unnamed.StringUtils;
import unnamed.RightTextSource;
import unnamed.TextNode;
import unnamed.WidgetDefaults;
import unnamed.ThemeResources;
import unnamed.ViewNode;
import unnamed.WidgetDesign;
import unnamed.WidgetInfo;
import unnamed.WidgetParams;

@WidgetInfo(
        searchId = 1020,
        widgetId = 20,
        widgetName = "自定某站Logo",
        needWidth = 2,
        needHeight = 1,
        previewWidth = 4,
        previewHeight = 2,
        widgetDescription = ""
)
@WidgetDesign(LogoWidgetData.class)
public class PrSiteLogoWidget extends BaseWidget {

    public PrSiteLogoWidget(Context context, int hostId) {
        super(context, hostId);
    }

    @Override
    public void onClick(Context context, Intent intentReceive, int widgetId) {
        // Every broadcast goes to launchDefault with a null argument. The incoming intent and
        // widget id are not read.
        launchDefault(context, null);
    }

    @Override
    public View createPreview(WidgetParams p) {
        // The int extra is made to exist before the preview is inflated from the same extras.
        IntExtra.get(p.extras, 0);

        return createView(p);
    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams p) {
        // The background square stays hidden unless the extra turns it on. The size falls back to
        // 51.
        boolean IS_SHOW_BG = SquareSettings.get(p.extras, false);
        int SIZE = GravityOption.get(p.extras, 51);

        WidgetRemoteViews wv = new WidgetRemoteViews(this, R.layout.appwidget_pr_site_logo_text);

        HashMap views = new HashMap<>();

        LayoutNode parent_layout = new LayoutNode(wv, R.id.parent_layout);
        // Each node is created under the node made just before it, so this order follows the
        // nesting parent_layout, square, p_bg_img, left_tv, right_tv.
        ViewNode square = StringUtils.putAndNewView(R.id.parent_layout, views, parent_layout, wv, R.id.square);
        ViewNode p_bg_img = StringUtils.putAndNewImage(R.id.square, views, square, wv, R.id.p_bg_img);
        TextNode left_tv = StringUtils.putAndNewText(R.id.p_bg_img, views, p_bg_img, wv, R.id.left_tv);
        TextNode right_tv = StringUtils.putAndNewText(R.id.left_tv, views, left_tv, wv, R.id.right_tv);

        views.put(R.id.right_tv, right_tv);

        // attr
        final int radius = TextSizeSettings.get(p.extras, 20);
        parent_layout.setCornerRadius(SIZE);
        square.setVisibility(IS_SHOW_BG ? View.VISIBLE : View.GONE);
        // The tint is the stored colour, or the theme's primary colour when none is stored. Black
        // is set as the background beneath it.
        p_bg_img.setTint(ThemeResources.resolve(BackgroundOption.getBackgroundIndex(p.extras, WidgetDefaults.BACKGROUND_INDEX)));
        p_bg_img.setBackgroundColor(Color.BLACK);
        parent_layout.setCornerRadius(SIZE);
        square.setVisibility(IS_SHOW_BG ? View.VISIBLE : View.GONE);
        left_tv.setText(LeftTextSource.readText(p.extras));
        left_tv.setTextSize(radius);
        right_tv.setText(RightTextSource.readText(p.extras));
        right_tv.setTextSize(radius);

        // When a click action is set, the root gets an empty fill-in intent. Otherwise it gets the
        // widget's own click intent.
        if (isPreview()) {
            Intent intent = new Intent();
            parent_layout.views.setClickIntent(parent_layout.viewId, intent);
        } else {
            parent_layout.setClickPendingIntent(getLaunchPendingIntent());
        }

        return wv;
    }

}
