/*
 * Binds the activity_main_land layout, whose root is a CustomDrawerLayout. The root holds an
 * id_left_menu frame, two fragment content frames, a TabLayout, an add button and a plain View.
 * bind looks up each child by ID, treats the root itself as the drawer, and throws on the first
 * missing child.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvatro.travel.R;
import com.valvatro.travel.widget.CustomDrawerLayout;
import com.google.android.material.tabs.TabLayout;

public final class ActivityMainLandBinding implements ViewBinding {
  @NonNull
  private final CustomDrawerLayout rootView;

  @NonNull
  public final ImageButton btnAdd;

  /**
   * Same object as rootView; it is exposed under a second name rather than looked up by ID.
   */
  @NonNull
  public final CustomDrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout homeFragmentContents;

  @NonNull
  public final FrameLayout homeFragmentContents1;

  @NonNull
  public final FrameLayout idLeftMenu;

  @NonNull
  public final TabLayout tabview;

  /**
   * Declared as plain View, so a view of any type carrying view_line satisfies the lookup.
   */
  @NonNull
  public final View viewLine;

  private ActivityMainLandBinding(@NonNull CustomDrawerLayout rootView,
      @NonNull ImageButton btnAdd, @NonNull CustomDrawerLayout drawerLayout,
      @NonNull FrameLayout homeFragmentContents, @NonNull FrameLayout homeFragmentContents1,
      @NonNull FrameLayout idLeftMenu, @NonNull TabLayout tabview, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.drawerLayout = drawerLayout;
    this.homeFragmentContents = homeFragmentContents;
    this.homeFragmentContents1 = homeFragmentContents1;
    this.idLeftMenu = idLeftMenu;
    this.tabview = tabview;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public CustomDrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and adds the root to parent only on request, so bind always
   * receives the CustomDrawerLayout rather than parent.
   */
  @NonNull
  public static ActivityMainLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainLandBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // btn_add is checked first, so its absence is reported even if the root is not a
    // CustomDrawerLayout.
    missingId: {
      id = R.id.btn_add;
      ImageButton btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      // There is no lookup and no change to id here; a root of another type throws
      // ClassCastException at this cast, after btn_add has already been found.
      CustomDrawerLayout drawerLayout = (CustomDrawerLayout) rootView;

      id = R.id.home_fragment_contents;
      FrameLayout homeFragmentContents = rootView.findViewById(id);
      if (homeFragmentContents == null) {
        break missingId;
      }

      id = R.id.home_fragment_contents_1;
      FrameLayout homeFragmentContents1 = rootView.findViewById(id);
      if (homeFragmentContents1 == null) {
        break missingId;
      }

      id = R.id.id_left_menu;
      FrameLayout idLeftMenu = rootView.findViewById(id);
      if (idLeftMenu == null) {
        break missingId;
      }

      id = R.id.tabview;
      TabLayout tabview = rootView.findViewById(id);
      if (tabview == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      return new ActivityMainLandBinding((CustomDrawerLayout) rootView, btnAdd, drawerLayout,
          homeFragmentContents, homeFragmentContents1, idLeftMenu, tabview, viewLine);
    }
    // Only IDs looked up with findViewById can appear in this message; the drawer root itself is
    // never reported missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
