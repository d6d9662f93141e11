/*
 * Wraps an inflated comm_remoteviews_bubble_left_preview layout and holds its root LinearLayout,
 * the chat image and the chat text view. inflate inflates without attaching, adds the root to the
 * parent only when asked, and passes it to bind. bind looks up the two children in order and fails
 * on the first one absent. parentLayout is the root itself.
 */
package com.jalnezo.comm.widget.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of comm_remoteviews_bubble_left_preview. bind fails at once if a required child is absent.
 */
public final class CommRemoteviewsBubbleLeftPreviewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView chatContent;

  public final ImageView chatImg;

  /**
   * Same object as rootView.
   */
  public final LinearLayout parentLayout;

  private CommRemoteviewsBubbleLeftPreviewBinding(LinearLayout rootView, TextView chatContent, ImageView chatImg, LinearLayout parentLayout) {
    this.rootView = rootView;
    this.chatContent = chatContent;
    this.chatImg = chatImg;
    this.parentLayout = parentLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static CommRemoteviewsBubbleLeftPreviewBinding inflate(LayoutInflater inflater) {
    // A null parent leaves the root without LayoutParams until it is added to a view.
    return inflate(inflater, null, false);
  }

  public static CommRemoteviewsBubbleLeftPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent without attaching, so LayoutParams come from parent and
    // the root View is returned; a true attachToParent with a null parent fails on addView.
    View root = inflater.inflate(R.layout.comm_remoteviews_bubble_left_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CommRemoteviewsBubbleLeftPreviewBinding bind(View rootView) {
    int id;
    // id always holds the last id tried, so a break reports the child that was missing.
    missingId: {
      id = R.id.chat_img;
      ImageView chatImg = (ImageView) rootView.findViewById(id);
      if (chatImg == null) {
        break missingId;
      }

      id = R.id.chat_content;
      TextView chatContent = (TextView) rootView.findViewById(id);
      if (chatContent == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout parentLayout = (LinearLayout) rootView;

      return new CommRemoteviewsBubbleLeftPreviewBinding((LinearLayout) rootView, chatContent, chatImg, parentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If both children are missing, only chat_img is named, because it is looked up first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
