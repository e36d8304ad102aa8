/*
 * Binds the item_search_person layout, rooted at a ConstraintLayout, to one ShapeableImageView and
 * three TextViews found by ID. Callers use inflate to build a new view tree or bind to wrap an
 * existing one. bind checks btn_follow, iv_avatar, tv_id and tv_name in that order, returns a
 * binding when all four exist, and otherwise throws naming the first one missing.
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

public final class ItemSearchPersonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnFollow;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvName;

  private ItemSearchPersonBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnFollow,
      @NonNull ShapeableImageView ivAvatar, @NonNull TextView tvId, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.ivAvatar = ivAvatar;
    this.tvId = tvId;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout parameters from the parent
    // without adding it; attachToParent alone decides whether it is added.
    View root = inflater.inflate(R.layout.item_search_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchPersonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_follow;
      // btnFollow is declared as a TextView, so the view with this ID may be any TextView
      // subclass, such as a Button; a view of an unrelated class fails the assignment with
      // ClassCastException.
      TextView btnFollow = rootView.findViewById(id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = rootView.findViewById(id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a non-ConstraintLayout root fails
      // here with ClassCastException rather than with the missing-view message.
      return new ItemSearchPersonBinding((ConstraintLayout) rootView, btnFollow, ivAvatar, tvId,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
