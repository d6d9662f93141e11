/*
 * A picture widget that shows either one chosen image or a random image from a folder, depending
 * on the widget mode stored in its extras. createRemoteViews resolves the path and calls
 * loadBitmap, either directly or on a random entry from listImagesInFolder. It then fills one of
 * two layouts: an image layout when a bitmap loads, or a placeholder layout with a choose-picture
 * button otherwise. loadBitmap transforms the image from the same extras that createRemoteViews
 * reads to pick which image view to show, so the two must agree on scale type and SDK level.
 */
package com.jalnezo.widget.picture;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import unnamed.CornerRadiusSetting;
import unnamed.WidgetInfo;
import unnamed.WidgetRemoteViews;
import unnamed.WidgetMode;
import unnamed.WidgetProvider;
import unnamed.ScaleSettings;
import unnamed.ExtraBundle;
import unnamed.ViewNode;
import unnamed.Logger;
import unnamed.ColorHelper;
import unnamed.WidgetDefaults;
import unnamed.ImageElement;
import unnamed.WidgetDesign;
import unnamed.FlagSettings;
import unnamed.LayoutNode;
import unnamed.GravityOption;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import unnamed.StringUtils;
import com.bumptech.glide.Glide;
import unnamed.AppLauncher;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import unnamed.AppUtils;
import unnamed.BaseWidget;
import unnamed.SquareSettings;
import unnamed.WidgetParams;
import unnamed.BundleAlpha;

/**
 * 桌面图片
 */
@WidgetInfo(searchId = 1050, needWidth = 2, needHeight = 2, previewWidth = 2, previewHeight = 2,
		widgetId = 50, widgetName = "桌面图片",
		widgetDescription = "")
@WidgetDesign(WidgetProvider.class)
public class PictureWidget extends BaseWidget {
	
	public PictureWidget(Context context, int widgetId) {
		super(context, widgetId);
	}
	
	@Override
	public void onClick(Context context, Intent intent, int id) {
		ExtraBundle extras = getExtras();
		// A tap on the picture launches whatever the launch extra names; an empty or absent value
		// does nothing.
		if (id == R.id.click_layout) {
			String launch = extras.get("launch", String.class, null);
			if (!TextUtils.isEmpty(launch)) {
				AppLauncher.launch(context, launch);
			}
		} else if (id == R.id.random_click_layout) {
			// This area is visible only outside mode 1 (see createRemoteViews), where every
			// rebuild draws a new random index.
			refresh();
		} else if (id == R.id.choose_pic) {
			launchDefault(context, null);
		}
	}
	
	@Override
	public View createPreview(WidgetParams params) {
		ImageView imageView = new ImageView(UsageStatsUtils.getContext());
		imageView.setImageResource(
				params.nightMode ? R.drawable.appwidget_picture_img_simple_night :
						R.drawable.appwidget_picture_img_simple_light);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return imageView;
	}
	
	@Override
	public WidgetRemoteViews createRemoteViews(WidgetParams params) {
		ExtraBundle extras = params.extras;
		File parent = getPictureDir();
		
		String path;
		// In mode 1 a missing, empty or non-file path falls back to a file named picture inside
		// getPictureDir(); in any other mode the extra is taken as a folder path.
		if (WidgetMode.getMode(extras) == 1) {
			path = extras.get("picture", String.class, null);
			File file = !TextUtils.isEmpty(path) ? new File(path) : null;
			if (file == null || !file.exists() || !file.isFile()) { // 图片不存在
				path = StringUtils.buildKey(new StringBuilder().append(parent.getAbsolutePath()), File.separator, "picture");
			}
		} else {
			path = extras.get("picture", String.class, null);
		}
		
		boolean showEdit = SquareSettings.get(extras, false);
		int gravity = GravityOption.get(params.extras, Gravity.LEFT | Gravity.TOP);
		
		Bitmap bitmap = null;
		if (WidgetMode.getMode(extras) == 1) {
			bitmap = loadBitmap(params, path);
		} else {
			try {
				// For example, with 5 images nextInt(5) yields 0 to 4, so each listed image is
				// equally likely; an empty folder, or a failure such as a null path, leaves bitmap
				// null.
				List<String> images = listImagesInFolder(new File(path));
				if (images.size() > 0) {
					bitmap = loadBitmap(params, images.get(new Random().nextInt(images.size())));
				}
			} catch (Exception e) {
				Logger.e(StringUtils.errorBuilder(e, "文件夹模式下加载 error:").append(e.getMessage()).toString());
			}
		}
		// A loaded bitmap gets the image layout; otherwise the placeholder layout below offers a
		// button to choose a picture.
		if (bitmap != null) {
			ImageElement squareLayout, centerCropImage, fitCenterImage;
			ViewNode randomClickLayout;
			
			WidgetRemoteViews remoteViews = new WidgetRemoteViews(this, R.layout.appwidget_picture_new_image);
			// Nodes are created in the fixed order parent_layout, square, img_center_crop,
			// img_fit_center, random_click_layout, each call taking the previous node and its id
			// along with cache.
			HashMap cache = new HashMap<>();
			LayoutNode parentLayout = new LayoutNode(remoteViews, R.id.parent_layout);
			squareLayout = StringUtils.putAndNewImage(R.id.parent_layout, cache, parentLayout, remoteViews, R.id.square);
			centerCropImage = StringUtils.putAndNewImage(R.id.square, cache, squareLayout, remoteViews, R.id.img_center_crop);
			fitCenterImage = StringUtils.putAndNewImage(R.id.img_center_crop, cache, centerCropImage, remoteViews, R.id.img_fit_center);
			randomClickLayout = StringUtils.putAndNewView(R.id.img_fit_center, cache, fitCenterImage, remoteViews, R.id.random_click_layout);
			cache.put(R.id.random_click_layout, randomClickLayout);
			ViewNode clickLayout = new ViewNode(remoteViews, R.id.click_layout);
			cache.put(R.id.click_layout, clickLayout);
			
			squareLayout.setVisibility(showEdit ? View.VISIBLE : View.GONE);
			parentLayout.setGravity(gravity);
			
			int scaleType = ScaleSettings.getScaleType(extras);
			ImageElement shownImage = centerCropImage;
			ImageElement hiddenImage = fitCenterImage;
			// Only one of the two image views is shown. The fit-center one is used before S, when
			// FIT_CENTER is set, or when the edit square shows; otherwise center crop is used. For
			// example, SDK 33 with CENTER_CROP and no edit square uses img_center_crop.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || scaleType == ImageView.ScaleType.FIT_CENTER.ordinal() || showEdit) {
				shownImage = fitCenterImage;
				hiddenImage = centerCropImage;
			}
			
			shownImage.views.setImageViewBitmap(shownImage.viewId, bitmap);
			shownImage.setVisibility(View.VISIBLE);
			hiddenImage.setVisibility(View.GONE);
			
			// Alpha defaults to 255, fully opaque, and is applied only to the visible image.
			shownImage.setAlpha(BundleAlpha.get(extras, 255));
			
			Intent intent = new Intent();
			randomClickLayout.views.setClickIntent(randomClickLayout.viewId, intent);
			randomClickLayout.setVisibility(WidgetMode.getMode(extras) != 1 ? View.VISIBLE : View.GONE);
			clickLayout.setVisibility(View.VISIBLE);
			
			Intent onClick = new Intent();
			clickLayout.views.setClickIntent(clickLayout.viewId, onClick);
			
			return remoteViews;
		} else {
			ViewNode button;
			WidgetRemoteViews remoteViews = new WidgetRemoteViews(this, R.layout.appwidget_picture_image_default);
			HashMap cache = new HashMap<>();
			LayoutNode parentLayout = new LayoutNode(remoteViews, R.id.parent_layout);
			ImageElement squareLayout = StringUtils.putAndNewImage(R.id.parent_layout, cache, parentLayout, remoteViews, R.id.square);
			ImageElement background = StringUtils.putAndNewImage(R.id.square, cache, squareLayout, remoteViews, R.id.pic_bg_img);
			button = StringUtils.putAndNewView(R.id.pic_bg_img, cache, background, remoteViews, R.id.choose_pic);
			ImageElement icon = StringUtils.putAndNewImage(R.id.choose_pic, cache, button, remoteViews, R.id.icon_img);
			cache.put(R.id.icon_img, icon);
			
			background.setTint(ColorHelper.fromInt(CornerRadiusSetting.get(extras, WidgetDefaults.CORNER_RADIUS)));
			// OR-ing with 0xFF000000 forces full opacity whatever alpha the colour had, e.g.
			// 0x80336699 becomes 0xFF336699.
			background.setBackgroundColor(params.bgColor | 0xFF000000);
			parentLayout.setGravity(gravity);
			squareLayout.setVisibility(showEdit ? View.VISIBLE : View.GONE);
			icon.setBackgroundColor(params.textColor | 0xFF000000);
			
			// In preview the button gets a plain intent; on a live widget it gets the
			// PendingIntent from getLaunchPendingIntent.
			if (isPreview()) {
				Intent intent = new Intent();
				button.views.setClickIntent(button.viewId, intent);
			} else {
				button.setClickPendingIntent(getLaunchPendingIntent());
			}
			return remoteViews;
		}
	}
	
	/**
	 * @param directory 文件目录
	 * @return 文件目录对应的图片列表
	 */
	public final List<String> listImagesInFolder(File directory) throws Exception {
		String[] projection = {
				MediaStore.Images.Media.DATA
		};
		
		// 构建查询条件
		String selection = "(" + MediaStore.Images.Media.DATA + " like ?)";
		// The LIKE prefix match also returns images in subfolders and in sibling folders that
		// share the prefix; the loop below drops those.
		String[] selectionArgs = {directory.getAbsolutePath() + "%"};
		
		// 执行查询
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				projection,
				selection,
				selectionArgs,
				null
		);
		
		// 遍历查询结果
		List<String> list = new ArrayList<>();
		while (cursor.moveToNext()) {
			String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			// 过滤掉在子目录下的文件
			if (path.replace(directory.getAbsolutePath() + File.separator, "").contains(File.separator)) {
				continue;
			}
			list.add(path);
		}
		
		cursor.close();
		
		return list;
	}
	
	/**
	 * 按配置的缩放方式和尺寸加载图片。
	 *
	 * @param path 图片文件路径
	 * @return 加载出的图片，失败时为 null
	 */
	public final Bitmap loadBitmap(WidgetParams params, String path) {
		Logger.log("loadImage path=" + path);
		ExtraBundle extras = params.extras;
		boolean crop = FlagSettings.isCropped(extras);
		int scaleType = ScaleSettings.getScaleType(extras);
		int width = params.size.x;
		int height = params.size.y;
		// Cropped mode forces a square of the shorter side with center crop; e.g. a 300x200 size
		// becomes 200x200.
		if (crop) { // 简单模式，正方形
			width = Math.min(width, height);
			height = width;
			scaleType = ImageView.ScaleType.CENTER_CROP.ordinal();
		}
		
		ArrayList<BitmapTransformation> transformations = new ArrayList<>();
		int radiusDp = CornerRadiusSetting.get(extras, WidgetDefaults.CORNER_RADIUS);
		int cornerRadius = AppUtils.dpToPx(context, radiusDp);
		// Center crop is applied here only before S, or on S and later when cropped, where the
		// system widget corner radius replaces the configured one. On S and later without crop no
		// transformation is added, and the bitmap is only sized by override.
		if (scaleType == ImageView.ScaleType.CENTER_CROP.ordinal()) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
				transformations.add(new CenterCrop());
				if (cornerRadius != 0) {
					transformations.add(new RoundedCorners(cornerRadius));
				}
			} else if (crop) {
				transformations.add(new CenterCrop());
				float radius = context.getResources().getDimension(android.R.dimen.system_app_widget_background_radius);
				transformations.add(new RoundedCorners((int) radius));
			}
		} else {
			// Any scale type other than center crop is fitted whole, rounded when cornerRadius is
			// nonzero.
			transformations.add(new FitCenter());
			if (cornerRadius != 0) {
				transformations.add(new RoundedCorners(cornerRadius));
			}
		}
		Bitmap bitmap = null;
		// Glide's get() blocks the calling thread until the load finishes; any failure is logged
		// and leaves the result null, which makes createRemoteViews use the placeholder layout.
		if (!TextUtils.isEmpty(path)) {
			try {
				bitmap = Glide.with(context)
						.asBitmap()
						.load(path)
						.transform(transformations.toArray(new BitmapTransformation[0]))
						.override(width, height)
						.submit()
						.get();
			} catch (Exception e) {
				Logger.e(StringUtils.errorBuilder(e, "loadImage error ").append(e.getMessage()).toString());
			}
		}
		return bitmap;
	}
}
