/*
 * Gives typed access to the three children of the
 * appwidget_pr_site_logo_view_feature_left_text_content layout: feature_title_tv,
 * text_content_layout and txt_tv, under a LinearLayout root. Both inflate overloads end in bind,
 * which looks up each id under the root and builds the holder only when all three are found.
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

public final class AppwidgetPrSiteLogoViewFeatureLeftTextContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView featureTitleTv;

  @NonNull
  public final FrameLayout textContentLayout;

  @NonNull
  public final TextView txtTv;

  /**
   * Reachable only from bind, so every field is set and non-null once an instance exists.
   */
  private AppwidgetPrSiteLogoViewFeatureLeftTextContentBinding(@NonNull LinearLayout rootView,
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
  public static AppwidgetPrSiteLogoViewFeatureLeftTextContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout attributes are not matched to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppwidgetPrSiteLogoViewFeatureLeftTextContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attachToParent is honoured by the manual
    // addView instead. Passing true with a null parent therefore throws there.
    View root = inflater.inflate(R.layout.appwidget_pr_site_logo_view_feature_left_text_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppwidgetPrSiteLogoViewFeatureLeftTextContentBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names the missing view. For example, a
    // layout lacking txt_tv reports that id's resource name.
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

      // The root is cast to LinearLayout here, and any other root type fails with
      // ClassCastException.
      return new AppwidgetPrSiteLogoViewFeatureLeftTextContentBinding((LinearLayout) rootView,
          featureTitleTv, textContentLayout, txtTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
