/*
 * Binds the appwidget_constellation_view_feature layout: a title TextView and a FlowLayout from
 * the com.nex3z.flowlayout library under a LinearLayout root. inflate builds the tree and bind
 * finds feature_title_tv, then flow_layout. bind throws a NullPointerException naming whichever id
 * is missing first.
 */
package com.jalnezo.widget.constellation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.raccoon.dialogwidget.R;
import com.nex3z.flowlayout.FlowLayout;

import androidx.viewbinding.ViewBinding;

public final class AppwidgetConstellationViewFeatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView featureTitleTv;

  @NonNull
  public final FlowLayout flowLayout;

  private AppwidgetConstellationViewFeatureBinding(@NonNull LinearLayout rootView,
      @NonNull TextView featureTitleTv, @NonNull FlowLayout flowLayout) {
    this.rootView = rootView;
    this.featureTitleTv = featureTitleTv;
    this.flowLayout = flowLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppwidgetConstellationViewFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is unattached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppwidgetConstellationViewFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; a true attachToParent then needs it non-null for
    // addView.
    View root = inflater.inflate(R.layout.appwidget_constellation_view_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppwidgetConstellationViewFeatureBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.feature_title_tv;
      TextView featureTitleTv = rootView.findViewById(id);
      if (featureTitleTv == null) {
        break missingId;
      }

      id = R.id.flow_layout;
      // findViewById casts to the assigned type, so a view with this id that is not a FlowLayout
      // throws ClassCastException rather than being reported as missing.
      FlowLayout flowLayout = rootView.findViewById(id);
      if (flowLayout == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root cast fails if it is not a LinearLayout.
      return new AppwidgetConstellationViewFeatureBinding((LinearLayout) rootView, featureTitleTv,
          flowLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
