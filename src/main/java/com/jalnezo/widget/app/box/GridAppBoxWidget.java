/*
 * Renders a fixed grid of the apps the user picked, built directly into RemoteViews with no remote
 * adapter. createRemoteViews reads the grid, text, icon and alignment settings and wraps the
 * parent, square, background and content views as nodes. It loads the matching user apps and
 * renders each icon synchronously through Glide. The icons are then laid out with CalendarGridView
 * and GridItemFactory inside the content node. onClick receives cell taps carrying the package
 * name and launches that app.
 */
package com.jalnezo.widget.app.box;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.AppEntry;
import unnamed.AppUtils;
import unnamed.BaseWidget;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import unnamed.LayoutNode;
import unnamed.CircleSettings;
import unnamed.ColorSettings;
import unnamed.ExtraBundle;
import unnamed.CalendarGridView;
import unnamed.GridAppBoxLayoutProvider;
import unnamed.ColumnExtra;
import unnamed.GridItemFactory;
import unnamed.PackageOrderComparator;
import unnamed.RowExtra;
import unnamed.GravityOption;
import unnamed.IconPackLoader;
import unnamed.IconSizeSettings;
import com.bumptech.glide.Glide;
import unnamed.Logger;
import unnamed.PackageFilterSettings;
import unnamed.RadiusSettings;
import unnamed.WidgetDesign;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import unnamed.SquareSettings;
import unnamed.StringUtils;
import unnamed.TextSizeSettings;
import unnamed.BackgroundViews;
import unnamed.ViewNode;
import unnamed.WidgetParams;
import unnamed.WidgetRemoteViews;
import unnamed.WidgetInfo;

@WidgetDesign(GridAppBoxLayoutProvider.class)
@WidgetInfo(widgetId = 65, needHeight = 2, needWidth = 2,  previewHeight = 2, previewWidth = 2, tags = {"大文件夹", "盒子"}, widgetDescription = "", widgetName = "APP文件夹#1", searchId = 1065)
public class GridAppBoxWidget extends BaseWidget {

    public GridAppBoxWidget(Context context, int appWidgetId) {
        super(context, appWidgetId);
    }

    // Cell taps arrive from cell_parent_layout, with the package in "pkg". A missing or
    // empty package falls back to launchDefault.
    @Override
    public void onClick(Context context, Intent intent, int viewId) {
        if (viewId == R.id.cell_parent_layout) {
            String packageName = intent.getStringExtra("pkg");
            if (!TextUtils.isEmpty(packageName)) {
                AppUtils.launchApp(context, packageName);
            } else {
                launchDefault(context, null);
            }
        }
    }

    @Override
    public View createPreview(WidgetParams params) {
        ImageView iv = new ImageView(UsageStatsUtils.getAppContext());
        iv.setImageResource(params.nightMode ? R.drawable.appwidget_app_box_img_preview_grid_night : R.drawable.appwidget_app_box_img_preview_grid);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return iv;
    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams params) {
        ExtraBundle extras = params.extras;
        // Columns and rows size the CalendarGridView, text defaults to 10 sp, and iconSize (read
        // with default 2, then converted from dp) goes only to GridItemFactory.
        int columns = ColumnExtra.get(extras);
        int rows = RowExtra.get(extras);
        int textColor = ColorSettings.getTextColor(params);
        int textSize = TextSizeSettings.get(extras, 10);
        int iconSize = AppUtils.dpToPx(context, IconSizeSettings.readSize(extras, 2));
        boolean showTitle = extras.get("app_box_show_title", boolean.class, Boolean.FALSE);
        boolean showSquare = SquareSettings.get(extras, false);
        int gravity = GravityOption.get(params.extras, Gravity.LEFT | Gravity.TOP);

        //bg
        BackgroundViews bgView = new BackgroundViews(this, params, false, true);
        bgView.background.apply(params, false, showSquare ? 1.0f : 0f, 0);

        WidgetRemoteViews views = new WidgetRemoteViews(this, R.layout.appwidget_app_box_grid);
        // Each wrapped node is stored under its own view id: square, bg_layout and content.
        HashMap<Integer, ViewNode> holders = new HashMap<>();
        LayoutNode root = new LayoutNode(views, R.id.parent_layout);
        ViewNode square = StringUtils.putAndNewGroup(R.id.parent_layout, holders, root, views, R.id.square);
        holders.put(R.id.square, square);
        ViewNode bg = new LayoutNode(views, R.id.bg_layout);
        holders.put(R.id.bg_layout, bg);
        ViewNode content = new LayoutNode(views, R.id.content);
        holders.put(R.id.content, content);

        root.setGravity(gravity);
        square.setVisibility(showSquare ? View.VISIBLE : View.GONE);
        // The background container is emptied before the new background is added, so only one is
        // present.
        bg.removeAllViews();
        bg.views.addView(bg.viewId, bgView);

        List<String> packages = PackageFilterSettings.readPackages(extras);
        List<AppEntry> data;
        // With no packages selected the grid is empty; no default app list is shown.
        if (packages.isEmpty()) {
            data = new ArrayList<>();
        } else {
            // Only user apps are candidates, kept when their activity package is in the list and
            // ordered by PackageOrderComparator over that list.
            List<ResolveInfo> apps = AppUtils.getUserApps(context);
            Logger.log("data size=" + apps.size());
            List<ResolveInfo> filtered = new ArrayList<>();
            for (ResolveInfo resolveInfo : apps) {
                if (packages.contains(resolveInfo.activityInfo.packageName)) {
                    filtered.add(resolveInfo);
                }
            }
            Collections.sort(filtered, new PackageOrderComparator(packages));
            List<AppEntry> result = new LinkedList<>();
            // The rendered bitmaps are always 64 dp, whatever the icon-size setting; that setting
            // is applied later by GridItemFactory.
            int iconSizePx = AppUtils.dpToPx(context, 64f);
            int iconRadiusPx = AppUtils.dpToPx(context, RadiusSettings.readRadius(extras, 0));
            boolean iconShowCircle = CircleSettings.readCircle(extras, false);
            String iconPackName = extras.get("app_icon_pack", String.class, null);
            IconPackLoader iconPackLoader = new IconPackLoader(context);
            Map<String, IconPackLoader.Icon> iconMap = iconPackLoader.loadIconMap(iconPackName, filtered);
            for (ResolveInfo resolveInfo : filtered) {
                String pkg = resolveInfo.activityInfo.applicationInfo.packageName;
                IconPackLoader.Icon icon = iconMap.get(pkg);
                String label = AppUtils.getAppLabel(context, pkg);
                Bitmap bitmap;
                try {
                    bitmap = icon.getBitmap();
                    if (iconShowCircle) {
                        bitmap = UsageStatsUtils.toCircleBitmap(bitmap);
                    }
                    // Both Glide caches are bypassed, so each rebuild renders fresh bitmaps; the
                    // radius is raised to at least 1 px because RoundedCorners rejects zero.
                    FutureTarget<Bitmap> target = Glide.with(context)
                            .asBitmap()
                            .load(bitmap)
                            .transform(new RoundedCorners(Math.max(1, iconRadiusPx)), new CenterCrop())
                            .override(iconSizePx)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .submit();
                    // get() blocks until the bitmap is ready, so createRemoteViews returns only
                    // after every icon has been rendered.
                    bitmap = target.get();
                    result.add(new AppEntry(label, pkg, bitmap));
                } catch (Exception e) {
                    // A failed icon, including a package missing from the icon map, is logged and
                    // that app is left out.
                    Logger.e(StringUtils.errorBuilder(e, "err ").append(e.getMessage()).toString());
                }
            }
            data = result;
        }
        Logger.log("data size=" + data.size());
        // The factory and setItems receive the same list, which the grid lays out in the given
        // columns and rows.
        CalendarGridView grid = new CalendarGridView(this,
                new GridItemFactory(this, data, iconSize, textColor, textSize, showTitle),
                columns,
                rows);
        grid.setItems(data);
        // Content is cleared before the grid is added, so a rebuild replaces the old grid instead
        // of stacking another one.
        content.removeAllViews();
        content.views.addView(content.viewId, grid);
        // A preview gets an empty click intent on the root, while a placed widget opens the launch
        // pending intent.
        if (isPreview()) {
            Intent intent = new Intent();
            root.views.setClickIntent(root.viewId, intent);
        } else {
            root.setClickPendingIntent(getLaunchPendingIntent());
        }
        return views;
    }
}
