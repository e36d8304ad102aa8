/*
 * Holds typed references to the views of the activity_video_list_play_vp layout. It has the same
 * root SwipeRefreshLayout, bottom bar, back button and progress views as the RecyclerView variant,
 * but pages with a ViewPager2 found under viewPage2. inflate creates the tree and delegates to
 * bind, which resolves each required child by ID. If any child is absent, bind throws instead of
 * returning a partly filled binding. Because all fields are final and assigned once, callers can
 * read them at any time after construction without null checks.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.valvatro.base.widget.CircularProgressView;
import com.valvatro.travel.R;

public final class ActivityVideoListPlayVpBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same instance as refreshLayout, since both come from casting
   * the root passed to bind.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final TextView etComment;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView send;

  @NonNull
  public final ImageButton tvBack;

  @NonNull
  public final TextView tvTciProgress;

  @NonNull
  public final CircularProgressView tvTravelValue;

  @NonNull
  public final ViewPager2 viewPage2;

  private ActivityVideoListPlayVpBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull TextView etComment, @NonNull LinearLayout llBottom,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView send,
      @NonNull ImageButton tvBack, @NonNull TextView tvTciProgress,
      @NonNull CircularProgressView tvTravelValue, @NonNull ViewPager2 viewPage2) {
    this.rootView = rootView;
    this.etComment = etComment;
    this.llBottom = llBottom;
    this.refreshLayout = refreshLayout;
    this.send = send;
    this.tvBack = tvBack;
    this.tvTciProgress = tvTciProgress;
    this.tvTravelValue = tvTravelValue;
    this.viewPage2 = viewPage2;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoListPlayVpBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with a null parent and no attaching, for callers that set the root as a
    // content view themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoListPlayVpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here so the inflater returns the layout root rather than
    // the parent. A true flag is then honoured by addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_list_play_vp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoListPlayVpBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, then breaks out of this block on null. For example,
    // if tv_back is absent, id is R.id.tv_back when control reaches the throw.
    missingId: {
      id = R.id.et_comment;
      TextView etComment = rootView.findViewById(R.id.et_comment);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = rootView.findViewById(R.id.ll_bottom);
      if (llBottom == null) {
        break missingId;
      }

      // The refresh layout is the root itself rather than a child, so it is cast instead of looked
      // up. A root of another type throws ClassCastException.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.send;
      TextView send = rootView.findViewById(R.id.send);
      if (send == null) {
        break missingId;
      }

      id = R.id.tv_back;
      ImageButton tvBack = rootView.findViewById(R.id.tv_back);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_tci_progress;
      TextView tvTciProgress = rootView.findViewById(R.id.tv_tci_progress);
      if (tvTciProgress == null) {
        break missingId;
      }

      id = R.id.tv_travel_Value;
      CircularProgressView tvTravelValue = rootView.findViewById(R.id.tv_travel_Value);
      if (tvTravelValue == null) {
        break missingId;
      }

      // Only this lookup differs from the RecyclerView binding: the pager is resolved as a
      // ViewPager2.
      id = R.id.viewPage2;
      ViewPager2 viewPage2 = rootView.findViewById(R.id.viewPage2);
      if (viewPage2 == null) {
        break missingId;
      }

      return new ActivityVideoListPlayVpBinding((SwipeRefreshLayout) rootView, etComment, llBottom,
          refreshLayout, send, tvBack, tvTciProgress, tvTravelValue, viewPage2);
    }
    // Converts the recorded ID to its resource name so the NullPointerException message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
