/*
 * Shows a privacy-policy tip whose parent layout opens the app's main activity, picked by class
 * name, through a PendingIntent built by toPendingIntent. createRemoteViews chooses a horizontal
 * or vertical layout from the available height. It then chains the background image, title and tip
 * text targets into one map keyed by view id. onUpdate does nothing.
 */
package com.jalnezo.widget.config;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.util.TypedValue;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.sdk.SDKDefaultWidget;

import java.util.HashMap;

import unnamed.LayoutNode;
import unnamed.ExtraBundle;
import unnamed.ImageElement;
import unnamed.StringUtils;
import unnamed.TextNode;
import unnamed.WidgetInfo;
import unnamed.WidgetRemoteViews;
import unnamed.WidgetParams;

@WidgetInfo(
        widgetId = -3,
        widgetName = "隐私证策提示",
        widgetDescription = "隐私证策提示",
        searchId = 0
)
public class PrivacyPolicyTipWidget extends SDKDefaultWidget {

    public PrivacyPolicyTipWidget(Context appContext, int systemWidgetId) {
        super(appContext, systemWidgetId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Intentionally empty: the only click goes through the PendingIntent set in createRemoteViews.
     */
    @Override
    public void onClick(Context context, Intent intent, int viewId) {

    }

    @Override
    public void onUpdate(ExtraBundle extras) {

    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams params) {
       // applyDimension converts 100dp to pixels with the display density and compares the result
       // with params.size.y. At density 2.0 that is 200, so a height of 180 gives the horizontal
       // layout and 200 or more the vertical one.
       Point point= params.size;
       //高度不足100dp时使用横向布局
        boolean isHor=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                   100, context.getResources().getDisplayMetrics())>point.y;
        //创建远程布局
        WidgetRemoteViews widgetViews = new WidgetRemoteViews(
                this,
                   isHor? R.layout.widget_config_privacy_policy_tip_hor:R.layout.widget_config_privacy_policy_tip
        );
        HashMap clickTargetMap = new HashMap<>();
        //点击target
        LayoutNode clickTarget = new LayoutNode(widgetViews, R.id.parent_layout);
        clickTargetMap.put(R.id.parent_layout, clickTarget);

        // The targets nest: the image target goes into putAndNewText, and that result goes into
        // putAndNewText. Only the outermost target is stored under tip_tv.
        TextNode tipTextTarget= StringUtils.putAndNewText(R.id.tip_title_tv,clickTargetMap,
                StringUtils.putAndNewText(
                        R.id.bg_img,
                        clickTargetMap,
                     //背景target
                     new ImageElement(widgetViews, R.id.bg_img),
                    widgetViews, R.id.tip_title_tv
                ), widgetViews, R.id.tip_tv);
        clickTargetMap.put(R.id.tip_tv, tipTextTarget);

        Intent it=new Intent();
        // The target is given as a class-name string, so renaming or moving that activity breaks
        // this tap without any compile error.
        it.setComponent(new ComponentName(params.context,"com.example.raccoon.dialogwidget.app.activity.main.MainActivity"));
        clickTarget.setClickPendingIntent(toPendingIntent(it));

        return widgetViews;
    }

}
