/*
 * Binds the eight views of the activity_search layout to typed final fields on a LinearLayout
 * root. inflate builds the tree, optionally adds it to a parent, and passes the root to bind; bind
 * can also be called on a tree built elsewhere. bind looks up each view by id in declaration
 * order. It either returns a fully filled object or throws, naming the first view it could not
 * find.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.valvatro.base.widget.DrawableTextView;
import com.valvatro.base.widget.LineEditText;
import com.valvatro.base.widget.MatchHeightListView;
import com.valvatro.travel.R;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DrawableTextView btnBack;

  @NonNull
  public final LinearLayout llResult;

  /**
   * rlHistory must be a MatchHeightListView and tab an XTabLayout in the layout. A different
   * widget type makes the assignment in bind throw a ClassCastException.
   */
  @NonNull
  public final MatchHeightListView rlHistory;

  @NonNull
  public final XTabLayout tab;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final LineEditText tvInput;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final ViewPager viewpager;

  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull DrawableTextView btnBack,
      @NonNull LinearLayout llResult, @NonNull MatchHeightListView rlHistory,
      @NonNull XTabLayout tab, @NonNull ConstraintLayout titleLayout,
      @NonNull LineEditText tvInput, @NonNull TextView tvSearch, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.llResult = llResult;
    this.rlHistory = rlHistory;
    this.tab = tab;
    this.titleLayout = titleLayout;
    this.tvInput = tvInput;
    this.tvSearch = tvSearch;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating detached, with no parent to supply layout params.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent only supplies layout params during inflation; attachment happens afterwards
   * through addView. That call needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its resource name.
    int id;
    missingId: {
      // id is reassigned ahead of each lookup, so it always holds the id being searched. For
      // example, if only tv_search is missing, btn_back through tv_input are found, id ends at
      // tv_search, and viewpager is never looked up.
      id = R.id.btn_back;
      DrawableTextView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.ll_result;
      LinearLayout llResult = rootView.findViewById(id);
      if (llResult == null) {
        break missingId;
      }

      id = R.id.rl_history;
      MatchHeightListView rlHistory = rootView.findViewById(id);
      if (rlHistory == null) {
        break missingId;
      }

      id = R.id.tab;
      XTabLayout tab = rootView.findViewById(id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.title_layout;
      ConstraintLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tv_input;
      LineEditText tvInput = rootView.findViewById(id);
      if (tvInput == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = rootView.findViewById(id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // The root is cast only after all eight views are found, so a missing view is reported
      // before a wrong root type would be.
      return new ActivitySearchBinding((LinearLayout) rootView, btnBack, llResult, rlHistory, tab,
          titleLayout, tvInput, tvSearch, viewpager);
    }
    // Turns the failed id into its full resource name, e.g. "com.valvatro.travel:id/tv_search",
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
