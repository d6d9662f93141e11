/*
 * Renders an Android app widget that sums app usage into an hours-and-minutes total, lists the
 * first three entries of a sorted usage list with icon, label and duration, adds a fourth row for
 * the time of all remaining apps, and draws a stacked bar whose segments are sized by each share.
 * createRemoteViews picks the app list by a rank option, drops home-screen launchers, optionally
 * narrows the list to a stored package filter, and turns it into UsageItems through
 * buildUsageList. It then binds the view nodes, fills the texts and paints the bar into a bitmap.
 * Each segment is coloured from its app icon's palette and shaped by roundRectPath. onClick
 * answers the click intents set there: the refresh button calls refresh and shows a toast, and a
 * tap on an app row launches the package stored in that row's pkg extra.
 */
package com.jalnezo.widget.usage.stats;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;
import com.jalnezo.widget.usage.stats.databinding.AppwidgetUsageStats109PreviewBinding;
import com.xxxlin.core.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.UsageRecords;
import unnamed.RankTypeOption;
import unnamed.PackageOrderComparator;
import unnamed.WidgetInfo;
import unnamed.WidgetRemoteViews;
import unnamed.UsageDataSource;
import unnamed.ExtraBundle;
import unnamed.LayoutNode;
import unnamed.UsageItem;
import unnamed.Logger;
import unnamed.ColorSettings;
import unnamed.AppUtils;
import unnamed.ImageElement;
import unnamed.WidgetDesign;
import unnamed.PackageFilterSettings;
import unnamed.TextNode;
import unnamed.ViewNode;
import unnamed.StringUtils;
import com.bumptech.glide.Glide;
import androidx.palette.graphics.Palette;
import unnamed.BaseWidget;
import unnamed.AppIconKey;
import unnamed.WidgetParams;
import unnamed.ThemeConfig;
import unnamed.BackgroundViews;

@WidgetInfo(widgetId = 109, searchId = 1109, widgetName = "APP使用时间统计#5", previewWidth = 4, previewHeight = 2, widgetDescription = "")
@WidgetDesign(UsageDataSource.class)
public class UsageStats109Widget extends BaseWidget {

    public UsageStats109Widget(Context context, int widgetId) {
        super(context, widgetId);
    }

    /**
     * Root view ids of the four rows, indexed by row. The other id arrays use the same order, and
     * index 3 is the row for time outside the first three apps.
     */
    public int[] appWrapIds = new int[]{
            R.id.app_wrap_1,
            R.id.app_wrap_2,
            R.id.app_wrap_3,
            R.id.app_wrap_4,
    };

    public int[] appImageIds = new int[]{
            R.id.app_img_1,
            R.id.app_img_2,
            R.id.app_img_3,
            R.id.app_img_4,
    };

    public int[] appNameIds = new int[]{
            R.id.app_name_tv_1,
            R.id.app_name_tv_2,
            R.id.app_name_tv_3,
            R.id.app_name_tv_4,
    };

    public int[] appTimeIds = new int[]{
            R.id.app_time_tv_1,
            R.id.app_time_tv_2,
            R.id.app_time_tv_3,
            R.id.app_time_tv_4,
    };

    @Override
    public void onClick(Context context, Intent intent, int viewId) {
        // The refresh button carries an empty click intent, set at the end of createRemoteViews,
        // so only the view id identifies it here.
        if (viewId == R.id.refresh_data_btn) {
            refresh();
            ToastUtils.show(R.string.refresh_success);
        } else {
            // Only the first three rows are matched, and the fourth row is given no click intent.
            // The package comes from the extra each row's intent received in createRemoteViews,
            // and an empty value falls back to launchDefault.
            if (viewId == appWrapIds[0] || viewId == appWrapIds[1] || viewId == appWrapIds[2]) {
                String pkg = intent.getStringExtra("pkg");
                if (TextUtils.isEmpty(pkg)) {
                    launchDefault(context, null);
                } else {
                    AppUtils.launchApp(context, pkg);
                }
            }
        }
    }

    @Override
    public View createPreview(WidgetParams request) {
        // Builds the preview from the inflated binding root alone, without reading usage data.
        return AppwidgetUsageStats109PreviewBinding.inflate(LayoutInflater.from(request.context)).getRoot();
    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams request) {
        // Usage data is read through this context. request.context is used only for dp conversion
        // and the grey colour lookup.
        final Context context = UsageStatsUtils.getContext();
        ExtraBundle extras = request.extras;
        List<UsageItem> usageList;
        // Without usage access the list stays empty. That later hides every row, shows the tips
        // text and draws the grey placeholder bar.
        if (!UsageStatsUtils.hasPermission(context)) {
            usageList = new ArrayList<>();
        } else {
            // Values 0 and 1 pick the two AppUtils orderings, and any other value falls back to
            // getAppsByName.
            int rankType = RankTypeOption.getRankType(extras);
            List<ResolveInfo> resolveInfoList;
            switch (rankType) {
                case 0:
                    resolveInfoList = AppUtils.getAppsByLaunchCount(context);
                    break;
                case 1:
                    resolveInfoList = AppUtils.getAppsByUsageTime(context);
                    break;
                default:
                    resolveInfoList = AppUtils.getAppsByName(context);
                    break;
            }
            //应用过滤
            List<String> filterPackages = PackageFilterSettings.readPackages(extras);
            //过滤桌面启动器应用
            HashSet<String> launcherApps = new HashSet<>();
            // Packages that answer the HOME intent are collected so they can be dropped from the
            // ranking.
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(homeIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : launchers) {
                launcherApps.add(resolveInfo.activityInfo.packageName);
            }
            // Walks backwards so that removing an entry does not shift the indexes still to be
            // visited.
            for (int i = resolveInfoList.size() - 1; i >= 0; i--) {
                if (launcherApps.contains(resolveInfoList.get(i).activityInfo.packageName)) {
                    resolveInfoList.remove(i);
                }
            }
            // A non-empty filter keeps only listed packages and reorders them with a
            // PackageOrderComparator built from the filter list. An empty filter keeps every
            // remaining app.
            if (filterPackages.size() > 0) {
                ArrayList<ResolveInfo> filteredList = new ArrayList<>();
                for (ResolveInfo resolveInfo : resolveInfoList) {
                    if (filterPackages.contains(resolveInfo.activityInfo.packageName)) {
                        filteredList.add(resolveInfo);
                    }
                }
                Collections.sort(filteredList, new PackageOrderComparator(filterPackages));
                resolveInfoList = filteredList;
            }
            usageList = buildUsageList(context, resolveInfoList);
        }

        int textColor = ColorSettings.getTextColor(request);
        // A layout_size of 0, which is also the default when the extra is absent, selects the full
        // layout. Any other value selects the mini one.
        int layoutSize = extras.get("layout_size", int.class, 0);
        int layoutId = layoutSize == 0 ? R.layout.appwidget_usage_stats_109 : R.layout.appwidget_usage_stats_109_mini;
        BackgroundViews backgroundViews = new BackgroundViews(this, request, false, true);
        backgroundViews.background.apply(request);
        WidgetRemoteViews rootView = new WidgetRemoteViews(this, layoutId);

        // Nodes are keyed by view id so that later loops can fetch a row's views through the id
        // arrays. Row roots, icons and names enter the map only through the putAndNewText and
        // putAndNewImage calls, which receive the previous node with its id, so the last node of
        // each chain is put explicitly.
        Map<Integer, ViewNode> viewMap = new HashMap<>();

        ViewNode parentLayout = new LayoutNode(rootView, R.id.parent_layout);
        viewMap.put(R.id.parent_layout, parentLayout);

        ViewNode backgroundLayout = new LayoutNode(rootView, R.id.bg_layout);
        viewMap.put(R.id.bg_layout, backgroundLayout);

        ImageElement progressView = new ImageElement(rootView, R.id.bar);
        TextNode appHourTv = StringUtils.putAndNewText(R.id.bar, viewMap, progressView, rootView, R.id.hour_num);
        TextNode hourTv = StringUtils.putAndNewText(R.id.hour_num, viewMap, appHourTv, rootView, R.id.hour_tv);
        TextNode appMinTv = StringUtils.putAndNewText(R.id.hour_tv, viewMap, hourTv, rootView, R.id.minute_num);
        TextNode minTv = StringUtils.putAndNewText(R.id.minute_num, viewMap, appMinTv, rootView, R.id.minute_tv);
        ImageElement refreshImg = StringUtils.putAndNewImage(R.id.minute_tv, viewMap, minTv, rootView, R.id.refresh_data_btn);
        TextNode tipsTv = StringUtils.putAndNewText(R.id.refresh_data_btn, viewMap, refreshImg, rootView, R.id.tips);
        viewMap.put(R.id.tips, tipsTv);
        LayoutNode appWrapLayout1 = new LayoutNode(rootView, R.id.app_wrap_1);
        ImageElement appImg1 = StringUtils.putAndNewImage(R.id.app_wrap_1, viewMap, appWrapLayout1, rootView, R.id.app_img_1);
        TextNode appNameTv1 = StringUtils.putAndNewText(R.id.app_img_1, viewMap, appImg1, rootView, R.id.app_name_tv_1);
        TextNode appTimeTv1 = StringUtils.putAndNewText(R.id.app_name_tv_1, viewMap, appNameTv1, rootView, R.id.app_time_tv_1);
        viewMap.put(R.id.app_time_tv_1, appTimeTv1);

        LayoutNode appWrapLayout2 = new LayoutNode(rootView, R.id.app_wrap_2);
        ImageElement appImg2 = StringUtils.putAndNewImage(R.id.app_wrap_2, viewMap, appWrapLayout2, rootView, R.id.app_img_2);
        TextNode appNameTv2 = StringUtils.putAndNewText(R.id.app_img_2, viewMap, appImg2, rootView, R.id.app_name_tv_2);
        TextNode appTimeTv2 = StringUtils.putAndNewText(R.id.app_name_tv_2, viewMap, appNameTv2, rootView, R.id.app_time_tv_2);
        viewMap.put(R.id.app_time_tv_2, appTimeTv2);

        LayoutNode appWrapLayout3 = new LayoutNode(rootView, R.id.app_wrap_3);
        ImageElement appImg3 = StringUtils.putAndNewImage(R.id.app_wrap_3, viewMap, appWrapLayout3, rootView, R.id.app_img_3);
        TextNode appNameTv3 = StringUtils.putAndNewText(R.id.app_img_3, viewMap, appImg3, rootView, R.id.app_name_tv_3);
        TextNode appTimeTv3 = StringUtils.putAndNewText(R.id.app_name_tv_3, viewMap, appNameTv3, rootView, R.id.app_time_tv_3);
        viewMap.put(R.id.app_time_tv_3, appTimeTv3);

        LayoutNode appWrapLayout4 = new LayoutNode(rootView, R.id.app_wrap_4);
        ImageElement appImg4 = StringUtils.putAndNewImage(R.id.app_wrap_4, viewMap, appWrapLayout4, rootView, R.id.app_img_4);
        TextNode appNameTv4 = StringUtils.putAndNewText(R.id.app_img_4, viewMap, appImg4, rootView, R.id.app_name_tv_4);
        TextNode appTimeTv4 = StringUtils.putAndNewText(R.id.app_name_tv_4, viewMap, appNameTv4, rootView, R.id.app_time_tv_4);
        viewMap.put(R.id.app_time_tv_4, appTimeTv4);

        // Cleared first so backgroundViews becomes the only child this code adds to bg_layout.
        backgroundLayout.removeAllViews();
        backgroundLayout.views.addView(backgroundLayout.viewId, backgroundViews);

        // Without permission, all four rows are hidden and the tips text replaces the refresh
        // button. With permission, the tips are hidden and the refresh button is shown.
        if (!UsageStatsUtils.hasPermission(context)) {
            for (int i = 0; i < 4; i++) {
                ViewNode view = viewMap.get(appWrapIds[i]);
                view.setVisibility(View.GONE);
            }
            tipsTv.setVisibility(View.VISIBLE);
            tipsTv.setTextColor(textColor);
            refreshImg.setVisibility(View.GONE);
        } else {
            tipsTv.setVisibility(View.GONE);
            refreshImg.setVisibility(View.VISIBLE);
        }

        long totalTime = 0L;
        for (UsageItem item : usageList) {
            totalTime += item.time;
        }

        // showCount is the number of bar segments: up to three app segments, plus one more when
        // the apps after the third add up to more than zero. For example, five apps with 50, 30,
        // 10, 6 and 4 minutes give otherTime 10 minutes and showCount 4.
        int showCount = Math.min(usageList.size(), 3);

        //其他应用
        long otherTime = totalTime;
        for (int i = 0; i < 3 && i < usageList.size(); i++) {
            otherTime -= usageList.get(i).time;
        }

        if (otherTime > 0) {
            showCount += 1;
        }

        long hour;
        long minute;
        // For example, 45 minutes (2,700,000 ms) gives hour 0 and minute 45, 90 minutes gives hour
        // 1 and minute 30, and anything under a minute shows 0 and 0.
        if (totalTime >= 60 * 1000L && totalTime < 60 * 60 * 1000L) {
            minute = (totalTime / (60 * 1000L));
            hour = 0;
        } else {
            hour = totalTime / (60 * 60 * 1000L);
            minute = (totalTime % (60 * 60 * 1000L) / (60 * 1000L));
        }

        appHourTv.setText(String.valueOf(hour));
        appHourTv.setTextColor(textColor);
        appMinTv.setText(String.valueOf(minute));
        appMinTv.setTextColor(textColor);
        refreshImg.setTint(textColor);
        hourTv.setTextColor(textColor);
        minTv.setTextColor(textColor);

        for (int i = 0; i < 4; i++) {
            TextNode appNameTv = (TextNode) viewMap.get(appNameIds[i]);
            TextNode appTimeTv = (TextNode) viewMap.get(appTimeIds[i]);
            appNameTv.setTextColor(textColor);
            appTimeTv.setTextColor(textColor);
        }

        //draw progress
        int barWidth = request.size.x;
        int barHeight = AppUtils.dpToPx(request.context, 8);
        float barRadius = AppUtils.dpToPx(request.context, 4);
        float gap = AppUtils.dpToPx(request.context, 4);
        float offset = AppUtils.dpToPx(request.context, 8);
        // Each segment gets a fixed offset plus its share of available, so offsets, gaps and
        // shares add up to barWidth. At density 2 with barWidth 400, gap is 8 and offset is 16, so
        // four segments leave 400 - 3*8 - 4*16 = 312 px to share. The offset is twice the radius,
        // so even a segment with no time is wide enough for its rounded ends.
        float available = barWidth - Math.max(0, showCount - 1) * gap - showCount * offset;

        Bitmap bitmap = Bitmap.createBitmap(barWidth, barHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        float startX = 0;
        // Only the first three entries get a row and a segment. startX moves past each segment and
        // its gap so the next segment starts right after.
        for (int i = 0; i < 3; i++) {
            ImageElement appImg = (ImageElement) viewMap.get(appImageIds[i]);
            TextNode appNameTv = (TextNode) viewMap.get(appNameIds[i]);
            TextNode appTimeTv = (TextNode) viewMap.get(appTimeIds[i]);
            ViewNode appWrapLayout = viewMap.get(appWrapIds[i]);

            // Rows past the end of the list are hidden and draw no segment.
            if (i >= usageList.size()) {
                appWrapLayout.setVisibility(View.GONE);
                continue;
            }

            appWrapLayout.setVisibility(View.VISIBLE);

            UsageItem item = usageList.get(i);
            appNameTv.setText(item.label);
            // A time of -1 marks an item with no data, which shows not_data_tip instead of a
            // duration.
            if (item.time != -1) {
                appTimeTv.setText(UsageStatsUtils.formatDuration(context, item.time));
            } else {
                appTimeTv.setText(context.getString(R.string.not_data_tip));
            }

            String iconPackPkg = ThemeConfig.getIconPack(request.extras);
            // Starts fully transparent, so if the icon fails to load, the segment is drawn
            // invisible but still takes up its width.
            int mainColor = 0x00FFFFFF;
            try {
                // submit().get() waits for the decoded bitmap. Any failure lands in the catch
                // below, which clears the icon.
                Bitmap loadIcon = Glide.with(context).asBitmap().load(new AppIconKey(item.pkg, iconPackPkg)).submit().get();
                Palette palette = new Palette.Builder(loadIcon).generate();
                // 取第一个色样的颜色，没有色样时用白色
                List<Palette.Swatch> swatches = palette.getSwatches();
                if (swatches.size() > 0) {
                    Palette.Swatch first = swatches.get(0);
                    // OR-ing in 0xff000000 forces the swatch colour to full opacity.
                    mainColor = 0xff000000 | first.getRgb();
                } else {
                    // Opaque white when the palette finds no swatch.
                    mainColor = Color.WHITE;
                }
                appImg.setImageBitmap(loadIcon);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.log(e.getMessage());
                appImg.setImageBitmap(null);
            }

            // With no usage at all, the shown apps share the bar equally.
            float itemW = offset + (totalTime == 0 ? available / showCount : (float) item.time * available / totalTime);
            paint.setColor(mainColor);
            RectF rectF = new RectF(startX, 0, startX + itemW, barHeight);
            Path path = roundRectPath(rectF, barRadius);
            canvas.drawPath(path, paint);

            // The pkg extra set here is what onClick reads to launch this row's app.
            appWrapLayout.setClickIntent(new Intent().putExtra("pkg", item.pkg));
            startX += itemW + gap;
        }

        // The fourth row shows the summed time of every app after the third and draws a grey
        // segment after the app segments. Its width uses the same offset-plus-share formula, and
        // only a zero totalTime would stretch it to barWidth.
        if (otherTime > 0) {
            appWrapLayout4.setVisibility(View.VISIBLE);
            appTimeTv4.setText(UsageStatsUtils.formatDuration(context, otherTime));
            float otherWidth = totalTime == 0 ? barWidth : offset + otherTime * available / totalTime;
            paint.setColor(request.context.getColor(R.color.grey_500));
            RectF rectF = new RectF(startX, 0, startX + otherWidth, barHeight);
            Path path = roundRectPath(rectF, barRadius);
            canvas.drawPath(path, paint);
        } else {
            appWrapLayout4.setVisibility(View.GONE);
        }

        // When no segment was drawn, a full-width grey bar fills the bar area.
        if (showCount == 0) {
            paint.setColor(Color.GRAY);
            RectF rectF = new RectF(0, 0, barWidth, barHeight);
            Path path = roundRectPath(rectF, barRadius);
            canvas.drawPath(path, paint);
        }

        progressView.setImageBitmap(bitmap);

        // In the app the root gets a fill-in intent. On the home screen it opens the app's page of
        // this placement.
        if (isPreview()) {
            Intent customIntent = new Intent();
            parentLayout.views.setClickIntent(parentLayout.viewId, customIntent);
        } else {
            parentLayout.setClickPendingIntent(getLaunchPendingIntent());
        }

        // This empty intent reaches onClick, which recognises it by R.id.refresh_data_btn.
        Intent refreshIntent = new Intent();
        refreshImg.views.setClickIntent(refreshImg.viewId, refreshIntent);

        return rootView;
    }

    /**
     * Builds a rounded rectangle from four straight edges and four quadratic curves, each with its
     * control point at a rectangle corner, so every corner bends over r pixels along both sides.
     * The corners stay separate while r is at most half the width and height. createRemoteViews
     * keeps to this by making each segment at least twice the radius wide.
     */
    public final Path roundRectPath(RectF rectF, float r) {
        Path path = new Path();
        path.moveTo(rectF.left, rectF.top + r);
        path.quadTo(rectF.left, rectF.top, rectF.left + r, rectF.top);//第一条圆弧
        path.lineTo(rectF.right - r, rectF.top);
        path.quadTo(rectF.right, rectF.top, rectF.right, rectF.top + r);//第二条
        path.lineTo(rectF.right, rectF.bottom - r);
        path.quadTo(rectF.right, rectF.bottom, rectF.right - r, rectF.bottom);//第三条
        path.lineTo(rectF.left + r, rectF.bottom);
        path.quadTo(rectF.left, rectF.bottom, rectF.left, rectF.bottom - r);//第四条
        path.close();
        return path;
    }

    /**
     * Queries usage records once for all the given apps, then matches each app by package, and
     * apps with no record get a time of 0. The list is sorted by UsageItem's own ordering.
     * Collections.sort is stable, so items that compare equal keep the rank or filter order of
     * resolveInfoList.
     */
    public final List<UsageItem> buildUsageList(Context context, List<ResolveInfo> resolveInfoList) {
        List<UsageItem> list = new LinkedList<>();
        List<UsageRecords.Record> records = UsageRecords.query(context, resolveInfoList);
        for (ResolveInfo resolveInfo : resolveInfoList) {
            String pkg = resolveInfo.activityInfo.applicationInfo.packageName;
            UsageRecords.Record record = UsageRecords.find(records, pkg);
            if (record == null) {
                record = new UsageRecords.Record(0, "", "");
            }
            String label = AppUtils.getAppLabel(context, pkg);
            UsageItem item = new UsageItem(label, pkg, record.time);
            list.add(item);
        }
        Collections.sort(list);
        return list;
    }

}
