/*
 * Gives typed access to the fragment_friend layout, whose root is itself a SwipeRefreshLayout
 * containing rl. Both inflate overloads pass the root to bind. bind takes the refresh layout
 * straight from the root and only has to find rl. If rl is absent, it throws a
 * NullPointerException naming it.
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

public final class FragmentFriendBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Holds the same object as rootView, so getRoot() and this field return one view.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rl;

  private FragmentFriendBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rl) {
    // rootView and refreshLayout receive the same reference from bind.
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
  public static FragmentFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent only when attachToParent is true, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFriendBinding bind(@NonNull View rootView) {
    // The root itself is the refresh layout; only rl has to be looked up.
    int id;
    missingId: {
      // No null check is needed because the root is never null. A root of another type throws
      // ClassCastException here, before rl is even searched.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.rl;
      RecyclerView rl = rootView.findViewById(id);
      if (rl == null) {
        break missingId;
      }

      return new FragmentFriendBinding((SwipeRefreshLayout) rootView, refreshLayout, rl);
    }
    // Reached only when rl is missing, so the message always names rl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
