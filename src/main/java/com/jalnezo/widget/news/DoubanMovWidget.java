/*
 * Fetches one movie record from the API, caches it as JSON in prefs and renders the poster as the
 * card background. The background is tinted with a colour taken from the poster, and the title,
 * rating and text are drawn over it. requestData allows at most one request per calendar day,
 * based on the "data_request_time" stamp. Both createRemoteViews and onClick read the cache
 * through loadCachedResp, which decides whether a tap opens the detail screen or the app.
 * Rendering blocks on Glide image loads and so runs off the main thread.
 */
package com.jalnezo.widget.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Shader;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.example.raccoon.dialogwidget.R;
import com.google.gson.Gson;
import com.jalnezo.comm.widget.global.app.bean.DoubanMovResp;
import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;
import com.jalnezo.comm.widget.sdk.activity.SDKFunctionActivity;
import com.xxxlin.core.BaseApplication;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import unnamed.ApiClient;
import retrofit2.Response;
import unnamed.BackgroundViews;
import unnamed.BaseWidget;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import unnamed.ColorHelper;
import androidx.palette.graphics.Palette;
import unnamed.LayoutNode;
import unnamed.GravityOption;
import unnamed.CornerRadiusSetting;
import unnamed.AppUtils;
import unnamed.DoubanMovDesign;
import unnamed.DoubanMovDetail;
import unnamed.ExtraBundle;
import com.bumptech.glide.Glide;
import unnamed.ImageElement;
import unnamed.TextNode;
import unnamed.StringUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import unnamed.SquareSettings;
import unnamed.ViewNode;
import unnamed.WidgetDefaults;
import unnamed.WidgetDesign;
import unnamed.WidgetInfo;
import unnamed.WidgetParams;
import unnamed.WidgetRemoteViews;

/**
 * Widget card whose look depends on the cached record. Clicks and updates can start a new request.
 */
@WidgetInfo(
        widgetId = 116,
        widgetName = "豆瓣电影",
        widgetDescription = "",
        previewWidth = 2,
        previewHeight = 2,
        needWidth = 2,
        needHeight = 2,
        searchId = 1116
)
@WidgetDesign(DoubanMovDesign.class)
public class DoubanMovWidget extends BaseWidget {
    public DoubanMovWidget(Context context, int widgetId) {
        super(context, widgetId);
    }

    @Override
    public void onClick(Context context, Intent intent, int viewId) {
        // Any click first starts a background request when the last stamp is not from today.
        // requestData checks the same condition again, so this only saves a needless post.
        if (!DateUtils.isToday(prefs.getLong("data_request_time", 0))) {
            BaseApplication.worker.post(new Runnable() {
                @Override
                public void run() {
                    requestData(true);
                }
            });
        }

        if (viewId == R.id.parent_layout) {
            // Chosen from the cache at click time. With no cached record the default launch is
            // used, otherwise the detail activity opens. This matches the pending intents set in
            // createRemoteViews.
            if (loadCachedResp() == null) {
                launchDefault(context, null);
            } else {
                SDKFunctionActivity.start(this, context, DoubanMovDetail.class, null);
            }
        }
    }

    @Override
    public void onUpdate(ExtraBundle extras) {
        requestData(false);
    }

    @Override
    public boolean onUpdateIfNeeded(ExtraBundle extras) {
        requestData(false);
        return true;
    }

    @Override
    public View createPreview(WidgetParams params) {
        // The preview is a fixed image and ignores the style in params.
        ImageView preView = new ImageView(UsageStatsUtils.getAppContext());
        preView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        preView.setImageResource(R.drawable.appwidget_news_img_preview_doubanmov);
        return preView;
    }

    @Override
    public WidgetRemoteViews createRemoteViews(WidgetParams params) {
        Point size = params.size;
        int cornerRadius = CornerRadiusSetting.get(params.extras, WidgetDefaults.CORNER_RADIUS);

        // Unlike the tournament card, the square shape is on by default here.
        boolean showShape = SquareSettings.get(params.extras, true);
        int gravity = GravityOption.get(params.extras, Gravity.LEFT | Gravity.TOP);

        BackgroundViews backgroundView = new BackgroundViews(this, params, true, true);

        WidgetRemoteViews drawerView = new WidgetRemoteViews(this, R.layout.appwidget_news_douban_mov);
        HashMap viewMap = new HashMap<>();
        LayoutNode parentView = new LayoutNode(drawerView, R.id.parent_layout);

        ImageElement shapeView = StringUtils.putAndNewImage(R.id.parent_layout, viewMap, parentView, drawerView, R.id.shape);
        ViewNode bgLayout = StringUtils.putAndNewGroup(R.id.shape, viewMap, shapeView, drawerView, R.id.bg_layout);
        viewMap.put(R.id.bg_layout, bgLayout);

        TextNode movTitleTextView = new TextNode(drawerView, R.id.mov_title);
        viewMap.put(R.id.mov_title, movTitleTextView);

        LayoutNode movRatingWrap = new LayoutNode(drawerView, R.id.mov_rating_wrap);
        viewMap.put(R.id.mov_rating_wrap, movRatingWrap);

        TextNode movRatingTextView = new TextNode(drawerView, R.id.mov_rating);
        TextNode movTextTextView = StringUtils.putAndNewText(R.id.mov_rating, viewMap, movRatingTextView, drawerView, R.id.mov_txt);

        ImageElement imgTimeLayoutBg = StringUtils.putAndNewImage(R.id.mov_txt, viewMap, movTextTextView, drawerView, R.id.img_time_bg);
        viewMap.put(R.id.img_time_bg, imgTimeLayoutBg);

        LayoutNode wrapTime = new LayoutNode(drawerView, R.id.wrap_time);
        viewMap.put(R.id.wrap_time, wrapTime);

        TextNode dTextView = new TextNode(drawerView, R.id.d_tv);
        viewMap.put(R.id.d_tv, dTextView);

        TextNode detailTextView = new TextNode(drawerView, R.id.detail_tv);
        viewMap.put(R.id.detail_tv, detailTextView);

        // The container is emptied before the background is added, so each build holds exactly one
        // background view.
        bgLayout.removeAllViews();
        bgLayout.views.addView(bgLayout.viewId, backgroundView);

        parentView.setGravity(gravity);
        shapeView.setVisibility(showShape ? View.VISIBLE : View.GONE);

        DoubanMovResp cardInfo = loadCachedResp();
        // left early when the poster cannot be loaded
        colorize:
        if (cardInfo != null) {
            // With the square shape shown, the bitmap is cropped to a square of the shorter side.
            // Example: a 400×250 size becomes 250×250.
            int width = size.x;
            int height = size.y;

            if (showShape) {
                width = Math.min(width, height);
                height = width;
            }

            Bitmap backgroundBitmap;
            Bitmap cardBitmap;
            try {
                // Blocks until the poster is loaded and centre-cropped to the target size. On
                // failure the labelled block is left, so the texts stay unset and the background
                // keeps its default look.
                backgroundBitmap = Glide.with(UsageStatsUtils.getAppContext())
                        .asBitmap()
                        .load(cardInfo.getMovPic())
                        .override(width, height)
                        .centerCrop()
                        .submit()
                        .get();
            } catch (Exception e) {
                e.printStackTrace();
                break colorize;
            }

            // Calc color
            Palette palette = new Palette.Builder(backgroundBitmap).generate();
            Palette.Swatch swatch = palette.getVibrantSwatch();
            if (swatch == null) swatch = palette.getLightVibrantSwatch();
            if (swatch == null) swatch = palette.getDarkVibrantSwatch();
            if (swatch == null) swatch = palette.getMutedSwatch();
            if (swatch == null) swatch = palette.getLightMutedSwatch();
            if (swatch == null && !palette.getSwatches().isEmpty())
                swatch = palette.getSwatches().get(0);

            int bgColor = Color.WHITE; // background
            int titleColor = Color.WHITE; // text title
            int textColor = Color.WHITE; // text message
            if (swatch != null) {
                // ORing in 0xFF000000 makes the colour opaque. Example: swatch RGB 0x336699
                // becomes 0xFF336699.
                bgColor = 0xFF000000 | swatch.getRgb();
                titleColor = swatch.getTitleTextColor();
                // The title colour is rebuilt at full alpha for the comparison. If it is white,
                // the title becomes opaque white, which drops the swatch's own alpha. Example:
                // 0xB3FFFFFF becomes Color.WHITE, while other colours keep their alpha.
                int colorRGB = Color.argb(255, Color.red(titleColor), Color.green(titleColor), Color.blue(titleColor));
                if (colorRGB == Color.WHITE) {
                    titleColor = Color.WHITE;
                }
                textColor = ColorHelper.withAlpha(swatch.getBodyTextColor(), 221);
            }

            int gradientColor = ColorHelper.gradientColor(ColorHelper.adjust(bgColor));
            int backgroundBitmapWidth = backgroundBitmap.getWidth();
            int backgroundBitmapHeight = backgroundBitmap.getHeight();

            Paint gradientPaint = new Paint();
            gradientPaint.setDither(true);
            gradientPaint.setAntiAlias(true);
            gradientPaint.setAlpha(0xFF);

            // The gradient runs down a vertical line from mid-height to the bottom. It goes from
            // gradientColor with its alpha cleared to opaque bgColor. CLAMP keeps the transparent
            // start above the middle, so the top half shows the poster unchanged. Example: with
            // height 300, the fade covers y = 150 to 300.
            float centerY = backgroundBitmapHeight / 2.0F;
            Shader gradientShader = new LinearGradient(backgroundBitmapWidth, centerY,
                    backgroundBitmapWidth, backgroundBitmapHeight,
                    gradientColor & 0x00FFFFFF, bgColor | 0xFF000000,
                    Shader.TileMode.CLAMP);
            cardBitmap = Bitmap.createBitmap(backgroundBitmapWidth, backgroundBitmapHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(cardBitmap);
            // The poster is drawn first with the plain paint. The shader is set only afterwards so
            // that the rectangle, not the poster, gets the gradient.
            canvas.drawBitmap(backgroundBitmap, 0, 0, gradientPaint);
            gradientPaint.setShader(gradientShader);
            gradientPaint.setAlpha(0xFF);
            canvas.drawRect(0, 0, backgroundBitmapWidth, backgroundBitmapHeight, gradientPaint);

            try {
                // A corner radius of 0 is replaced by 1 dp because Glide's RoundedCorners rejects
                // a zero radius. If this step fails, the background bitmap is not set, but the
                // texts below are still filled in.
                cardBitmap = Glide.with(context)
                        .asBitmap()
                        .transform(new CenterCrop(), new RoundedCorners(AppUtils.dpToPx(context, cornerRadius == 0 ? 1F : cornerRadius)))
                        .load(cardBitmap)
                        .submit()
                        .get();
                backgroundView.background.setImageBitmap(cardBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }

            movTitleTextView.setText(StringUtils.newBuilder("「").append(cardInfo.getMovTitle()).append("」").toString());
            movTitleTextView.setTextColor(titleColor);
            movTextTextView.setText(cardInfo.getMovText());
            movTextTextView.setTextColor(textColor);
            movRatingTextView.setText(cardInfo.getMovRating());
            // The time area's background is the swatch colour at alpha 0x40, a faint tint.
            imgTimeLayoutBg.setBackgroundTint(ColorHelper.withAlpha(bgColor, 0x40));
        }

        // In fill-in mode the intent carries nothing, and onClick checks the cache at click
        // time. Otherwise the target is fixed by the cache state when the views are built.
        if (isPreview()) {
            Intent newIntent = new Intent();
            parentView.views.setClickIntent(parentView.viewId, newIntent);
        } else {
            if (cardInfo == null) {
                parentView.setClickPendingIntent(getLaunchPendingIntent());
            } else {
                parentView.setClickPendingIntent(SDKFunctionActivity.getPendingIntent(this, DoubanMovDetail.class));
            }
        }

        return drawerView;
    }

    /**
     * Returns null when nothing is cached, since Gson returns null for a null string, and also
     * when the JSON cannot be parsed. Callers treat both cases as having no record.
     */
    public final DoubanMovResp loadCachedResp() {
        try {
            String dataJson = prefs.getString("data", null);
            return new Gson().fromJson(dataJson, DoubanMovResp.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void requestData(boolean showToast) {
        // A stamp from today stops the request. The success toast still appears, but unlike the
        // tournament card there is no redraw.
        if (DateUtils.isToday(prefs.getLong("data_request_time", 0))) {
            if (showToast) showToast(R.string.doubanmov_data_update_success);
            return;
        }

        ApiClient.api.getPub("pub_23020990025")
                .enqueue(new Callback<DoubanMovResp>() {
                    @Override
                    public void onResponse(Call<DoubanMovResp> call, Response<DoubanMovResp> response) {
                        try {
                            // Starts as true so that an empty cache always takes the server
                            // record.
                            boolean movIdChanged = true;

                            DoubanMovResp localResp = loadCachedResp();
                            DoubanMovResp serverResp = response.body();
                            if (response.code() == 200 && serverResp != null) {
                                if (localResp != null) {
                                    movIdChanged = !localResp.getMovId().equals(serverResp.getMovId());
                                }

                                // The record and stamp are written only when the movie id differs
                                // from the cached one. With an unchanged id the stamp stays old,
                                // so later calls the same day request again.
                                if (movIdChanged) {
                                    prefs.putString("data", new Gson().toJson(serverResp));
                                    prefs.putLong("data_request_time", System.currentTimeMillis());
                                }

                                // Redraws whether or not the cache changed.
                                refresh();
                                if (showToast)
                                    showToast(R.string.doubanmov_data_update_success);
                            } else {
                                if (showToast)
                                    showToast(R.string.doubanmov_data_update_fail_format, response.message());
                            }
                        } catch (Exception e) {
                            // Exceptions from the id comparison or from the store end up in the
                            // failure toast and do not leave the callback.
                            e.printStackTrace();
                            if (showToast)
                                showToast(R.string.doubanmov_data_update_fail_format, e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<DoubanMovResp> call, Throwable t) {
                        // Nothing is written on failure, so the day check stays open and the next
                        // update or click requests again.
                        if (showToast)
                            showToast(R.string.doubanmov_data_update_fail_format, t.getMessage());
                    }
                });
    }
}
