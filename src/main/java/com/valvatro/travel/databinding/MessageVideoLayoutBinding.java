/*
 * Binds the message_video_layout layout, a ConstraintLayout root holding a cover
 * ShapeableImageView, a play-tag ImageView and two TextViews. The inflate methods inflate it and
 * pass the root to bind, which can also wrap a tree inflated elsewhere. bind requires all four ids
 * and stops at the first missing one with a NullPointerException that names it.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valvatro.travel.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class MessageVideoLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivConvert;

  @NonNull
  public final ImageView ivPlayTag;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvName;

  private MessageVideoLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivConvert, @NonNull ImageView ivPlayTag, @NonNull TextView tvDes,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivConvert = ivConvert;
    this.ivPlayTag = ivPlayTag;
    this.tvDes = tvDes;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_video_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageVideoLayoutBinding bind(@NonNull View rootView) {
    // The labelled block gives every failed lookup a single exit, and id keeps the id being looked
    // up. For example, a missing tv_des leaves id at tv_des and skips tv_name.
    int id;
    missingId: {
      id = R.id.iv_convert;
      ShapeableImageView ivConvert = rootView.findViewById(id);
      if (ivConvert == null) {
        break missingId;
      }

      id = R.id.iv_play_tag;
      ImageView ivPlayTag = rootView.findViewById(id);
      if (ivPlayTag == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = rootView.findViewById(id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new MessageVideoLayoutBinding((ConstraintLayout) rootView, ivConvert, ivPlayTag, tvDes,
          tvName);
    }
    // Reached only by a break, and the resource name replaces the bare int id in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
