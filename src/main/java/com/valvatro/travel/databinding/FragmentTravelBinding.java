/*
 * Binds the views of the fragment_travel layout to typed fields so callers need no lookups of
 * their own. Callers get an instance from inflate, which builds the view tree and hands its root
 * to bind, or call bind directly on a tree that already exists. bind looks up each required view
 * by ID in a fixed order. It constructs the binding only when every view is found, and otherwise
 * throws naming the first ID it could not find. The root must be a SwipeRefreshLayout, and that
 * one object is exposed both by getRoot() and as refreshLayout.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.valvatro.base.widget.DrawableTextView;
import com.valvatro.travel.R;
import com.valvatro.travel.widget.IntegralGroupView;
import com.valvatro.travel.widget.TravelTopGroupView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public final class FragmentTravelBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final DrawableTextView dtMoreTravelChat;

  @NonNull
  public final IntegralGroupView integralView;

  @NonNull
  public final ImageView ivSignIn;

  @NonNull
  public final ImageView ivTravelTop;

  @NonNull
  public final LinearLayout llTravel;

  /**
   * Not found by ID: bind assigns the root itself here, so this field and getRoot() refer to the
   * same SwipeRefreshLayout instance.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rl;

  @NonNull
  public final TravelTopGroupView startViewGroup;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final TextView tvJxll;

  @NonNull
  public final TextView tvOnlineCount;

  @NonNull
  public final DrawableTextView tvOpenVip;

  @NonNull
  public final TextView tvSignIn;

  @NonNull
  public final TextView tvTcl;

  @NonNull
  public final TextView tvTclF;

  @NonNull
  public final TextView tvTclSpeed;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTravelCount;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Private so that instances come only from bind, which has already checked every looked-up
   * argument for null; the constructor itself does no checks.
   */
  private FragmentTravelBinding(@NonNull SwipeRefreshLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull DrawableTextView dtMoreTravelChat, @NonNull IntegralGroupView integralView,
      @NonNull ImageView ivSignIn, @NonNull ImageView ivTravelTop, @NonNull LinearLayout llTravel,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rl,
      @NonNull TravelTopGroupView startViewGroup, @NonNull TabLayout tab,
      @NonNull Toolbar toolbar, @NonNull CollapsingToolbarLayout toolbarLayout,
      @NonNull TextView tvJxll, @NonNull TextView tvOnlineCount, @NonNull DrawableTextView tvOpenVip,
      @NonNull TextView tvSignIn, @NonNull TextView tvTcl, @NonNull TextView tvTclF,
      @NonNull TextView tvTclSpeed, @NonNull TextView tvTime, @NonNull TextView tvTravelCount,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.dtMoreTravelChat = dtMoreTravelChat;
    this.integralView = integralView;
    this.ivSignIn = ivSignIn;
    this.ivTravelTop = ivTravelTop;
    this.llTravel = llTravel;
    this.refreshLayout = refreshLayout;
    this.rl = rl;
    this.startViewGroup = startViewGroup;
    this.tab = tab;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.tvJxll = tvJxll;
    this.tvOnlineCount = tvOnlineCount;
    this.tvOpenVip = tvOpenVip;
    this.tvSignIn = tvSignIn;
    this.tvTcl = tvTcl;
    this.tvTclF = tvTclF;
    this.tvTclSpeed = tvTclSpeed;
    this.tvTime = tvTime;
    this.tvTravelCount = tvTravelCount;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTravelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from XML are not turned into layout parameters,
    // and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTravelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters for the root, but
    // attachToRoot is always false, so the call returns the layout root itself rather than the
    // parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.fragment_travel, parent, false);
    // Attaching is done here, after inflation, so root still points at the layout's own root view
    // when it reaches bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTravelBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; when a lookup fails, the break leaves the block with
    // this still set, and the code after the block uses it to name the missing view.
    int id;
    // Labeled block used as a single exit for failures: each null result breaks out past the
    // return and skips construction, while a run where every lookup succeeds returns inside the
    // block and never reaches the throw.
    missingId: {
      // Lookups run in this order, so when several views are missing only the first one in this
      // sequence is reported.
      id = R.id.app_bar;
      // findViewById searches the root and its descendants, so these views can sit at any depth.
      // Its generic result is assigned to the declared type, so a view with this ID but an
      // unrelated class fails with ClassCastException instead of breaking out.
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.dt_more_travel_chat;
      DrawableTextView dtMoreTravelChat = rootView.findViewById(id);
      if (dtMoreTravelChat == null) {
        break missingId;
      }

      id = R.id.integral_view;
      IntegralGroupView integralView = rootView.findViewById(id);
      if (integralView == null) {
        break missingId;
      }

      id = R.id.iv_sign_in;
      ImageView ivSignIn = rootView.findViewById(id);
      if (ivSignIn == null) {
        break missingId;
      }

      id = R.id.iv_travel_top;
      ImageView ivTravelTop = rootView.findViewById(id);
      if (ivTravelTop == null) {
        break missingId;
      }

      id = R.id.ll_travel;
      LinearLayout llTravel = rootView.findViewById(id);
      if (llTravel == null) {
        break missingId;
      }

      // No ID lookup and no null check: the root itself is taken as refreshLayout. The cast throws
      // ClassCastException if the root is not a SwipeRefreshLayout, and that happens before the
      // remaining lookups run.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.rl;
      RecyclerView rl = rootView.findViewById(id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.start_view_group;
      TravelTopGroupView startViewGroup = rootView.findViewById(id);
      if (startViewGroup == null) {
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

      id = R.id.tv_jxll;
      TextView tvJxll = rootView.findViewById(id);
      if (tvJxll == null) {
        break missingId;
      }

      id = R.id.tv_online_count;
      TextView tvOnlineCount = rootView.findViewById(id);
      if (tvOnlineCount == null) {
        break missingId;
      }

      id = R.id.tv_open_vip;
      DrawableTextView tvOpenVip = rootView.findViewById(id);
      if (tvOpenVip == null) {
        break missingId;
      }

      id = R.id.tv_sign_in;
      TextView tvSignIn = rootView.findViewById(id);
      if (tvSignIn == null) {
        break missingId;
      }

      id = R.id.tv_tcl;
      TextView tvTcl = rootView.findViewById(id);
      if (tvTcl == null) {
        break missingId;
      }

      id = R.id.tv_tcl_f;
      TextView tvTclF = rootView.findViewById(id);
      if (tvTclF == null) {
        break missingId;
      }

      id = R.id.tv_tcl_speed;
      TextView tvTclSpeed = rootView.findViewById(id);
      if (tvTclSpeed == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_travel_count;
      TextView tvTravelCount = rootView.findViewById(id);
      if (tvTravelCount == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when all lookups above returned non-null views; the root is cast again for
      // the rootView parameter, so it and refreshLayout are the same object.
      return new FragmentTravelBinding((SwipeRefreshLayout) rootView, appBar, dtMoreTravelChat,
          integralView, ivSignIn, ivTravelTop, llTravel, refreshLayout, rl, startViewGroup, tab,
          toolbar, toolbarLayout, tvJxll, tvOnlineCount, tvOpenVip, tvSignIn, tvTcl, tvTclF,
          tvTclSpeed, tvTime, tvTravelCount, viewpager);
    }
    // getResourceName yields the package:type/entry form, e.g. "com.valvatro.travel:id/tab", so
    // the message names the missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate get either a fully
    // populated binding or an exception. Example: if tv_time is absent but every earlier view
    // exists, id holds R.id.tv_time and the message ends with that view's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
