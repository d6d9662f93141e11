/*
 * Gives typed access to the add-goal bottom sheet: an add button, a title text, and four EditTexts
 * whose names match TargetItem's encourage, targetNum, title and unit fields. bind looks up the
 * six ids in order and throws NullPointerException naming the first one missing. The root must be
 * a LinearLayout. Both inflate overloads end in bind.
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

public final class AppwidgetTargetBottomSheetTargetAddTargetItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addBtn;

  @NonNull
  public final TextView bottomSheetTitle;

  @NonNull
  public final EditText encourageEt;

  /**
   * The number field is a plain EditText, and this binding does no parsing or range check on it.
   */
  @NonNull
  public final EditText targetNumEt;

  @NonNull
  public final EditText targetTitleEt;

  @NonNull
  public final EditText targetUnitEt;

  private AppwidgetTargetBottomSheetTargetAddTargetItemBinding(@NonNull LinearLayout rootView,
      @NonNull Button addBtn, @NonNull TextView bottomSheetTitle, @NonNull EditText encourageEt,
      @NonNull EditText targetNumEt, @NonNull EditText targetTitleEt,
      @NonNull EditText targetUnitEt) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.bottomSheetTitle = bottomSheetTitle;
    this.encourageEt = encourageEt;
    this.targetNumEt = targetNumEt;
    this.targetTitleEt = targetTitleEt;
    this.targetUnitEt = targetUnitEt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppwidgetTargetBottomSheetTargetAddTargetItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppwidgetTargetBottomSheetTargetAddTargetItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated without attaching so that root stays the layout's own view.
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.appwidget_target_bottom_sheet_target_add_target_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppwidgetTargetBottomSheetTargetAddTargetItemBinding bind(@NonNull View rootView) {
    int id;
    // A missing view records its id and breaks to the throw. Only when all six are found does the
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

      EditText encourageEt = rootView.findViewById(R.id.encourage_et);
      if (encourageEt == null) {
        id = R.id.encourage_et;
        break missingId;
      }

      EditText targetNumEt = rootView.findViewById(R.id.target_num_et);
      if (targetNumEt == null) {
        id = R.id.target_num_et;
        break missingId;
      }

      EditText targetTitleEt = rootView.findViewById(R.id.target_title_et);
      if (targetTitleEt == null) {
        id = R.id.target_title_et;
        break missingId;
      }

      EditText targetUnitEt = rootView.findViewById(R.id.target_unit_et);
      if (targetUnitEt == null) {
        id = R.id.target_unit_et;
        break missingId;
      }

      // The root is cast to LinearLayout, so a different root type in the layout throws
      // ClassCastException.
      return new AppwidgetTargetBottomSheetTargetAddTargetItemBinding((LinearLayout) rootView,
          addBtn, bottomSheetTitle, encourageEt, targetNumEt, targetTitleEt, targetUnitEt);
    }
    // The message uses the resource name of the first id that failed, not the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
