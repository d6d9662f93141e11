/*
 * Binds the clipboard list row layout to typed view fields: inflate builds
 * appwidget_clipboard_list_item without attaching, optionally adds it to a parent, and bind checks
 * the three required children by id before building the binding around the LinearLayout root.
 */
package com.jalnezo.widget.clipboard.databinding;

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

public final class AppwidgetClipboardListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout clipboardContentLayout;

  @NonNull
  public final ImageView clipboardItemStatusIcon;

  @NonNull
  public final TextView clipboardItemTitle;

  private AppwidgetClipboardListItemBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout clipboardContentLayout,
      @NonNull ImageView clipboardItemStatusIcon, @NonNull TextView clipboardItemTitle) {
    this.rootView = rootView;
    this.clipboardContentLayout = clipboardContentLayout;
    this.clipboardItemStatusIcon = clipboardItemStatusIcon;
    this.clipboardItemTitle = clipboardItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppwidgetClipboardListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached and the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppwidgetClipboardListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.appwidget_clipboard_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppwidgetClipboardListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run in field order; the first one that returns null breaks out with its id kept, so
    // only that view is named in the exception even if later ones are missing too.
    missingId: {
      id = R.id.clipboard_content_layout;
      FrameLayout clipboardContentLayout = rootView.findViewById(id);
      if (clipboardContentLayout == null) {
        break missingId;
      }

      id = R.id.clipboard_item_status_icon;
      ImageView clipboardItemStatusIcon = rootView.findViewById(id);
      if (clipboardItemStatusIcon == null) {
        break missingId;
      }

      id = R.id.clipboard_item_title;
      TextView clipboardItemTitle = rootView.findViewById(id);
      if (clipboardItemTitle == null) {
        break missingId;
      }

      // The root is cast unchecked, so a root that is not a LinearLayout throws ClassCastException
      // here after all three children were found.
      return new AppwidgetClipboardListItemBinding((LinearLayout) rootView,
          clipboardContentLayout, clipboardItemStatusIcon, clipboardItemTitle);
    }
    // getResourceName turns the id into a package:type/entry name, so the message shows a readable
    // name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
