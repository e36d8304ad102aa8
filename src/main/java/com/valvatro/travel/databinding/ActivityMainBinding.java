/*
 * Binds the activity_main layout, whose root is a DrawerLayout, exposing that root and four views
 * found inside it. inflate builds the tree and hands it to bind, which throws NullPointerException
 * naming the first of the four ids that is missing.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.valvatro.travel.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageButton btnAdd;

  /**
   * Holds the root itself rather than a looked-up child, so drawerLayout and getRoot() return the
   * same object.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout homeFragmentContents;

  @NonNull
  public final FrameLayout idLeftMenu;

  @NonNull
  public final TabLayout tabview;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull ImageButton btnAdd,
      @NonNull DrawerLayout drawerLayout, @NonNull FrameLayout homeFragmentContents,
      @NonNull FrameLayout idLeftMenu, @NonNull TabLayout tabview) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.drawerLayout = drawerLayout;
    this.homeFragmentContents = homeFragmentContents;
    this.idLeftMenu = idLeftMenu;
    this.tabview = tabview;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. When attachToParent is true it must be non-null, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_add;
      ImageButton btnAdd = (ImageButton) rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      // Cast straight from rootView with no id lookup, so no missing-id check applies. It runs
      // after the btn_add check, so a root that holds btn_add but is not a DrawerLayout throws
      // ClassCastException here, before the later ids are checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.home_fragment_contents;
      FrameLayout homeFragmentContents = (FrameLayout) rootView.findViewById(id);
      if (homeFragmentContents == null) {
        break missingId;
      }

      id = R.id.id_left_menu;
      FrameLayout idLeftMenu = (FrameLayout) rootView.findViewById(id);
      if (idLeftMenu == null) {
        break missingId;
      }

      id = R.id.tabview;
      TabLayout tabview = (TabLayout) rootView.findViewById(id);
      if (tabview == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as drawerLayout, matching the
      // constructor's two DrawerLayout parameters.
      return new ActivityMainBinding((DrawerLayout) rootView, btnAdd, drawerLayout,
          homeFragmentContents, idLeftMenu, tabview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
