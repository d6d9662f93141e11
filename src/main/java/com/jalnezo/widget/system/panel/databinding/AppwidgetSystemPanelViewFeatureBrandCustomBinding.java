/*
 * Inflates the layout R.layout.appwidget_system_panel_view_feature_brand_custom, or wraps an
 * existing copy of it, and binds two RadioButtons, a RadioGroup and a title TextView into public
 * final fields. Both inflate overloads end in bind, which either returns an instance with all four
 * views set or throws, naming the first missing ID. The root must be a LinearLayout.
 */
package com.jalnezo.widget.system.panel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.raccoon.dialogwidget.R;

import androidx.viewbinding.ViewBinding;

public final class AppwidgetSystemPanelViewFeatureBrandCustomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton bgRb;

  @NonNull
  public final RadioButton brandRb;

  @NonNull
  public final RadioGroup brandToggleGroup;

  @NonNull
  public final TextView featureTitleTv;

  private AppwidgetSystemPanelViewFeatureBrandCustomBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton bgRb, @NonNull RadioButton brandRb, @NonNull RadioGroup brandToggleGroup,
      @NonNull TextView featureTitleTv) {
    this.rootView = rootView;
    this.bgRb = bgRb;
    this.brandRb = brandRb;
    this.brandToggleGroup = brandToggleGroup;
    this.featureTitleTv = featureTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppwidgetSystemPanelViewFeatureBrandCustomBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppwidgetSystemPanelViewFeatureBrandCustomBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced to false so that inflate returns this layout's root while a non-null parent
    // still supplies matching layout parameters; a true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.appwidget_system_panel_view_feature_brand_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppwidgetSystemPanelViewFeatureBrandCustomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The IDs are checked in the order bg_rb, brand_rb, brand_toggle_group, feature_title_tv, and
    // the first null leaves the block with id still set; for example, with brand_rb and
    // feature_title_tv both absent, the message names only brand_rb.
    missingId: {
      id = R.id.bg_rb;
      RadioButton bgRb = rootView.findViewById(id);
      if (bgRb == null) {
        break missingId;
      }

      id = R.id.brand_rb;
      RadioButton brandRb = rootView.findViewById(id);
      if (brandRb == null) {
        break missingId;
      }

      id = R.id.brand_toggle_group;
      RadioGroup brandToggleGroup = rootView.findViewById(id);
      if (brandToggleGroup == null) {
        break missingId;
      }

      id = R.id.feature_title_tv;
      TextView featureTitleTv = rootView.findViewById(id);
      if (featureTitleTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all four lookups have passed, so a root
      // of the wrong type throws ClassCastException only when every child view is present.
      return new AppwidgetSystemPanelViewFeatureBrandCustomBinding((LinearLayout) rootView, bgRb,
          brandRb, brandToggleGroup, featureTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
