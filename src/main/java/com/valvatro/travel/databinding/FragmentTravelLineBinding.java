/*
 * Binds the fragment_travel_line layout, with a ConstraintLayout root, to the single RecyclerView
 * found under ID rl. bind either returns a binding holding both views or throws a
 * NullPointerException naming that ID when the view is absent; inflate builds the tree and
 * delegates to bind.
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

public final class FragmentTravelLineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rl;

  private FragmentTravelLineBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rl) {
    this.rootView = rootView;
    this.rl = rl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTravelLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTravelLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation; attachToRoot is false so the
    // layout root is what gets returned and bound.
    View root = inflater.inflate(R.layout.fragment_travel_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTravelLineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rl;
      RecyclerView rl = rootView.findViewById(id);
      if (rl == null) {
        break missingId;
      }

      return new FragmentTravelLineBinding((ConstraintLayout) rootView, rl);
    }
    // With only one lookup, id here is always R.id.rl, so the message always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
