/*
 * Wraps the view tree of the activity_purchase layout in an object that exposes its RelativeLayout
 * root and 37 child views as typed final fields, so callers reach them without their own lookups.
 * Callers get an instance either through inflate, which builds the tree from the layout resource
 * and can attach it to a parent, or through bind on a tree they already have; inflate always ends
 * by calling bind. bind resolves every required ID before it calls the private constructor, so a
 * returned instance never holds a null view, and a tree lacking any of these IDs fails with an
 * exception instead. The instance keeps no state beyond these view references.
 */
package com.example.raccoon.dialogwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.google.android.material.card.MaterialCardView;

import me.blankm.danmuku.DanMuParentView;
import me.blankm.danmuku.DanMuView;

import androidx.viewbinding.ViewBinding;

/**
 * Fields point into the tree passed to bind, so holding a binding keeps that whole tree reachable.
 */
public final class ActivityPurchaseBinding implements ViewBinding {
  /**
   * Typed RelativeLayout because bind casts the passed view to that class; getRoot hands back this
   * same reference.
   */
  private final RelativeLayout rootView;

  /**
   * Every public view field below is final and set once by the constructor from bind's lookups, so
   * none can be null or be pointed at another view later.
   */
  public final RadioButton aliBtn;

  public final LinearLayout aliPayTv;

  public final ImageView backImg;

  public final TextView curGoodsInfoTv;

  public final TextView curGoodsOriginPriceTv;

  public final DanMuView danMuView;

  public final DanMuParentView dpvBroadcast;

  public final FrameLayout fits;

  public final TextView goods1DiscountInfoTv;

  public final TextView goods1InfoTv;

  public final TextView goods1OriginPriceTv;

  public final TextView goods1PriceTv;

  public final TextView goods1TitleTv;

  public final TextView goods2DiscountInfoTv;

  public final TextView goods2InfoTv;

  public final TextView goods2OriginPriceTv;

  public final TextView goods2PriceTv;

  public final TextView goods2TitleTv;

  /**
   * Both the forever and month layouts are required here, whereas the activity_purchase_google
   * binding requires only goodsLayoutForever and the goods_2 views.
   */
  public final RelativeLayout goodsLayoutForever;

  public final RelativeLayout goodsLayoutMonth;

  public final MaterialCardView headCardView;

  public final RadioButton huaweiBtn;

  public final LinearLayout huaweiPayLayout;

  public final TextView levelTipTv;

  public final LinearLayout memberBenefitsLayout;

  public final RelativeLayout payLayout;

  public final RadioGroup payMethodRg;

  public final TextView payTv;

  public final ImageView profileHeadImg;

  public final ImageView profileInsigniaImg;

  public final LinearLayout profileLayout;

  public final TextView profileNameTv;

  public final TextView readVipFeatDocTv;

  public final FrameLayout toolbarLayout;

  public final TextView vipCodeTv;

  public final RadioButton wxBtn;

  public final LinearLayout wxPayTv;

  /**
   * Private so that bind, which first checks every argument for null, is the only way to build
   * one; many parameters share a type, so swapping two in the call at the end of bind would still
   * compile but bind the wrong views.
   */
  private ActivityPurchaseBinding(RelativeLayout rootView, RadioButton aliBtn,
      LinearLayout aliPayTv, ImageView backImg,
      TextView curGoodsInfoTv, TextView curGoodsOriginPriceTv,
      DanMuView danMuView, DanMuParentView dpvBroadcast,
      FrameLayout fits, TextView goods1DiscountInfoTv,
      TextView goods1InfoTv, TextView goods1OriginPriceTv,
      TextView goods1PriceTv, TextView goods1TitleTv,
      TextView goods2DiscountInfoTv, TextView goods2InfoTv,
      TextView goods2OriginPriceTv, TextView goods2PriceTv,
      TextView goods2TitleTv, RelativeLayout goodsLayoutForever,
      RelativeLayout goodsLayoutMonth, MaterialCardView headCardView,
      RadioButton huaweiBtn, LinearLayout huaweiPayLayout,
      TextView levelTipTv, LinearLayout memberBenefitsLayout,
      RelativeLayout payLayout, RadioGroup payMethodRg,
      TextView payTv, ImageView profileHeadImg,
      ImageView profileInsigniaImg, LinearLayout profileLayout,
      TextView profileNameTv, TextView readVipFeatDocTv,
      FrameLayout toolbarLayout, TextView vipCodeTv,
      RadioButton wxBtn, LinearLayout wxPayTv) {
    // Only stores references; nothing in the tree is read or changed while constructing.
    this.rootView = rootView;
    this.aliBtn = aliBtn;
    this.aliPayTv = aliPayTv;
    this.backImg = backImg;
    this.curGoodsInfoTv = curGoodsInfoTv;
    this.curGoodsOriginPriceTv = curGoodsOriginPriceTv;
    this.danMuView = danMuView;
    this.dpvBroadcast = dpvBroadcast;
    this.fits = fits;
    this.goods1DiscountInfoTv = goods1DiscountInfoTv;
    this.goods1InfoTv = goods1InfoTv;
    this.goods1OriginPriceTv = goods1OriginPriceTv;
    this.goods1PriceTv = goods1PriceTv;
    this.goods1TitleTv = goods1TitleTv;
    this.goods2DiscountInfoTv = goods2DiscountInfoTv;
    this.goods2InfoTv = goods2InfoTv;
    this.goods2OriginPriceTv = goods2OriginPriceTv;
    this.goods2PriceTv = goods2PriceTv;
    this.goods2TitleTv = goods2TitleTv;
    this.goodsLayoutForever = goodsLayoutForever;
    this.goodsLayoutMonth = goodsLayoutMonth;
    this.headCardView = headCardView;
    this.huaweiBtn = huaweiBtn;
    this.huaweiPayLayout = huaweiPayLayout;
    this.levelTipTv = levelTipTv;
    this.memberBenefitsLayout = memberBenefitsLayout;
    this.payLayout = payLayout;
    this.payMethodRg = payMethodRg;
    this.payTv = payTv;
    this.profileHeadImg = profileHeadImg;
    this.profileInsigniaImg = profileInsigniaImg;
    this.profileLayout = profileLayout;
    this.profileNameTv = profileNameTv;
    this.readVipFeatDocTv = readVipFeatDocTv;
    this.toolbarLayout = toolbarLayout;
    this.vipCodeTv = vipCodeTv;
    this.wxBtn = wxBtn;
    this.wxPayTv = wxPayTv;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root comes back detached, and its layout_ attributes get no LayoutParams
   * until the caller adds it to a container.
   */
  public static ActivityPurchaseBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityPurchaseBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because with true inflate would return the parent
    // instead of the new root and bind would search the wrong view; the parent is still passed so
    // the root gets LayoutParams that fit it.
    View root = inflater.inflate(R.layout.activity_purchase, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView, so callers
    // that attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a tree inflated elsewhere as well; the view must be a RelativeLayout, or the cast in
   * the return statement throws ClassCastException after all lookups have passed.
   */
  public static ActivityPurchaseBinding bind(View rootView) {
    // Holds the ID of the current lookup, so after a break it still names the view that was not
    // found.
    int id;
    // Each lookup breaks out of this labeled block on null, skipping the constructor and falling
    // through to the throw; only the first missing ID is reported, because the IDs after it are
    // never searched.
    missingId: {
      id = R.id.ali_btn;
      // findViewById searches rootView and its descendants and its result is assigned without an
      // explicit cast, so a view with this ID but of another class throws ClassCastException here
      // rather than the missing-ID error.
      RadioButton aliBtn = rootView.findViewById(id);
      if (aliBtn == null) {
        break missingId;
      }

      id = R.id.ali_pay_tv;
      LinearLayout aliPayTv = rootView.findViewById(id);
      if (aliPayTv == null) {
        break missingId;
      }

      id = R.id.back_img;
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

      id = R.id.goods_1_discount_info_tv;
      TextView goods1DiscountInfoTv = rootView.findViewById(id);
      if (goods1DiscountInfoTv == null) {
        break missingId;
      }

      id = R.id.goods_1_info_tv;
      TextView goods1InfoTv = rootView.findViewById(id);
      if (goods1InfoTv == null) {
        break missingId;
      }

      id = R.id.goods_1_origin_price_tv;
      TextView goods1OriginPriceTv = rootView.findViewById(id);
      if (goods1OriginPriceTv == null) {
        break missingId;
      }

      id = R.id.goods_1_price_tv;
      TextView goods1PriceTv = rootView.findViewById(id);
      if (goods1PriceTv == null) {
        break missingId;
      }

      id = R.id.goods_1_title_tv;
      TextView goods1TitleTv = rootView.findViewById(id);
      if (goods1TitleTv == null) {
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

      id = R.id.goods_layout_month;
      RelativeLayout goodsLayoutMonth = rootView.findViewById(id);
      if (goodsLayoutMonth == null) {
        break missingId;
      }

      id = R.id.head_card_view;
      MaterialCardView headCardView = rootView.findViewById(id);
      if (headCardView == null) {
        break missingId;
      }

      id = R.id.huawei_btn;
      RadioButton huaweiBtn = rootView.findViewById(id);
      if (huaweiBtn == null) {
        break missingId;
      }

      id = R.id.huawei_pay_layout;
      LinearLayout huaweiPayLayout = rootView.findViewById(id);
      if (huaweiPayLayout == null) {
        break missingId;
      }

      id = R.id.level_tip_tv;
      TextView levelTipTv = rootView.findViewById(id);
      if (levelTipTv == null) {
        break missingId;
      }

      id = R.id.member_benefits_layout;
      LinearLayout memberBenefitsLayout = rootView.findViewById(id);
      if (memberBenefitsLayout == null) {
        break missingId;
      }

      id = R.id.pay_layout;
      RelativeLayout payLayout = rootView.findViewById(id);
      if (payLayout == null) {
        break missingId;
      }

      id = R.id.pay_method_rg;
      RadioGroup payMethodRg = rootView.findViewById(id);
      if (payMethodRg == null) {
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

      id = R.id.vip_code_tv;
      TextView vipCodeTv = rootView.findViewById(id);
      if (vipCodeTv == null) {
        break missingId;
      }

      id = R.id.wx_btn;
      RadioButton wxBtn = rootView.findViewById(id);
      if (wxBtn == null) {
        break missingId;
      }

      id = R.id.wx_pay_tv;
      LinearLayout wxPayTv = rootView.findViewById(id);
      if (wxPayTv == null) {
        break missingId;
      }

      // Reached only when all 37 lookups have returned non-null views.
      return new ActivityPurchaseBinding((RelativeLayout) rootView, aliBtn, aliPayTv, backImg,
          curGoodsInfoTv, curGoodsOriginPriceTv, danMuView, dpvBroadcast, fits, goods1DiscountInfoTv,
          goods1InfoTv, goods1OriginPriceTv, goods1PriceTv, goods1TitleTv, goods2DiscountInfoTv,
          goods2InfoTv, goods2OriginPriceTv, goods2PriceTv, goods2TitleTv, goodsLayoutForever,
          goodsLayoutMonth, headCardView, huaweiBtn, huaweiPayLayout, levelTipTv,
          memberBenefitsLayout, payLayout, payMethodRg, payTv, profileHeadImg, profileInsigniaImg,
          profileLayout, profileNameTv, readVipFeatDocTv, toolbarLayout, vipCodeTv, wxBtn,
          wxPayTv);
    }
    // Example: in a tree without back_img, ali_btn and ali_pay_tv are found, id stays at
    // R.id.back_img, and the message reads Missing required view with ID: followed by a name of
    // the form package:id/back_img.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as the unchecked NullPointerException, so it also leaves inflate, and code catching
    // only resource or state exceptions will not stop it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
