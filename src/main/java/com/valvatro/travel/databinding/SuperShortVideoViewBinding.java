/*
 * Binds super_short_video_view, whose root must be a RelativeLayout holding the RecyclerView
 * rv_super_short_video. Unlike the player bindings, inflate never attaches the layout during
 * inflation: parent is added to afterwards, and only when asked.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valvatro.travel.R;

public final class SuperShortVideoViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvSuperShortVideo;

  private SuperShortVideoViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvSuperShortVideo) {
    this.rootView = rootView;
    this.rvSuperShortVideo = rvSuperShortVideo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuperShortVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the result detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuperShortVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params here.
    View root = inflater.inflate(R.layout.super_short_video_view, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; with a null parent the call throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuperShortVideoViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.rv_super_short_video;
      RecyclerView rvSuperShortVideo = rootView.findViewById(id);
      if (rvSuperShortVideo == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout, so binding a root of any other class throws
      // ClassCastException.
      return new SuperShortVideoViewBinding((RelativeLayout) rootView, rvSuperShortVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
