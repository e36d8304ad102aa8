/*
 * Binds the fragment_mine_video_list layout, a ConstraintLayout root with the single RecyclerView
 * field rl. inflate inflates the layout and delegates to bind. bind looks up rl and either builds
 * the binding or throws a NullPointerException naming the missing id.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valvatro.travel.R;

public final class FragmentMineVideoListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rl;

  private FragmentMineVideoListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rl) {
    this.rootView = rootView;
    this.rl = rl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the LayoutParams here; the view is attached below when requested.
    View root = inflater.inflate(R.layout.fragment_mine_video_list, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineVideoListBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only id this block can report is rl's.
    missingId: {
      id = R.id.rl;
      RecyclerView rl = rootView.findViewById(id);
      if (rl == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs after rl is found, so a root of another type throws
      // ClassCastException here.
      return new FragmentMineVideoListBinding((ConstraintLayout) rootView, rl);
    }
    // The numeric id is turned into its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
