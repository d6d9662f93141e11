/*
 * Builds a fixed 2x2 clock widget with hour, minute and date texts, separator dots and an optional
 * square shape, all styled from saved settings. Older platform versions get a static image as the
 * preview. createRemoteViews reads sizes, colours, gravity and the shape flag from params.extras,
 * and night mode can replace those colours with the theme colour. It then inflates the layout,
 * places a BackgroundViews wrapper in bg_layout and wires the parent click. A tap on the parent
 * reaches onClick, which opens the saved "launch" target or falls back to launchDefault.
 */
package com.jalnezo.widget.clock;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.example.raccoon.dialogwidget.R;

import java.util.HashMap;

import unnamed.AccentColorSetting;
import unnamed.AppLauncher;
import unnamed.BaseWidget;
import unnamed.WidgetRemoteViews;
import unnamed.CreativeWidget102Design;
import unnamed.ColorSettings;
import unnamed.TextSizeSettings;
import unnamed.AppUtils;
import unnamed.ExtraBundle;
import unnamed.LaunchHelper;
import unnamed.MainColorSetting;
import unnamed.LayoutNode;
import unnamed.ImageElement;
import unnamed.RemoteStyledTextView;
import unnamed.TextNode;
import unnamed.BackgroundViews;
import unnamed.SquareSettings;
import unnamed.GravityOption;
import unnamed.TimeTextSizeSetting;
import unnamed.WidgetDesign;
import unnamed.WidgetInfo;
import unnamed.WidgetParams;

@WidgetInfo(
        previewViewApi = Build.VERSION_CODES.N,
        previewWidth = 2,
        previewHeight = 2,
        needWidth = 2,
        needHeight = 2,
        canHorResize = false,
        canVerResize = false,
        widgetId = 102,
        widgetName = "创意时钟",
        widgetDescription = "",
        searchId = 1102
)
@WidgetDesign(CreativeWidget102Design.class)
public class CreativeWidget102 extends BaseWidget {


    public CreativeWidget102(Context context, int widgetId) {
        super(context, widgetId);
    }

    /**
     * Only clicks on parent_layout do anything; any other view id is ignored. A null or empty
     * "launch" extra falls back to launchDefault, so the parent still opens something when no
     * target is saved.
     */
    @Override
    public void onClick(Context context, Intent intent, int viewId) {
        ExtraBundle extraBundle = getExtras();
        if (viewId == R.id.parent_layout) {
            String launch = extraBundle.get("launch", String.class, null);
            if (TextUtils.isEmpty(launch)) {
                launchDefault(context, null);
            } else {
                AppLauncher.launch(context, launch);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Platform versions up to previewViewApi (N here) get the bundled static image, and newer ones
     * build a live view through createView. Example: on API 24 the test 24 <= 24 holds, so the
     * image is used.
     */
    @Override
    public View createPreview(WidgetParams params) {
        if (Build.VERSION.SDK_INT <= params.widgetEntry.getWidgetInfo().previewViewApi()) {
            ImageView imageView = new ImageView(params.context);
            imageView.setImageResource(R.drawable.appwidget_clock_img_creativewidget_102);
            return imageView;
        } else {
            return createView(params);
        }
    }

    @Override
    public WidgetRemoteViews createRemoteViews(final WidgetParams params) {
        final Context context = params.context;
        //设置
        ExtraBundle settings = params.extras;
        final int textSize;
        final int dateTextSize;
        int textColor;
        int pointColor;
        int dateColor;
        final boolean showShape;
        final int textGravity;

        //初始化大小信息
        textSize = TimeTextSizeSetting.get(settings, 50);
        // These defaults apply when a setting is absent: time text 50 (read just above), date text
        // 20, opaque white main colour and opaque 0x14a078 accent. The date colour is white at
        // alpha 255 * 60 / 100, which integer arithmetic makes 153 (0x99).
        dateTextSize = TextSizeSettings.get(settings, 20);
        textColor = MainColorSetting.get(settings, 0xffffff, 255);
        pointColor = AccentColorSetting.get(settings, 0x14a078, 255);
        dateColor = ColorSettings.getColor(settings, 0xffffff, 255 * 60 / 100);
        // The shape is shown by default, and the content is centred horizontally by default.
        showShape = SquareSettings.get(settings, true);
        textGravity = GravityOption.get(settings, Gravity.CENTER_HORIZONTAL);

        // Night mode overrides the saved colours. The accent becomes params.themeColor and the
        // main text follows it. The date keeps the same RGB with alpha capped at 153. Example:
        // theme 0xFF2196F3 has alpha 255 > 153, so the date becomes 0x992196F3. A theme colour
        // with alpha 100 is used unchanged.
        if (params.nightMode) {
            //使用连贯色
            //替换点的颜色
            pointColor = params.themeColor;
            //替换日期颜色
            if (Color.alpha(pointColor) > 255 * 60 / 100) {
                // Here & binds tighter than |, so the RGB bits are masked first and then the alpha
                // byte 153 << 24 is OR-ed in.
                dateColor = pointColor & 0xffffff | (255 * 60 / 100 << 24);
            } else {
                dateColor = pointColor;
            }
            //替换文字
            textColor = pointColor;
        }

        //初始化背景
        final BackgroundViews wrapper = new BackgroundViews(this, params, true, true);
        // The shape setting picks the sign: 1f when the shape shows, -1f otherwise.
        wrapper.background.apply(params, true, showShape ? 1f : -1f, R.drawable.appwidget_clock_create_img_bg, true);

        // Each helper is bound to rootView and writes its changes into that RemoteViews, so
        // everything set below ends up in the returned object.
        WidgetRemoteViews rootView = new WidgetRemoteViews(this, R.layout.appwidget_clock_creative);
        HashMap<Integer, Object> views = new HashMap<>();
        LayoutNode parent_layout = new LayoutNode(rootView, R.id.parent_layout);
        views.put(R.id.parent_layout, parent_layout);
        ImageElement shape = new ImageElement(rootView, R.id.shape);
        views.put(R.id.shape, shape);
        LayoutNode bg_layout = new LayoutNode(rootView, R.id.bg_layout);
        views.put(R.id.bg_layout, bg_layout);
        LayoutNode time_wrap = new LayoutNode(rootView, R.id.time_wrap);
        views.put(R.id.time_wrap, time_wrap);
        LayoutNode wrap_point = new LayoutNode(rootView, R.id.wrap_point);
        views.put(R.id.wrap_point, wrap_point);
        ImageElement point_top = new ImageElement(rootView, R.id.point_top);
        views.put(R.id.point_top, point_top);
        ImageElement point_dash = new ImageElement(rootView, R.id.point_dash);
        views.put(R.id.point_dash, point_dash);
        ImageElement point_bottom = new ImageElement(rootView, R.id.point_bottom);
        views.put(R.id.point_bottom, point_bottom);
        TextNode hourText = new RemoteStyledTextView(rootView, R.id.hour);
        views.put(R.id.hour, hourText);
        TextNode minText = new RemoteStyledTextView(rootView, R.id.minute);
        views.put(R.id.minute, minText);
        TextNode date = new RemoteStyledTextView(rootView, R.id.date);
        views.put(R.id.date, date);

        // bg_layout is cleared first, so the wrapper goes into an empty container.
        bg_layout.removeAllViews();
        bg_layout.views.addView(bg_layout.viewId, wrapper);

        // The shape image shows only when the shape setting is on.
        shape.setVisibility(showShape ? View.VISIBLE : View.GONE);
        parent_layout.setGravity(textGravity);

        hourText.setTextSize(textSize);
        minText.setTextSize(textSize);

        // The middle dot is pushed down by a quarter of the time text size, converted from dp to
        // pixels. The float cast keeps the fraction: with size 50 the padding is 12.5 dp rather
        // than 12, and the pixel value is then truncated to int.
        point_dash.setPadding(0, (int) AppUtils.dpToPx(context, (float) textSize / 4), 0, 0);

        date.setTextSize(dateTextSize);

        // Hour and the lower dot take the main colour, while minute and the upper dot take the
        // accent. In night mode all four end up the same theme colour.
        hourText.setTextColor(textColor);
        point_bottom.setTint(textColor);
        minText.setTextColor(pointColor);
        point_top.setTint(pointColor);
        date.setTextColor(dateColor);

        String launch = LaunchHelper.getLaunch(params.extras);
        // In a preview, an empty fill-in intent is set instead of the click action. With no launch
        // target, the default click action is used. With a target, an empty fill-in intent is set,
        // and onClick reads the target.
        if (isPreview()) {
            //创建 锁定
            Intent parentMockIntent = new Intent();

            parent_layout.views.setClickIntent(parent_layout.viewId, parentMockIntent);
        } else if (TextUtils.isEmpty(launch)) {
            parent_layout.setClickPendingIntent(getLaunchPendingIntent());
        } else {
            Intent mockIntent = new Intent();

            parent_layout.views.setClickIntent(parent_layout.viewId, mockIntent);
        }
        return rootView;
    }

    @Override
    public void onInit(ExtraBundle extraBundle) {
    }
}
