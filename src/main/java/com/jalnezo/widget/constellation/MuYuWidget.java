/*
 * Runs a tap-counter widget. Each accepted tap on muyu_layout adds one to the "knock" count in
 * prefs, sets a "click" flag, rebuilds the views and plays a sound from a SoundPool owned by this
 * instance. createRemoteViews reads the flag to swap in the clicked-state child layouts, then
 * clears it, so only the rebuild right after a knock shows them. bindCounterView writes the count
 * text and tints the detail image in both states, and onDestroy releases the SoundPool.
 */
package com.jalnezo.widget.constellation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.example.raccoon.dialogwidget.R;

import unnamed.BackgroundViews;
import unnamed.BaseWidget;
import unnamed.WidgetDefaults;
import unnamed.AccentColorSetting;
import unnamed.ExtraBundle;
import unnamed.SquareSettings;
import unnamed.TextSizeSettings;
import unnamed.GravityOption;
import unnamed.MuYuConfig;
import unnamed.SoundLoadListener;
import unnamed.StringUtils;
import unnamed.WidgetDesign;
import unnamed.WidgetInfo;
import unnamed.WidgetRemoteViews;
import unnamed.WidgetParams;

@WidgetInfo(widgetId = 117,
        widgetName = "电子木鱼",
        widgetDescription = "",
        previewWidth = 2,
        previewHeight = 2,
        searchId = 1117,
        needWidth = 2,
        needHeight = 2
)
@WidgetDesign(MuYuConfig.class)
public class MuYuWidget extends BaseWidget {
    /**
     * Created in the constructor and released in onDestroy; after release it must not be used
     * again.
     */
    public final SoundPool soundPool;
    public final int soundId;
    /**
     * Starts false; onViewClickHandled ignores knocks until it becomes true.
     */
    public boolean soundEnabled = false;

    public MuYuWidget(Context context, int systemWidgetId) {
        super(context, systemWidgetId);

        new AudioAttributes.Builder()
                .setLegacyStreamType(AudioManager.STREAM_SYSTEM);
        soundPool = new SoundPool.Builder().build();
        // load is asynchronous and returns the id at once. The sound can only play once loading
        // completes, which the listener registered next is told about.
        soundId = soundPool.load(context, R.raw.muyu, 1);
        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams params) {
        final ExtraBundle extras = params.extras;
        final WidgetRemoteViews widgetViews = new WidgetRemoteViews(this, R.layout.appwidget_constellation_muyu);
        // Unlike the card widget, the square option defaults to true here.
        final boolean showSquare = SquareSettings.get(extras, true);
        final BackgroundViews backgroundViews = new BackgroundViews(this, params, true, true);
        backgroundViews.applyStyle(backgroundViews.background,params,0xffffff, 255,WidgetDefaults.CORNER_RADIUS,true,-1.0F);

        widgetViews.removeAllViews(R.id.bg_layout);
        widgetViews.addView(R.id.bg_layout,backgroundViews);
        widgetViews.setViewVisibility(R.id.square, showSquare ? View.VISIBLE : View.GONE);
        int align = GravityOption.get(extras, Gravity.LEFT | Gravity.TOP);
        widgetViews.setInt(R.id.parent_layout, "setGravity", align);


        final int themeColor = AccentColorSetting.getThemeColor(params);
        final int fontSize = TextSizeSettings.get(params.extras, 14);


        // Clicked state: the three child layouts are replaced first, and the gongde text styling
        // and counter are applied afterwards, so their view ids already exist in the hierarchy.
        if(prefs.getBoolean("click",false))
        {
            //创建远程布局
            WidgetRemoteViews muyuViews=new WidgetRemoteViews(this,R.layout.appwidget_constellation_muyu_chlid_muyu);

           // 替换为点击后的木鱼布局
            widgetViews.removeAllViews(R.id.muyu_layout);
            widgetViews.addView(R.id.muyu_layout,muyuViews);

            // 功德效果
            WidgetRemoteViews gongdeViews=new WidgetRemoteViews(this,R.layout.appwidget_constellation_muyu_chlid_gongde);
            widgetViews.removeAllViews(R.id.gongde_layout);
            widgetViews.addView(R.id.gongde_layout,gongdeViews);
            widgetViews.setTextColor(R.id.googde_tv, themeColor);
            widgetViews.setTextViewTextSize(R.id.googde_tv, TypedValue.COMPLEX_UNIT_DIP, fontSize);

            // 计数
            WidgetRemoteViews detailViews=new WidgetRemoteViews(this,R.layout.appwidget_constellation_muyu_chlid_detail);
            widgetViews.removeAllViews(R.id.detail_layout);
            widgetViews.addView(R.id.detail_layout,detailViews);
            bindCounterView(widgetViews,themeColor,fontSize);
        }else{
            // Normal state binds the counter onto the views already in the main layout.
            bindCounterView(widgetViews,themeColor,fontSize);
        }
        // 重置点击状态
        prefs.putBoolean("click",false);

        widgetViews.setClickIntent(R.id.muyu_layout, new Intent());
        widgetViews.setClickIntent(R.id.detail_layout, new Intent());
        return widgetViews;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        soundPool.release();
    }

    @Override
    public boolean onViewClickHandled(Context context, Intent intent, int viewId) {
        // A muyu_layout tap is reported as handled even when sound is not enabled, so the tap is
        // consumed without being counted. Any other id returns false.
        if (viewId == R.id.muyu_layout) {
            if (soundEnabled) {
                // The count and flag are written before refresh so the rebuild sees them. The
                // sound plays afterwards.
                prefs.putInt("knock", prefs.getInt("knock", 0) + 1);
                prefs.putBoolean("click",true);
                refresh();
                soundPool.play(soundId, 1, 1, 0, 0, 1);
            }
            return true;
        }
        return false;
    }
    /**
     * The counter text uses the today_gongde format with the stored count, which defaults to 0.
     * The image alpha follows the color's alpha: a color of 0x80FFFFFF gives 128.
     */
    public final void bindCounterView(WidgetRemoteViews views, int color, int fontSize)
    {
        StringUtils.setupClick(views, R.id.detail_img);
        views.setTextViewText(R.id.knock_count_tv, context.getString(R.string.today_gongde, prefs.getInt("knock", 0)));
        views.setTextColor(R.id.knock_count_tv, color);
        views.setTextViewTextSize(R.id.knock_count_tv, TypedValue.COMPLEX_UNIT_DIP, fontSize);
        views.setImageTint(R.id.detail_img, color);
        views.setInt(R.id.detail_img, "setImageAlpha", Color.alpha(color));
    }
}
