/*
 * Binds the clipboard list widget layout to typed view fields. Both inflate overloads inflate
 * appwidget_clipboard_list unattached, optionally add the root to a parent, then hand it to bind.
 * bind looks up each required child by id and builds the binding only when all are found. The root
 * must be a RelativeLayout and is stored twice, as rootView and as parentLayout.
 */
package com.jalnezo.widget.clipboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.raccoon.dialogwidget.R;

import androidx.viewbinding.ViewBinding;

public final class AppwidgetClipboardListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionLayout;

  @NonNull
  public final ImageButton addBtn;

  @NonNull
  public final FrameLayout bgLayout;

  @NonNull
  public final FrameLayout dividingLine;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ListView list;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final ImageButton refreshBtn;

  @NonNull
  public final ImageView square;

  @NonNull
  public final TextView title;

  private AppwidgetClipboardListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionLayout, @NonNull ImageButton addBtn,
      @NonNull FrameLayout bgLayout, @NonNull FrameLayout dividingLine, @NonNull ImageView icon,
      @NonNull ListView list, @NonNull RelativeLayout parentLayout,
      @NonNull ImageButton refreshBtn, @NonNull ImageView square, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.addBtn = addBtn;
    this.bgLayout = bgLayout;
    this.dividingLine = dividingLine;
    this.icon = icon;
    this.list = list;
    this.parentLayout = parentLayout;
    this.refreshBtn = refreshBtn;
    this.square = square;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppwidgetClipboardListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflated root gets no layout params from a parent, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppwidgetClipboardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here so that bind receives the layout root itself; when the
    // caller asked to attach, the root is added afterwards, and a null parent in that case throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.appwidget_clipboard_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppwidgetClipboardListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break from this block skips the return and lands on the error path with id still holding
    // the failed lookup; for example, a missing refresh_btn leaves id = R.id.refresh_btn and the
    // message ends with that id's full resource name.
    missingId: {
      id = R.id.action_layout;
      RelativeLayout actionLayout = rootView.findViewById(id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.add_btn;
      ImageButton addBtn = rootView.findViewById(id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.bg_layout;
      FrameLayout bgLayout = rootView.findViewById(id);
      if (bgLayout == null) {
        break missingId;
      }

      id = R.id.dividing_line;
      FrameLayout dividingLine = rootView.findViewById(id);
      if (dividingLine == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      // parentLayout is not looked up: it is the root cast to RelativeLayout, so a root of another
      // type throws ClassCastException before the remaining lookups run.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.refresh_btn;
      ImageButton refreshBtn = rootView.findViewById(id);
      if (refreshBtn == null) {
        break missingId;
      }

      id = R.id.square;
      ImageView square = rootView.findViewById(id);
      if (square == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // rootView and parentLayout end up as the same object.
      return new AppwidgetClipboardListBinding((RelativeLayout) rootView, actionLayout, addBtn,
          bgLayout, dividingLine, icon, list, parentLayout, refreshBtn, square, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
