package com.jalnezo.widget.calendar;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;
import com.jalnezo.widget.calendar.databinding.AppwidgetCalendar2x2FixBinding;
import com.jalnezo.widget.calendar.databinding.AppwidgetCalendar2x2Item3Binding;
import com.xxxlin.core.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import unnamed.BaseWidget;
import unnamed.BundleColors;
import unnamed.BundleFlags;
import unnamed.CalendarApps;
import unnamed.CalendarEvent;
import unnamed.CalendarUtils;
import unnamed.ColorUtils;
import unnamed.ColoredTextNode;
import unnamed.ContainerNode;
import unnamed.EmptyStateBuilder;
import unnamed.ExtraBundle;
import unnamed.ExtraUtils;
import unnamed.GravityUtils;
import unnamed.GroupNode;
import unnamed.ItemBinder;
import unnamed.ItemNode;
import unnamed.LayoutNode;
import unnamed.ProviderBinding;
import unnamed.ProviderClass;
import unnamed.ReceiverUtils;
import unnamed.ResKeys;
import unnamed.StringUtils;
import unnamed.TextNode;
import unnamed.ThemeUtils;
import unnamed.ViewNode;
import unnamed.WidgetInfo;
import unnamed.WidgetLayout;
import unnamed.WidgetRenderer;
import unnamed.WidgetRequest;
import unnamed.WidgetView;

@ProviderClass(ProviderBinding.class)
@WidgetInfo(widgetId = 79, widgetName = "日历日程#1", searchId = 1079, widgetDescription = "", tags = {"日历", "事件", "日程"}, previewWidth = 2, previewHeight = 2, previewViewApi = 24)
public class Calendar2x2Widget extends BaseWidget {
    public ContentObserver contentObserver;

    public Calendar2x2Widget(Context context, int appWidgetId) {
        super(context, appWidgetId);
    }

    @Override
    public void onClick(Context context, Intent intent, int id) {
        // The permission check comes first, so without permission a click never reaches the
        // calendar-app path. It opens the calendar design page and shows a toast instead.
        if (!CalendarUtils.hasPermission(context)) {
            openApp(context, this.context.getString(R.string.design_calendar));
            ToastUtils.show(R.string.calendar_permissions_are_not_authorized);
            return;
        }
        if (id == R.id.container) {
            // A toast is shown only when canOpen returns false.
            if (!CalendarApps.canOpen(context)) {
                ToastUtils.show(R.string.open_calendar_app_fail);
            }
        }
    }

    @Override
    public void onEnabled(ExtraBundle data) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_DATE_CHANGED);
        ReceiverUtils.INSTANCE.register(filter, dateChangedReceiver);
        if (CalendarUtils.hasPermission(context)) {
            // new Handler() binds to the calling thread's looper, so onChange and refresh run on
            // that thread.
            contentObserver = new ContentObserver(new Handler()) {
                @Override
                public void onChange(boolean selfChange) {
                    super.onChange(selfChange);
                    refresh();
                }
            };
            // The observer is created only when calendar permission is held. onResume retries
            // while the field is still null, so a permission granted later still gets observed.
            // The key and the "mfr" default must match the ones createView queries, or the wrong
            // URI is watched.
            CalendarUtils.registerObserver(context, CalendarUtils.toUri(getConfig().get("calendar_data_source", String.class, "mfr")), false, contentObserver);
        }
    }

    @Override
    public void onDisabled() {
        super.onDisabled();
        // The date receiver is always unregistered, but the observer is unregistered only if
        // onEnabled or onResume created one.
        ReceiverUtils.INSTANCE.unregister(dateChangedReceiver);
        if (contentObserver != null) {
            CalendarUtils.unregisterObserver(context, contentObserver);
        }
    }

    // The same instance must be passed to register and unregister, which is why it is held in a
    // final field.
    public final ReceiverUtils.Callback dateChangedReceiver = new ReceiverUtils.Callback() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_DATE_CHANGED.equals(action)) {
                // Redraws on a date change so the day, month and event list follow the new day.
                refresh();
            }
        }
    };

    @Override
    public View createPreview(WidgetRequest request) {
        ExtraBundle extras = request.extras;
        ExtraUtils.setFlag(extras, 0);
        GravityUtils.setDefaultGravity(Gravity.CENTER);
        extras.put("android_square_gravity", Gravity.CENTER);
        int theme = ExtraUtils.getInt(extras, ResKeys.BG_IMAGE);

        int color = ThemeUtils.getTextColor(request);
        // Secondary text: same color with alpha capped at 0x99
        int secondColor = color;
        if (Color.alpha(secondColor) > 0x99) {
            // For example, 0xFF202020 becomes 0x99202020, while 0x80FFFFFF is left as it is
            // because its alpha is already below 0x99.
            secondColor = 0x99000000 | (secondColor & 0xffffff);
        }
        int dotColor = BundleColors.getColor(extras, 0xdc4d0e, 0xe6);


        AppwidgetCalendar2x2FixBinding viewBinding = AppwidgetCalendar2x2FixBinding.inflate(LayoutInflater.from(request.context));

        viewBinding.parentLayout.setGravity(GravityUtils.getGravity(extras, Gravity.LEFT | Gravity.TOP));
        viewBinding.bgImg.setImageResource(ThemeUtils.getBgDrawable(theme));
        // Forces full opacity on the background tint, whatever alpha the stored color carries.
        viewBinding.bgImg.setColorFilter(0xff000000 | ColorUtils.getColor(request.extras, request.style));

        viewBinding.dayOfMonth.setTextColor(color);
        viewBinding.week.setTextColor(secondColor);

        // "MMM" gives the short month name in the default locale, such as "Jan" in English.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM", Locale.getDefault());
        viewBinding.month.setText(sdf.format(new Date()));
        viewBinding.month.setTextColor(dotColor);

        // The preview always shows the three-item layout with fixed sample text, whatever the real
        // calendar holds.
        AppwidgetCalendar2x2Item3Binding item = AppwidgetCalendar2x2Item3Binding.inflate(LayoutInflater.from(request.context));
        item.itemTitle1.setText(R.string.calendar_preview_event_1);
        item.itemTitle1.setTextColor(color);
        item.itemTime1.setText("00:00 - 23:58");
        item.itemTime1.setTextColor(secondColor);
        item.itemTitle2.setText(R.string.sit_back);
        item.itemTitle2.setTextColor(color);
        item.itemTime2.setText("23:58 - 23:59");
        item.itemTime2.setTextColor(secondColor);
        item.itemTitle3.setText(R.string.calendar_preview_event_tip);
        item.itemTitle3.setTextColor(dotColor);
        viewBinding.container.removeAllViews();
        viewBinding.container.addView(item.getRoot());
        return viewBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (contentObserver == null && CalendarUtils.hasPermission(context)) {
            contentObserver = new ContentObserver(new Handler()) {
                @Override
                public void onChange(boolean selfChange) {
                    super.onChange(selfChange);
                    refresh();
                }
            };
            CalendarUtils.registerObserver(context, CalendarUtils.toUri(getConfig().get("calendar_data_source", String.class, "mfr")), false, contentObserver);
        }
    }


    @Override
    public WidgetView createView(WidgetRequest request) {
        ExtraBundle extras = request.extras;
        if (request.preview) {
            // 0xe6dc4d0e is the same accent later read as rgb 0xdc4d0e with alpha 0xe6, so the
            // preview uses that accent color.
            BundleColors.setColor(extras, 0xe6dc4d0e);
        }

        int textColor = ThemeUtils.getTextColor(request);

        // Secondary text: same color with alpha capped at 0x99
        int secondColor = textColor;
        if (Color.alpha(secondColor) > 0x99) {
            secondColor = 0x99000000 | (secondColor & 0xffffff);
        }
        int dotColor = BundleColors.getColor(extras, 0xdc4d0e, 0xe6);

        // The square block is shown unless the flag in extras says otherwise.
        boolean square = BundleFlags.getBoolean(extras, true);
        int gravity = GravityUtils.getGravity(request.extras, Gravity.TOP | Gravity.LEFT);

        WidgetRenderer renderer = new WidgetRenderer(this, request, true, true);
        renderer.sizer.apply(request, true, 1f, 0);
        WidgetLayout layout = new WidgetLayout(this, R.layout.appwidget_calendar_2x2);
        // This maps view ids to the nodes built for this layout. Each event layout below gets a
        // new map, because ids such as R.id.parent_layout are reused across layouts and must not
        // resolve to nodes from another one.
        HashMap cache = new HashMap<>();
        LayoutNode parentLayout = new LayoutNode(layout, R.id.parent_layout);
        GroupNode squareLayout = StringUtils.createGroup(R.id.parent_layout, cache, parentLayout, layout, R.id.square);
        ViewNode bgImg = StringUtils.createViewNode(R.id.square, cache, squareLayout, layout, R.id.bg_layout);
        cache.put(R.id.bg_layout, bgImg);
        ViewNode clickLayout = new LayoutNode(layout, R.id.click_layout);
        cache.put(R.id.click_layout, clickLayout);
        TextNode dayOfMonth = new ColoredTextNode(layout, R.id.day_of_month);
        cache.put(R.id.day_of_month, dayOfMonth);
        TextNode month = new TextNode(layout, R.id.month);
        cache.put(R.id.month, month);
        TextNode week = new ColoredTextNode(layout, R.id.week);
        cache.put(R.id.week, week);
        ViewNode container = new ContainerNode(layout, R.id.container);
        cache.put(R.id.container, container);
        new ItemBinder(layout).item = new ItemNode(layout, R.id.item1);

        parentLayout.setGravity(GravityUtils.getGravity(extras, Gravity.LEFT | Gravity.TOP));
        bgImg.removeAllViews();
        bgImg.remoteViews.addView(bgImg.viewId, renderer);

        // This later call decides the final gravity and reads the same extras as the one above.
        parentLayout.setGravity(gravity);
        squareLayout.setVisibility(square ? View.VISIBLE : View.GONE);
        dayOfMonth.setTextColor(textColor);
        week.setTextColor(secondColor);
        SimpleDateFormat sdf = new SimpleDateFormat("MMM", Locale.getDefault());
        month.setText(sdf.format(new Date()));
        month.setTextColor(dotColor);

        // Event list: a notice, one or two items, or two items plus a count of the rest
        WidgetLayout view;
        if (!CalendarUtils.hasPermission(context)) {
            EmptyStateBuilder esb = EmptyStateBuilder.create(this);
            esb.text.setText(context.getString(R.string.calendar_permissions_are_not_authorized));
            esb.text.setTextColor(secondColor);
            view = esb.layout;
        } else {
            // queryEvents must return an ArrayList, or this cast throws. The data source key and
            // its "mfr" default match the ones the observer watches.
            ArrayList<CalendarEvent> calendarEvents = (ArrayList<CalendarEvent>) CalendarUtils.queryEvents(context, CalendarUtils.toUri(extras.get("calendar_data_source", String.class, "mfr")));
            int count = calendarEvents.size();
            // Zero events shows a text notice in place of list items, like the no-permission case.
            if (count == 0) {
                EmptyStateBuilder esb = EmptyStateBuilder.create(this);
                esb.text.setText(context.getString(R.string.today_not_event));
                esb.text.setTextColor(secondColor);
                view = esb.layout;
            } else if (count == 1) {
                view = new WidgetLayout(this, R.layout.appwidget_calendar_2x2_item_1);
                cache = new HashMap<>();
                ContainerNode parent = new ContainerNode(view, R.id.parent_layout);
                cache.put(R.id.parent_layout, parent);
                TextNode title1 = new TextNode(view, R.id.item_title1);
                cache.put(R.id.item_title1, title1);
                GroupNode pointWrap = StringUtils.createGroup(R.id.item_point_wrap, cache, new LayoutNode(view, R.id.item_point_wrap), view, R.id.item_point);
                TextNode time1 = StringUtils.createText(R.id.item_point, cache, pointWrap, view, R.id.item_time1);
                cache.put(R.id.item_time1, time1);

                title1.setText(calendarEvents.get(0).getTitle());
                title1.setTextColor(textColor);
                time1.setText(calendarEvents.get(0).getTime());
                time1.setTextColor(secondColor);
            } else if (count == 2) {
                view = new WidgetLayout(this, R.layout.appwidget_calendar_2x2_item_2);
                cache = new HashMap<>();
                ItemNode parent = new ItemNode(view, R.id.parent_layout);
                cache.put(R.id.parent_layout, parent);
                TextNode title1 = new TextNode(view, R.id.item_title1);
                cache.put(R.id.item_title1, title1);
                GroupNode pointWrap = StringUtils.createGroup(R.id.item_point_wrap1, cache, new LayoutNode(view, R.id.item_point_wrap1), view, R.id.item_point1);
                TextNode time1 = StringUtils.createText(R.id.item_point1, cache, pointWrap, view, R.id.item_time1);

                TextNode title2 = StringUtils.createTitle(R.id.item_time1, cache, time1, view, R.id.item_title2);
                cache.put(R.id.item_title2, title2);
                pointWrap = StringUtils.createGroup(R.id.item_point_wrap2, cache, new LayoutNode(view, R.id.item_point_wrap2), view, R.id.item_point2);
                TextNode time2 = StringUtils.createText(R.id.item_point2, cache, pointWrap, view, R.id.item_time2);
                cache.put(R.id.item_time2, time2);

                title1.setText(calendarEvents.get(0).getTitle());
                title1.setTextColor(textColor);
                time1.setText(calendarEvents.get(0).getTime());
                time1.setTextColor(secondColor);

                title2.setText(calendarEvents.get(1).getTitle());
                title2.setTextColor(textColor);
                time2.setText(calendarEvents.get(1).getTime());
                time2.setTextColor(secondColor);
            } else {
                view = new WidgetLayout(this, R.layout.appwidget_calendar_2x2_item_3);
                cache = new HashMap<>();
                ItemNode parent = new ItemNode(view, R.id.parent_layout);
                cache.put(R.id.parent_layout, parent);
                TextNode title1 = new TextNode(view, R.id.item_title1);
                cache.put(R.id.item_title1, title1);
                GroupNode pointWrap = StringUtils.createGroup(R.id.item_point_wrap1, cache, new LayoutNode(view, R.id.item_point_wrap1), view, R.id.item_point1);
                TextNode time1 = StringUtils.createText(R.id.item_point1, cache, pointWrap, view, R.id.item_time1);

                TextNode title2 = StringUtils.createTitle(R.id.item_time1, cache, time1, view, R.id.item_title2);
                cache.put(R.id.item_title2, title2);
                pointWrap = StringUtils.createGroup(R.id.item_point_wrap2, cache, new LayoutNode(view, R.id.item_point_wrap2), view, R.id.item_point2);
                TextNode time2 = StringUtils.createText(R.id.item_point2, cache, pointWrap, view, R.id.item_time2);

                TextNode title3 = StringUtils.createTitle(R.id.item_time2, cache, time2, view, R.id.item_title3);
                cache.put(R.id.item_title3, title3);
                GroupNode pointWrapType3 = StringUtils.createGroup(R.id.item_point_wrap, cache, new LayoutNode(view, R.id.item_point_wrap), view, R.id.item_point3);
                cache.put(R.id.item_point3, pointWrapType3);

                title1.setText(calendarEvents.get(0).getTitle());
                title1.setTextColor(textColor);
                time1.setText(calendarEvents.get(0).getTime());
                time1.setTextColor(secondColor);

                title2.setText(calendarEvents.get(1).getTitle());
                title2.setTextColor(textColor);
                time2.setText(calendarEvents.get(1).getTime());
                time2.setTextColor(secondColor);

                // For example, 5 events show two items and the number 3 here. The number is
                // formatted in the default locale.
                title3.setText(String.format(Locale.getDefault(), context.getString(R.string.today_have_n_event_format), calendarEvents.size() - 2));
                title3.setTextColor(dotColor);
            }
        }
        // The container is cleared first so it holds exactly one of the views built above.
        container.removeAllViews();
        container.addView(view);
        // When a calendar app can be opened, tapping the container fires the intent tied to
        // click_layout.
        if (canOpenCalendar()) {
            Intent intent = new Intent();
            Intent action = StringUtils.createClickIntent(clickLayout.remoteViews, clickLayout.viewId, intent);
            container.remoteViews.setOnClickPendingIntent(container.viewId, action);
        } else {
            // Without a calendar app, click_layout always goes to the widget's own click handler.
            clickLayout.setClickTarget(getClickIntent());
            if (!CalendarUtils.hasPermission(UsageStatsUtils.getAppContext())) {
                // Without permission, the container also routes to the widget so onClick can show
                // the permission prompt. With permission it gets an empty intent.
                container.setClickTarget(getClickIntent());
            } else {
                Intent intent = new Intent();
                container.remoteViews.setOnClickPendingIntent(container.viewId, intent);
            }
        }
        // Returns the root layout, with the chosen event view nested inside the container.
        return layout;
    }
}
