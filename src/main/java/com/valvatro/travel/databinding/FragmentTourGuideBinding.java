/*
 * Binds the fragment_tour_guide layout, a SwipeRefreshLayout root around one RecyclerView found by
 * ID. inflate builds the layout, and bind checks that child before creating the instance.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.valvatro.travel.R;

public final class FragmentTourGuideBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * The same instance as rootView, since bind passes the root for both; there is no separate
   * refresh view to look up.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rl;

  private FragmentTourGuideBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rl) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rl = rl;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTourGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because the root is added with parent.addView
   * after inflation rather than by the inflater.
   */
  @NonNull
  public static FragmentTourGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tour_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTourGuideBinding bind(@NonNull View rootView) {
    // The root is cast, not searched for. A root of another type throws ClassCastException before
    // the RecyclerView lookup.
    SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

    int id = R.id.rl;
    RecyclerView rl = (RecyclerView) rootView.findViewById(id);
    if (rl == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Both root-typed constructor arguments come from the same cast view.
    return new FragmentTourGuideBinding((SwipeRefreshLayout) rootView, refreshLayout, rl);
  }
}
