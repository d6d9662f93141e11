/*
 * Wraps the view tree of the activity_purchase_google layout in an object exposing its
 * RelativeLayout root and 22 child views as typed final fields. inflate builds the tree from the
 * layout, can attach it to a parent, and then hands it to bind, which callers can also use
 * directly on a tree they already have. bind looks up each required ID in turn and calls the
 * private constructor only when all are present, so a returned instance never holds a null view.
 * Unlike the activity_purchase binding, it requires no payment-method radio views, no goods_1
 * views and no month layout.
 */
package com.example.raccoon.dialogwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.google.android.material.card.MaterialCardView;

import me.blankm.danmuku.DanMuParentView;
import me.blankm.danmuku.DanMuView;

import androidx.viewbinding.ViewBinding;

public final class ActivityPurchaseGoogleBinding implements ViewBinding {
  /**
   * Typed RelativeLayout because bind casts the passed view to that class; getRoot returns it
   * unchanged.
   */
  private final RelativeLayout rootView;

  /**
   * Each public field is assigned once from a non-null lookup result in bind and cannot be
   * reassigned.
   */
  public final ImageView backImg;

  public final TextView curGoodsInfoTv;

  public final TextView curGoodsOriginPriceTv;

  public final DanMuView danMuView;

  public final DanMuParentView dpvBroadcast;

  public final FrameLayout fits;

  public final TextView goods2DiscountInfoTv;

  public final TextView goods2InfoTv;

  public final TextView goods2OriginPriceTv;

  public final TextView goods2PriceTv;

  public final TextView goods2TitleTv;

  public final RelativeLayout goodsLayoutForever;

  public final MaterialCardView headCardView;

  public final TextView levelTipTv;

  public final RelativeLayout payLayout;

  public final TextView payTv;

  public final ImageView profileHeadImg;

  public final ImageView profileInsigniaImg;

  public final LinearLayout profileLayout;

  public final TextView profileNameTv;

  public final TextView readVipFeatDocTv;

  public final FrameLayout toolbarLayout;

  /**
   * Private so that instances come only from bind; parameters of the same type, such as the many
   * TextViews, must stay in the order bind passes them, or fields would be mismatched without any
   * compile error.
   */
  private ActivityPurchaseGoogleBinding(RelativeLayout rootView,
      ImageView backImg, TextView curGoodsInfoTv,
      TextView curGoodsOriginPriceTv, DanMuView danMuView,
      DanMuParentView dpvBroadcast, FrameLayout fits,
      TextView goods2DiscountInfoTv, TextView goods2InfoTv,
      TextView goods2OriginPriceTv, TextView goods2PriceTv,
      TextView goods2TitleTv, RelativeLayout goodsLayoutForever,
      MaterialCardView headCardView, TextView levelTipTv,
      RelativeLayout payLayout, TextView payTv,
      ImageView profileHeadImg, ImageView profileInsigniaImg,
      LinearLayout profileLayout, TextView profileNameTv,
      TextView readVipFeatDocTv, FrameLayout toolbarLayout) {
    this.rootView = rootView;
    this.backImg = backImg;
    this.curGoodsInfoTv = curGoodsInfoTv;
    this.curGoodsOriginPriceTv = curGoodsOriginPriceTv;
    this.danMuView = danMuView;
    this.dpvBroadcast = dpvBroadcast;
    this.fits = fits;
    this.goods2DiscountInfoTv = goods2DiscountInfoTv;
    this.goods2InfoTv = goods2InfoTv;
    this.goods2OriginPriceTv = goods2OriginPriceTv;
    this.goods2PriceTv = goods2PriceTv;
    this.goods2TitleTv = goods2TitleTv;
    this.goodsLayoutForever = goodsLayoutForever;
    this.headCardView = headCardView;
    this.levelTipTv = levelTipTv;
    this.payLayout = payLayout;
    this.payTv = payTv;
    this.profileHeadImg = profileHeadImg;
    this.profileInsigniaImg = profileInsigniaImg;
    this.profileLayout = profileLayout;
    this.profileNameTv = profileNameTv;
    this.readVipFeatDocTv = readVipFeatDocTv;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent: the root is returned detached, and its layout_ attributes get no LayoutParams until
   * it is added to a container.
   */
  public static ActivityPurchaseGoogleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityPurchaseGoogleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the new root rather than the parent, which bind needs; a given
    // parent still supplies matching LayoutParams.
    View root = inflater.inflate(R.layout.activity_purchase_google, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The passed view must be a RelativeLayout that contains all 22 IDs; otherwise the cast or the
   * missing-ID path below throws.
   */
  public static ActivityPurchaseGoogleBinding bind(View rootView) {
    int id;
    // Each null lookup breaks out of this block with id still set to the failed ID, so the throw
    // after it names the first missing view; IDs after it are never searched.
    missingId: {
      id = R.id.back_img;
      // A view found with this ID but of another class fails with ClassCastException at this
      // assignment, not with the missing-ID message.
      ImageView backImg = rootView.findViewById(id);
      if (backImg == null) {
        break missingId;
      }

      id = R.id.cur_goods_info_tv;
      TextView curGoodsInfoTv = rootView.findViewById(id);
      if (curGoodsInfoTv == null) {
        break missingId;
      }

      id = R.id.cur_goods_origin_price_tv;
      TextView curGoodsOriginPriceTv = rootView.findViewById(id);
      if (curGoodsOriginPriceTv == null) {
        break missingId;
      }

      id = R.id.dan_mu_view;
      DanMuView danMuView = rootView.findViewById(id);
      if (danMuView == null) {
        break missingId;
      }

      id = R.id.dpv_broadcast;
      DanMuParentView dpvBroadcast = rootView.findViewById(id);
      if (dpvBroadcast == null) {
        break missingId;
      }

      id = R.id.fits;
      FrameLayout fits = rootView.findViewById(id);
      if (fits == null) {
        break missingId;
      }

      id = R.id.goods_2_discount_info_tv;
      TextView goods2DiscountInfoTv = rootView.findViewById(id);
      if (goods2DiscountInfoTv == null) {
        break missingId;
      }

      id = R.id.goods_2_info_tv;
      TextView goods2InfoTv = rootView.findViewById(id);
      if (goods2InfoTv == null) {
        break missingId;
      }

      id = R.id.goods_2_origin_price_tv;
      TextView goods2OriginPriceTv = rootView.findViewById(id);
      if (goods2OriginPriceTv == null) {
        break missingId;
      }

      id = R.id.goods_2_price_tv;
      TextView goods2PriceTv = rootView.findViewById(id);
      if (goods2PriceTv == null) {
        break missingId;
      }

      id = R.id.goods_2_title_tv;
      TextView goods2TitleTv = rootView.findViewById(id);
      if (goods2TitleTv == null) {
        break missingId;
      }

      id = R.id.goods_layout_forever;
      RelativeLayout goodsLayoutForever = rootView.findViewById(id);
      if (goodsLayoutForever == null) {
        break missingId;
      }

      id = R.id.head_card_view;
      MaterialCardView headCardView = rootView.findViewById(id);
      if (headCardView == null) {
        break missingId;
      }

      id = R.id.level_tip_tv;
      TextView levelTipTv = rootView.findViewById(id);
      if (levelTipTv == null) {
        break missingId;
      }

      id = R.id.pay_layout;
      RelativeLayout payLayout = rootView.findViewById(id);
      if (payLayout == null) {
        break missingId;
      }

      id = R.id.pay_tv;
      TextView payTv = rootView.findViewById(id);
      if (payTv == null) {
        break missingId;
      }

      id = R.id.profile_head_img;
      ImageView profileHeadImg = rootView.findViewById(id);
      if (profileHeadImg == null) {
        break missingId;
      }

      id = R.id.profile_insignia_img;
      ImageView profileInsigniaImg = rootView.findViewById(id);
      if (profileInsigniaImg == null) {
        break missingId;
      }

      id = R.id.profile_layout;
      LinearLayout profileLayout = rootView.findViewById(id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.profile_name_tv;
      TextView profileNameTv = rootView.findViewById(id);
      if (profileNameTv == null) {
        break missingId;
      }

      id = R.id.read_vip_feat_doc_tv;
      TextView readVipFeatDocTv = rootView.findViewById(id);
      if (readVipFeatDocTv == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      FrameLayout toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // Reached only when all 22 lookups succeed; the cast to RelativeLayout happens here, after
      // them.
      return new ActivityPurchaseGoogleBinding((RelativeLayout) rootView, backImg, curGoodsInfoTv,
          curGoodsOriginPriceTv, danMuView, dpvBroadcast, fits, goods2DiscountInfoTv, goods2InfoTv,
          goods2OriginPriceTv, goods2PriceTv, goods2TitleTv, goodsLayoutForever, headCardView,
          levelTipTv, payLayout, payTv, profileHeadImg, profileInsigniaImg, profileLayout,
          profileNameTv, readVipFeatDocTv, toolbarLayout);
    }
    // Example: a tree without pay_tv passes the first 15 lookups, breaks with id at R.id.pay_tv,
    // and reports a name of the form package:id/pay_tv.
    String missingId = rootView.getResources().getResourceName(id);
    // Being unchecked, this also propagates out of inflate, which calls bind as its last step.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
