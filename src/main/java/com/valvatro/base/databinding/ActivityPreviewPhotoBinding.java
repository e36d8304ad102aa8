/*
 * Gives typed access to the views of the activity_preview_photo layout, whose root is a
 * FrameLayout. Inflating produces the tree, and bind looks up four required children: two
 * ImageViews, a TextView and a HackyViewPager. It wraps them in a binding whose fields never
 * change afterwards. A missing child aborts binding with a NullPointerException naming its id.
 */
package com.valvatro.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvatro.base.R;
import com.valvatro.base.widget.photoview.HackyViewPager;

public final class ActivityPreviewPhotoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final ImageView more;

  @NonNull
  public final TextView tvIndicator;

  @NonNull
  public final HackyViewPager viewPager;

  private ActivityPreviewPhotoBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivFinish,
      @NonNull ImageView more, @NonNull TextView tvIndicator, @NonNull HackyViewPager viewPager) {
    this.rootView = rootView;
    this.ivFinish = ivFinish;
    this.more = more;
    this.tvIndicator = tvIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that, when attachToParent is false, the caller decides where
    // the view goes. When it is true, parent must not be null, or addView fails.
    View root = inflater.inflate(R.layout.activity_preview_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewPhotoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order. The first one that returns null breaks out with id still set to
    // that view's id.
    missingId: {
      id = R.id.iv_finish;
      ImageView ivFinish = rootView.findViewById(id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = rootView.findViewById(id);
      if (more == null) {
        break missingId;
      }

      id = R.id.tv_indicator;
      TextView tvIndicator = rootView.findViewById(id);
      if (tvIndicator == null) {
        break missingId;
      }

      id = R.id.view_pager;
      HackyViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so bind only works on a view whose root is a FrameLayout.
      // Any other root throws ClassCastException here, after all lookups have succeeded.
      return new ActivityPreviewPhotoBinding((FrameLayout) rootView, ivFinish, more, tvIndicator,
          viewPager);
    }
    // Reached only through a break, so id is the view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
