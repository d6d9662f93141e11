/*
 * Gives typed access to the appwidget_pr_site_logo_view_feature_right_text_content layout's
 * children feature_title_tv, text_content_layout and txt_tv, under a LinearLayout root. Either
 * inflate overload inflates the layout and passes the result to bind, which looks up the three ids
 * in order and constructs the holder only when none is missing.
 */
package com.jalnezo.widget.pr.site.logo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.raccoon.dialogwidget.R;

public final class AppwidgetPrSiteLogoViewFeatureRightTextContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView featureTitleTv;

  @NonNull
  public final FrameLayout textContentLayout;

  @NonNull
  public final TextView txtTv;

  /**
   * Private, so instances only come from bind after every lookup has succeeded.
   */
  private AppwidgetPrSiteLogoViewFeatureRightTextContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView featureTitleTv, @NonNull FrameLayout textContentLayout,
      @NonNull TextView txtTv) {
    this.rootView = rootView;
    this.featureTitleTv = featureTitleTv;
    this.textContentLayout = textContentLayout;
    this.txtTv = txtTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppwidgetPrSiteLogoViewFeatureRightTextContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The inflater gets no parent, so the root's own layout params from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppwidgetPrSiteLogoViewFeatureRightTextContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. A true attachToParent leads to the explicit
    // addView, which throws if parent is null.
    View root = inflater.inflate(R.layout.appwidget_pr_site_logo_view_feature_right_text_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppwidgetPrSiteLogoViewFeatureRightTextContentBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path, with id still
    // holding the id of the view that was not found. If only text_content_layout is absent, its
    // resource name ends up in the message.
    missingId: {
      id = R.id.feature_title_tv;
      TextView featureTitleTv = rootView.findViewById(id);
      if (featureTitleTv == null) {
        break missingId;
      }

      id = R.id.text_content_layout;
      FrameLayout textContentLayout = rootView.findViewById(id);
      if (textContentLayout == null) {
        break missingId;
      }

      id = R.id.txt_tv;
      TextView txtTv = rootView.findViewById(id);
      if (txtTv == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root, and any other root type raises ClassCastException.
      return new AppwidgetPrSiteLogoViewFeatureRightTextContentBinding((LinearLayout) rootView,
          featureTitleTv, textContentLayout, txtTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
