/*
 * Builds a 2x2 home-screen calendar widget that shows the day of month, the weekday, the month
 * name and a short list of calendar events. onInit registers a date-change receiver and, when
 * calendar permission is held, a content observer on the chosen calendar source; both call
 * refresh(). onResume creates the observer if it is still missing, and onDestroy unregisters what
 * exists. createRemoteViews builds the live widget: the background, the date header, an event area
 * chosen by event count, and click intents. createPreview builds an ordinary View tree with fixed
 * sample events, and onClick opens a calendar app or falls back when permission is missing.
 */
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
import unnamed.AccentColorSetting;
import unnamed.SquareSettings;
import unnamed.CalendarLauncher;
import unnamed.CalendarEvent;
import unnamed.CalendarUtils;
import unnamed.ColorFilters;
import unnamed.RemoteStyledTextView;
import unnamed.LayoutNode;
import unnamed.EmptyStateBuilder;
import unnamed.ExtraBundle;
import unnamed.BackgroundOption;
import unnamed.IntExtra;
import unnamed.GravityOption;
import unnamed.ViewNode;
import unnamed.ItemBinder;
import unnamed.ProviderBinding;
import unnamed.WidgetDesign;
import unnamed.BroadcastHub;
import unnamed.WidgetDefaults;
import unnamed.StringUtils;
import unnamed.TextNode;
import unnamed.ColorSettings;
import unnamed.WidgetResources;
import unnamed.WidgetInfo;
import unnamed.WidgetRemoteViews;
import unnamed.BackgroundViews;
import unnamed.WidgetParams;

@WidgetDesign(ProviderBinding.class)
@WidgetInfo(widgetId = 79, widgetName = "日历日程#1", searchId = 1079, widgetDescription = "", tags = {"日历", "事件", "日程"}, previewWidth = 2, previewHeight = 2, previewViewApi = 24)
public class Calendar2x2Widget extends BaseWidget {
    // Stays null until an observer is created with permission held; a non-null value is how
    // onResume avoids registering twice and how onDestroy knows there is something to unregister.
    public ContentObserver contentObserver;

    public Calendar2x2Widget(Context context, int appWidgetId) {
        super(context, appWidgetId);
    }

    // Permission is checked before the view id, so without permission every click, whatever its
    // id, goes to launchDefault with the calendar design name and shows a toast. With permission,
    // only R.id.container clicks do anything.
    @Override
    public void onClick(Context context, Intent intent, int id) {
        if (!CalendarUtils.hasPermission(context)) {
            launchDefault(context, this.context.getString(R.string.design_calendar));
            ToastUtils.show(R.string.calendar_permissions_are_not_authorized);
            return;
        }
        if (id == R.id.container) {
            // A toast is shown only when openCalendar returns false.
            if (!CalendarLauncher.openCalendar(context)) {
                ToastUtils.show(R.string.open_calendar_app_fail);
            }
        }
    }

    @Override
    public void onInit(ExtraBundle data) {
        // The date-changed broadcast makes the widget call refresh() when the day rolls over, so
        // the day, weekday and month header built in createRemoteViews do not stay on the old
        // date.
        IntentFilter filter = new IntentFilter(Intent.ACTION_DATE_CHANGED);
        BroadcastHub.INSTANCE.register(filter, dateChangedReceiver);
        if (CalendarUtils.hasPermission(context)) {
            // The no-argument Handler binds to the Looper of the calling thread, so onChange and
            // its refresh() call run on that thread.
            contentObserver = new ContentObserver(new Handler()) {
                @Override
                public void onChange(boolean selfChange) {
                    super.onChange(selfChange);
                    // Any change reported for the watched URI triggers a refresh; selfChange is
                    // passed to super and otherwise ignored.
                    refresh();
                }
            };
            // The observer is created only when calendar permission is held. onResume retries
            // while the field is still null, so a permission granted later still gets observed.
            // The key and the "mfr" default must match the ones createRemoteViews queries, or the wrong
            // URI is watched.
            CalendarUtils.registerObserver(context, CalendarUtils.toUri(getExtras().get("calendar_data_source", String.class, "mfr")), false, contentObserver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The date receiver is always unregistered, but the observer is unregistered only if
        // onInit or onResume created one.
        BroadcastHub.INSTANCE.unregister(dateChangedReceiver);
        if (contentObserver != null) {
            CalendarUtils.unregisterObserver(context, contentObserver);
        }
    }

    // The action is checked again so that only ACTION_DATE_CHANGED leads to refresh(); any other
    // action delivered to this receiver is ignored.
    public final BroadcastHub.Receiver dateChangedReceiver = new BroadcastHub.Receiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_DATE_CHANGED.equals(action)) {
                refresh();
            }
        }
    };

    @Override
    public View createPreview(WidgetParams request) {
        ExtraBundle extras = request.extras;
        IntExtra.get(extras, 0);
        GravityOption.setDefault(Gravity.CENTER);
        extras.put("android_square_gravity", Gravity.CENTER);
        int theme = BackgroundOption.getBackgroundIndex(extras, WidgetDefaults.BG_INDEX);

        int color = ColorSettings.getTextColor(request);
        // Secondary text: same color with alpha capped at 0x99
        int secondColor = color;
        // Example: 0xFFFFFFFF has alpha 0xFF > 0x99 and becomes 0x99FFFFFF; 0x80FFFFFF keeps its
        // alpha because 0x80 is not above 0x99.
        if (Color.alpha(secondColor) > 0x99) {
            secondColor = 0x99000000 | (secondColor & 0xffffff);
        }
        // The accent color is used for the month name and for the overflow line, with RGB 0xdc4d0e
        // and alpha 0xe6 as the defaults passed in.
        int dotColor = AccentColorSetting.get(extras, 0xdc4d0e, 0xe6);


        AppwidgetCalendar2x2FixBinding viewBinding = AppwidgetCalendar2x2FixBinding.inflate(LayoutInflater.from(request.context));

        viewBinding.parentLayout.setGravity(GravityOption.get(extras, Gravity.LEFT | Gravity.TOP));
        viewBinding.bgImg.setImageResource(WidgetResources.getBgDrawable(theme));
        // OR-ing 0xff000000 forces the filter color to be fully opaque whatever alpha the setting
        // holds, e.g. 0x00123456 becomes 0xff123456.
        viewBinding.bgImg.setColorFilter(0xff000000 | ColorFilters.get(request.extras, request.bgColor));

        viewBinding.dayOfMonth.setTextColor(color);
        viewBinding.week.setTextColor(secondColor);

        // "MMM" gives the abbreviated month name in the default locale, such as "Jan" in English.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM", Locale.getDefault());
        viewBinding.month.setText(sdf.format(new Date()));
        viewBinding.month.setTextColor(dotColor);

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
        // The container is emptied first so it holds exactly the one sample item layout.
        viewBinding.container.removeAllViews();
        viewBinding.container.addView(item.getRoot());
        return viewBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check stops repeated resumes from registering a second observer. Together with
        // the permission check, this is the path that starts observing after permission is granted
        // following onInit.
        if (contentObserver == null && CalendarUtils.hasPermission(context)) {
            contentObserver = new ContentObserver(new Handler()) {
                @Override
                public void onChange(boolean selfChange) {
                    super.onChange(selfChange);
                    refresh();
                }
            };
            CalendarUtils.registerObserver(context, CalendarUtils.toUri(getExtras().get("calendar_data_source", String.class, "mfr")), false, contentObserver);
        }
    }


    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams request) {
        ExtraBundle extras = request.extras;
        if (request.nightMode) {
            // In night mode the accent in extras is set to 0xe6dc4d0e, the same RGB 0xdc4d0e and
            // alpha 0xe6 given as the defaults to the read below.
            AccentColorSetting.set(extras, 0xe6dc4d0e);
        }

        int textColor = ColorSettings.getTextColor(request);

        // Secondary text: same color with alpha capped at 0x99
        int secondColor = textColor;
        if (Color.alpha(secondColor) > 0x99) {
            secondColor = 0x99000000 | (secondColor & 0xffffff);
        }
        int dotColor = AccentColorSetting.get(extras, 0xdc4d0e, 0xe6);

        // The square section is shown by default; a false setting hides it with GONE, so it takes
        // no space.
        boolean square = SquareSettings.get(extras, true);
        int gravity = GravityOption.get(request.extras, Gravity.TOP | Gravity.LEFT);

        BackgroundViews backgroundViews = new BackgroundViews(this, request, true, true);
        backgroundViews.background.apply(request, true, 1f, 0);
        WidgetRemoteViews layout = new WidgetRemoteViews(this, R.layout.appwidget_calendar_2x2);
        // Maps view ids to the nodes built for the outer layout.
        HashMap cache = new HashMap<>();
        LayoutNode parentLayout = new LayoutNode(layout, R.id.parent_layout);
        ViewNode squareLayout = StringUtils.putAndNewGroup(R.id.parent_layout, cache, parentLayout, layout, R.id.square);
        ViewNode bgLayout = StringUtils.putAndNewGroup(R.id.square, cache, squareLayout, layout, R.id.bg_layout);
        cache.put(R.id.bg_layout, bgLayout);
        ViewNode clickLayout = new LayoutNode(layout, R.id.click_layout);
        cache.put(R.id.click_layout, clickLayout);
        TextNode dayOfMonth = new RemoteStyledTextView(layout, R.id.day_of_month);
        cache.put(R.id.day_of_month, dayOfMonth);
        TextNode month = new TextNode(layout, R.id.month);
        cache.put(R.id.month, month);
        TextNode week = new RemoteStyledTextView(layout, R.id.week);
        cache.put(R.id.week, week);
        ViewNode container = new LayoutNode(layout, R.id.container);
        cache.put(R.id.container, container);
        new ItemBinder(layout).item = new LayoutNode(layout, R.id.item1);

        parentLayout.setGravity(GravityOption.get(extras, Gravity.LEFT | Gravity.TOP));
        // Clearing bg_layout before adding the background views keeps repeated builds from
        // stacking backgrounds.
        bgLayout.removeAllViews();
        bgLayout.views.addView(bgLayout.viewId, backgroundViews);

        parentLayout.setGravity(gravity);
        // GONE rather than INVISIBLE lets the remaining content take the space of the hidden
        // square.
        squareLayout.setVisibility(square ? View.VISIBLE : View.GONE);
        dayOfMonth.setTextColor(textColor);
        week.setTextColor(secondColor);
        SimpleDateFormat sdf = new SimpleDateFormat("MMM", Locale.getDefault());
        month.setText(sdf.format(new Date()));
        month.setTextColor(dotColor);

        // Event list: a notice, one or two items, or two items plus a count of the rest
        WidgetRemoteViews view;
        // Permission is checked before any query; without it a notice in the secondary color takes
        // the place of the event list.
        if (!CalendarUtils.hasPermission(context)) {
            EmptyStateBuilder esb = EmptyStateBuilder.create(this);
            esb.text.setText(context.getString(R.string.calendar_permissions_are_not_authorized));
            esb.text.setTextColor(secondColor);
            view = esb.layout;
        } else {
            // Uses the same "calendar_data_source" key and "mfr" default as the observer
            // registration, so the listed events come from the URI being watched.
            ArrayList<CalendarEvent> calendarEvents = (ArrayList<CalendarEvent>) CalendarUtils.queryEvents(context, CalendarUtils.toUri(extras.get("calendar_data_source", String.class, "mfr")));
            int count = calendarEvents.size();
            // Example counts: 0 gives the "no event" notice, 1 the item_1 layout, 2 the item_2
            // layout, and 3 or more the item_3 layout with the first two events plus a count line.
            if (count == 0) {
                EmptyStateBuilder esb = EmptyStateBuilder.create(this);
                esb.text.setText(context.getString(R.string.today_not_event));
                esb.text.setTextColor(secondColor);
                view = esb.layout;
            } else if (count == 1) {
                view = new WidgetRemoteViews(this, R.layout.appwidget_calendar_2x2_item_1);
                // A fresh map is used for the item layout because R.id.parent_layout is also a key
                // of the outer layout's map; HashMap.put would otherwise replace that entry.
                cache = new HashMap<>();
                LayoutNode parent = new LayoutNode(view, R.id.parent_layout);
                cache.put(R.id.parent_layout, parent);
                TextNode title1 = new TextNode(view, R.id.item_title1);
                cache.put(R.id.item_title1, title1);
                ViewNode pointWrap = StringUtils.putAndNewGroup(R.id.item_point_wrap, cache, new LayoutNode(view, R.id.item_point_wrap), view, R.id.item_point);
                TextNode time1 = StringUtils.putAndNewText(R.id.item_point, cache, pointWrap, view, R.id.item_time1);
                cache.put(R.id.item_time1, time1);

                title1.setText(calendarEvents.get(0).getTitle());
                title1.setTextColor(textColor);
                time1.setText(calendarEvents.get(0).getTime());
                time1.setTextColor(secondColor);
            } else if (count == 2) {
                // Same construction as the one-event case, with numbered ids for two rows, each
                // filled from its own event.
                view = new WidgetRemoteViews(this, R.layout.appwidget_calendar_2x2_item_2);
                cache = new HashMap<>();
                LayoutNode parent = new LayoutNode(view, R.id.parent_layout);
                cache.put(R.id.parent_layout, parent);
                TextNode title1 = new TextNode(view, R.id.item_title1);
                cache.put(R.id.item_title1, title1);
                ViewNode pointWrap = StringUtils.putAndNewGroup(R.id.item_point_wrap1, cache, new LayoutNode(view, R.id.item_point_wrap1), view, R.id.item_point1);
                TextNode time1 = StringUtils.putAndNewText(R.id.item_point1, cache, pointWrap, view, R.id.item_time1);

                TextNode title2 = StringUtils.putAndNewText(R.id.item_time1, cache, time1, view, R.id.item_title2);
                cache.put(R.id.item_title2, title2);
                pointWrap = StringUtils.putAndNewGroup(R.id.item_point_wrap2, cache, new LayoutNode(view, R.id.item_point_wrap2), view, R.id.item_point2);
                TextNode time2 = StringUtils.putAndNewText(R.id.item_point2, cache, pointWrap, view, R.id.item_time2);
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
                // Builds two event rows as in the two-event case, plus a third title row that
                // holds a count instead of an event.
                view = new WidgetRemoteViews(this, R.layout.appwidget_calendar_2x2_item_3);
                cache = new HashMap<>();
                LayoutNode parent = new LayoutNode(view, R.id.parent_layout);
                cache.put(R.id.parent_layout, parent);
                TextNode title1 = new TextNode(view, R.id.item_title1);
                cache.put(R.id.item_title1, title1);
                ViewNode pointWrap = StringUtils.putAndNewGroup(R.id.item_point_wrap1, cache, new LayoutNode(view, R.id.item_point_wrap1), view, R.id.item_point1);
                TextNode time1 = StringUtils.putAndNewText(R.id.item_point1, cache, pointWrap, view, R.id.item_time1);

                TextNode title2 = StringUtils.putAndNewText(R.id.item_time1, cache, time1, view, R.id.item_title2);
                cache.put(R.id.item_title2, title2);
                pointWrap = StringUtils.putAndNewGroup(R.id.item_point_wrap2, cache, new LayoutNode(view, R.id.item_point_wrap2), view, R.id.item_point2);
                TextNode time2 = StringUtils.putAndNewText(R.id.item_point2, cache, pointWrap, view, R.id.item_time2);

                TextNode title3 = StringUtils.putAndNewText(R.id.item_time2, cache, time2, view, R.id.item_title3);
                cache.put(R.id.item_title3, title3);
                ViewNode pointWrapType3 = StringUtils.putAndNewGroup(R.id.item_point_wrap, cache, new LayoutNode(view, R.id.item_point_wrap), view, R.id.item_point3);
                cache.put(R.id.item_point3, pointWrapType3);

                title1.setText(calendarEvents.get(0).getTitle());
                title1.setTextColor(textColor);
                time1.setText(calendarEvents.get(0).getTime());
                time1.setTextColor(secondColor);

                title2.setText(calendarEvents.get(1).getTitle());
                title2.setTextColor(textColor);
                time2.setText(calendarEvents.get(1).getTime());
                time2.setTextColor(secondColor);

                // The count excludes the two events shown, e.g. 5 events gives a count of 3 in the
                // today_have_n_event_format string.
                title3.setText(String.format(Locale.getDefault(), context.getString(R.string.today_have_n_event_format), calendarEvents.size() - 2));
                title3.setTextColor(dotColor);
            }
        }
        // The container is emptied before the chosen event view is added, so a rebuild never shows
        // two event lists.
        container.removeAllViews();
        container.addView(view);
        // In preview mode the container's click intent comes from StringUtils.buildIntent on the
        // click layout; otherwise the click layout and the container each get a new empty Intent.
        if (isPreview()) {
            Intent intent = new Intent();
            Intent clickIntent = StringUtils.buildIntent(clickLayout.views, clickLayout.viewId, intent);
            container.views.setClickIntent(container.viewId, clickIntent);
        } else {
            clickLayout.setClickIntent(new Intent());
            // The permission here is checked against the application context from UsageStatsUtils
            // rather than the widget's context; both outcomes give the container an empty Intent,
            // through different setter calls.
            if (!CalendarUtils.hasPermission(UsageStatsUtils.getAppContext())) {
                container.setClickIntent(new Intent());
            } else {
                Intent intent = new Intent();
                container.views.setClickIntent(container.viewId, intent);
            }
        }
        // The outer layout is returned, not the event view; the event view is included through
        // container.addView.
        return layout;
    }
}
