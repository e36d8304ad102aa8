/*
 * Wraps the fragment_playfulness layout, a SwipeRefreshLayout root holding a RecyclerView found by
 * ID, in a binding object. inflate builds the layout and hands its root to bind, which checks that
 * one child and then constructs the instance.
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

public final class FragmentPlayfulnessBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * The same object as rootView, because bind passes the root in twice: once as the root and once
   * as this field.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rl;

  private FragmentPlayfulnessBinding(@NonNull SwipeRefreshLayout rootView,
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
  public static FragmentPlayfulnessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayfulnessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_playfulness, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayfulnessBinding bind(@NonNull View rootView) {
    // The root is the refresh layout itself, so it is cast rather than looked up. A root of
    // another type throws ClassCastException here, before any ID check.
    SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

    int id = R.id.rl;
    RecyclerView rl = (RecyclerView) rootView.findViewById(id);
    // With only one lookup there is no labeled block; a missing view throws at once, with its
    // resource name in the message.
    if (rl == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new FragmentPlayfulnessBinding((SwipeRefreshLayout) rootView, refreshLayout, rl);
  }
}
