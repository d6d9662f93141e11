/*
 * Shows a set of installed apps as a scrollable grid in a home-screen widget. createRemoteViews
 * builds the widget shell: the background, a layout chosen by column count, and a grid bound to
 * the remote adapter named "appbox". AppItemFactory feeds that grid: getItems loads, filters,
 * orders and renders the app icons, and getView turns each AppEntry into one cell whose click
 * carries the package name. onItemClick reads that package back to launch the app. createView
 * reuses the same shell for a directly inflated view and fills its GridView with a
 * PreviewListAdapter over a new factory. createPreview shows a static picture.
 */
package com.jalnezo.widget.app.box;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.AppBoxLayoutProvider;
import unnamed.AppEntry;
import unnamed.AppUtils;
import unnamed.BaseListAdapter;
import unnamed.BaseWidget;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import unnamed.CircleSettings;
import unnamed.ColorSettings;
import unnamed.ColumnExtra;
import unnamed.ExtraBundle;
import unnamed.GravityOption;
import unnamed.IconPackLoader;
import unnamed.IconSizeSettings;
import com.bumptech.glide.Glide;
import unnamed.WidgetParams;
import unnamed.Logger;
import unnamed.PackageFilterSettings;
import unnamed.PackageOrderComparator;
import unnamed.RadiusSettings;
import unnamed.WidgetDesign;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import unnamed.SourceSettings;
import unnamed.SquareSettings;
import unnamed.StringUtils;
import unnamed.TextSizeSettings;
import unnamed.PreviewListAdapter;
import unnamed.BackgroundViews;
import unnamed.WidgetRemoteViews;
import unnamed.WidgetInfo;

@WidgetDesign(AppBoxLayoutProvider.class)
@WidgetInfo(widgetId = 52, previewHeight = 2, previewWidth = 2, tags = {"大文件夹", "盒子"}, widgetDescription = "", widgetName = "APP文件夹#2", searchId = 1052)
public class AppBoxWidget extends BaseWidget {

    public AppBoxWidget(Context context, int appWidgetId) {
        super(context, appWidgetId);
    }

    // The key is ignored, and each call returns a new factory.
    @Override
    public BaseListAdapter createAdapter(String key) {
        return new AppItemFactory();
    }

    @Override
    public View createView(WidgetParams params){
        // Applies the remote shell locally, then attaches a local adapter to the GridView, because
        // a remote adapter cannot fill a view inflated in-process.
        View view = createRemoteViews(params).apply(context, null);

        GridView gridView = view.findViewById(R.id.app_box_grid_view);
        PreviewListAdapter<AppEntry> adapter = new PreviewListAdapter<>(params, new AppItemFactory());
        adapter.loadData();
        gridView.setAdapter(adapter);
        return view;
    }

    // Only taps on a cell's parent_layout are handled; the "pkg" extra comes from getView's click
    // intent, and an empty one falls back to launchDefault.
    @Override
    public void onItemClick(Context context, Intent intent, int listId, int viewId, int position) {
        if (viewId == R.id.parent_layout) {
            String packageName = intent.getStringExtra("pkg");
            if (!TextUtils.isEmpty(packageName)) {
                AppUtils.launchApp(context, packageName);
            } else {
                launchDefault(context, null);
            }
        }
    }

    // An inner class, so it uses the outer widget's context and AppBoxWidget.this to build each
    // cell's views.
    public class AppItemFactory extends BaseListAdapter {
        @Override
        public WidgetRemoteViews getView(WidgetParams params, int position, Object item) {
            // The item must be an AppEntry as produced by getItems; any other type fails the cast.
            AppEntry app = (AppEntry) item;
            WidgetRemoteViews views = new WidgetRemoteViews(AppBoxWidget.this, R.layout.appwidget_app_box_item, position);
            int textColor = ColorSettings.getTextColor(params);
            // Titles are hidden unless the "app_box_show_title" extra enables them, and text
            // defaults to 14 sp.
            boolean showLabel = params.extras.get("app_box_show_title", boolean.class, Boolean.FALSE);
            int textSize = TextSizeSettings.get(params.extras, 14);
            views.setTextViewText(R.id.app_title_tv, app.title);
            views.setTextColor(R.id.app_title_tv, textColor);
            views.setViewVisibility(R.id.app_title_tv, showLabel ? View.VISIBLE : View.GONE);
            views.setTextViewTextSize(R.id.app_title_tv, TypedValue.COMPLEX_UNIT_SP, textSize);
            views.setImageViewBitmap(R.id.app_icon_img, app.icon);
            views.setClickIntent(R.id.parent_layout, new Intent().putExtra("pkg", app.packageName));
            return views;
        }

        @Override
        public List<AppEntry> getItems(WidgetParams params) {
            Context context = AppBoxWidget.this.context;
            // Source 0 lists all apps and 1 only system apps; any other value lists user apps, so
            // a source of 2 gives user apps.
            int source = SourceSettings.readSource(params.extras);
            List<ResolveInfo> data;
            if (source != 0) {
                if (source != 1) {
                    data = AppUtils.getUserApps(context);
                } else {
                    data = AppUtils.getSystemApps(context);
                }
            } else {
                data = AppUtils.getAllApps(context);
            }
            // A non-empty package list keeps only those packages, ordered by
            // PackageOrderComparator over that list; an empty list keeps the whole source list in
            // the order it was returned.
            List<String> packages = PackageFilterSettings.readPackages(params.extras);
            if (packages.size() > 0) {
                List<ResolveInfo> filtered = new ArrayList<>();
                for (ResolveInfo resolveInfo : data) {
                    if (packages.contains(resolveInfo.activityInfo.packageName)) {
                        filtered.add(resolveInfo);
                    }
                }
                Collections.sort(filtered, new PackageOrderComparator(packages));
                data = filtered;
            }
            List<AppEntry> apps = new LinkedList<>();
            // Both sizes come from dp settings (icon 64 dp and radius 0 dp by default), converted
            // to pixels once for the whole list.
            int iconSize = AppUtils.dpToPx(context, IconSizeSettings.readSize(params.extras, 64));
            String iconPackName = params.extras.get("app_icon_pack", String.class, null);
            IconPackLoader iconPackLoader = new IconPackLoader(context);
            int iconRadiusPx = AppUtils.dpToPx(context, RadiusSettings.readRadius(params.extras, 0));
            boolean iconShowCircle = CircleSettings.readCircle(params.extras, false);
            // The icon map is loaded once for all apps; a package with no entry yields a null
            // icon, which throws inside the try so that app is skipped.
            Map<String, IconPackLoader.Icon> iconMap = iconPackLoader.loadIconMap(iconPackName, data);
            for (ResolveInfo resolveInfo : data) {
                String pkg = resolveInfo.activityInfo.applicationInfo.packageName;
                IconPackLoader.Icon icon = iconMap.get(pkg);
                String label = AppUtils.getAppLabel(context, pkg);
                try {
                    Bitmap bitmap = icon.getBitmap();
                    // The circle crop runs before Glide, so the rounded-corner transform is
                    // applied on top of the circular bitmap.
                    if (iconShowCircle) {
                        bitmap = UsageStatsUtils.toCircleBitmap(bitmap);
                    }
                    Logger.log("iconRadiusPx=" + iconRadiusPx);
                    // RoundedCorners needs a radius greater than zero, so a 0 px setting becomes 1
                    // px; override with one value asks for a square target of iconSize pixels.
                    FutureTarget<Bitmap> target = Glide.with(context)
                            .asBitmap()
                            .load(bitmap)
                            .transform(new RoundedCorners(Math.max(1, iconRadiusPx)), new CenterCrop())
                            .override(iconSize)
                            .submit();
                    // get() blocks until the transformed bitmap is ready, so getItems returns
                    // only after every icon has been rendered.
                    bitmap = target.get();
                    apps.add(new AppEntry(label, pkg, bitmap));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return apps;
        }
    }

    @Override
    public View createPreview(WidgetParams params) {
        ImageView iv = new ImageView(UsageStatsUtils.getAppContext());
        iv.setImageResource(params.nightMode ? R.drawable.appwidget_app_box_img_preview_grid_night : R.drawable.appwidget_app_box_img_preview_grid);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return iv;
    }

    // Cell taps arrive through onItemClick, and a tap on the widget body goes to the launch
    // pending intent, so nothing is handled here.
    @Override
    public void onClick(Context context, Intent intent, int viewId) {
    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams params) {
        ExtraBundle extras = params.extras;
        // Square mode is off by default, and content is aligned top-left unless the gravity
        // setting says otherwise.
        boolean showSquare = SquareSettings.get(extras, false);
        int gravity = GravityOption.get(extras, Gravity.LEFT | Gravity.TOP);

        //bg
        BackgroundViews bgView = new BackgroundViews(this,  params, false, true);
        // The third argument is 1.0f when square mode is on and 0f otherwise.
        bgView.background.apply(params, false, showSquare ? 1.0f : 0f, 0);

        // A column count from 1 to 8 picks layouts[columns - 1], so 5 gives the 5-column layout;
        // 0, a negative count or 9 and above fall back to 3 columns.
        int columns = ColumnExtra.get(extras);
        int[] layouts = new int[]{
                R.layout.appwidget_app_box_1_col,
                R.layout.appwidget_app_box_2_col,
                R.layout.appwidget_app_box_3_col,
                R.layout.appwidget_app_box_4_col,
                R.layout.appwidget_app_box_5_col,
                R.layout.appwidget_app_box_6_col,
                R.layout.appwidget_app_box_7_col,
                R.layout.appwidget_app_box_8_col};
        int layoutId = R.layout.appwidget_app_box_3_col;
        if (columns <= layouts.length && columns > 0) {
            layoutId = layouts[columns - 1];
        }
        WidgetRemoteViews views = new WidgetRemoteViews(this, layoutId);
        // The container is cleared first, so it holds only the background built here.
        views.removeAllViews(R.id.bg_layout);
        views.addView(R.id.bg_layout, bgView);
        views.setViewVisibility(R.id.square, showSquare ? View.VISIBLE : View.GONE);
        views.setInt(R.id.parent_layout, "setGravity", gravity);
        // The grid draws its cells through the "appbox" adapter and shows empty_layout when that
        // adapter has no items.
        views.setRemoteAdapter(R.id.app_box_grid_view, "appbox");
        views.setEmptyView(R.id.app_box_grid_view, R.id.empty_layout);
        registerListView(R.id.app_box_grid_view);
        // A preview only gets the click setup from StringUtils, while a placed widget opens its
        // launch intent when the parent layout is tapped.
        if (isPreview()) {
            StringUtils.setupClick(views, R.id.parent_layout);
        } else {
            views.setOnClickPendingIntent(R.id.parent_layout, getLaunchPendingIntent());
        }
        return views;
    }
}
