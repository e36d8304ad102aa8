/*
 * Holds typed references to the views of the activity_video_list_play2 layout. The root is a
 * SwipeRefreshLayout containing a RecyclerView, a bottom LinearLayout with comment and send text
 * views, a back ImageButton, a progress TextView and a CircularProgressView. Either inflate
 * overload builds the view tree and passes it to bind. bind looks up each child by ID and calls
 * the private constructor, and it can also be called on a tree inflated elsewhere. Every field is
 * final and set once, so a binding always describes the tree it was built from.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.valvatro.base.widget.CircularProgressView;
import com.valvatro.travel.R;

public final class ActivityVideoListPlay2Binding implements ViewBinding {
  /**
   * Holds the same object as refreshLayout, because bind casts the single root view for both
   * fields.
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
  public final RecyclerView viewPage;

  /**
   * Private, so instances only come from bind, which has already confirmed that every argument is
   * non-null.
   */
  private ActivityVideoListPlay2Binding(@NonNull SwipeRefreshLayout rootView,
      @NonNull TextView etComment, @NonNull LinearLayout llBottom,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView send,
      @NonNull ImageButton tvBack, @NonNull TextView tvTciProgress,
      @NonNull CircularProgressView tvTravelValue, @NonNull RecyclerView viewPage) {
    this.rootView = rootView;
    this.etComment = etComment;
    this.llBottom = llBottom;
    this.refreshLayout = refreshLayout;
    this.send = send;
    this.tvBack = tvBack;
    this.tvTciProgress = tvTciProgress;
    this.tvTravelValue = tvTravelValue;
    this.viewPage = viewPage;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoListPlay2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no container layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoListPlay2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build layout params for the root. Attaching
    // happens separately below. When attachToParent is true, parent must be non-null, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_video_list_play2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoListPlay2Binding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a failed lookup breaks out with id still holding that view's ID. The error
    // below therefore names the first missing view in lookup order.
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

      // The root view is itself the refresh layout, so no lookup is needed. If the root is not a
      // SwipeRefreshLayout, this cast throws ClassCastException.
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

      id = R.id.viewPage;
      RecyclerView viewPage = rootView.findViewById(R.id.viewPage);
      if (viewPage == null) {
        break missingId;
      }

      return new ActivityVideoListPlay2Binding((SwipeRefreshLayout) rootView, etComment, llBottom,
          refreshLayout, send, tvBack, tvTciProgress, tvTravelValue, viewPage);
    }
    // getResourceName turns the numeric ID into its readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
