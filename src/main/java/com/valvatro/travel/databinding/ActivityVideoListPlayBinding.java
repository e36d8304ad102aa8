/*
 * Binds the activity_video_list_play layout, whose root is a DrawerLayout, to typed fields for
 * five child views. bind first casts the root itself and stores that one object twice, as the
 * private root and as the public drawerLayout field. It then looks up the five children by id and
 * throws on the first one missing. inflate builds the tree and, if asked, adds it to a parent
 * before calling bind.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.valvatro.travel.R;

public final class ActivityVideoListPlayBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * The same object as rootView, not a child found by id, so getRoot() and drawerLayout always
   * refer to one view.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ImageButton tvBack;

  @NonNull
  public final TextView tvTravelValue;

  /**
   * Declared as a RecyclerView, so the layout's element with id viewPage must be one, or bind
   * throws a ClassCastException.
   */
  @NonNull
  public final RecyclerView viewPage;

  private ActivityVideoListPlayBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull LinearLayout llBottom,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull ImageButton tvBack,
      @NonNull TextView tvTravelValue, @NonNull RecyclerView viewPage) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.llBottom = llBottom;
    this.refreshLayout = refreshLayout;
    this.tvBack = tvBack;
    this.tvTravelValue = tvTravelValue;
    this.viewPage = viewPage;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoListPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against the parent for layout params only, then adds the root with addView when
   * asked. A null parent with attachToParent true throws a NullPointerException there.
   */
  @NonNull
  public static ActivityVideoListPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_list_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The DrawerLayout cast runs before any lookup. A root of another type therefore throws a
   * ClassCastException before any child view is searched.
   */
  @NonNull
  public static ActivityVideoListPlayBinding bind(@NonNull View rootView) {
    // The root itself is the drawer layout.
    DrawerLayout drawerLayout = (DrawerLayout) rootView;

    // On the first missing view, leave the block and report its resource name.
    int id;
    missingId: {
      // id is set before each search, so after a break it names the child that was missing. For
      // example, if refresh_layout is absent, tv_back and the later ids are never looked up.
      id = R.id.ll_bottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_back;
      ImageButton tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_travel_Value;
      TextView tvTravelValue = rootView.findViewById(id);
      if (tvTravelValue == null) {
        break missingId;
      }

      id = R.id.viewPage;
      RecyclerView viewPage = rootView.findViewById(id);
      if (viewPage == null) {
        break missingId;
      }

      // This second cast is of the same object that was stored as drawerLayout.
      return new ActivityVideoListPlayBinding((DrawerLayout) rootView, drawerLayout, llBottom,
          refreshLayout, tvBack, tvTravelValue, viewPage);
    }
    // Reports the failed id in package:type/entry form, e.g. "com.valvatro.travel:id/ll_bottom".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
