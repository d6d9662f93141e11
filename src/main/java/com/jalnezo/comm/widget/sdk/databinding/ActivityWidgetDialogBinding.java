/*
 * Binds the activity_widget_dialog layout and exposes its root and its fragment_layout frame. Both
 * inflate overloads go through bind, which looks up fragment_layout and fails with a
 * NullPointerException naming the missing resource when it is absent.
 */
package com.jalnezo.comm.widget.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.example.raccoon.dialogwidget.R;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of activity_widget_dialog. bind fails at once if a required child is absent.
 */
public final class ActivityWidgetDialogBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout fragmentLayout;

  private ActivityWidgetDialogBinding(FrameLayout rootView, FrameLayout fragmentLayout) {
    this.rootView = rootView;
    this.fragmentLayout = fragmentLayout;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityWidgetDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityWidgetDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout params come from parent; addView below attaches it
    // when requested, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_widget_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityWidgetDialogBinding bind(View rootView) {
    int id;
    // The labelled block lets a failed lookup leave by break with the id still set, so the error
    // below can name it.
    missingId: {
      id = R.id.fragment_layout;
      FrameLayout fragmentLayout = (FrameLayout) rootView.findViewById(id);
      if (fragmentLayout == null) {
        break missingId;
      }

      return new ActivityWidgetDialogBinding((FrameLayout) rootView, fragmentLayout);
    }
    // The resource name of the id, such as the package, type and entry name, makes the error show
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
