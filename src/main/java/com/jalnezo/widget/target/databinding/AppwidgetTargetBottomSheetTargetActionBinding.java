/*
 * Gives typed access to the goal action bottom sheet: a title text, add and close buttons, and
 * five text views used as actions for adding a log, clearing history, deleting, editing and
 * viewing log history. bind checks the eight ids in the order the fields are declared and throws
 * NullPointerException naming the first one missing. The root must be a LinearLayout. Both inflate
 * overloads end in bind.
 */
package com.jalnezo.widget.target.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.raccoon.dialogwidget.R;

import androidx.viewbinding.ViewBinding;

public final class AppwidgetTargetBottomSheetTargetActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionTitleTv;

  /**
   * addBtn and closeBtn are typed Button, while the five action entries are plain TextViews, so
   * the layout must use those types for each id.
   */
  @NonNull
  public final Button addBtn;

  @NonNull
  public final TextView addLogBtn;

  @NonNull
  public final TextView clearHistoryBtn;

  @NonNull
  public final Button closeBtn;

  @NonNull
  public final TextView delBtn;

  @NonNull
  public final TextView editBtn;

  @NonNull
  public final TextView logHistoryBtn;

  private AppwidgetTargetBottomSheetTargetActionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actionTitleTv, @NonNull Button addBtn, @NonNull TextView addLogBtn,
      @NonNull TextView clearHistoryBtn, @NonNull Button closeBtn, @NonNull TextView delBtn,
      @NonNull TextView editBtn, @NonNull TextView logHistoryBtn) {
    this.rootView = rootView;
    this.actionTitleTv = actionTitleTv;
    this.addBtn = addBtn;
    this.addLogBtn = addLogBtn;
    this.clearHistoryBtn = clearHistoryBtn;
    this.closeBtn = closeBtn;
    this.delBtn = delBtn;
    this.editBtn = editBtn;
    this.logHistoryBtn = logHistoryBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppwidgetTargetBottomSheetTargetActionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppwidgetTargetBottomSheetTargetActionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated without attaching so that root stays the layout's own view.
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.appwidget_target_bottom_sheet_target_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppwidgetTargetBottomSheetTargetActionBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup records its id and breaks out of the block. Success returns inside it, so
    // the throw below runs only for a missing view.
    missingId: {
      TextView actionTitleTv = rootView.findViewById(R.id.action_title_tv);
      if (actionTitleTv == null) {
        id = R.id.action_title_tv;
        break missingId;
      }

      Button addBtn = rootView.findViewById(R.id.add_btn);
      if (addBtn == null) {
        id = R.id.add_btn;
        break missingId;
      }

      TextView addLogBtn = rootView.findViewById(R.id.add_log_btn);
      if (addLogBtn == null) {
        id = R.id.add_log_btn;
        break missingId;
      }

      TextView clearHistoryBtn = rootView.findViewById(R.id.clear_history_btn);
      if (clearHistoryBtn == null) {
        id = R.id.clear_history_btn;
        break missingId;
      }

      Button closeBtn = rootView.findViewById(R.id.close_btn);
      if (closeBtn == null) {
        id = R.id.close_btn;
        break missingId;
      }

      TextView delBtn = rootView.findViewById(R.id.del_btn);
      if (delBtn == null) {
        id = R.id.del_btn;
        break missingId;
      }

      TextView editBtn = rootView.findViewById(R.id.edit_btn);
      if (editBtn == null) {
        id = R.id.edit_btn;
        break missingId;
      }

      TextView logHistoryBtn = rootView.findViewById(R.id.log_history_btn);
      if (logHistoryBtn == null) {
        id = R.id.log_history_btn;
        break missingId;
      }

      // Casting the root fails with ClassCastException if the layout root is not a LinearLayout.
      return new AppwidgetTargetBottomSheetTargetActionBinding((LinearLayout) rootView, actionTitleTv,
          addBtn, addLogBtn, clearHistoryBtn, closeBtn, delBtn, editBtn, logHistoryBtn);
    }
    // The numeric id becomes its resource name so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
