/*
 * Binds one notification row: a root LinearLayout holding an icon frame and icon image, title,
 * content and post-time texts, a content layout and two further images. The default layout reuses
 * this binding for its embedded empty row. inflate builds the view tree and passes it to bind,
 * which looks up each required child by id in a fixed order. On the first miss it throws a
 * NullPointerException naming that id's resource; otherwise it hands all the views to the private
 * constructor.
 */
package com.jalnezo.widget.notification.box.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.raccoon.dialogwidget.R;

import androidx.viewbinding.ViewBinding;

public final class AppwidgetNotificationBoxItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so callers get the root typed as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView lineImg;

  @NonNull
  public final TextView notificationContent;

  @NonNull
  public final LinearLayout notificationContentLayout;

  @NonNull
  public final ImageView notificationIconImg;

  @NonNull
  public final FrameLayout notificationIconLayout;

  @NonNull
  public final TextView notificationPostTimeTv;

  @NonNull
  public final TextView notificationTitle;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final ImageView roundImg;

  private AppwidgetNotificationBoxItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView lineImg, @NonNull TextView notificationContent,
      @NonNull LinearLayout notificationContentLayout, @NonNull ImageView notificationIconImg,
      @NonNull FrameLayout notificationIconLayout, @NonNull TextView notificationPostTimeTv,
      @NonNull TextView notificationTitle, @NonNull LinearLayout parentLayout,
      @NonNull ImageView roundImg) {
    this.rootView = rootView;
    this.lineImg = lineImg;
    this.notificationContent = notificationContent;
    this.notificationContentLayout = notificationContentLayout;
    this.notificationIconImg = notificationIconImg;
    this.notificationIconLayout = notificationIconLayout;
    this.notificationPostTimeTv = notificationPostTimeTv;
    this.notificationTitle = notificationTitle;
    this.parentLayout = parentLayout;
    this.roundImg = roundImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppwidgetNotificationBoxItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppwidgetNotificationBoxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in the inflater call so the returned view is this layout's root, which
    // bind requires; when attachToParent is set, the root is added to parent afterwards.
    View root = inflater.inflate(R.layout.appwidget_notification_box_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppwidgetNotificationBoxItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed; for
    // example, if notification_title is absent, the message ends with that entry's full resource
    // name.
    missingId: {
      id = R.id.line_img;
      ImageView lineImg = rootView.findViewById(id);
      if (lineImg == null) {
        break missingId;
      }

      id = R.id.notification_content;
      TextView notificationContent = rootView.findViewById(id);
      if (notificationContent == null) {
        break missingId;
      }

      id = R.id.notification_content_layout;
      LinearLayout notificationContentLayout = rootView.findViewById(id);
      if (notificationContentLayout == null) {
        break missingId;
      }

      id = R.id.notification_icon_img;
      ImageView notificationIconImg = rootView.findViewById(id);
      if (notificationIconImg == null) {
        break missingId;
      }

      id = R.id.notification_icon_layout;
      FrameLayout notificationIconLayout = rootView.findViewById(id);
      if (notificationIconLayout == null) {
        break missingId;
      }

      id = R.id.notification_post_time_tv;
      TextView notificationPostTimeTv = rootView.findViewById(id);
      if (notificationPostTimeTv == null) {
        break missingId;
      }

      id = R.id.notification_title;
      TextView notificationTitle = rootView.findViewById(id);
      if (notificationTitle == null) {
        break missingId;
      }

      // parentLayout is the root itself, so it needs no lookup and the same object fills both the
      // rootView and parentLayout fields.
      LinearLayout parentLayout = (LinearLayout) rootView;

      id = R.id.round_img;
      ImageView roundImg = rootView.findViewById(id);
      if (roundImg == null) {
        break missingId;
      }

      return new AppwidgetNotificationBoxItemBinding((LinearLayout) rootView, lineImg,
          notificationContent, notificationContentLayout, notificationIconImg,
          notificationIconLayout, notificationPostTimeTv, notificationTitle, parentLayout, roundImg);
    }
    // Reached only through a break, because the block's last statement returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
