/*
 * Wraps the views of the fragment_personal layout, held under a CoordinatorLayout root, in one
 * object whose public final fields give typed access to 24 child views. Callers get an instance
 * through inflate, which builds the layout and passes its root to bind, or through bind directly
 * on a view tree that already exists. bind looks up every child by ID before the private
 * constructor runs, so an instance exists only once all of them were found, and its fields never
 * change after that.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valvatro.base.widget.DrawableTextView;
import com.valvatro.travel.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.imageview.ShapeableImageView;

public final class FragmentPersonalBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed only through getRoot, which narrows the return
   * type to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView btnChat;

  @NonNull
  public final TextView btnFollow;

  @NonNull
  public final ImageButton btnMore;

  @NonNull
  public final FrameLayout cardUserInfo;

  @NonNull
  public final DrawableTextView dtAuthFlag;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ImageView ivMineTop;

  @NonNull
  public final RecyclerView rl;

  @NonNull
  public final TextView tChat;

  @NonNull
  public final TextView tFans;

  @NonNull
  public final TextView tFollow;

  @NonNull
  public final TextView tPrise;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final ImageButton tvBack;

  @NonNull
  public final TextView tvChatCount;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvFansCount;

  @NonNull
  public final TextView tvFollowCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPriseCount;

  @NonNull
  public final DrawableTextView tvUserInfo;

  @NonNull
  public final TextView tvWorksCount;

  /**
   * Typed as a plain View, so bind stores whatever view carries this ID without a cast; code that
   * needs a subtype must cast it itself.
   */
  @NonNull
  public final View vTag;

  /**
   * Private so that instances come only from bind, which has already checked that none of the 25
   * arguments is null; the constructor stores them as given and checks nothing.
   */
  private FragmentPersonalBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull TextView btnChat, @NonNull TextView btnFollow, @NonNull ImageButton btnMore,
      @NonNull FrameLayout cardUserInfo, @NonNull DrawableTextView dtAuthFlag,
      @NonNull ShapeableImageView ivAvatar, @NonNull ImageView ivMineTop, @NonNull RecyclerView rl,
      @NonNull TextView tChat, @NonNull TextView tFans, @NonNull TextView tFollow,
      @NonNull TextView tPrise, @NonNull CollapsingToolbarLayout toolbarLayout,
      @NonNull ImageButton tvBack, @NonNull TextView tvChatCount, @NonNull TextView tvDes,
      @NonNull TextView tvFansCount, @NonNull TextView tvFollowCount, @NonNull TextView tvName,
      @NonNull TextView tvPriseCount, @NonNull DrawableTextView tvUserInfo,
      @NonNull TextView tvWorksCount, @NonNull View vTag) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnChat = btnChat;
    this.btnFollow = btnFollow;
    this.btnMore = btnMore;
    this.cardUserInfo = cardUserInfo;
    this.dtAuthFlag = dtAuthFlag;
    this.ivAvatar = ivAvatar;
    this.ivMineTop = ivMineTop;
    this.rl = rl;
    this.tChat = tChat;
    this.tFans = tFans;
    this.tFollow = tFollow;
    this.tPrise = tPrise;
    this.toolbarLayout = toolbarLayout;
    this.tvBack = tvBack;
    this.tvChatCount = tvChatCount;
    this.tvDes = tvDes;
    this.tvFansCount = tvFansCount;
    this.tvFollowCount = tvFollowCount;
    this.tvName = tvName;
    this.tvPriseCount = tvPriseCount;
    this.tvUserInfo = tvUserInfo;
    this.tvWorksCount = tvWorksCount;
    this.vTag = vTag;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it.
   */
  @NonNull
  public static FragmentPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true. The parent is still used to build
    // layout params for the root, but the attaching is done by hand so that the new root, not
    // parent, is the view handed to bind.
    View root = inflater.inflate(R.layout.fragment_personal, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if a view is missing the exception is thrown with
      // root already inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that holds these IDs. rootView itself must be a CoordinatorLayout, or
   * the cast at the end throws ClassCastException.
   */
  @NonNull
  public static FragmentPersonalBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Labeled block used as a jump target: each failed lookup breaks out to the error code after
    // the block, and only the path on which every lookup succeeds reaches the return inside it.
    missingId: {
      id = R.id.app_bar;
      // findViewById searches rootView and its descendants. The cast assumes the view under this
      // ID is an AppBarLayout; a view of another type throws ClassCastException instead of taking
      // the missing-ID path.
      AppBarLayout appBar = (AppBarLayout) rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      // Lookups run in this fixed order and stop at the first gap, so if both btn_chat and tv_name
      // are absent, only btn_chat is reported.
      id = R.id.btn_chat;
      TextView btnChat = (TextView) rootView.findViewById(id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.btn_follow;
      TextView btnFollow = (TextView) rootView.findViewById(id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.btn_more;
      ImageButton btnMore = (ImageButton) rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.card_user_info;
      FrameLayout cardUserInfo = (FrameLayout) rootView.findViewById(id);
      if (cardUserInfo == null) {
        break missingId;
      }

      id = R.id.dt_auth_flag;
      DrawableTextView dtAuthFlag = (DrawableTextView) rootView.findViewById(id);
      if (dtAuthFlag == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = (ShapeableImageView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_mine_top;
      ImageView ivMineTop = (ImageView) rootView.findViewById(id);
      if (ivMineTop == null) {
        break missingId;
      }

      id = R.id.rl;
      RecyclerView rl = (RecyclerView) rootView.findViewById(id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.t_chat;
      TextView tChat = (TextView) rootView.findViewById(id);
      if (tChat == null) {
        break missingId;
      }

      id = R.id.t_fans;
      TextView tFans = (TextView) rootView.findViewById(id);
      if (tFans == null) {
        break missingId;
      }

      id = R.id.t_follow;
      TextView tFollow = (TextView) rootView.findViewById(id);
      if (tFollow == null) {
        break missingId;
      }

      id = R.id.t_prise;
      TextView tPrise = (TextView) rootView.findViewById(id);
      if (tPrise == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout) rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.tv_back;
      ImageButton tvBack = (ImageButton) rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_chat_count;
      TextView tvChatCount = (TextView) rootView.findViewById(id);
      if (tvChatCount == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = (TextView) rootView.findViewById(id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_fans_count;
      TextView tvFansCount = (TextView) rootView.findViewById(id);
      if (tvFansCount == null) {
        break missingId;
      }

      id = R.id.tv_follow_count;
      TextView tvFollowCount = (TextView) rootView.findViewById(id);
      if (tvFollowCount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_prise_count;
      TextView tvPriseCount = (TextView) rootView.findViewById(id);
      if (tvPriseCount == null) {
        break missingId;
      }

      id = R.id.tv_user_info;
      DrawableTextView tvUserInfo = (DrawableTextView) rootView.findViewById(id);
      if (tvUserInfo == null) {
        break missingId;
      }

      id = R.id.tv_works_count;
      TextView tvWorksCount = (TextView) rootView.findViewById(id);
      if (tvWorksCount == null) {
        break missingId;
      }

      id = R.id.v_tag;
      View vTag = rootView.findViewById(id);
      if (vTag == null) {
        break missingId;
      }

      // rootView is cast only after every lookup has passed, so missing IDs are reported before a
      // root of the wrong type.
      return new FragmentPersonalBinding((CoordinatorLayout) rootView, appBar, btnChat, btnFollow,
          btnMore, cardUserInfo, dtAuthFlag, ivAvatar, ivMineTop, rl, tChat, tFans, tFollow, tPrise,
          toolbarLayout, tvBack, tvChatCount, tvDes, tvFansCount, tvFollowCount, tvName,
          tvPriseCount, tvUserInfo, tvWorksCount, vTag);
    }
    // Reached only through a break. getResourceName turns the int ID into its full package, type
    // and entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no throws clause; nothing in bind catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
