/*
 * Renders the card-style music widget: a static preview with sample content, plus the layout that
 * the inherited live rendering inflates. createPreview reads only the square and gravity options.
 * It wires view holders into the card preview layout and fills them with a fixed title, icons
 * tinted in the request's text color, and an album image loaded synchronously through Glide.
 * getLayoutResId is the hook that makes MusicWidget.createRemoteViews build from the card layout
 * instead of the default one.
 */
package com.jalnezo.widget.music;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;

import com.example.raccoon.dialogwidget.R;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;

import unnamed.SquareSettings;
import unnamed.LayoutNode;
import unnamed.GravityOption;
import unnamed.StringUtils;
import com.bumptech.glide.Glide;
import unnamed.IntExtra;
import unnamed.WidgetDesign;
import unnamed.TextNode;
import unnamed.ImageElement;
import unnamed.WidgetInfo;
import unnamed.BackgroundViews;
import unnamed.WidgetRemoteViews;
import unnamed.WidgetProvider;
import unnamed.WidgetParams;

/**
 * Card-styled music widget. It inherits createRemoteViews, click handling, playback control and listener
 * registration from MusicWidget, and differs only in its layouts.
 */
@WidgetDesign(WidgetProvider.class)
@WidgetInfo(widgetId = 60,
        searchId = 1060,
        previewWidth = 4,
        previewHeight = 2,
        needWidth = 2,
        needHeight = 2,
        widgetName = "音乐小部件#4",
        widgetDescription = "")
public class CardMusicWidget extends MusicWidget {

    /**
     * Passes context and id straight to MusicWidget; the card variant keeps no state of its own.
     */
    public CardMusicWidget(Context context, int widgetId) {
        super(context, widgetId);
    }

    /**
     * Follows the same steps as MusicWidget.createPreview, but builds from the card preview
     * layout. No media session is queried, so the preview looks the same whether or not a player
     * is running.
     */
    @Override
    public View createPreview(WidgetParams request) {
        // content params
        IntExtra.get(request.extras, 0);
        // With no stored choice, the square stays hidden and content sits at the top left.
        boolean showSquare = SquareSettings.get(request.extras, false);
        int gravity = GravityOption.get(request.extras, Gravity.LEFT | Gravity.TOP);

        // widget layout
        BackgroundViews backgroundViews = new BackgroundViews(this, request, false, true);
        // The background is prepared against the request first, and only later added as the single
        // child of bg_layout.
        backgroundViews.background.apply(request);
        WidgetRemoteViews designer = new WidgetRemoteViews(this, R.layout.appwidget_music_card_preview);

        // view holder
        HashMap idToHolder = new HashMap<>();

        LayoutNode parentLayout = new LayoutNode(designer, R.id.parent_layout);

        // Each putAndNew* call gets the previous holder with its id and the map, and returns a
        // holder for the next id. The last holder of a chain, such as bg_layout or next_btn, is
        // put into the map by hand.
        ImageElement squareView = StringUtils.putAndNewImage(R.id.parent_layout, idToHolder, parentLayout, designer, R.id.square);

        LayoutNode bgLayout = StringUtils.putAndNewGroup(R.id.square, idToHolder, squareView, designer, R.id.bg_layout);
        idToHolder.put(R.id.bg_layout, bgLayout);

        ImageElement artImg = new ImageElement(designer, R.id.art_img);
        idToHolder.put(R.id.art_img, artImg);

        LayoutNode appIconAndTitleLayout = new LayoutNode(designer, R.id.app_icon_and_title_layout);
        idToHolder.put(R.id.app_icon_and_title_layout, appIconAndTitleLayout);

        ImageElement appIconImg = new ImageElement(designer, R.id.app_icon_img);
        TextNode musicTitleTv = StringUtils.putAndNewText(R.id.app_icon_img, idToHolder, appIconImg, designer, R.id.music_title_tv);

        ImageElement preBtn = StringUtils.putAndNewImage(R.id.music_title_tv, idToHolder, musicTitleTv, designer, R.id.pre_btn);
        ImageElement playBtn = StringUtils.putAndNewImage(R.id.pre_btn, idToHolder, preBtn, designer, R.id.play_btn);
        ImageElement nextBtn = StringUtils.putAndNewImage(R.id.play_btn, idToHolder, playBtn, designer, R.id.next_btn);
        idToHolder.put(R.id.next_btn, nextBtn);

        // Clearing bg_layout before adding means a rebuild holds exactly one background instead of
        // stacking another on top.
        bgLayout.removeAllViews();
        bgLayout.views.addView(bgLayout.viewId, backgroundViews);

        parentLayout.setGravity(gravity);

        // GONE rather than INVISIBLE, so a hidden square takes no room in the layout.
        squareView.setVisibility(showSquare ? View.VISIBLE : View.GONE);

        // content
        int color = request.textColor;
        // A fixed sample title stands in for a track, since the preview has no session to read.
        musicTitleTv.views.setTextViewText(musicTitleTv.viewId, "雨一直下 - 张宇");
        musicTitleTv.setTextColor(color);

        preBtn.setTint(color);
        // Preview icons are always fully opaque, unlike createRemoteViews, which applies the
        // user's alpha setting.
        preBtn.setAlpha(255);

        playBtn.setTint(color);
        playBtn.setAlpha(255);
        // The preview always shows the play icon, never pause.
        playBtn.setImageResource(R.drawable.appwidget_music_ic_round_play_circle_filled_24);

        nextBtn.setTint(color);
        nextBtn.setAlpha(255);

        appIconImg.setImageResource(R.drawable.ic_baseline_music_note_24);
        appIconImg.setTint(color);
        appIconImg.setAlpha(255);

        try {
            // submit().get() blocks until Glide has decoded the bitmap at 250x250, and Glide
            // rejects this blocking call on the main thread.
            Bitmap bitmap = Glide.with(context)
                    .asBitmap()
                    .load(R.drawable.appwidget_music_square_img_previvew_album)
                    .override(250, 250)
                    .submit()
                    .get();
            artImg.setImageBitmap(bitmap);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            // A failed or interrupted load falls back to the bundled album drawable, so the art
            // view is never left empty.
            artImg.setImageResource(R.drawable.appwidget_music_album);
        }

        // Inflates the recorded view plan into a real View; with a null parent, no parent layout
        // params are applied.
        return designer.apply(request.context, null);
    }

    @Override
    public int getLayoutResId() {
        // The card layout must contain every id that createRemoteViews binds, such as square,
        // bg_layout, art_img and the three buttons.
        return R.layout.appwidget_music_card;
    }
}
