/*
 * Holds typed references to the views of the appwidget_pr_site_logo_text layout, so code that
 * inflates it as an ordinary view reaches them without repeated lookups. Both inflate methods lead
 * into bind, which checks each child id and only then builds the holder. The root itself serves as
 * parentLayout.
 */
package com.jalnezo.widget.pr.site.logo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.raccoon.dialogwidget.R;

/**
 * Every field is final and set once in the private constructor, so an instance exists only after
 * bind has found all the views.
 */
public final class AppwidgetPrSiteLogoTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView leftTv;

  @NonNull
  public final ImageView pBgImg;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final TextView rightTv;

  @NonNull
  public final ImageView square;

  private AppwidgetPrSiteLogoTextBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView leftTv, @NonNull ImageView pBgImg, @NonNull RelativeLayout parentLayout,
      @NonNull TextView rightTv, @NonNull ImageView square) {
    this.rootView = rootView;
    this.leftTv = leftTv;
    this.pBgImg = pBgImg;
    this.parentLayout = parentLayout;
    this.rightTv = rightTv;
    this.square = square;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppwidgetPrSiteLogoTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are not fitted to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppwidgetPrSiteLogoTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. When attachToParent is true it is added by
    // hand, and a null parent then fails at addView.
    View root = inflater.inflate(R.layout.appwidget_pr_site_logo_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppwidgetPrSiteLogoTextBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and id always holds the one being tried, so the first absent
    // view is the one named in the exception. For example, square is reported when the other three
    // views exist.
    missingId: {
      id = R.id.left_tv;
      TextView leftTv = rootView.findViewById(id);
      if (leftTv == null) {
        break missingId;
      }

      id = R.id.p_bg_img;
      ImageView pBgImg = rootView.findViewById(id);
      if (pBgImg == null) {
        break missingId;
      }

      // parent_layout is the root, not a child, so it is cast rather than looked up, and a root of
      // any other type raises ClassCastException.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.right_tv;
      TextView rightTv = rootView.findViewById(id);
      if (rightTv == null) {
        break missingId;
      }

      id = R.id.square;
      ImageView square = rootView.findViewById(id);
      if (square == null) {
        break missingId;
      }

      return new AppwidgetPrSiteLogoTextBinding((RelativeLayout) rootView, leftTv, pBgImg,
          parentLayout, rightTv, square);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
