/*
 * Binds activity_report_type, a LinearLayout holding one RecyclerView with ID rl. inflate and bind
 * follow the same path as the other bindings: inflate produces the tree and bind validates it.
 * With only one view to find, bind needs no labeled block and throws straight from the null check.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valvatro.travel.R;

public final class ActivityReportTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rl;

  private ActivityReportTypeBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rl) {
    this.rootView = rootView;
    this.rl = rl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_report_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportTypeBinding bind(@NonNull View rootView) {
    // The ID name rl is also used by activity_my_collection, but findViewById searches only under
    // rootView, so it finds the rl of this tree.
    int id = R.id.rl;
    RecyclerView rl = rootView.findViewById(id);
    if (rl == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActivityReportTypeBinding((LinearLayout) rootView, rl);
  }
}
