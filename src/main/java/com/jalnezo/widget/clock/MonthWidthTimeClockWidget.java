/*
 * Renders a fixed 2x1 widget: an English month abbreviation and the day of month sit on a tinted
 * trapezoid band, beside an hour and minute clock, and each half opens its own launch target.
 * onInit registers dateChangedReceiver with BroadcastHub and onDestroy unregisters it. Between
 * those calls, each date change triggers refresh, so createRemoteViews formats the month again.
 * createRemoteViews reads colours and corner radius from params.extras, decodes the band bitmap
 * synchronously through Glide and sets click intents. onClick then maps week_wrap to "launch_0"
 * and time_wrap to "launch_1". The preview is always a static image.
 */
package com.jalnezo.widget.clock;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;
import com.yqritc.scalableimageview.ScalableImageView;
import com.yqritc.scalableimageview.ScalableType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import unnamed.AccentColorSetting;
import unnamed.AppLauncher;
import unnamed.BaseWidget;
import unnamed.WidgetRemoteViews;
import unnamed.BroadcastHub;
import unnamed.ColorHelper;
import unnamed.CornerRadiusSetting;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.ExtraBundle;
import com.bumptech.glide.Glide;
import unnamed.GravityOption;
import unnamed.MainColorSetting;
import unnamed.MonthWidthTimeClockDesign;
import unnamed.LayoutNode;
import unnamed.ImageElement;
import unnamed.RemoteStyledTextView;
import unnamed.TextNode;
import unnamed.ColorSettings;
import unnamed.WidgetDefaults;
import unnamed.WidgetDesign;
import unnamed.WidgetInfo;
import unnamed.WidgetParams;

@WidgetInfo(
        previewViewApi = Build.VERSION_CODES.N,
        previewWidth = 2,
        previewHeight = 1,
        needWidth = 2,
        needHeight = 1,
        canHorResize = false,
        canVerResize = false,
        widgetId = 76,
        widgetName = "月份与时间",
        widgetDescription = "",
        searchId = 1076
)
@WidgetDesign(MonthWidthTimeClockDesign.class)
public class MonthWidthTimeClockWidget extends BaseWidget {

    /**
     * Re-renders on ACTION_DATE_CHANGED so the month text, which is formatted only in
     * createRemoteViews, follows the calendar. Any other action is ignored.
     */
    public final BroadcastHub.Receiver dateChangedReceiver = new BroadcastHub.Receiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_DATE_CHANGED.equals(intent.getAction())) {
                // 日期的广播
                refresh();
            }
        }
    };

    public MonthWidthTimeClockWidget(Context context, int widgetId) {
        super(context, widgetId);
    }

    /**
     * Only week_wrap and time_wrap are handled, so a click reported with any other id, including
     * parent_layout, does nothing here. A null or empty key for the tapped area falls back to
     * launchDefault.
     */
    @Override
    public void onClick(Context context, Intent intent, int viewId) {
        ExtraBundle extraBundle = getExtras();
        if (viewId == R.id.week_wrap) {
            String launch = extraBundle.get("launch_0", String.class, null);
            if (!TextUtils.isEmpty(launch)) {
                AppLauncher.launch(context, launch);
            } else {
                launchDefault(context, null);
            }
        } else if (viewId == R.id.time_wrap) {
            String launch = extraBundle.get("launch_1", String.class, null);
            if (!TextUtils.isEmpty(launch)) {
                AppLauncher.launch(context, launch);
            } else {
                launchDefault(context, null);
            }
        }
    }

    /**
     * This registration pairs with the unregister in onDestroy. The receiver is an inner class
     * that refers to this widget, so without that call it would stay registered after the widget
     * is gone.
     */
    @Override
    public void onInit(ExtraBundle extraBundle) {
        IntentFilter dateChangeFilter = new IntentFilter(Intent.ACTION_DATE_CHANGED);
        BroadcastHub.INSTANCE.register(dateChangeFilter, dateChangedReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastHub.INSTANCE.unregister(dateChangedReceiver);
    }

    /**
     * The preview ignores all settings. It picks a day or night picture and scales it to fit its
     * bounds while keeping the aspect ratio.
     */
    @Override
    public View createPreview(WidgetParams params) {
        ScalableImageView imgView = new ScalableImageView(params.context);
        imgView.setScalableType(ScalableType.FIT_CENTER);
        imgView.setAdjustViewBounds(true);
        imgView.setImageResource(params.nightMode ? R.drawable.appwidget_clock_img_preview_month_night : R.drawable.appwidget_clock_img_preview_month);
        return imgView;
    }

    @Override
    public WidgetRemoteViews createRemoteViews(final WidgetParams params) {
        final Context context = params.context;
        ExtraBundle settings = params.extras;

        //夜间模式 默认颜色
        if (params.nightMode) {
            // Night mode writes the theme colour as accent and 0xd03838 as main colour into
            // params.extras, so the get calls below return these values instead of the user's.
            AccentColorSetting.set(settings, params.themeColor, 255);
            MainColorSetting.set(settings, 0xd03838, 255);
        }

        WidgetRemoteViews rootView = new WidgetRemoteViews(this, R.layout.appwidget_clock_month);
        HashMap<Integer, Object> views = new HashMap<>();

        LayoutNode parent_layout = new LayoutNode(rootView, R.id.parent_layout);
        views.put(R.id.parent_layout, parent_layout);
        ImageElement bg_img = new ImageElement(rootView, R.id.clock_bg_img);
        views.put(R.id.clock_bg_img, bg_img);
        ImageElement week_bg = new ImageElement(rootView, R.id.week_bg);
        views.put(R.id.week_bg, week_bg);

        LayoutNode week_wrap = new LayoutNode(rootView, R.id.week_wrap);
        views.put(R.id.week_wrap, week_wrap);
        TextNode monthEnText = new TextNode(rootView, R.id.month_en);
        views.put(R.id.month_en, monthEnText);
        TextNode dayOfMonthText = new RemoteStyledTextView(rootView, R.id.day_of_month);
        views.put(R.id.day_of_month, dayOfMonthText);

        //时间
        LayoutNode time_wrap = new LayoutNode(rootView, R.id.time_wrap);
        views.put(R.id.time_wrap, time_wrap);
        TextNode hourText = new RemoteStyledTextView(rootView, R.id.hour);
        views.put(R.id.hour, hourText);
        ImageElement split_point_top = new ImageElement(rootView, R.id.split_point_top);
        views.put(R.id.split_point_top, split_point_top);
        ImageElement split_point_bottom = new ImageElement(rootView, R.id.split_point_bottom);
        views.put(R.id.split_point_bottom, split_point_bottom);
        TextNode minText = new RemoteStyledTextView(rootView, R.id.minute);
        views.put(R.id.minute, minText);

        // radius is in dp. It is passed to the background image as is, and after conversion to
        // pixels it rounds the band's corners.
        int radius = CornerRadiusSetting.get(settings, WidgetDefaults.CORNER_RADIUS);
        bg_img.setBackground(params, params.bgColor, 255, radius);
        parent_layout.setGravity(GravityOption.get(settings, Gravity.CENTER));

        // Locale.US keeps the month a three-letter English abbreviation whatever the device
        // language is. The text is formatted once per render, so it only changes when the
        // date-change receiver triggers refresh.
        SimpleDateFormat monthEnDateFormat = new SimpleDateFormat("MMM", Locale.US);
        String currentMonthEn = monthEnDateFormat.format(new Date());
        monthEnText.setText(currentMonthEn);

        int radiusPx = UsageStatsUtils.dpToPx(context, radius);
        // The band bitmap is requested 56 dp tall, converted to pixels.
        int bottom = UsageStatsUtils.dpToPx(context, 56f);
        // submit().get() blocks the calling thread until Glide has decoded and transformed the
        // image. GranularRoundedCorners takes top-left, top-right, bottom-right and bottom-left
        // radii in that order, so only the two left corners are rounded. Both caches are bypassed,
        // so each render decodes the drawable again. If loading fails or is interrupted, the stack
        // trace is printed and week_bg gets no new bitmap.
        try {
            Bitmap bgBitmap = Glide.with(context)
                    .asBitmap()
                    .load(R.drawable.appwidget_clock_drawable_month_trapezoid)
                    .override(ViewGroup.LayoutParams.MATCH_PARENT, bottom)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .transform(new GranularRoundedCorners(radiusPx, 0, 0, radiusPx))
                    .submit()
                    .get();
            week_bg.setImageBitmap(bgBitmap);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        //设置元素颜色
        int weekBgColor = MainColorSetting.get(settings, 0xd03838, 255);
        week_bg.setTint(weekBgColor);

        // The month and day texts share one colour, opaque white by default.
        int textColor = ColorSettings.getColor(settings, 0xffffff, 255);
        monthEnText.setTextColor(textColor);
        dayOfMonthText.setTextColor(textColor);

        // The time texts use the accent, which defaults to the theme colour. The separator dots
        // use the same colour with alpha held at 127 or below. Example: opaque 0xFF2196F3 has
        // alpha 255 > 127, so the dots get ColorHelper.withAlpha(timeColor, 127). A colour with
        // alpha 100 is kept as is.
        int timeColor = AccentColorSetting.get(settings, params.themeColor, 255);
        int pointColor = timeColor;
        if (Color.alpha(timeColor) > 127) {
            pointColor = ColorHelper.withAlpha(timeColor, 127);
        }
        hourText.setTextColor(timeColor);
        minText.setTextColor(timeColor);
        split_point_top.setTint(pointColor);
        split_point_bottom.setTint(pointColor);

        // These are the same keys onClick reads, so a saved target here both changes how the
        // area's click is wired and decides what onClick opens.
        String launch0 = settings.get("launch_0", String.class, null);
        String launch1 = settings.get("launch_1", String.class, null);
        // In a preview, all three areas get empty fill-in intents. Otherwise the parent gets the
        // click action, and each wrap gets it too unless its launch target is set. In that case
        // the wrap gets an empty fill-in intent and onClick opens the target.
        if (isPreview()) {
            //创建 锁定
            Intent parentMockIntent = new Intent();
            parent_layout.views.setClickIntent(parent_layout.viewId, parentMockIntent);

            Intent weekWrapMockIntent = new Intent();
            week_wrap.views.setClickIntent(week_wrap.viewId, weekWrapMockIntent);

            Intent timeWrapMockIntent = new Intent();
            time_wrap.views.setClickIntent(time_wrap.viewId, timeWrapMockIntent);
        } else {
            parent_layout.setClickPendingIntent(getLaunchPendingIntent());
            if (TextUtils.isEmpty(launch0)) {
                week_wrap.setClickPendingIntent(getLaunchPendingIntent());
            } else {
                Intent intent = new Intent();
                week_wrap.views.setClickIntent(week_wrap.viewId, intent);
            }
            if (TextUtils.isEmpty(launch1)) {
                time_wrap.setClickPendingIntent(getLaunchPendingIntent());
            } else {
                Intent intent = new Intent();
                time_wrap.views.setClickIntent(time_wrap.viewId, intent);
            }
        }
        return rootView;
    }
}
