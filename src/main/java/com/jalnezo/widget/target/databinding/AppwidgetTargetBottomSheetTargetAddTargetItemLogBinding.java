/*
 * Gives typed access to the add-log bottom sheet: an add button, a title text, and three EditTexts
 * for a last number, a number and a remark. bind looks up the five ids in order and throws
 * NullPointerException naming the first one missing. The root must be a LinearLayout. Both inflate
 * overloads end in bind.
 */
package com.jalnezo.widget.target.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.raccoon.dialogwidget.R;

import androidx.viewbinding.ViewBinding;

public final class AppwidgetTargetBottomSheetTargetAddTargetItemLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addBtn;

  @NonNull
  public final TextView bottomSheetTitle;

  /**
   * Both the last-number and number fields are plain EditTexts; this binding only finds them and
   * does not read or compare their contents.
   */
  @NonNull
  public final EditText targetLastNumEt;

  @NonNull
  public final EditText targetNumEt;

  @NonNull
  public final EditText targetRemarkEt;

  private AppwidgetTargetBottomSheetTargetAddTargetItemLogBinding(@NonNull LinearLayout rootView,
      @NonNull Button addBtn, @NonNull TextView bottomSheetTitle,
      @NonNull EditText targetLastNumEt, @NonNull EditText targetNumEt,
      @NonNull EditText targetRemarkEt) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.bottomSheetTitle = bottomSheetTitle;
    this.targetLastNumEt = targetLastNumEt;
    this.targetNumEt = targetNumEt;
    this.targetRemarkEt = targetRemarkEt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppwidgetTargetBottomSheetTargetAddTargetItemLogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppwidgetTargetBottomSheetTargetAddTargetItemLogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated without attaching so that root stays the layout's own view.
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.appwidget_target_bottom_sheet_target_add_target_item_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppwidgetTargetBottomSheetTargetAddTargetItemLogBinding bind(
      @NonNull View rootView) {
    int id;
    // A missing view records its id and breaks to the throw. Only when all five are found does the
    // block return a binding.
    missingId: {
      Button addBtn = rootView.findViewById(R.id.add_btn);
      if (addBtn == null) {
        id = R.id.add_btn;
        break missingId;
      }

      TextView bottomSheetTitle = rootView.findViewById(R.id.bottom_sheet_title);
      if (bottomSheetTitle == null) {
        id = R.id.bottom_sheet_title;
        break missingId;
      }

      EditText targetLastNumEt = rootView.findViewById(R.id.target_last_num_et);
      if (targetLastNumEt == null) {
        id = R.id.target_last_num_et;
        break missingId;
      }

      EditText targetNumEt = rootView.findViewById(R.id.target_num_et);
      if (targetNumEt == null) {
        id = R.id.target_num_et;
        break missingId;
      }

      EditText targetRemarkEt = rootView.findViewById(R.id.target_remark_et);
      if (targetRemarkEt == null) {
        id = R.id.target_remark_et;
        break missingId;
      }

      return new AppwidgetTargetBottomSheetTargetAddTargetItemLogBinding((LinearLayout) rootView,
          addBtn, bottomSheetTitle, targetLastNumEt, targetNumEt, targetRemarkEt);
    }
    // The message shows the resource name of the first id that failed, which points straight at
    // the view to restore in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
