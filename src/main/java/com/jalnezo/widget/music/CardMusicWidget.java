package com.jalnezo.widget.music;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.example.raccoon.dialogwidget.R;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;

import unnamed.BooleanExtra;
import unnamed.ContainerHolder;
import unnamed.DimenExtra;
import unnamed.FrameHolder;
import unnamed.HolderBinder;
import unnamed.ImageLoader;
import unnamed.IntExtra;
import unnamed.ProviderRef;
import unnamed.TextHolder;
import unnamed.TitleHolder;
import unnamed.ViewHolder;
import unnamed.WidgetInfo;
import unnamed.WidgetLayoutParams;
import unnamed.WidgetPreview;
import unnamed.WidgetProvider;
import unnamed.WidgetRequest;

/**
 * Card-styled music widget. It inherits buildWidget, click handling, playback control and listener
 * registration from MusicWidget, and differs only in its layouts.
 */
@ProviderRef(WidgetProvider.class)
@WidgetInfo(widgetId = 60,
        searchId = 1060,
        previewWidth = 4,
        previewHeight = 2,
        needWidth = 2,
        needHeight = 2,
        widgetName = "音乐小部件#4",
        widgetDescription = "")
public class CardMusicWidget extends MusicWidget {

    public CardMusicWidget(Context context, int widgetId) {
        super(context, widgetId);
    }

    /**
     * Same preview steps as MusicWidget, but with the card preview layout. Any change to the
     * parent preview has to be repeated here.
     */
    @Override
    public View createPreviewView(WidgetRequest request) {
        // content params
        IntExtra.get(request.extras, 0);
        boolean showSquare = BooleanExtra.get(request.extras, false);
        int cornerRadius = DimenExtra.get(request.extras, 51);

        // widget layout
        WidgetLayoutParams widgetParams = new WidgetLayoutParams(this, request, false, true);
        widgetParams.sizer.measure(request);
        // This layout must contain every view id bound below, since the bindings are identical to
        // the parent's.
        WidgetPreview designer = new WidgetPreview(this, R.layout.appwidget_music_card_preview);

        // view holder
        HashMap idToHolder = new HashMap<>();

        FrameHolder parentLayout = new FrameHolder(designer, R.id.parent_layout);

        ViewHolder squareView = HolderBinder.bindSquare(R.id.parent_layout, idToHolder, parentLayout, designer, R.id.square);

        ContainerHolder bgLayout = HolderBinder.bindBackground(R.id.square, idToHolder, squareView, designer, R.id.bg_layout);
        idToHolder.put(R.id.bg_layout, bgLayout);

        ViewHolder artImg = new ViewHolder(designer, R.id.art_img);
        idToHolder.put(R.id.art_img, artImg);

        TitleHolder appIconAndTitleLayout = new TitleHolder(designer, R.id.app_icon_and_title_layout);
        idToHolder.put(R.id.app_icon_and_title_layout, appIconAndTitleLayout);

        ViewHolder appIconImg = new ViewHolder(designer, R.id.app_icon_img);
        TextHolder musicTitleTv = HolderBinder.bindAppIconTitle(R.id.app_icon_img, idToHolder, appIconImg, designer, R.id.music_title_tv);

        ViewHolder preBtn = HolderBinder.bindPreButton(R.id.music_title_tv, idToHolder, musicTitleTv, designer, R.id.pre_btn);
        ViewHolder playBtn = HolderBinder.bindButton(R.id.pre_btn, idToHolder, preBtn, designer, R.id.play_btn);
        ViewHolder nextBtn = HolderBinder.bindButton(R.id.play_btn, idToHolder, playBtn, designer, R.id.next_btn);
        idToHolder.put(R.id.next_btn, nextBtn);

        bgLayout.reset();
        bgLayout.remoteViews.addView(bgLayout.viewId, widgetParams);

        parentLayout.setCornerRadius(cornerRadius);

        squareView.setVisibility(showSquare ? View.VISIBLE : View.GONE);

        // content
        int color = request.defaultColor;
        musicTitleTv.remoteViews.setTextViewText(musicTitleTv.viewId, "雨一直下 - 张宇");
        musicTitleTv.setTextColor(color);

        preBtn.setColor(color);
        preBtn.setAlpha(255);

        playBtn.setColor(color);
        playBtn.setAlpha(255);
        playBtn.setImageResource(R.drawable.appwidget_music_ic_round_play_circle_filled_24);

        nextBtn.setColor(color);
        nextBtn.setAlpha(255);

        appIconImg.setImageResource(R.drawable.ic_baseline_music_note_24);
        appIconImg.setColor(color);
        appIconImg.setAlpha(255);

        // Falls back to the plain album drawable when the 250x250 preview image cannot be loaded.
        try {
            Bitmap bitmap = ImageLoader.with(mContext)
                    .asBitmap()
                    .load(R.drawable.appwidget_music_square_img_previvew_album)
                    .apply()
                    .override(250, 250)
                    .submit()
                    .get();
            artImg.setImageBitmap(bitmap);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            artImg.setImageResource(R.drawable.appwidget_music_album);
        }

        return designer.apply(request.context, null);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.appwidget_music_card;
    }
}
