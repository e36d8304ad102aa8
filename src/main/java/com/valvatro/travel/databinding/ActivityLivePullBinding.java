/*
 * Binds the activity_live_pull layout: a TXCloudVideoView, the avatar, ivCovert and focus-tag
 * images, nickname and unread text views, recycler views for audience and chat, and an input row
 * with text and face buttons. inflate hands the inflated root to bind. bind looks up twelve views
 * in a fixed order, stops at the first missing one, and only then builds the binding. getRoot
 * returns the same ConstraintLayout that bind received.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valvatro.travel.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.tencent.rtmp.ui.TXCloudVideoView;

public final class ActivityLivePullBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnFace;

  @NonNull
  public final TextView btnInputTxt;

  /**
   * Typed as ShapeableImageView, so a plain ImageView with iv_avatar in the layout makes bind
   * throw ClassCastException.
   */
  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ImageView ivCovert;

  @NonNull
  public final ImageView ivFocusTag;

  @NonNull
  public final LinearLayout llInputLayout;

  /**
   * Looked up with pusher_tx_cloud_view, the same ID that ActivityLivePusherBinding uses.
   */
  @NonNull
  public final TXCloudVideoView pusherTxCloudView;

  /**
   * Only this binding has it; ActivityLivePusherBinding has no rl_audience lookup.
   */
  @NonNull
  public final RecyclerView rlAudience;

  @NonNull
  public final RecyclerView rlChatRoom;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView unreadTv;

  /**
   * Parameter order must match the call in bind: several parameters share a type, so a swap would
   * compile but wire up the wrong view.
   */
  private ActivityLivePullBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnClose,
      @NonNull TextView btnFace, @NonNull TextView btnInputTxt,
      @NonNull ShapeableImageView ivAvatar, @NonNull ImageView ivCovert,
      @NonNull ImageView ivFocusTag, @NonNull LinearLayout llInputLayout,
      @NonNull TXCloudVideoView pusherTxCloudView, @NonNull RecyclerView rlAudience,
      @NonNull RecyclerView rlChatRoom, @NonNull TextView tvNickname, @NonNull TextView unreadTv) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnFace = btnFace;
    this.btnInputTxt = btnInputTxt;
    this.ivAvatar = ivAvatar;
    this.ivCovert = ivCovert;
    this.ivFocusTag = ivFocusTag;
    this.llInputLayout = llInputLayout;
    this.pusherTxCloudView = pusherTxCloudView;
    this.rlAudience = rlAudience;
    this.rlChatRoom = rlChatRoom;
    this.tvNickname = tvNickname;
    this.unreadTv = unreadTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLivePullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLivePullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent without attaching, so parent's LayoutParams are applied
    // while the method still returns the layout root.
    View root = inflater.inflate(R.layout.activity_live_pull, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLivePullBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Lookups run in field order; if both iv_focus_tag and rl_chat_room are missing, the exception
    // names iv_focus_tag because it is checked first.
    missingId: {
      id = R.id.btn_close;
      TextView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_face;
      TextView btnFace = rootView.findViewById(id);
      if (btnFace == null) {
        break missingId;
      }

      id = R.id.btn_input_txt;
      TextView btnInputTxt = rootView.findViewById(id);
      if (btnInputTxt == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_covert;
      ImageView ivCovert = rootView.findViewById(id);
      if (ivCovert == null) {
        break missingId;
      }

      id = R.id.iv_focus_tag;
      ImageView ivFocusTag = rootView.findViewById(id);
      if (ivFocusTag == null) {
        break missingId;
      }

      id = R.id.ll_input_layout;
      LinearLayout llInputLayout = rootView.findViewById(id);
      if (llInputLayout == null) {
        break missingId;
      }

      id = R.id.pusher_tx_cloud_view;
      TXCloudVideoView pusherTxCloudView = rootView.findViewById(id);
      if (pusherTxCloudView == null) {
        break missingId;
      }

      id = R.id.rl_audience;
      RecyclerView rlAudience = rootView.findViewById(id);
      if (rlAudience == null) {
        break missingId;
      }

      id = R.id.rl_chat_room;
      RecyclerView rlChatRoom = rootView.findViewById(id);
      if (rlChatRoom == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.unread_tv;
      TextView unreadTv = rootView.findViewById(id);
      if (unreadTv == null) {
        break missingId;
      }

      // The ConstraintLayout cast is the last check; when the root is another type it throws
      // ClassCastException, not the missing-view exception.
      return new ActivityLivePullBinding((ConstraintLayout) rootView, btnClose, btnFace,
          btnInputTxt, ivAvatar, ivCovert, ivFocusTag, llInputLayout, pusherTxCloudView,
          rlAudience, rlChatRoom, tvNickname, unreadTv);
    }
    // Turns the numeric ID saved before the break into its package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
