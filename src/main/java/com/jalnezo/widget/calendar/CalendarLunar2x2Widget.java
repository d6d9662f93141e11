/*
 * Renders a lunar-calendar home-screen widget showing the day of month, the lunar month and day,
 * the Gregorian month with weekday, and the day's yi and ji lists from the lunar-java Lunar class.
 * createPreview builds this on inflated real Views, while createRemoteViews builds the same
 * content as WidgetRemoteViews for the launcher. Each build hands the yi and ji lists to a
 * matching fill helper, populateViews or populateRemoteViews, which packs items into two rows of
 * up to three labels. onInit registers dateChangedReceiver with BroadcastHub for
 * ACTION_DATE_CHANGED, and onDestroy unregisters it, so a date change triggers refresh(). onClick
 * reacts to the date area and the container view ids.
 */
package com.jalnezo.widget.calendar;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.nlf.calendar.util.SolarUtil;
import com.jalnezo.widget.calendar.databinding.AppwidgetCalendarLunar2x2FixBinding;
import com.xxxlin.core.utils.ToastUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.AccentColorSetting;
import unnamed.WidgetRemoteViews;
import unnamed.BaseWidget;
import unnamed.BackgroundOption;
import unnamed.BackgroundViews;
import unnamed.BroadcastHub;
import unnamed.StringUtils;
import unnamed.WidgetDefaults;
import unnamed.RemoteStyledTextView;
import unnamed.ExtraBundle;
import unnamed.LayoutNode;
import unnamed.GravityOption;
import unnamed.ColorSettings;
import unnamed.ImageElement;
import com.nlf.calendar.Lunar;
import unnamed.LunarDesign;
import unnamed.SquareSettings;
import unnamed.TextNode;
import unnamed.ViewNode;
import unnamed.WidgetDesign;
import unnamed.WidgetInfo;
import unnamed.WidgetParams;
import unnamed.WidgetResources;

@WidgetInfo(widgetId = 80,
        widgetName = "农历",
        widgetDescription = "",
        previewWidth = 2,
        previewHeight = 2,
        previewViewApi = Build.VERSION_CODES.N,
        searchId = 1080,
        tags = {"日历", "农历", "宜", "忌"})
@WidgetDesign(LunarDesign.class)
public class CalendarLunar2x2Widget extends BaseWidget {

    public CalendarLunar2x2Widget(Context context, int appWidgetId) {
        super(context, appWidgetId);
    }

    @Override
    public void onClick(Context context, Intent intent, int viewId) {
        // The date area launches via launchDefault with no extra data; the container instead asks
        // the system for a calendar app.
        if (viewId == R.id.date_layout) {
            launchDefault(context, null);
        } else if (viewId == R.id.container) {
            try {
                // ACTION_MAIN with CATEGORY_APP_CALENDAR resolves to whatever app handles the
                // calendar category; FLAG_ACTIVITY_NEW_TASK is needed because startActivity from a
                // non-Activity context throws without it.
                Intent calendarIntent = new Intent(Intent.ACTION_MAIN);
                calendarIntent.addCategory(Intent.CATEGORY_APP_CALENDAR);
                calendarIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(calendarIntent);
            } catch (Exception ignore) {
                // Any failure, such as no app matching the calendar category, is caught and
                // reported with a toast instead of escaping the click handler.
                ToastUtils.show(R.string.open_calendar_app_fail);
            }
        }
    }

    @Override
    public void onInit(ExtraBundle extras) {
        // Only ACTION_DATE_CHANGED is added to the filter, so the receiver is called for day
        // changes and nothing else.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
        BroadcastHub.INSTANCE.register(intentFilter, dateChangedReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the same final receiver instance that onInit registered.
        BroadcastHub.INSTANCE.unregister(dateChangedReceiver);
    }

    // Builds an inflated View tree for the in-app preview; its steps mirror createRemoteViews, so
    // colour, text and yi/ji rules must be changed in both places to keep the preview matching the
    // widget.
    @Override
    public View createPreview(WidgetParams params) {
        ExtraBundle extras = params.extras;
        int textColor = ColorSettings.getTextColor(params);
        int imgAlpha = ColorSettings.getAlpha(extras, 255);
        int weekTextColor;
        // Text whose alpha is above 153 (0x99) has its alpha lowered to 0x99 with RGB kept, e.g.
        // 0xFF333333 becomes 0x99333333; already translucent colours pass through unchanged, so
        // the week line and yi/ji labels are never more opaque than 0x99.
        if (Color.alpha(textColor) > 153) {
            weekTextColor = (textColor & 0x00FFFFFF) | 0x99000000;
        } else {
            weekTextColor = textColor;
        }
        // Colour for the lunar month text, with 0xdc4d0e and 230 as the defaults handed to
        // AccentColorSetting.
        int monthTextColor = AccentColorSetting.get(extras, 0xdc4d0e, 230);

        AppwidgetCalendarLunar2x2FixBinding binding = AppwidgetCalendarLunar2x2FixBinding.inflate(LayoutInflater.from(params.context));
        binding.parentLayout.setGravity(GravityOption.get(extras, Gravity.TOP | Gravity.LEFT));
        // Night mode replaces the picture background with solid background resource 0, tinted with
        // params.bgColor.
        if (params.nightMode) {
            binding.bgImg.setImageResource(WidgetResources.getSolidBgRes(0));
            binding.bgImg.setImageTintList(ColorStateList.valueOf(params.bgColor));
        } else {
            final int[] defaultBgs = new int[]{
                    R.drawable.appwidget_calendar_lunar_def_bg_00, R.drawable.appwidget_calendar_lunar_def_bg_01,
                    R.drawable.appwidget_calendar_lunar_def_bg_02, R.drawable.appwidget_calendar_lunar_def_bg_03,
                    R.drawable.appwidget_calendar_lunar_def_bg_04, R.drawable.appwidget_calendar_lunar_def_bg_05,
                    R.drawable.appwidget_calendar_lunar_def_bg_06, R.drawable.appwidget_calendar_lunar_def_bg_07,
                    R.drawable.appwidget_calendar_lunar_def_bg_08, R.drawable.appwidget_calendar_lunar_def_bg_09,
                    R.drawable.appwidget_calendar_lunar_def_bg_10, R.drawable.appwidget_calendar_lunar_def_bg_11,
                    R.drawable.appwidget_calendar_lunar_def_bg_12, R.drawable.appwidget_calendar_lunar_def_bg_13,
                    R.drawable.appwidget_calendar_lunar_def_bg_14, R.drawable.appwidget_calendar_lunar_def_bg_15,
                    R.drawable.appwidget_calendar_lunar_def_bg_16, R.drawable.appwidget_calendar_lunar_def_bg_17,
                    R.drawable.appwidget_calendar_lunar_def_bg_18, R.drawable.appwidget_calendar_lunar_def_bg_19,
                    R.drawable.appwidget_calendar_lunar_def_bg_20, R.drawable.appwidget_calendar_lunar_def_bg_21,
                    R.drawable.appwidget_calendar_lunar_def_bg_22, R.drawable.appwidget_calendar_lunar_def_bg_23,
                    R.drawable.appwidget_calendar_lunar_def_bg_24, R.drawable.appwidget_calendar_lunar_def_bg_25,
                    R.drawable.appwidget_calendar_lunar_def_bg_26, R.drawable.appwidget_calendar_lunar_def_bg_27,
                    R.drawable.appwidget_calendar_lunar_def_bg_28, R.drawable.appwidget_calendar_lunar_def_bg_29,
                    R.drawable.appwidget_calendar_lunar_def_bg_30, R.drawable.appwidget_calendar_lunar_def_bg_31,
                    R.drawable.appwidget_calendar_lunar_def_bg_32
            };
            // Outside night mode the preview always shows the first default background; unlike
            // createRemoteViews, it never reads the stored background index.
            binding.bgImg.setImageResource(defaultBgs[0]);
        }
        binding.dayOfMonth.setTextColor(textColor);
        Date now = new Date();
        // One Lunar built from the current time supplies the lunar month and day text and both
        // the yi and ji lists.
        Lunar lunar = new Lunar(now);
        // Lunar month and day in Chinese joined by 月, e.g. month text 正 and day text 初一 give 正月初一.
        binding.month.setText(String.format(Locale.getDefault(), "%s月%s", lunar.getMonthInChinese(), lunar.getDayInChinese()));
        binding.month.setTextColor(monthTextColor);

        // chinese_num is indexed by the 1-based month below, so the array needs at least 13
        // entries for December's index 12.
        String[] chineseNumber = params.context.getResources().getStringArray(R.array.chinese_num);
        Date nowTime = new Date();
        Calendar calendar = Calendar.getInstance(WidgetDefaults.TIME_ZONE);
        calendar.setTime(nowTime);
        calendar.set(Calendar.MILLISECOND, 0);
        // Calendar.MONTH is 0-based, so adding 1 gives 1 to 12; this Calendar uses
        // WidgetDefaults.TIME_ZONE rather than the device default.
        int month = calendar.get(Calendar.MONTH) + 1;
        binding.week.setTextColor(weekTextColor);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives a 0-to-6 index
        // into SolarUtil.WEEK.
        binding.week.setText(String.format(Locale.getDefault(),
                "%s月·周%s", chineseNumber[month],
                SolarUtil.WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1]));
        // getDayYi and getDayJi give the day's yi and ji lists; each list fills its own nine label
        // ids and three icon ids.
        final List<String> yis = lunar.getDayYi();
        final int[] yiTvId = new int[]{
                R.id.yi_tv1,
                R.id.yi_tv2,
                R.id.yi_tv3,
                R.id.yi_tv4,
                R.id.yi_tv5,
                R.id.yi_tv6,
                R.id.yi_tv7,
                R.id.yi_tv8,
                R.id.yi_tv9
        };
        final int[] yiImgId = new int[]{
                R.id.yi_img1,
                R.id.yi_img2,
                R.id.yi_img3,
        };
        // Icons get the configured image alpha, and labels get weekTextColor, the same colour as
        // the week line.
        populateViews(binding.getRoot(), yis, yiTvId, yiImgId, weekTextColor, imgAlpha);

        final int[] jiTvId = new int[]{
                R.id.ji_tv1,
                R.id.ji_tv2,
                R.id.ji_tv3,
                R.id.ji_tv4,
                R.id.ji_tv5,
                R.id.ji_tv6,
                R.id.ji_tv7,
                R.id.ji_tv8,
                R.id.ji_tv9
        };
        final int[] jiImgId = new int[]{
                R.id.ji_img1,
                R.id.ji_img2,
                R.id.ji_img3,
        };
        // The ji list goes through the same packing, with its own ids but the same colour and
        // alpha as yi.
        populateViews(binding.getRoot(), lunar.getDayJi(), jiTvId, jiImgId, weekTextColor, imgAlpha);
        return binding.getRoot();
    }

    // Builds the launcher content; beyond what the preview does, it reads the stored background
    // index, shows or hides the border square and wires click handling.
    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams params) {
        ExtraBundle extras = params.extras;

        // Stored background choice, with WidgetDefaults.BG_INDEX passed as the default.
        int bgIdx = BackgroundOption.getBackgroundIndex(extras, WidgetDefaults.BG_INDEX);
        int textColor = ColorSettings.getTextColor(params);
        int imgAlpha = ColorSettings.getAlpha(extras, 255);
        int weekTextColor;
        // Same alpha cap as in createPreview: week and yi/ji text is never more opaque than 0x99.
        if (Color.alpha(textColor) > 153) {
            weekTextColor = (textColor & 0x00FFFFFF) | 0x99000000;
        } else {
            weekTextColor = textColor;
        }
        int monthTextColor = AccentColorSetting.get(extras, 0xdc4d0e, 230);

        // The border square is shown by default (true) and set to GONE when turned off.
        boolean showBorder = SquareSettings.get(extras, true);
        final int gravity = GravityOption.get(params.extras, Gravity.TOP | Gravity.LEFT);

        final int[] defaultBgs = new int[]{
                R.drawable.appwidget_calendar_lunar_def_bg_00, R.drawable.appwidget_calendar_lunar_def_bg_01,
                R.drawable.appwidget_calendar_lunar_def_bg_02, R.drawable.appwidget_calendar_lunar_def_bg_03,
                R.drawable.appwidget_calendar_lunar_def_bg_04, R.drawable.appwidget_calendar_lunar_def_bg_05,
                R.drawable.appwidget_calendar_lunar_def_bg_06, R.drawable.appwidget_calendar_lunar_def_bg_07,
                R.drawable.appwidget_calendar_lunar_def_bg_08, R.drawable.appwidget_calendar_lunar_def_bg_09,
                R.drawable.appwidget_calendar_lunar_def_bg_10, R.drawable.appwidget_calendar_lunar_def_bg_11,
                R.drawable.appwidget_calendar_lunar_def_bg_12, R.drawable.appwidget_calendar_lunar_def_bg_13,
                R.drawable.appwidget_calendar_lunar_def_bg_14, R.drawable.appwidget_calendar_lunar_def_bg_15,
                R.drawable.appwidget_calendar_lunar_def_bg_16, R.drawable.appwidget_calendar_lunar_def_bg_17,
                R.drawable.appwidget_calendar_lunar_def_bg_18, R.drawable.appwidget_calendar_lunar_def_bg_19,
                R.drawable.appwidget_calendar_lunar_def_bg_20, R.drawable.appwidget_calendar_lunar_def_bg_21,
                R.drawable.appwidget_calendar_lunar_def_bg_22, R.drawable.appwidget_calendar_lunar_def_bg_23,
                R.drawable.appwidget_calendar_lunar_def_bg_24, R.drawable.appwidget_calendar_lunar_def_bg_25,
                R.drawable.appwidget_calendar_lunar_def_bg_26, R.drawable.appwidget_calendar_lunar_def_bg_27,
                R.drawable.appwidget_calendar_lunar_def_bg_28, R.drawable.appwidget_calendar_lunar_def_bg_29,
                R.drawable.appwidget_calendar_lunar_def_bg_30, R.drawable.appwidget_calendar_lunar_def_bg_31,
                R.drawable.appwidget_calendar_lunar_def_bg_32
        };
        BackgroundViews widgetBgDrawer = new BackgroundViews(this, params, true, true);
        // The array has 33 entries, so 0 to 32 are valid; a stored index of 40 or -1 falls back to
        // WidgetDefaults.BG_INDEX, which must itself lie in that range.
        widgetBgDrawer.background.apply(params, true, 1.0f, defaultBgs[(bgIdx < 0 || bgIdx >= defaultBgs.length) ? WidgetDefaults.BG_INDEX : bgIdx]);

        // Root layout; every builder below writes into this same remoteViews.
        WidgetRemoteViews remoteViews = new WidgetRemoteViews(this, R.layout.appwidget_calendar_lunar_2x2);
        // Builders for the outer views, keyed by view id
        HashMap viewBuilders = new HashMap<>();
        // square's builder comes from putAndNewImage, which is handed parentLayout to store under
        // parent_layout first.
        LayoutNode parentLayout = new LayoutNode(remoteViews, R.id.parent_layout);
        ImageElement square = StringUtils.putAndNewImage(R.id.parent_layout, viewBuilders, parentLayout, remoteViews, R.id.square);
        viewBuilders.put(R.id.square, square);
        LayoutNode bgLayout = new LayoutNode(remoteViews, R.id.bg_layout);
        viewBuilders.put(R.id.bg_layout, bgLayout);
        ViewNode dateLayout = new LayoutNode(remoteViews, R.id.date_layout);
        viewBuilders.put(R.id.date_layout, dateLayout);
        TextNode dayOfMonth = new RemoteStyledTextView(remoteViews, R.id.day_of_month);
        viewBuilders.put(R.id.day_of_month, dayOfMonth);
        TextNode monthText = new TextNode(remoteViews, R.id.month);
        TextNode week = StringUtils.putAndNewText(R.id.month, viewBuilders, monthText, remoteViews, R.id.week);
        viewBuilders.put(R.id.week, week);
        ViewNode container = new LayoutNode(remoteViews, R.id.container);
        viewBuilders.put(R.id.container, container);
        // Builders for the yi/ji rows; each call stores the given builder and creates the one for the next id
        HashMap childBuilders = new HashMap<>();
        // A second LayoutNode for parent_layout seeds the child map, separate from parentLayout in
        // the outer map.
        LayoutNode childParent = new LayoutNode(remoteViews, R.id.parent_layout);
        childBuilders.put(R.id.parent_layout, childParent);
        // Read from the innermost call outward: it starts from the yi_img1 image and walks
        // yi_img1, yi_tv1 to yi_tv3, yi_img2 and so on up to ji_tv9 in layout order, each call's
        // result becoming the builder argument of the call around it. The method name matches the
        // kind of builder created for the next id: Image before each img id, Text before each tv
        // id.
        TextNode jiTv9 = StringUtils.putAndNewText(R.id.ji_tv8, childBuilders,
                StringUtils.putAndNewText(R.id.ji_tv7, childBuilders,
                StringUtils.putAndNewText(R.id.ji_img3, childBuilders,
                StringUtils.putAndNewImage(R.id.ji_tv6, childBuilders,
                StringUtils.putAndNewText(R.id.ji_tv5, childBuilders,
                StringUtils.putAndNewText(R.id.ji_tv4, childBuilders,
                StringUtils.putAndNewText(R.id.ji_img2, childBuilders,
                StringUtils.putAndNewImage(R.id.ji_tv3, childBuilders,
                StringUtils.putAndNewText(R.id.ji_tv2, childBuilders,
                StringUtils.putAndNewText(R.id.ji_tv1, childBuilders,
                StringUtils.putAndNewText(R.id.ji_img1, childBuilders,
                StringUtils.putAndNewImage(R.id.yi_tv9, childBuilders,
                StringUtils.putAndNewText(R.id.yi_tv8, childBuilders,
                StringUtils.putAndNewText(R.id.yi_tv7, childBuilders,
                StringUtils.putAndNewText(R.id.yi_img3, childBuilders,
                StringUtils.putAndNewImage(R.id.yi_tv6, childBuilders,
                StringUtils.putAndNewText(R.id.yi_tv5, childBuilders,
                StringUtils.putAndNewText(R.id.yi_tv4, childBuilders,
                StringUtils.putAndNewText(R.id.yi_img2, childBuilders,
                StringUtils.putAndNewImage(R.id.yi_tv3, childBuilders,
                StringUtils.putAndNewText(R.id.yi_tv2, childBuilders,
                StringUtils.putAndNewText(R.id.yi_tv1, childBuilders,
                StringUtils.putAndNewText(R.id.yi_img1, childBuilders, new ImageElement(remoteViews, R.id.yi_img1), remoteViews, R.id.yi_tv1),
                remoteViews, R.id.yi_tv2), remoteViews, R.id.yi_tv3), remoteViews, R.id.yi_img2), remoteViews, R.id.yi_tv4),
                remoteViews, R.id.yi_tv5), remoteViews, R.id.yi_tv6), remoteViews, R.id.yi_img3), remoteViews, R.id.yi_tv7),
                remoteViews, R.id.yi_tv8), remoteViews, R.id.yi_tv9), remoteViews, R.id.ji_img1), remoteViews, R.id.ji_tv1),
                remoteViews, R.id.ji_tv2), remoteViews, R.id.ji_tv3), remoteViews, R.id.ji_img2), remoteViews, R.id.ji_tv4),
                remoteViews, R.id.ji_tv5), remoteViews, R.id.ji_tv6), remoteViews, R.id.ji_img3), remoteViews, R.id.ji_tv7),
                remoteViews, R.id.ji_tv8), remoteViews, R.id.ji_tv9);
        // The outermost call only creates the ji_tv9 builder, so it is stored here to complete the
        // map.
        childBuilders.put(R.id.ji_tv9, jiTv9);
        parentLayout.setGravity(GravityOption.get(extras, Gravity.TOP | Gravity.LEFT));
        // bg_layout is cleared and then receives the background drawer as a nested view, so only
        // that background sits in it.
        bgLayout.removeAllViews();
        bgLayout.views.addView(bgLayout.viewId, widgetBgDrawer);
        // Gravity is applied to parent_layout through a reflective setGravity call, with the same
        // top-left default as the builder call above.
        remoteViews.setInt(R.id.parent_layout, "setGravity", gravity);
        // GONE rather than INVISIBLE, so a hidden border takes no space.
        remoteViews.setViewVisibility(R.id.square, showBorder ? View.VISIBLE : View.GONE);
        dayOfMonth.setTextColor(textColor);
        Date now = new Date();
        Lunar lunar = new Lunar(now);
        monthText.setText(String.format(Locale.getDefault(), "%s月%s", lunar.getMonthInChinese(), lunar.getDayInChinese()));
        monthText.setTextColor(monthTextColor);

        String[] chineseNumber = params.context.getResources().getStringArray(R.array.chinese_num);
        Date nowTime = new Date();
        Calendar calendar = Calendar.getInstance(WidgetDefaults.TIME_ZONE);
        calendar.setTime(nowTime);
        calendar.set(Calendar.MILLISECOND, 0);
        // Same month and weekday derivation as in createPreview: for a Wednesday in March, month
        // is 3, and DAY_OF_WEEK 4 gives WEEK index 3.
        int month = calendar.get(Calendar.MONTH) + 1;
        week.setTextColor(weekTextColor);
        week.setText(String.format(Locale.getDefault(),
                "%s月·周%s", chineseNumber[month],
                SolarUtil.WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1]));
        final List<String> yis = lunar.getDayYi();
        final int[] yiTvId = new int[]{
                R.id.yi_tv1,
                R.id.yi_tv2,
                R.id.yi_tv3,
                R.id.yi_tv4,
                R.id.yi_tv5,
                R.id.yi_tv6,
                R.id.yi_tv7,
                R.id.yi_tv8,
                R.id.yi_tv9
        };
        final int[] yiImgId = new int[]{
                R.id.yi_img1,
                R.id.yi_img2,
                R.id.yi_img3,
        };
        // Remote counterpart of the preview fill; it must keep the same packing rule so the
        // preview matches the widget.
        populateRemoteViews(remoteViews, yis, yiTvId, yiImgId, weekTextColor, imgAlpha);

        final int[] jiTvId = new int[]{
                R.id.ji_tv1,
                R.id.ji_tv2,
                R.id.ji_tv3,
                R.id.ji_tv4,
                R.id.ji_tv5,
                R.id.ji_tv6,
                R.id.ji_tv7,
                R.id.ji_tv8,
                R.id.ji_tv9
        };
        final int[] jiImgId = new int[]{
                R.id.ji_img1,
                R.id.ji_img2,
                R.id.ji_img3,
        };
        populateRemoteViews(remoteViews, lunar.getDayJi(), jiTvId, jiImgId, weekTextColor, imgAlpha);

        // Click handling for the date area and the container
        if (isPreview()) {
            // In preview mode the container's click intent comes from StringUtils.buildIntent
            // applied to the date layout's views and id, wrapping an empty intent.
            Intent intent = new Intent();
            Intent realClickIntent = StringUtils.buildIntent(dateLayout.views, dateLayout.viewId, intent);
            container.views.setClickIntent(container.viewId, realClickIntent);
        } else {
            // On the home screen the date area gets the launch PendingIntent directly, and the
            // container gets a plain intent through setClickIntent; onClick has the matching
            // R.id.container branch that opens the calendar app.
            dateLayout.setClickPendingIntent(getLaunchPendingIntent());
            Intent onClickIntent = new Intent();
            container.views.setClickIntent(container.viewId, onClickIntent);
        }
        return remoteViews;
    }

    // Calls refresh() when the day changes; both build methods compute the date, lunar text and
    // yi/ji lists from the current time.
    public final BroadcastHub.Receiver dateChangedReceiver = new BroadcastHub.Receiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The action is checked even though only this action is registered; anything else is
            // ignored.
            if (Intent.ACTION_DATE_CHANGED.equals(action)) {
                refresh();
            }
        }
    };

    // Each image starts a row of three labels; only the first two rows are used,
    // and a row holds at most 10 characters including separators.
    public final void populateViews(View root, List<String> yis, final int[] yiTvId, final int[] yiImgId, int color, int alpha) {
        // len counts characters plus one per label within the current row; yiIdx is the next list
        // item to place and only advances when an item is shown.
        int len = 0;
        int yiIdx = 0;
        for (int i = 0; i < yiTvId.length; i++) {
            // Every third label starts a new row: labels 0-2 belong to image 0, 3-5 to image 1 and
            // 6-8 to image 2.
            if ((i % 3) == 0) {
                int imgPos = i / 3;
                ImageView img = root.findViewById(yiImgId[imgPos]);
                // A row's icon shows only if items remain and the row is one of the first two; the
                // third icon and its labels are always hidden, and an empty list hides every icon
                // and label.
                if ((yiIdx < yis.size()) && imgPos < 2) {
                    img.setVisibility(View.VISIBLE);
                    img.setImageAlpha(alpha);
                } else {
                    img.setVisibility(View.GONE);
                }
                // Each row starts counting from zero, so an item that overflowed one row is
                // retried at the start of the next.
                len = 0;
            }
            TextView textView = root.findViewById(yiTvId[i]);
            if ((yiIdx < yis.size()) && ((i / 3) < 2)) {
                String str = yis.get(yiIdx);
                // Each item costs its length plus one: with items of 4, 4 and 2 characters, row
                // one reaches 5, 10 and then 13, so the third label is hidden and the 2-character
                // item moves to row two with len 3.
                len += (str.length() + 1);
                // On overflow yiIdx stays put and len is not reset, so the rest of the row stays
                // hidden; an item of 10 or more characters can never fit, so neither it nor any
                // item after it is shown.
                if (len > 10) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(str);
                    textView.setTextColor(color);
                    yiIdx++;
                }
            } else {
                // Reached once items run out, and for every label in the third row.
                textView.setVisibility(View.GONE);
            }
        }
    }

    // Same packing as populateViews, but applied by view id through WidgetRemoteViews instead of
    // on found views; setImageAlpha is invoked by name on each icon.
    public final void populateRemoteViews(WidgetRemoteViews remoteViews, List<String> yis, final int[] yiTvId, final int[] yiImgId, int color, int alpha) {
        int len = 0;
        int yiIdx = 0;
        // yiImgId needs an entry for every group of three labels, three for nine labels, because i
        // / 3 selects the icon id.
        for (int i = 0; i < yiTvId.length; i++) {
            if ((i % 3) == 0) {
                // i / 3 is the row index, the same as imgPos in populateViews.
                if ((yiIdx < yis.size()) && ((i / 3) < 2)) {
                    remoteViews.setViewVisibility(yiImgId[i / 3], View.VISIBLE);
                    remoteViews.setInt(yiImgId[i / 3], "setImageAlpha", alpha);
                } else {
                    remoteViews.setViewVisibility(yiImgId[i / 3], View.GONE);
                }
                len = 0;
            }
            if ((yiIdx < yis.size()) && ((i / 3) < 2)) {
                String str = yis.get(yiIdx);
                len += (str.length() + 1);
                // Overflow handling matches populateViews: the item is retried in the next row,
                // and later labels in this row stay hidden.
                if (len > 10) {
                    remoteViews.setViewVisibility(yiTvId[i], View.GONE);
                } else {
                    remoteViews.setViewVisibility(yiTvId[i], View.VISIBLE);
                    remoteViews.setTextViewText(yiTvId[i], str);
                    remoteViews.setTextColor(yiTvId[i], color);
                    yiIdx++;
                }
            } else {
                remoteViews.setViewVisibility(yiTvId[i], View.GONE);
            }
        }
    }
}
