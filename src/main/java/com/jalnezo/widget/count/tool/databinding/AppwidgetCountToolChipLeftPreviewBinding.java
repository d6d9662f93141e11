/*
 * Binds the left chip preview of the count tool to typed fields: a head image, a content text, a
 * chip background and up and down buttons. inflate builds the tree and passes its root to bind.
 * bind finds each child by id and throws with the first missing id's resource name. The root must
 * be a FrameLayout.
 */
package com.jalnezo.widget.count.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of appwidget_count_tool_chip_left_preview. bind fails at once if a required child is absent.
 */
public final class AppwidgetCountToolChipLeftPreviewBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView chipBgImg;

  public final TextView contentTv;

  public final ImageView downBtn;

  public final ImageView headImg;

  public final ImageView upBtn;

  private AppwidgetCountToolChipLeftPreviewBinding(FrameLayout rootView, ImageView chipBgImg, TextView contentTv, ImageView downBtn, ImageView headImg, ImageView upBtn) {
    this.rootView = rootView;
    this.chipBgImg = chipBgImg;
    this.contentTv = contentTv;
    this.downBtn = downBtn;
    this.headImg = headImg;
    this.upBtn = upBtn;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static AppwidgetCountToolChipLeftPreviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets false and uses parent only for layout params. The root is then added by
   * hand, so attachToParent true needs a non-null parent.
   */
  public static AppwidgetCountToolChipLeftPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.appwidget_count_tool_chip_left_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppwidgetCountToolChipLeftPreviewBinding bind(View rootView) {
    int id;
    // The lookups run head_img, content_tv, chip_bg_img, up_btn, down_btn. id keeps the last one
    // tried, so if content_tv is missing, the message names content_tv and the later three are
    // never searched.
    missingId: {
      id = R.id.head_img;
      ImageView headImg = (ImageView) rootView.findViewById(id);
      if (headImg == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = (TextView) rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.chip_bg_img;
      ImageView chipBgImg = (ImageView) rootView.findViewById(id);
      if (chipBgImg == null) {
        break missingId;
      }

      id = R.id.up_btn;
      ImageView upBtn = (ImageView) rootView.findViewById(id);
      if (upBtn == null) {
        break missingId;
      }

      id = R.id.down_btn;
      ImageView downBtn = (ImageView) rootView.findViewById(id);
      if (downBtn == null) {
        break missingId;
      }

      // The constructor takes its views in an order other than the lookups, with four ImageViews
      // among them. Swapping two of those ImageView arguments would still compile but bind the
      // wrong views.
      return new AppwidgetCountToolChipLeftPreviewBinding((FrameLayout) rootView, chipBgImg, contentTv, downBtn, headImg, upBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
