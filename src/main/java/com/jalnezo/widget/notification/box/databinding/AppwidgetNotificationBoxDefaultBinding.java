/*
 * Binds the notification box's default layout, whose root RelativeLayout holds a background frame,
 * a list, a square image and an embedded item row with the id empty. Both inflate overloads build
 * the view tree and pass it to bind. bind finds each child, wraps the embedded row in its own item
 * binding, and fails with the resource name of the first child it cannot find.
 */
package com.jalnezo.widget.notification.box.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.raccoon.dialogwidget.R;

import androidx.viewbinding.ViewBinding;

public final class AppwidgetNotificationBoxDefaultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bgLayout;

  @NonNull
  public final AppwidgetNotificationBoxItemBinding empty;

  @NonNull
  public final ListView notificationList;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final ImageView square;

  private AppwidgetNotificationBoxDefaultBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bgLayout, @NonNull AppwidgetNotificationBoxItemBinding empty,
      @NonNull ListView notificationList, @NonNull RelativeLayout parentLayout,
      @NonNull ImageView square) {
    this.rootView = rootView;
    this.bgLayout = bgLayout;
    this.empty = empty;
    this.notificationList = notificationList;
    this.parentLayout = parentLayout;
    this.square = square;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppwidgetNotificationBoxDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppwidgetNotificationBoxDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout's own root is returned rather than the parent,
    // then attaches it by hand; with the null parent from the one-argument overload, the root's
    // layout parameters have no parent to resolve against.
    View root = inflater.inflate(R.layout.appwidget_notification_box_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppwidgetNotificationBoxDefaultBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bg_layout;
      FrameLayout bgLayout = rootView.findViewById(id);
      if (bgLayout == null) {
        break missingId;
      }

      id = R.id.empty;
      View empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }
      // Binding the row here means a missing child inside it throws from the nested bind, naming
      // that child, before notification_list is checked.
      AppwidgetNotificationBoxItemBinding binding_empty = AppwidgetNotificationBoxItemBinding.bind(empty);

      id = R.id.notification_list;
      ListView notificationList = rootView.findViewById(id);
      if (notificationList == null) {
        break missingId;
      }

      // The root itself serves as parentLayout, so this step needs no lookup and cannot miss; a
      // root that is not a RelativeLayout fails the cast instead.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.square;
      ImageView square = rootView.findViewById(id);
      if (square == null) {
        break missingId;
      }

      return new AppwidgetNotificationBoxDefaultBinding((RelativeLayout) rootView, bgLayout,
          binding_empty, notificationList, parentLayout, square);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
