/*
 * Typed view binding for appwidget_text_card_marquee, which holds bg_layout, a single content_tv
 * and square. It has no left or right text variants. inflate and bind work as in the card binding:
 * lookups in order, the root reused as parentLayout, and a NullPointerException naming the first
 * missing id.
 */
package com.jalnezo.widget.text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;

import androidx.viewbinding.ViewBinding;

public final class AppwidgetTextCardMarqueeBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final FrameLayout bgLayout;

  public final TextView contentTv;

  public final RelativeLayout parentLayout;

  public final ImageView square;

  private AppwidgetTextCardMarqueeBinding(RelativeLayout rootView,
      FrameLayout bgLayout, TextView contentTv,
      RelativeLayout parentLayout, ImageView square) {
    this.rootView = rootView;
    this.bgLayout = bgLayout;
    this.contentTv = contentTv;
    this.parentLayout = parentLayout;
    this.square = square;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static AppwidgetTextCardMarqueeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AppwidgetTextCardMarqueeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the view handed to bind is the layout root, even when the caller
    // asks to attach it to a parent.
    View root = inflater.inflate(R.layout.appwidget_text_card_marquee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppwidgetTextCardMarqueeBinding bind(View rootView) {
    int id;
    // id is updated before each lookup, so the shared error path after the block reports which
    // required view was absent.
    missingId: {
      id = R.id.bg_layout;
      FrameLayout bgLayout = (FrameLayout) rootView.findViewById(id);
      if (bgLayout == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = (TextView) rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout. A different root type would throw
      // ClassCastException here rather than the missing-id error.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.square;
      ImageView square = (ImageView) rootView.findViewById(id);
      if (square == null) {
        break missingId;
      }

      return new AppwidgetTextCardMarqueeBinding((RelativeLayout) rootView, bgLayout, contentTv,
          parentLayout, square);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
