/*
 * Wraps an inflated comm_remoteviews_chip_left_preview layout and holds its root FrameLayout, the
 * chip background image, the head image and the content text. inflate never lets the inflater
 * attach; it adds the root to the parent itself when asked, then calls bind. bind checks
 * chip_bg_img, head_img and content_tv in that order and stops at the first one absent. chipLayout
 * is not a child but the root, so it is always present once the cast succeeds.
 */
package com.jalnezo.comm.widget.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of comm_remoteviews_chip_left_preview. bind fails at once if a required child is absent.
 */
public final class CommRemoteviewsChipLeftPreviewBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView chipBgImg;

  /**
   * Same object as rootView.
   */
  public final FrameLayout chipLayout;

  public final TextView contentTv;

  public final ImageView headImg;

  private CommRemoteviewsChipLeftPreviewBinding(FrameLayout rootView, ImageView chipBgImg, FrameLayout chipLayout, TextView contentTv, ImageView headImg) {
    this.rootView = rootView;
    this.chipBgImg = chipBgImg;
    this.chipLayout = chipLayout;
    this.contentTv = contentTv;
    this.headImg = headImg;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static CommRemoteviewsChipLeftPreviewBinding inflate(LayoutInflater inflater) {
    // A null parent means the root gets no LayoutParams from its layout_ attributes until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  public static CommRemoteviewsChipLeftPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but not attaching builds the root's LayoutParams and returns the
    // root; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.comm_remoteviews_chip_left_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CommRemoteviewsChipLeftPreviewBinding bind(View rootView) {
    int id;
    // Each null lookup leaves this block with id set to that child, so the message names the exact
    // view.
    missingId: {
      id = R.id.chip_bg_img;
      ImageView chipBgImg = (ImageView) rootView.findViewById(id);
      if (chipBgImg == null) {
        break missingId;
      }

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

      // Throws ClassCastException if the layout's root is not a FrameLayout.
      FrameLayout chipLayout = (FrameLayout) rootView;

      return new CommRemoteviewsChipLeftPreviewBinding((FrameLayout) rootView, chipBgImg, chipLayout, contentTv, headImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If head_img and content_tv are both absent, only head_img is reported, since the checks stop
    // at the first failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
