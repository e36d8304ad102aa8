/*
 * Binds the fragment_same_city layout, a ConstraintLayout root holding a TabLayout and a
 * ViewPager, both found by ID in bind. inflate builds the layout and passes its root to bind, and
 * an instance exists only when both views were found.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.valvatro.travel.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentSameCityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Private: only bind calls it, after both lookups have passed.
   */
  private FragmentSameCityBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout tab,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.tab = tab;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSameCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSameCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params from it, while false for attachToRoot keeps the
    // new root as the return value. addView below then attaches it if asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_same_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSameCityBinding bind(@NonNull View rootView) {
    // Each lookup throws on its own instead of using a labeled block. If both IDs are missing,
    // only tab is reported, because it is checked first.
    int id = R.id.tab;
    TabLayout tab = (TabLayout) rootView.findViewById(id);
    if (tab == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.viewpager;
    ViewPager viewpager = (ViewPager) rootView.findViewById(id);
    if (viewpager == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root cast comes last, so missing views are reported before a root of the wrong type.
    return new FragmentSameCityBinding((ConstraintLayout) rootView, tab, viewpager);
  }
}
