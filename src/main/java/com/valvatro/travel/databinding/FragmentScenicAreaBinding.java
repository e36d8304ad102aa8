/*
 * Binds the fragment_scenic_area layout, a SwipeRefreshLayout root around one RecyclerView found
 * by ID. inflate builds the layout and hands the root to bind, which checks that child and builds
 * the instance with the root passed twice.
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

public final class FragmentScenicAreaBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Not a separate child: this is the same view as rootView, so getRoot and this field return one
   * object.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rl;

  private FragmentScenicAreaBinding(@NonNull SwipeRefreshLayout rootView,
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
  public static FragmentScenicAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScenicAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the value given to bind even when a parent is passed.
    // parent.addView then attaches it, and it fails if parent is null while attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_scenic_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScenicAreaBinding bind(@NonNull View rootView) {
    // This casts the root itself. A root of another type throws ClassCastException before the
    // lookup below.
    SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

    int id = R.id.rl;
    RecyclerView rl = (RecyclerView) rootView.findViewById(id);
    if (rl == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new FragmentScenicAreaBinding((SwipeRefreshLayout) rootView, refreshLayout, rl);
  }
}
