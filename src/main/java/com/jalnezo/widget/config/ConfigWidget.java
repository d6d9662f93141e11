/*
 * Renders a placeholder widget whose whole surface opens WidgetChooseActivity, passing the system
 * widget id and the size and resize values the widget holds. createRemoteViews builds the layout
 * and colors the tip text. Outside preview it also attaches a PendingIntent carrying those extras.
 * onClick starts the same activity directly when a parent_layout click is routed to it. In preview
 * the parent only gets an empty Intent, so the chooser is not launched from there.
 */
package com.jalnezo.widget.config;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetChooseActivity;
import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;
import com.jalnezo.comm.widget.sdk.SDKDefaultWidget;

import java.util.HashMap;

import unnamed.LayoutNode;
import unnamed.ColorSettings;
import unnamed.ExtraBundle;
import unnamed.ImageElement;
import unnamed.StringUtils;
import unnamed.TextNode;
import unnamed.WidgetInfo;
import unnamed.WidgetRemoteViews;
import unnamed.WidgetParams;

/**
 * 点击后跳转到widget选择的Widget
 */
@WidgetInfo(
        widgetId = -2,
        widgetName = "默认微件",
        widgetDescription = "默认微件",
        searchId = 0
)
public class ConfigWidget extends SDKDefaultWidget {

    public ConfigWidget(Context appContext, int appWidgetId) {
        super(appContext, appWidgetId);
    }

    @Override
    public void onClick(Context context,
                          Intent intent, int viewId) {
        // Only parent_layout reacts; any other view id is ignored. This path sends five extras,
        // while the PendingIntent built in createRemoteViews also adds _serial_id, _widget_id and
        // _from.
        if(viewId== R.id.parent_layout){
            Intent it=new Intent(context, WidgetChooseActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed because the passed context need not be an Activity,
            // and Android refuses to start an activity from a non-Activity context without it.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            it.putExtra("_system_widget_id",this.appWidgetId);
            it.putExtra("_need_width",this.needWidth);
            it.putExtra("_need_height",this.needHeight);
            it.putExtra("_can_ver_resize",this.canVerResize);
            it.putExtra("_can_hor_resize",this.canHorResize);
            context.startActivity(it);
        }
    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams params) {
        ExtraBundle extras = params.extras;
        // The color is read once from the extras and later applied only to the tip text.
        int textColor = ColorSettings.getColor(extras, 2503224, 0xff);
        //创建远程布局
        WidgetRemoteViews widgetViews = new WidgetRemoteViews(this, R.layout.widget_config_default_view);
        // Collects the click and text targets by view id; putAndNewText receives this map together
        // with the image target when it builds the tip text target.
        HashMap clickTargetMap = new HashMap<>();
        //点击target
        LayoutNode clickTarget = new LayoutNode(widgetViews, R.id.parent_layout);
        clickTargetMap.put(R.id.parent_layout, clickTarget);

        //背景target
        ImageElement imageTarget = new ImageElement(widgetViews, R.id.bg_img);

        //文字target
        TextNode textTarget = StringUtils.putAndNewText(R.id.bg_img,
                clickTargetMap,
                imageTarget,
                widgetViews, R.id.tip_tv);
        clickTargetMap.put(R.id.tip_tv, textTarget);
        imageTarget.applyBackground(params);

        textTarget.setTextColor(textColor);

        if(this.isPreview()){
            Intent it=new Intent();
            clickTarget.views.setClickIntent(clickTarget.viewId, it);
        }else{
            //桌面上点击时打开微件选择页
            Intent intent=new Intent();
            Context context= UsageStatsUtils.getAppContext();
            intent.setClass(context,WidgetChooseActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("_system_widget_id",this.appWidgetId);
            intent.putExtra("_need_width",this.needWidth);
            intent.putExtra("_need_height",this.needHeight);
            intent.putExtra("_can_ver_resize",this.canVerResize);
            intent.putExtra("_can_hor_resize",this.canHorResize);
            intent.putExtra("_system_widget_id",this.appWidgetId);
            intent.putExtra("_serial_id",this.serialId);
            intent.putExtra("_widget_id",getWidgetInfo().widgetId());
            intent.putExtra("_from","PendingIntent");

            // FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take these new extras
            // instead of keeping the old ones.
            int flag= PendingIntent.FLAG_UPDATE_CURRENT;
            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.S){
                //Android 12 及以上需显式声明可变性
                flag|=PendingIntent.FLAG_MUTABLE;

            }

            clickTarget.setClickPendingIntent(PendingIntent.getActivity(params.context, UsageStatsUtils.nextRequestCode(), intent, flag));

        }

        return widgetViews;
    }

}
