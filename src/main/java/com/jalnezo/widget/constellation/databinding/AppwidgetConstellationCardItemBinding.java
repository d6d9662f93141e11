/*
 * Binds the views of the appwidget_constellation_card_item layout: seventeen TextViews and the
 * LinearLayout root. Sixteen of the TextViews form eight pairs named xTTv and xTv, for all, color,
 * health, love, money, num, qFriend and work, and summaryTv stands alone. inflate creates the tree
 * and passes it to bind, which looks each id up in turn. bind stops at the first id missing with a
 * NullPointerException naming it, and otherwise returns an instance whose final fields never
 * change.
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

import androidx.viewbinding.ViewBinding;

public final class AppwidgetConstellationCardItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each xTTv field has an xTv partner declared right after it, in alphabetical order of the ids.
   */
  @NonNull
  public final TextView allTTv;

  @NonNull
  public final TextView allTv;

  @NonNull
  public final TextView colorTTv;

  @NonNull
  public final TextView colorTv;

  @NonNull
  public final TextView healthTTv;

  @NonNull
  public final TextView healthTv;

  @NonNull
  public final TextView loveTTv;

  @NonNull
  public final TextView loveTv;

  @NonNull
  public final TextView moneyTTv;

  @NonNull
  public final TextView moneyTv;

  @NonNull
  public final TextView numTTv;

  @NonNull
  public final TextView numTv;

  /**
   * This is not a child but the root cast to LinearLayout, the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final TextView qFriendTTv;

  @NonNull
  public final TextView qFriendTv;

  /**
   * The one TextView with no xTTv counterpart.
   */
  @NonNull
  public final TextView summaryTv;

  @NonNull
  public final TextView workTTv;

  @NonNull
  public final TextView workTv;

  /**
   * All seventeen TextView parameters share one type, so the compiler cannot catch two swapped
   * arguments; the order here must match the call in bind.
   */
  private AppwidgetConstellationCardItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView allTTv, @NonNull TextView allTv, @NonNull TextView colorTTv,
      @NonNull TextView colorTv, @NonNull TextView healthTTv, @NonNull TextView healthTv,
      @NonNull TextView loveTTv, @NonNull TextView loveTv, @NonNull TextView moneyTTv,
      @NonNull TextView moneyTv, @NonNull TextView numTTv, @NonNull TextView numTv,
      @NonNull LinearLayout parentLayout, @NonNull TextView qFriendTTv, @NonNull TextView qFriendTv,
      @NonNull TextView summaryTv, @NonNull TextView workTTv, @NonNull TextView workTv) {
    this.rootView = rootView;
    this.allTTv = allTTv;
    this.allTv = allTv;
    this.colorTTv = colorTTv;
    this.colorTv = colorTv;
    this.healthTTv = healthTTv;
    this.healthTv = healthTv;
    this.loveTTv = loveTTv;
    this.loveTv = loveTv;
    this.moneyTTv = moneyTTv;
    this.moneyTv = moneyTv;
    this.numTTv = numTTv;
    this.numTv = numTv;
    this.parentLayout = parentLayout;
    this.qFriendTTv = qFriendTTv;
    this.qFriendTv = qFriendTv;
    this.summaryTv = summaryTv;
    this.workTTv = workTTv;
    this.workTv = workTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppwidgetConstellationCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root's layout_ attributes are not applied
    // as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppwidgetConstellationCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets it supply layout params without attaching. A true
    // attachToParent then needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.appwidget_constellation_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppwidgetConstellationCardItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // Lookups run in the order below, so when several ids are absent the message names the
    // earliest, e.g. all_t_tv before work_tv.
    missingId: {
      id = R.id.all_t_tv;
      TextView allTTv = rootView.findViewById(id);
      if (allTTv == null) {
        break missingId;
      }

      id = R.id.all_tv;
      TextView allTv = rootView.findViewById(id);
      if (allTv == null) {
        break missingId;
      }

      id = R.id.color_t_tv;
      TextView colorTTv = rootView.findViewById(id);
      if (colorTTv == null) {
        break missingId;
      }

      id = R.id.color_tv;
      TextView colorTv = rootView.findViewById(id);
      if (colorTv == null) {
        break missingId;
      }

      id = R.id.health_t_tv;
      TextView healthTTv = rootView.findViewById(id);
      if (healthTTv == null) {
        break missingId;
      }

      id = R.id.health_tv;
      TextView healthTv = rootView.findViewById(id);
      if (healthTv == null) {
        break missingId;
      }

      id = R.id.love_t_tv;
      TextView loveTTv = rootView.findViewById(id);
      if (loveTTv == null) {
        break missingId;
      }

      id = R.id.love_tv;
      TextView loveTv = rootView.findViewById(id);
      if (loveTv == null) {
        break missingId;
      }

      id = R.id.money_t_tv;
      TextView moneyTTv = rootView.findViewById(id);
      if (moneyTTv == null) {
        break missingId;
      }

      id = R.id.money_tv;
      TextView moneyTv = rootView.findViewById(id);
      if (moneyTv == null) {
        break missingId;
      }

      id = R.id.num_t_tv;
      TextView numTTv = rootView.findViewById(id);
      if (numTTv == null) {
        break missingId;
      }

      id = R.id.num_tv;
      TextView numTv = rootView.findViewById(id);
      if (numTv == null) {
        break missingId;
      }

      // Cast from the root instead of found by id; a root that is not a LinearLayout throws
      // ClassCastException here, before the remaining lookups run.
      LinearLayout parentLayout = (LinearLayout) rootView;

      id = R.id.q_friend_t_tv;
      TextView qFriendTTv = rootView.findViewById(id);
      if (qFriendTTv == null) {
        break missingId;
      }

      id = R.id.q_friend_tv;
      TextView qFriendTv = rootView.findViewById(id);
      if (qFriendTv == null) {
        break missingId;
      }

      id = R.id.summary_tv;
      TextView summaryTv = rootView.findViewById(id);
      if (summaryTv == null) {
        break missingId;
      }

      id = R.id.work_t_tv;
      TextView workTTv = rootView.findViewById(id);
      if (workTTv == null) {
        break missingId;
      }

      id = R.id.work_tv;
      TextView workTv = rootView.findViewById(id);
      if (workTv == null) {
        break missingId;
      }

      // Reached only once all seventeen lookups have returned non-null views.
      return new AppwidgetConstellationCardItemBinding((LinearLayout) rootView, allTTv, allTv,
          colorTTv, colorTv, healthTTv, healthTv, loveTTv, loveTv, moneyTTv, moneyTv, numTTv, numTv,
          parentLayout, qFriendTTv, qFriendTv, summaryTv, workTTv, workTv);
    }
    // getResourceName turns the stored int into a package:type/entry string, so the message reads
    // e.g. Missing required view with ID: <package>:id/summary_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
