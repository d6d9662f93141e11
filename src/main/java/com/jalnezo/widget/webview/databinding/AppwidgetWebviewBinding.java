/*
 * Typed view binding for the widget's web-view layout: inflate creates the layout and hands it to
 * bind. bind looks up each required child by id and keeps the root as both rootView and
 * parentLayout. The fields give direct access to the two button images, the tip container and the
 * snapshot image.
 */
package com.jalnezo.widget.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.raccoon.dialogwidget.R;

import androidx.viewbinding.ViewBinding;

public final class AppwidgetWebviewBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView leftBtn;

  public final RelativeLayout parentLayout;

  public final ImageView rightBtn;

  public final FrameLayout tipLayout;

  public final ImageView webViewImg;

  private AppwidgetWebviewBinding(RelativeLayout rootView, ImageView leftBtn,
      RelativeLayout parentLayout, ImageView rightBtn,
      FrameLayout tipLayout, ImageView webViewImg) {
    this.rootView = rootView;
    this.leftBtn = leftBtn;
    this.parentLayout = parentLayout;
    this.rightBtn = rightBtn;
    this.tipLayout = tipLayout;
    this.webViewImg = webViewImg;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static AppwidgetWebviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is always inflated without attaching, so it takes layout params from parent. It is
   * added by hand only when attachToParent is true, which then requires a non-null parent.
   */
  public static AppwidgetWebviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.appwidget_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppwidgetWebviewBinding bind(View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this labeled block leaves id
    // pointing at the first missing view.
    missingId: {
      id = R.id.left_btn;
      ImageView leftBtn = rootView.findViewById(id);
      if (leftBtn == null) {
        break missingId;
      }

      // The root itself is the parent layout, so no lookup is needed; the cast fails if the root
      // is not a RelativeLayout.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.right_btn;
      ImageView rightBtn = rootView.findViewById(id);
      if (rightBtn == null) {
        break missingId;
      }

      id = R.id.tip_layout;
      FrameLayout tipLayout = rootView.findViewById(id);
      if (tipLayout == null) {
        break missingId;
      }

      id = R.id.web_view_img;
      ImageView webViewImg = rootView.findViewById(id);
      if (webViewImg == null) {
        break missingId;
      }

      return new AppwidgetWebviewBinding((RelativeLayout) rootView, leftBtn, parentLayout, rightBtn,
          tipLayout, webViewImg);
    }
    // Turns the missing id into its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
