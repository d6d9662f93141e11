/*
 * Binds the single TextView googdeTv of the appwidget_constellation_muyu_chlid_gongde layout under
 * a FrameLayout root; inflate creates the tree and bind checks for the one id.
 */
package com.jalnezo.widget.constellation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.raccoon.dialogwidget.R;

import androidx.viewbinding.ViewBinding;

public final class AppwidgetConstellationMuyuChlidGongdeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView googdeTv;

  private AppwidgetConstellationMuyuChlidGongdeBinding(@NonNull FrameLayout rootView,
      @NonNull TextView googdeTv) {
    this.rootView = rootView;
    this.googdeTv = googdeTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppwidgetConstellationMuyuChlidGongdeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppwidgetConstellationMuyuChlidGongdeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the root the parent's layout params without attaching
    // it; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.appwidget_constellation_muyu_chlid_gongde, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppwidgetConstellationMuyuChlidGongdeBinding bind(@NonNull View rootView) {
    int id;
    // When googde_tv is not found, break leaves this labeled block early, skipping the constructor
    // and falling through to the exception.
    missingId: {
      id = R.id.googde_tv;
      TextView googdeTv = rootView.findViewById(id);
      if (googdeTv == null) {
        break missingId;
      }

      return new AppwidgetConstellationMuyuChlidGongdeBinding((FrameLayout) rootView, googdeTv);
    }
    // getResourceName converts the int id to its package:type/entry name for the message, e.g.
    // ending in id/googde_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
