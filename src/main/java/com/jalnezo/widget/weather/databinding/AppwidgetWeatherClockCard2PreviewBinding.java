/*
 * Binds the weather clock card preview layout: two TextClocks for time and date and two TextViews
 * for weather and summary. bind finds each by id in order and stops with a NullPointerException
 * naming the first missing one. The root must be a RelativeLayout, and it fills both rootView and
 * parentLayout.
 */
package com.jalnezo.widget.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of appwidget_weather_clock_card2_preview. bind fails at once if a required child is absent.
 */
public final class AppwidgetWeatherClockCard2PreviewBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextClock dateTv;

  /**
   * The same object as rootView, not a child looked up by id.
   */
  public final RelativeLayout parentLayout;

  public final TextView summaryTv;

  public final TextClock timeTv;

  public final TextView weatherTv;

  private AppwidgetWeatherClockCard2PreviewBinding(RelativeLayout rootView, TextClock dateTv, RelativeLayout parentLayout, TextView summaryTv, TextClock timeTv, TextView weatherTv) {
    this.rootView = rootView;
    this.dateTv = dateTv;
    this.parentLayout = parentLayout;
    this.summaryTv = summaryTv;
    this.timeTv = timeTv;
    this.weatherTv = weatherTv;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static AppwidgetWeatherClockCard2PreviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null; the inflater itself is always told not to
   * attach.
   */
  public static AppwidgetWeatherClockCard2PreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.appwidget_weather_clock_card2_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppwidgetWeatherClockCard2PreviewBinding bind(View rootView) {
    // Holds the id of the current lookup, so a break reports the right view. If weather_tv is
    // absent, the error names weather_tv, and summary_tv is never looked up.
    int id;
    missingId: {
      id = R.id.time_tv;
      // A child with this id that is not a TextClock throws ClassCastException instead.
      TextClock timeTv = (TextClock) rootView.findViewById(id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.date_tv;
      TextClock dateTv = (TextClock) rootView.findViewById(id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.weather_tv;
      TextView weatherTv = (TextView) rootView.findViewById(id);
      if (weatherTv == null) {
        break missingId;
      }

      id = R.id.summary_tv;
      TextView summaryTv = (TextView) rootView.findViewById(id);
      if (summaryTv == null) {
        break missingId;
      }

      // The root is cast directly, so a root that is not a RelativeLayout throws
      // ClassCastException.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      return new AppwidgetWeatherClockCard2PreviewBinding((RelativeLayout) rootView, dateTv, parentLayout, summaryTv, timeTv, weatherTv);
    }
    // Reached only through a break; getResourceName turns the failing id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
