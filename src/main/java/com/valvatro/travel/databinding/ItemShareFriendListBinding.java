/*
 * Binds the item_share_friend_list layout: a ConstraintLayout root with a share TextView, an
 * avatar ShapeableImageView and a name TextView. Both inflate overloads end in bind, which
 * requires all three ids in that order. It throws a NullPointerException naming the first one
 * missing, so a returned binding never holds a null view.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valvatro.travel.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemShareFriendListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  private ItemShareFriendListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnShare,
      @NonNull ShapeableImageView ivAvatar, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnShare = btnShare;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareFriendListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareFriendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent for its layout params, but the inflater never attaches
    // it. Attaching happens below and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_share_friend_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareFriendListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run btn_share, then iv_avatar, then tv_name, and findViewById searches the root
      // together with all its descendants.
      id = R.id.btn_share;
      TextView btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout and the binding built only after all three lookups
      // succeed.
      return new ItemShareFriendListBinding((ConstraintLayout) rootView, btnShare, ivAvatar,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
