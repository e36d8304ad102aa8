/*
 * Binds the fragment_recommend1 layout, whose SwipeRefreshLayout root is exposed both as the root
 * and as refreshLayout, together with a progress TextView, a CircularProgressView and a
 * ViewPager2. The inflate overloads inflate the layout and call bind. bind casts the root first,
 * then requires the three children by id and throws a NullPointerException naming the first one
 * that is absent.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.valvatro.base.widget.CircularProgressView;
import com.valvatro.travel.R;

public final class FragmentRecommend1Binding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * This is the same object that getRoot returns, not a separate child.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvTciProgress;

  @NonNull
  public final CircularProgressView tvTravelValue;

  @NonNull
  public final ViewPager2 viewPage2;

  private FragmentRecommend1Binding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView tvTciProgress,
      @NonNull CircularProgressView tvTravelValue, @NonNull ViewPager2 viewPage2) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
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
  public static FragmentRecommend1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecommend1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent only for its layout params. Attaching is left to the
    // check below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_recommend1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecommend1Binding bind(@NonNull View rootView) {
    // The root view itself is the refresh layout.
    SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

    // The root cast above runs before any lookup, so a root that is not a SwipeRefreshLayout fails
    // with ClassCastException even when children are also missing.
    int id;
    missingId: {
      id = R.id.tv_tci_progress;
      TextView tvTciProgress = rootView.findViewById(id);
      if (tvTciProgress == null) {
        break missingId;
      }

      id = R.id.tv_travel_Value;
      CircularProgressView tvTravelValue = rootView.findViewById(id);
      if (tvTravelValue == null) {
        break missingId;
      }

      id = R.id.viewPage2;
      ViewPager2 viewPage2 = rootView.findViewById(id);
      if (viewPage2 == null) {
        break missingId;
      }

      return new FragmentRecommend1Binding((SwipeRefreshLayout) rootView, refreshLayout,
          tvTciProgress, tvTravelValue, viewPage2);
    }
    // This line is reached only through a break. id then holds tv_tci_progress, tv_travel_Value or
    // viewPage2, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
