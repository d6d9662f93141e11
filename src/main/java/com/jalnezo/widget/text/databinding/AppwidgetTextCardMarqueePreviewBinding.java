/*
 * Typed view binding for appwidget_text_card_marquee_preview. It holds a bg_img image and
 * content_tv, with no bg_layout frame or square. inflate loads the layout unattached and then
 * calls bind. bind finds both children by id, reuses the root as parentLayout and throws a
 * NullPointerException naming the first id not found.
 */
package com.jalnezo.widget.text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;

import androidx.viewbinding.ViewBinding;

public final class AppwidgetTextCardMarqueePreviewBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView bgImg;

  public final TextView contentTv;

  public final RelativeLayout parentLayout;

  private AppwidgetTextCardMarqueePreviewBinding(RelativeLayout rootView,
      ImageView bgImg, TextView contentTv,
      RelativeLayout parentLayout) {
    this.rootView = rootView;
    this.bgImg = bgImg;
    this.contentTv = contentTv;
    this.parentLayout = parentLayout;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static AppwidgetTextCardMarqueePreviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AppwidgetTextCardMarqueePreviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view as the preview layout's root, which bind
    // requires. Attaching to a parent happens separately.
    View root = inflater.inflate(R.layout.appwidget_text_card_marquee_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppwidgetTextCardMarqueePreviewBinding bind(View rootView) {
    int id;
    // Only bg_img and content_tv are looked up. id tracks the current lookup so the exception
    // message can name it.
    missingId: {
      id = R.id.bg_img;
      ImageView bgImg = (ImageView) rootView.findViewById(id);
      if (bgImg == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = (TextView) rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      // The root doubles as parentLayout without a lookup, so only the two children above can
      // trigger the missing-view error.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      return new AppwidgetTextCardMarqueePreviewBinding((RelativeLayout) rootView, bgImg, contentTv,
          parentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
