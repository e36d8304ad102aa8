/*
 * Gives typed access to the top bar and paging views of the fragment_home layout under a
 * ConstraintLayout root: two image buttons, an XTabLayout and a ViewPager. Both inflate overloads
 * create the tree and call bind. bind finds btn_more, btn_search, tab and viewpager in order and
 * only then builds the binding. The first id not found ends in a NullPointerException naming it.
 * The binding only holds the views; linking tab to viewpager or giving the pager an adapter is not
 * done here.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.valvatro.travel.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final ImageView btnSearch;

  /**
   * Typed as the XTabLayout from the com.androidkun library. A layout that uses a different tab
   * widget under this id fails with ClassCastException in bind.
   */
  @NonNull
  public final XTabLayout tab;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Only bind calls this, after all four lookups succeeded.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnMore,
      @NonNull ImageView btnSearch, @NonNull XTabLayout tab, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.btnSearch = btnSearch;
    this.tab = tab;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view to parent only when attachToParent is true. That case
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.btn_more;
      ImageView btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_search;
      ImageView btnSearch = rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.tab;
      XTabLayout tab = rootView.findViewById(id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // Throws ClassCastException if the root given to bind is not a ConstraintLayout.
      return new FragmentHomeBinding((ConstraintLayout) rootView, btnMore, btnSearch, tab,
          viewpager);
    }
    // Example: with viewpager missing, the first three lookups succeed and are discarded, and the
    // message names viewpager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
