/*
 * Binds the ugckit_item_ugc_video layout, whose root is a LinearLayout. bind requires three
 * children: a FrameLayout, an ImageView and a TextView. Once all are found, it stores them with
 * the root in final fields. The first absent one instead raises a NullPointerException naming its
 * resource.
 */
package com.valvatro.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvatro.base.R;

public final class UgckitItemUgcVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frmQueue;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final TextView tvDuration;

  private UgckitItemUgcVideoBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frmQueue, @NonNull ImageView ivThumb, @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.frmQueue = frmQueue;
    this.ivThumb = ivThumb;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UgckitItemUgcVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UgckitItemUgcVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same pattern as the other item binding: inflate unattached, then addView only when
    // attachToParent is true. That case needs a non-null parent.
    View root = inflater.inflate(R.layout.ugckit_item_ugc_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UgckitItemUgcVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // This id is named frmQueue, unlike the snake_case ids below. The lookup follows field
      // order, so a missing frmQueue is reported before the other two.
      id = R.id.frmQueue;
      FrameLayout frmQueue = rootView.findViewById(id);
      if (frmQueue == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      ImageView ivThumb = rootView.findViewById(id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      // Casting the root to LinearLayout happens only after every lookup has succeeded. A
      // different root type throws ClassCastException here.
      return new UgckitItemUgcVideoBinding((LinearLayout) rootView, frmQueue, ivThumb, tvDuration);
    }
    // Only reached through a break, so id is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
