/*
 * Wraps the activity_auth_aptitude layout and exposes its two DrawableTextViews and two TextViews
 * as typed, non-null fields. Callers either inflate the layout through one of the inflate
 * overloads or hand an existing root to bind. Both paths end in bind, which looks up each view by
 * ID and throws as soon as one is absent. Because the constructor is private, every instance has
 * passed those checks.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valvatro.base.widget.DrawableTextView;
import com.valvatro.travel.R;

public final class ActivityAuthAptitudeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DrawableTextView dtApprove;

  @NonNull
  public final DrawableTextView dtRealName;

  @NonNull
  public final TextView tQualificationAuth;

  @NonNull
  public final TextView tRealName;

  private ActivityAuthAptitudeBinding(@NonNull ConstraintLayout rootView,
      @NonNull DrawableTextView dtApprove, @NonNull DrawableTextView dtRealName,
      @NonNull TextView tQualificationAuth, @NonNull TextView tRealName) {
    this.rootView = rootView;
    this.dtApprove = dtApprove;
    this.dtRealName = dtRealName;
    this.tQualificationAuth = tQualificationAuth;
    this.tRealName = tRealName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthAptitudeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthAptitudeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout root rather than parent; parent is
    // still used to build the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_auth_aptitude, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthAptitudeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id keeps the last ID tried, so a break lets the code below name the missing view: with only
    // dt_real_name absent, the message is "Missing required view with ID: " followed by its
    // package:id/dt_real_name name.
    missingId: {
      id = R.id.dt_approve;
      DrawableTextView dtApprove = rootView.findViewById(id);
      if (dtApprove == null) {
        break missingId;
      }

      id = R.id.dt_real_name;
      DrawableTextView dtRealName = rootView.findViewById(id);
      if (dtRealName == null) {
        break missingId;
      }

      id = R.id.t_qualification_auth;
      TextView tQualificationAuth = rootView.findViewById(id);
      if (tQualificationAuth == null) {
        break missingId;
      }

      id = R.id.t_real_name;
      TextView tRealName = rootView.findViewById(id);
      if (tRealName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a ConstraintLayout.
      return new ActivityAuthAptitudeBinding((ConstraintLayout) rootView, dtApprove, dtRealName,
          tQualificationAuth, tRealName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
