/*
 * Binds the notification option panel: a LinearLayout root with a title text plus two further
 * TextViews, clearBtn and entryNotificationBtn. inflate builds the tree from its layout. bind
 * checks the three children in the order clear_btn, entry_notification_btn, feature_title_tv, and
 * throws a NullPointerException naming the first one that is missing.
 */
package com.jalnezo.widget.notification.box.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.raccoon.dialogwidget.R;

import androidx.viewbinding.ViewBinding;

public final class AppwidgetNotificationBoxViewFeatureNotificationOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView clearBtn;

  @NonNull
  public final TextView entryNotificationBtn;

  @NonNull
  public final TextView featureTitleTv;

  private AppwidgetNotificationBoxViewFeatureNotificationOptionBinding(
      @NonNull LinearLayout rootView, @NonNull TextView clearBtn,
      @NonNull TextView entryNotificationBtn, @NonNull TextView featureTitleTv) {
    this.rootView = rootView;
    this.clearBtn = clearBtn;
    this.entryNotificationBtn = entryNotificationBtn;
    this.featureTitleTv = featureTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppwidgetNotificationBoxViewFeatureNotificationOptionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppwidgetNotificationBoxViewFeatureNotificationOptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent only after it is inflated unattached, so bind always receives
    // this layout's root and not the parent.
    View root = inflater.inflate(R.layout.appwidget_notification_box_view_feature_notification_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppwidgetNotificationBoxViewFeatureNotificationOptionBinding bind(
      @NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.clear_btn;
      TextView clearBtn = rootView.findViewById(id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.entry_notification_btn;
      TextView entryNotificationBtn = rootView.findViewById(id);
      if (entryNotificationBtn == null) {
        break missingId;
      }

      id = R.id.feature_title_tv;
      TextView featureTitleTv = rootView.findViewById(id);
      if (featureTitleTv == null) {
        break missingId;
      }

      // The root is cast without a check; only its children were verified, so a root of another
      // type fails here with a ClassCastException.
      return new AppwidgetNotificationBoxViewFeatureNotificationOptionBinding((LinearLayout) rootView,
          clearBtn, entryNotificationBtn, featureTitleTv);
    }
    // getResourceName turns the saved id into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
