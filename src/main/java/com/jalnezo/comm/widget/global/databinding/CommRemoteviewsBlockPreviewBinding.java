/*
 * Wraps an inflated comm_remoteviews_block_preview layout and holds its root FrameLayout plus the
 * background image, head image and title views, so callers need no findViewById. inflate always
 * inflates without attaching, attaches the root itself when asked, and then hands the root to
 * bind. bind looks up each required child in turn and builds the object. parentLayout is the root
 * itself under another name.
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
 * Holds the views of comm_remoteviews_block_preview. bind fails at once if a required child is absent.
 */
public final class CommRemoteviewsBlockPreviewBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView bgImg;

  public final ImageView headImg;

  /**
   * Same object as rootView.
   */
  public final FrameLayout parentLayout;

  public final TextView titleTv;

  private CommRemoteviewsBlockPreviewBinding(FrameLayout rootView, ImageView bgImg, ImageView headImg, FrameLayout parentLayout, TextView titleTv) {
    this.rootView = rootView;
    this.bgImg = bgImg;
    this.headImg = headImg;
    this.parentLayout = parentLayout;
    this.titleTv = titleTv;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static CommRemoteviewsBlockPreviewBinding inflate(LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no LayoutParams until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  public static CommRemoteviewsBlockPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing parent with false still builds LayoutParams for the root, and the View returned is
    // the root itself; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.comm_remoteviews_block_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CommRemoteviewsBlockPreviewBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out with id holding the missing child's id, which the code after
    // the block turns into a resource name.
    missingId: {
      id = R.id.bg_img;
      ImageView bgImg = (ImageView) rootView.findViewById(id);
      if (bgImg == null) {
        break missingId;
      }

      id = R.id.head_img;
      ImageView headImg = (ImageView) rootView.findViewById(id);
      if (headImg == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = (TextView) rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout.
      FrameLayout parentLayout = (FrameLayout) rootView;

      return new CommRemoteviewsBlockPreviewBinding((FrameLayout) rootView, bgImg, headImg, parentLayout, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the first missing child, for example one ending in id/title_tv.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
