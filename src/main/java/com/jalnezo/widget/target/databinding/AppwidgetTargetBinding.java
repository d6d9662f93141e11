/*
 * Gives typed access to the appwidget_target layout so createView can reach the ListView and
 * attach its adapter. bind looks up empty, square and target_list by id, stops at the first one
 * missing and throws NullPointerException with that view's resource name. The root view must be a
 * RelativeLayout, because it doubles as parentLayout. Both inflate overloads end in bind.
 */
package com.jalnezo.widget.target.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.raccoon.dialogwidget.R;

import androidx.viewbinding.ViewBinding;

public final class AppwidgetTargetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppwidgetTargetEmptyLayoutBinding empty;

  /**
   * This is the root view itself, not a child found by id.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final ImageView square;

  @NonNull
  public final ListView targetList;

  private AppwidgetTargetBinding(@NonNull RelativeLayout rootView,
      @NonNull AppwidgetTargetEmptyLayoutBinding empty, @NonNull RelativeLayout parentLayout,
      @NonNull ImageView square, @NonNull ListView targetList) {
    this.rootView = rootView;
    this.empty = empty;
    this.parentLayout = parentLayout;
    this.square = square;
    this.targetList = targetList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppwidgetTargetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppwidgetTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated without attaching so that root stays the layout's own view.
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.appwidget_target, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppwidgetTargetBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup stores its id and breaks out of the block to the throw. A full match returns
    // from inside the block, so the code after it runs only when a view is missing.
    missingId: {
      View empty = rootView.findViewById(R.id.empty);
      if (empty == null) {
        id = R.id.empty;
        break missingId;
      }
      // The included empty layout gets its own nested binding from the view that was found.
      AppwidgetTargetEmptyLayoutBinding binding_empty = AppwidgetTargetEmptyLayoutBinding.bind(empty);

      // Casting the root fails with ClassCastException if the layout root is not a RelativeLayout.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      ImageView square = rootView.findViewById(R.id.square);
      if (square == null) {
        id = R.id.square;
        break missingId;
      }

      ListView targetList = rootView.findViewById(R.id.target_list);
      if (targetList == null) {
        id = R.id.target_list;
        break missingId;
      }

      return new AppwidgetTargetBinding((RelativeLayout) rootView, binding_empty, parentLayout,
          square, targetList);
    }
    // getResourceName turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
