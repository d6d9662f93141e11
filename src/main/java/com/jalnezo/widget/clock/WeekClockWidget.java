/*
 * Renders a fixed 2x1 widget: the weekday, shown as a styled text and an English abbreviation,
 * sits on a tinted trapezoid band beside an hour and minute clock, and each half opens its own
 * launch target. onInit registers dateChangedReceiver with BroadcastHub and onDestroy unregisters
 * it. In between, each date change triggers refresh, so createRemoteViews formats the new weekday.
 * createRemoteViews reads colours and corner radius from params.extras, draws the background
 * through applyBackground, decodes the band bitmap synchronously with Glide and sets click
 * intents. onClick resolves those clicks through "launch_0" for week_wrap and "launch_1" for
 * time_wrap. The preview is a static day or night image.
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
import unnamed.ExtraBundle;
import com.bumptech.glide.Glide;
import unnamed.GravityOption;
import unnamed.MainColorSetting;
import unnamed.LayoutNode;
import unnamed.ImageElement;
import unnamed.RemoteStyledTextView;
import unnamed.TextNode;
import unnamed.ColorSettings;
import unnamed.WeekClockDesign;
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
        widgetId = 75,
        widgetName = "星期与时间",
        widgetDescription = "",
        searchId = 1075
)
@WidgetDesign(WeekClockDesign.class)
public class WeekClockWidget extends BaseWidget {

    /**
     * Re-renders on ACTION_DATE_CHANGED, since the weekday text is formatted only in createRemoteViews.
     * Any other action is ignored.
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

    public WeekClockWidget(Context context, int widgetId) {
        super(context, widgetId);
    }

    /**
     * Only the two wraps respond; any other view id, including parent_layout, is ignored. When the
     * tapped area's key is null or empty, launchDefault runs instead of AppLauncher.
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
     * holding this widget, so leaving it registered would keep refresh firing for a destroyed
     * widget.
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
     * The preview does not read settings. It chooses the day or night picture by params.nightMode
     * and scales it to fit with the aspect ratio kept.
     */
    @Override
    public View createPreview(WidgetParams params) {
        ScalableImageView imgView = new ScalableImageView(params.context);
        imgView.setScalableType(ScalableType.FIT_CENTER);
        imgView.setAdjustViewBounds(true);
        imgView.setImageResource(params.nightMode ? R.drawable.appwidget_clock_img_preview_week_night : R.drawable.appwidget_clock_img_preview_week);
        return imgView;
    }

    @Override
    public WidgetRemoteViews createRemoteViews(final WidgetParams params) {
        final Context context = params.context;
        ExtraBundle settings = params.extras;

        //夜间模式 默认颜色
        if (params.nightMode) {
            // Night mode writes the theme colour as accent and 0xffad3b as main colour into
            // params.extras, so the reads below see these values instead of the saved ones.
            AccentColorSetting.set(settings, params.themeColor, 255);
            MainColorSetting.set(settings, 0xffad3b, 255);
        }

        WidgetRemoteViews rootView = new WidgetRemoteViews(this, R.layout.appwidget_clock_rect);
        HashMap<Integer, Object> views = new HashMap<>();

        LayoutNode parent_layout = new LayoutNode(rootView, R.id.parent_layout);
        views.put(R.id.parent_layout, parent_layout);
        ImageElement bg_img = new ImageElement(rootView, R.id.clock_bg_img);
        views.put(R.id.clock_bg_img, bg_img);
        ImageElement week_bg = new ImageElement(rootView, R.id.week_bg);
        views.put(R.id.week_bg, week_bg);

        LayoutNode week_wrap = new LayoutNode(rootView, R.id.week_wrap);
        views.put(R.id.week_wrap, week_wrap);
        TextNode weekText = new RemoteStyledTextView(rootView, R.id.week);
        views.put(R.id.week, weekText);
        TextNode weekEnText = new TextNode(rootView, R.id.week_en);
        views.put(R.id.week_en, weekEnText);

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

        // radius holds the corner radius in dp. Here it shapes only the trapezoid; the background
        // comes from applyBackground.
        int radius = CornerRadiusSetting.get(settings, WidgetDefaults.CORNER_RADIUS);

        bg_img.applyBackground(params);
        // Content is centred by default.
        parent_layout.setGravity(GravityOption.get(settings, Gravity.CENTER));

        // Locale.US gives a three-letter English weekday whatever the device language is. It is
        // formatted once per render, so a new day only shows after the date-change receiver calls
        // refresh.
        SimpleDateFormat weekEnDateFormat = new SimpleDateFormat("EEE", Locale.US);
        String currentWeekEn = weekEnDateFormat.format(new Date());
        weekEnText.setText(currentWeekEn);

        // The dp radius becomes pixels for the band's rounded corners.
        int radiusPx = UsageStatsUtils.dpToPx(context, radius);
        // The call blocks until Glide has loaded the trapezoid at 56 dp tall (in pixels) and
        // rounded its top-left and bottom-left corners. No cache options are set, so Glide's
        // default caching applies here. On failure or interruption the trace is printed and
        // week_bg keeps no new bitmap.
        try {
            int bottom = UsageStatsUtils.dpToPx(context, 56f);
            Bitmap bgBitmap = Glide.with(context)
                    .asBitmap()
                    .load(R.drawable.appwidget_clock_drawable_rect_trapezoid)
                    .override(ViewGroup.LayoutParams.MATCH_PARENT, bottom)
                    .transform(new GranularRoundedCorners(radiusPx, 0, 0, radiusPx))
                    .submit()
                    .get();
            week_bg.setImageBitmap(bgBitmap);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        //设置元素颜色
        int weekBgColor = MainColorSetting.get(settings, 0xffad3b, 255);
        week_bg.setTint(weekBgColor);

        // Both weekday texts take the title colour from ColorSettings.getTextColor, which falls
        // back to params.textColor.
        int titleColor = ColorSettings.getTextColor(params);
        weekText.setTextColor(titleColor);
        weekEnText.setTextColor(titleColor);

        // The time texts use the accent, which defaults to the theme colour. The dots use the same
        // colour with alpha held at 127 or below. Example: alpha 255 is above 127, so the dots get
        // ColorHelper.withAlpha(timeColor, 127), while alpha 90 is kept unchanged.
        int timeColor = AccentColorSetting.get(settings, params.themeColor, 255);
        int pointColor = timeColor;
        if (Color.alpha(timeColor) > 127) {
            pointColor = ColorHelper.withAlpha(timeColor, 127);
        }

        hourText.setTextColor(timeColor);
        minText.setTextColor(timeColor);
        split_point_top.setTint(pointColor);
        split_point_bottom.setTint(pointColor);

        // onClick reads these same keys. A saved target gives its area an empty fill-in intent
        // instead of the default launch.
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
