package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valvatro.base.widget.DrawableTextView;
import com.valvatro.travel.R;

/**
 * Binding for dialog_share_bottom: two DrawableTextView actions and the rl_friend RecyclerView
 * under a LinearLayout root.
 */
public final class DialogShareBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DrawableTextView dtClose;

  @NonNull
  public final DrawableTextView dtReport;

  @NonNull
  public final RecyclerView rlFriend;

  private DialogShareBottomBinding(@NonNull LinearLayout rootView,
      @NonNull DrawableTextView dtClose, @NonNull DrawableTextView dtReport,
      @NonNull RecyclerView rlFriend) {
    this.rootView = rootView;
    this.dtClose = dtClose;
    this.dtReport = dtReport;
    this.rlFriend = rlFriend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so inflate returns the layout root. The parent, if given, only supplies
    // its LayoutParams.
    View root = inflater.inflate(R.layout.dialog_share_bottom, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBottomBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.dt_close;
      DrawableTextView dtClose = rootView.findViewById(id);
      if (dtClose == null) {
        break missingId;
      }

      id = R.id.dt_report;
      DrawableTextView dtReport = rootView.findViewById(id);
      if (dtReport == null) {
        break missingId;
      }

      id = R.id.rl_friend;
      // The RecyclerView is only found, not configured. This class gives it no adapter or layout
      // manager.
      RecyclerView rlFriend = rootView.findViewById(id);
      if (rlFriend == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new DialogShareBottomBinding((LinearLayout) rootView, dtClose, dtReport, rlFriend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
