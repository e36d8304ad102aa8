/*
 * Binds the fragment_recommend layout, made of a SwipeRefreshLayout root and three children found
 * by ID: a TextView, a CircularProgressView and a RecyclerView. inflate builds the layout and
 * passes its root to bind, which finds all three before creating the instance, so each field stays
 * non-null for the object's lifetime.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.valvatro.base.widget.CircularProgressView;
import com.valvatro.travel.R;

public final class FragmentRecommendBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * The same object as rootView, because bind uses the root for both arguments.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvTciProgress;

  @NonNull
  public final CircularProgressView tvTravelValue;

  @NonNull
  public final RecyclerView viewPage;

  private FragmentRecommendBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView tvTciProgress,
      @NonNull CircularProgressView tvTravelValue, @NonNull RecyclerView viewPage) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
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
  public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the inflated root rather than parent. addView
    // then attaches the root when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecommendBinding bind(@NonNull View rootView) {
    // The root is cast first, so a root that is not a SwipeRefreshLayout fails with
    // ClassCastException before any child lookup.
    SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

    int id;
    // Each failed lookup breaks out to the throw below with id still naming that view. Lookups run
    // in the order shown, so the first missing view is the one reported.
    missingId: {
      id = R.id.tv_tci_progress;
      TextView tvTciProgress = (TextView) rootView.findViewById(id);
      if (tvTciProgress == null) {
        break missingId;
      }

      // The lookup uses the exact ID tv_travel_Value, capital V included, and it must match the ID
      // in the layout.
      id = R.id.tv_travel_Value;
      CircularProgressView tvTravelValue = (CircularProgressView) rootView.findViewById(id);
      if (tvTravelValue == null) {
        break missingId;
      }

      id = R.id.viewPage;
      RecyclerView viewPage = (RecyclerView) rootView.findViewById(id);
      if (viewPage == null) {
        break missingId;
      }

      return new FragmentRecommendBinding((SwipeRefreshLayout) rootView, refreshLayout,
          tvTciProgress, tvTravelValue, viewPage);
    }
    // Reached only through a break; the message carries the full resource name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
