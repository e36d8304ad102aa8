/*
 * Holds typed references to the views of the fragment_mine layout, whose root is a
 * SwipeRefreshLayout. An instance comes either from inflate, which inflates the layout and hands
 * the root to bind, or from bind directly on a root that is already inflated. bind looks up each
 * required view by id in a fixed order, stops at the first one that is absent, and reports that
 * one by resource name in a NullPointerException. Only when every lookup succeeds is the private
 * constructor called, and every field is final and set once from bind's results.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.valvatro.base.widget.DrawableTextView;
import com.valvatro.travel.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;

/**
 * Implementing ViewBinding lets code that only knows the interface reach the layout root through
 * getRoot.
 */
public final class FragmentMineBinding implements ViewBinding {
  /**
   * The same object is also exposed publicly as refreshLayout, because bind passes the cast root
   * for both arguments.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView btnBuyVip;

  @NonNull
  public final ImageView btnInfoSetting;

  @NonNull
  public final FrameLayout cardUserInfo;

  @NonNull
  public final DrawableTextView dtAuthFlag;

  @NonNull
  public final DrawableTextView dtId;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ImageView ivMineTop;

  /**
   * This view is not found by id like the others: it is the root itself, so it and getRoot always
   * return the same instance.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Typed only as View, so a caller that needs a subclass must cast it.
   */
  @NonNull
  public final View stub;

  @NonNull
  public final TextView tChat;

  @NonNull
  public final TextView tFans;

  @NonNull
  public final TextView tFollow;

  @NonNull
  public final TextView tPrise;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final TextView tvChatCount;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvFansCount;

  @NonNull
  public final TextView tvFollowCount;

  @NonNull
  public final TextView tvIntegral;

  @NonNull
  public final TextView tvIntegralCenter;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPriseCount;

  @NonNull
  public final DrawableTextView tvUserInfo;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vTag;

  /**
   * This is the support-library ViewPager from androidx.viewpager.
   */
  @NonNull
  public final ViewPager viewpager;

  /**
   * The constructor is private, so an instance can only come from bind, which has already checked
   * that every argument was found.
   */
  private FragmentMineBinding(@NonNull SwipeRefreshLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageView btnBuyVip, @NonNull ImageView btnInfoSetting,
      @NonNull FrameLayout cardUserInfo, @NonNull DrawableTextView dtAuthFlag,
      @NonNull DrawableTextView dtId, @NonNull ShapeableImageView ivAvatar,
      @NonNull ImageView ivMineTop, @NonNull SwipeRefreshLayout refreshLayout, @NonNull View stub,
      @NonNull TextView tChat, @NonNull TextView tFans, @NonNull TextView tFollow,
      @NonNull TextView tPrise, @NonNull TabLayout tab, @NonNull Toolbar toolbar,
      @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull TextView tvChatCount,
      @NonNull TextView tvDes, @NonNull TextView tvFansCount, @NonNull TextView tvFollowCount,
      @NonNull TextView tvIntegral, @NonNull TextView tvIntegralCenter, @NonNull TextView tvName,
      @NonNull TextView tvPriseCount, @NonNull DrawableTextView tvUserInfo, @NonNull View vLine,
      @NonNull View vTag, @NonNull ViewPager viewpager) {
    // There are no null checks here; the non-null contract depends on bind rejecting missing views
    // first.
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnBuyVip = btnBuyVip;
    this.btnInfoSetting = btnInfoSetting;
    this.cardUserInfo = cardUserInfo;
    this.dtAuthFlag = dtAuthFlag;
    this.dtId = dtId;
    this.ivAvatar = ivAvatar;
    this.ivMineTop = ivMineTop;
    this.refreshLayout = refreshLayout;
    this.stub = stub;
    this.tChat = tChat;
    this.tFans = tFans;
    this.tFollow = tFollow;
    this.tPrise = tPrise;
    this.tab = tab;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.tvChatCount = tvChatCount;
    this.tvDes = tvDes;
    this.tvFansCount = tvFansCount;
    this.tvFollowCount = tvFollowCount;
    this.tvIntegral = tvIntegral;
    this.tvIntegralCenter = tvIntegralCenter;
    this.tvName = tvName;
    this.tvPriseCount = tvPriseCount;
    this.tvUserInfo = tvUserInfo;
    this.vLine = vLine;
    this.vTag = vTag;
    this.viewpager = viewpager;
  }

  /**
   * The covariant return type narrows ViewBinding's View to SwipeRefreshLayout, so callers can use
   * refresh methods without a cast.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached, so the
    // caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams for the parent's
    // type but leaves attaching to the step below. The returned view is therefore always the
    // layout root and never the parent.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because addView is called on it directly.
      // The root is attached before bind runs, so it is already in the parent if a lookup then
      // fails and throws.
      parent.addView(root);
    }
    // A layout that lacks any required id fails here, on the freshly inflated root.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the required ids. The root itself must be a
   * SwipeRefreshLayout, or the casts throw ClassCastException.
   */
  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block gives failure a single exit: each break skips the constructor call and
    // falls through to the error path. At that point id still holds the id of the view that was
    // not found.
    missingId: {
      // Lookup order decides which id is reported. If both app_bar and viewpager are absent, only
      // app_bar is named, because the first break ends the scan.
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_buy_vip;
      ImageView btnBuyVip = rootView.findViewById(id);
      if (btnBuyVip == null) {
        break missingId;
      }

      id = R.id.btn_info_setting;
      ImageView btnInfoSetting = rootView.findViewById(id);
      if (btnInfoSetting == null) {
        break missingId;
      }

      id = R.id.card_user_info;
      FrameLayout cardUserInfo = rootView.findViewById(id);
      if (cardUserInfo == null) {
        break missingId;
      }

      id = R.id.dt_auth_flag;
      DrawableTextView dtAuthFlag = rootView.findViewById(id);
      if (dtAuthFlag == null) {
        break missingId;
      }

      id = R.id.dt_id;
      DrawableTextView dtId = rootView.findViewById(id);
      if (dtId == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_mine_top;
      ImageView ivMineTop = rootView.findViewById(id);
      if (ivMineTop == null) {
        break missingId;
      }

      // This cast happens partway through the lookups. Suppose the root is not a
      // SwipeRefreshLayout but app_bar through iv_mine_top are all present: a ClassCastException
      // is thrown before stub and the later ids are checked. If one of those earlier ids is
      // missing, the NullPointerException is thrown instead.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.stub;
      View stub = rootView.findViewById(id);
      if (stub == null) {
        break missingId;
      }

      id = R.id.t_chat;
      TextView tChat = rootView.findViewById(id);
      if (tChat == null) {
        break missingId;
      }

      id = R.id.t_fans;
      TextView tFans = rootView.findViewById(id);
      if (tFans == null) {
        break missingId;
      }

      id = R.id.t_follow;
      TextView tFollow = rootView.findViewById(id);
      if (tFollow == null) {
        break missingId;
      }

      id = R.id.t_prise;
      TextView tPrise = rootView.findViewById(id);
      if (tPrise == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = rootView.findViewById(id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.tv_chat_count;
      TextView tvChatCount = rootView.findViewById(id);
      if (tvChatCount == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = rootView.findViewById(id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_fans_count;
      TextView tvFansCount = rootView.findViewById(id);
      if (tvFansCount == null) {
        break missingId;
      }

      id = R.id.tv_follow_count;
      TextView tvFollowCount = rootView.findViewById(id);
      if (tvFollowCount == null) {
        break missingId;
      }

      id = R.id.tv_integral;
      TextView tvIntegral = rootView.findViewById(id);
      if (tvIntegral == null) {
        break missingId;
      }

      id = R.id.tv_integral_center;
      TextView tvIntegralCenter = rootView.findViewById(id);
      if (tvIntegralCenter == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_prise_count;
      TextView tvPriseCount = rootView.findViewById(id);
      if (tvPriseCount == null) {
        break missingId;
      }

      id = R.id.tv_user_info;
      DrawableTextView tvUserInfo = rootView.findViewById(id);
      if (tvUserInfo == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.v_tag;
      View vTag = rootView.findViewById(id);
      if (vTag == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when all 28 lookups have succeeded. The root is cast again here for the
      // rootView argument.
      return new FragmentMineBinding((SwipeRefreshLayout) rootView, appBar, btnBuyVip,
          btnInfoSetting, cardUserInfo, dtAuthFlag, dtId, ivAvatar, ivMineTop, refreshLayout, stub,
          tChat, tFans, tFollow, tPrise, tab, toolbar, toolbarLayout, tvChatCount, tvDes,
          tvFansCount, tvFollowCount, tvIntegral, tvIntegralCenter, tvName, tvPriseCount,
          tvUserInfo, vLine, vTag, viewpager);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view. For example, a failed tab lookup is reported with a name ending in id/tab.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals the absent view, and no partly bound object is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
