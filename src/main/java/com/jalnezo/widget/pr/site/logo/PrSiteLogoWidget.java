/*
 * Builds a home-screen widget from the appwidget_pr_site_logo_text layout: two text views, left_tv
 * and right_tv, over a tinted background image, with an optional square behind them.
 * createRemoteViews reads every setting from params.extras and wraps each view id in a node. It
 * then sets gravity, square visibility, tint, text and text size, and finally wires the click.
 * createPreview returns whatever createView builds from the same params, and every tap on the
 * placed widget ends in launchDefault.
 */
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

    public PrSiteLogoWidget(Context context, int appWidgetId) {
        super(context, appWidgetId);
    }

    @Override
    public void onClick(Context context, Intent intent, int viewId) {
        // Every broadcast goes to launchDefault with a null argument. The incoming intent and
        // view id are not read.
        launchDefault(context, null);
    }

    @Override
    public View createPreview(WidgetParams params) {
        IntExtra.get(params.extras, 0);

        return createView(params);
    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams params) {
        // The background square stays hidden unless the extra turns it on. The gravity falls back
        // to 51.
        boolean showSquare = SquareSettings.get(params.extras, false);
        int gravity = GravityOption.get(params.extras, 51);

        WidgetRemoteViews views = new WidgetRemoteViews(this, R.layout.appwidget_pr_site_logo_text);

        // One holder map is shared by the chain of putAndNew* calls below, and each call is handed
        // the node and id of the view built just before it.
        HashMap holders = new HashMap<>();

        LayoutNode parentLayout = new LayoutNode(views, R.id.parent_layout);
        ViewNode square = StringUtils.putAndNewView(R.id.parent_layout, holders, parentLayout, views, R.id.square);
        ViewNode bgImg = StringUtils.putAndNewImage(R.id.square, holders, square, views, R.id.p_bg_img);
        TextNode leftTv = StringUtils.putAndNewText(R.id.p_bg_img, holders, bgImg, views, R.id.left_tv);
        TextNode rightTv = StringUtils.putAndNewText(R.id.left_tv, holders, leftTv, views, R.id.right_tv);

        // right_tv is put into the map directly because no later call is handed it.
        holders.put(R.id.right_tv, rightTv);

        // attr
        final int textSize = TextSizeSettings.get(params.extras, 20);
        parentLayout.setGravity(gravity);
        square.setVisibility(showSquare ? View.VISIBLE : View.GONE);
        // The tint comes from the background index in the extras, resolved through ThemeResources,
        // with WidgetDefaults.BACKGROUND_INDEX used when none is set.
        bgImg.setTint(ThemeResources.resolve(BackgroundOption.getBackgroundIndex(params.extras, WidgetDefaults.BACKGROUND_INDEX)));
        bgImg.setBackgroundColor(Color.BLACK);
        parentLayout.setGravity(gravity);
        square.setVisibility(showSquare ? View.VISIBLE : View.GONE);
        leftTv.setText(LeftTextSource.readText(params.extras));
        leftTv.setTextSize(textSize);
        rightTv.setText(RightTextSource.readText(params.extras));
        rightTv.setTextSize(textSize);

        // A preview only gets an empty fill-in intent on the parent layout, while a placed widget
        // gives the parent layout the pending intent from getLaunchPendingIntent, so a tap
        // anywhere on it is covered.
        if (isPreview()) {
            Intent intent = new Intent();
            parentLayout.views.setClickIntent(parentLayout.viewId, intent);
        } else {
            parentLayout.setClickPendingIntent(getLaunchPendingIntent());
        }

        return views;
    }

}
