/*
 * Builds a binding only when every one of the fourteen listed ids resolves beneath the given root.
 * Both inflate overloads create the tree and hand its root to bind. bind checks the ids one by one
 * and passes the found views to the private constructor. A gap anywhere stops the lookups and
 * throws a NullPointerException naming that id. Because findViewById searches the whole subtree, a
 * view nested inside clSend, hsvMoreShare or llUserVideoLayout is found just as one directly under
 * the root would be.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valvatro.base.widget.DrawableTextView;
import com.valvatro.travel.R;

/**
 * Binding for dialog_share_bottom: the friend row and its send panel, the share and report
 * actions, the own-video actions and the close button, under a LinearLayout root.
 */
public final class DialogShareBottomBinding implements ViewBinding {
  /**
   * Outermost view. bind casts the given root to LinearLayout, so another root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnFriendMore;

  @NonNull
  public final TextView btnSend;

  /**
   * Typed as ConstraintLayout, so a layout change to another container type makes the assignment
   * in bind fail at runtime.
   */
  @NonNull
  public final ConstraintLayout clSend;

  @NonNull
  public final DrawableTextView dtClose;

  @NonNull
  public final DrawableTextView dtDeleteVideo;

  @NonNull
  public final DrawableTextView dtReport;

  @NonNull
  public final DrawableTextView dtTopVideo;

  @NonNull
  public final DrawableTextView dtWechat;

  @NonNull
  public final DrawableTextView dtWechatFriendShip;

  /**
   * EditText lookup. A layout that gives et_leave_message a plain TextView fails with
   * ClassCastException in bind, not the missing-id error.
   */
  @NonNull
  public final EditText etLeaveMessage;

  @NonNull
  public final HorizontalScrollView hsvMoreShare;

  @NonNull
  public final ImageView ivConvert;

  @NonNull
  public final LinearLayout llUserVideoLayout;

  /**
   * Typed as RecyclerView despite the rl prefix. Whatever adapter or layout manager it needs is
   * not set here.
   */
  @NonNull
  public final RecyclerView rlFriend;

  /**
   * The order of parameters must match bind's call exactly. Six of them are DrawableTextView and
   * two are TextView, so swapping any two would compile yet bind the wrong views.
   */
  private DialogShareBottomBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnFriendMore,
      @NonNull TextView btnSend,
      @NonNull ConstraintLayout clSend,
      @NonNull DrawableTextView dtClose,
      @NonNull DrawableTextView dtDeleteVideo,
      @NonNull DrawableTextView dtReport,
      @NonNull DrawableTextView dtTopVideo,
      @NonNull DrawableTextView dtWechat,
      @NonNull DrawableTextView dtWechatFriendShip,
      @NonNull EditText etLeaveMessage,
      @NonNull HorizontalScrollView hsvMoreShare,
      @NonNull ImageView ivConvert,
      @NonNull LinearLayout llUserVideoLayout,
      @NonNull RecyclerView rlFriend) {
    this.rootView = rootView;
    this.btnFriendMore = btnFriendMore;
    this.btnSend = btnSend;
    this.clSend = clSend;
    this.dtClose = dtClose;
    this.dtDeleteVideo = dtDeleteVideo;
    this.dtReport = dtReport;
    this.dtTopVideo = dtTopVideo;
    this.dtWechat = dtWechat;
    this.dtWechatFriendShip = dtWechatFriendShip;
    this.etLeaveMessage = etLeaveMessage;
    this.hsvMoreShare = hsvMoreShare;
    this.ivConvert = ivConvert;
    this.llUserVideoLayout = llUserVideoLayout;
    this.rlFriend = rlFriend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view by hand when attachToParent is true, which
    // needs a non-null parent. Otherwise parent only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_share_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBottomBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.btn_friend_more;
      TextView btnFriendMore = rootView.findViewById(id);
      if (btnFriendMore == null) {
        break missingId;
      }

      id = R.id.btn_send;
      TextView btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.cl_send;
      ConstraintLayout clSend = rootView.findViewById(id);
      if (clSend == null) {
        break missingId;
      }

      id = R.id.dt_close;
      DrawableTextView dtClose = rootView.findViewById(id);
      if (dtClose == null) {
        break missingId;
      }

      id = R.id.dt_delete_video;
      DrawableTextView dtDeleteVideo = rootView.findViewById(id);
      if (dtDeleteVideo == null) {
        break missingId;
      }

      id = R.id.dt_report;
      DrawableTextView dtReport = rootView.findViewById(id);
      if (dtReport == null) {
        break missingId;
      }

      id = R.id.dt_top_video;
      DrawableTextView dtTopVideo = rootView.findViewById(id);
      if (dtTopVideo == null) {
        break missingId;
      }

      id = R.id.dt_wechat;
      DrawableTextView dtWechat = rootView.findViewById(id);
      if (dtWechat == null) {
        break missingId;
      }

      id = R.id.dt_wechat_friend_ship;
      DrawableTextView dtWechatFriendShip = rootView.findViewById(id);
      if (dtWechatFriendShip == null) {
        break missingId;
      }

      id = R.id.et_leave_message;
      EditText etLeaveMessage = rootView.findViewById(id);
      if (etLeaveMessage == null) {
        break missingId;
      }

      id = R.id.hsv_more_share;
      HorizontalScrollView hsvMoreShare = rootView.findViewById(id);
      if (hsvMoreShare == null) {
        break missingId;
      }

      // Example of a late failure: if iv_convert is absent, the eleven lookups before it succeed
      // and are discarded, and the message names iv_convert.
      id = R.id.iv_convert;
      ImageView ivConvert = rootView.findViewById(id);
      if (ivConvert == null) {
        break missingId;
      }

      id = R.id.ll_user_video_layout;
      LinearLayout llUserVideoLayout = rootView.findViewById(id);
      if (llUserVideoLayout == null) {
        break missingId;
      }

      id = R.id.rl_friend;
      RecyclerView rlFriend = rootView.findViewById(id);
      if (rlFriend == null) {
        break missingId;
      }

      // The final cast still throws ClassCastException if the root is not a LinearLayout, after
      // all fourteen lookups have passed.
      return new DialogShareBottomBinding((LinearLayout) rootView, btnFriendMore, btnSend, clSend, dtClose, dtDeleteVideo, dtReport, dtTopVideo, dtWechat, dtWechatFriendShip, etLeaveMessage, hsvMoreShare, ivConvert, llUserVideoLayout, rlFriend);
    }
    // Resolves the failing numeric id to its package:id/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
