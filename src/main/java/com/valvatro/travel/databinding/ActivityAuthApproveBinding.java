/*
 * Maps the approval-choice layout, rooted in a LinearLayout, to four public fields: two
 * DrawableTextView items and two TextView labels. inflate produces the tree and bind fills the
 * fields, failing fast with a NullPointerException naming the first absent ID. Because the
 * constructor is private, bind is the only way to get an instance, and it never returns one with a
 * null field.
 */
package com.valvatro.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvatro.base.widget.DrawableTextView;
import com.valvatro.travel.R;

public final class ActivityAuthApproveBinding implements ViewBinding {
  /**
   * Returned by getRoot as the view to place on screen.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DrawableTextView dtApproveExpert;

  @NonNull
  public final DrawableTextView dtApproveGuide;

  @NonNull
  public final TextView tvApproveExpert;

  @NonNull
  public final TextView tvApproveGuide;

  private ActivityAuthApproveBinding(@NonNull LinearLayout rootView,
      @NonNull DrawableTextView dtApproveExpert, @NonNull DrawableTextView dtApproveGuide,
      @NonNull TextView tvApproveExpert, @NonNull TextView tvApproveGuide) {
    this.rootView = rootView;
    this.dtApproveExpert = dtApproveExpert;
    this.dtApproveGuide = dtApproveGuide;
    this.tvApproveExpert = tvApproveExpert;
    this.tvApproveGuide = tvApproveGuide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthApproveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthApproveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Root is built against parent for layout params but not attached yet.
    View root = inflater.inflate(R.layout.activity_auth_approve, parent, false);
    // Only attaches when asked; parent must then be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthApproveBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so a failure can be reported by name.
    int id;
    missingId: {
      id = R.id.dt_approve_expert;
      DrawableTextView dtApproveExpert = rootView.findViewById(id);
      if (dtApproveExpert == null) {
        break missingId;
      }

      id = R.id.dt_approve_guide;
      DrawableTextView dtApproveGuide = rootView.findViewById(id);
      if (dtApproveGuide == null) {
        break missingId;
      }

      id = R.id.tv_approve_expert;
      TextView tvApproveExpert = rootView.findViewById(id);
      if (tvApproveExpert == null) {
        break missingId;
      }

      id = R.id.tv_approve_guide;
      TextView tvApproveGuide = rootView.findViewById(id);
      if (tvApproveGuide == null) {
        break missingId;
      }

      // Every lookup succeeded; casting the root to LinearLayout throws ClassCastException if the
      // layout declares another root type.
      return new ActivityAuthApproveBinding((LinearLayout) rootView, dtApproveExpert, dtApproveGuide,
          tvApproveExpert, tvApproveGuide);
    }
    // The numeric ID becomes a readable name, such as one ending in id/tv_approve_guide, which
    // goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
