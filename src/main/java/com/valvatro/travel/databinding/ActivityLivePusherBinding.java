/*
 * Binds the activity_live_pusher layout. It carries the same video view, avatar, cover, nickname,
 * chat list and input controls as ActivityLivePullBinding, but no focus tag or audience list. bind
 * resolves ten views by ID in a fixed order and throws on the first one it cannot find. Both
 * inflate overloads finish by calling bind on the freshly inflated root.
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

public final class ActivityLivePusherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnFace;

  @NonNull
  public final TextView btnInputTxt;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ImageView ivCovert;

  @NonNull
  public final LinearLayout llInputLayout;

  @NonNull
  public final TXCloudVideoView pusherTxCloudView;

  @NonNull
  public final RecyclerView rlChatRoom;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView unreadTv;

  private ActivityLivePusherBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnClose,
      @NonNull TextView btnFace, @NonNull TextView btnInputTxt, @NonNull ShapeableImageView ivAvatar,
      @NonNull ImageView ivCovert, @NonNull LinearLayout llInputLayout,
      @NonNull TXCloudVideoView pusherTxCloudView, @NonNull RecyclerView rlChatRoom,
      @NonNull TextView tvNickname, @NonNull TextView unreadTv) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnFace = btnFace;
    this.btnInputTxt = btnInputTxt;
    this.ivAvatar = ivAvatar;
    this.ivCovert = ivCovert;
    this.llInputLayout = llInputLayout;
    this.pusherTxCloudView = pusherTxCloudView;
    this.rlChatRoom = rlChatRoom;
    this.tvNickname = tvNickname;
    this.unreadTv = unreadTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the root is not attached and, with no parent,
   * its layout_* attributes are not applied.
   */
  @NonNull
  public static ActivityLivePusherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLivePusherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_live_pusher, parent, false);
    // If attachToParent is true but parent is null, this line throws a NullPointerException after
    // inflation has already happened.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLivePusherBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Everything inside the labeled block either returns a binding or breaks out, so reaching the
    // code after it always means a lookup returned null.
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
      // Any view with iv_avatar that is not a ShapeableImageView makes this assignment throw
      // ClassCastException instead of reaching the null check.
      ShapeableImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_covert;
      ImageView ivCovert = rootView.findViewById(id);
      if (ivCovert == null) {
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

      // Arguments follow the constructor's order; several are TextView, so swapping two would
      // still compile but bind the wrong views.
      return new ActivityLivePusherBinding((ConstraintLayout) rootView, btnClose, btnFace,
          btnInputTxt, ivAvatar, ivCovert, llInputLayout, pusherTxCloudView, rlChatRoom, tvNickname,
          unreadTv);
    }
    // id still holds the ID of the view that failed, for example unread_tv when only that view is
    // absent, and is converted to its resource name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
